/*
 * Supplies VideoPlayerViewModel instances to ViewModelProvider. It passes the injected video id,
 * section id and producer name, plus the repository, into that constructor.
 */
package com.brasaria.videoplayer.ui.videoplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import javax.inject.Inject
import javax.inject.Named

class VideoPlayerViewModelFactory @Inject constructor(
  @param:Named("public_video_id") private val publicVideoId: String,
  @param:Named("section_id") private val sectionId: String,
  @param:Named("producer_name") private val producerName: String,
    private val shopItemRepository: ShopItemRepository
) : ViewModelProvider.Factory {

  override fun <T : ViewModel?> create(modelClass: Class<T>): T {
    // A request for VideoPlayerViewModel passes this check, which is what makes the unchecked cast
    // to T hold. Any unrelated class, including other ViewModels, throws IllegalArgumentException
    // instead.
    return if (VideoPlayerViewModel::class.java.isAssignableFrom(modelClass)) {
      VideoPlayerViewModel(
          publicVideoId,
          sectionId,
          producerName,
          shopItemRepository
      ) as T
    } else throw IllegalArgumentException("Unknown ViewModel class")
  }
}
