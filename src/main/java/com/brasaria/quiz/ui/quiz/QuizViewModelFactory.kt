/*
 * Gives QuizViewModel its injected UserRepository when a ViewModelProvider asks for one, and
 * rejects every other class with an IllegalArgumentException.
 */
package com.brasaria.quiz.ui.quiz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.UserRepository

import javax.inject.Inject

class QuizViewModelFactory @Inject constructor(private val userRepository: UserRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype of QuizViewModel, such as ViewModel
        // itself, is requested.
        if (QuizViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return QuizViewModel(userRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
