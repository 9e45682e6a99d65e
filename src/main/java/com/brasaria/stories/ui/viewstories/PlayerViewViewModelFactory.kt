/*
 * Builds PlayerViewViewModel with its Application and public video id, which a default factory
 * can't supply because the constructor takes those extra arguments.
 */
package com.brasaria.stories.ui.viewstories

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlayerViewViewModelFactory (private val application: Application,
                                  private val publicVideoId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only requests for PlayerViewViewModel are served. Any other class fails fast with an
        // exception.
        return if (PlayerViewViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            PlayerViewViewModel(application, publicVideoId) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
