package com.brasaria.grapesgo.di.modules

import com.brasaria.grapesgo.di.annotations.LibraryScope

import dagger.Module
import dagger.Provides

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Supplies a date formatter and a UK currency formatter in library scope. The date pattern
 * defaults to HH:mm, so 2:05 pm prints as 14:05. The currency formatter formats 1234.5 as
 * £1,234.50.
 */
@Module
class FormatterModule(private val dateFormat: String = "HH:mm") {
    @Provides
    @LibraryScope
    fun providesDateFormatter() = SimpleDateFormat(dateFormat, Locale.getDefault())

    @Module
    companion object {
        @Provides
        @LibraryScope
        @JvmStatic
        fun providesNumberFormatter() =
            NumberFormat.getCurrencyInstance(Locale.UK)!!
    }
}
