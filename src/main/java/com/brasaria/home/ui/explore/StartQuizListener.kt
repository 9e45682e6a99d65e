/*
 * A callback that the quiz card views invoke when their action button is tapped.
 */
package com.brasaria.home.ui.explore

interface StartQuizListener {
    fun onStartQuiz()
}
