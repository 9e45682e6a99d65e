/*
 * Exposes the three launch strings as named bindings, so they can be injected by name.
 * LibraryScope keeps one value for each component instance.
 */
package com.brasaria.videoplayer.di

import com.brasaria.grapesgo.di.annotations.LibraryScope
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class VideoPlayerModule(
    private val publicVideoId: String,
    private val sectionId: String,
    private val producerName: String
) {
    @Provides
    @LibraryScope
    @Named("public_video_id")
    fun providesPublicVideoId() = publicVideoId

    @Provides
    @LibraryScope
    @Named("section_id")
    fun providesSectionId() = sectionId

    @Provides
    @LibraryScope
    @Named("producer_name")
    fun providesProducerName() = producerName
}
