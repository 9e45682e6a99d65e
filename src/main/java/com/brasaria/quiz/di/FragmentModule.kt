/*
 * Declares one abstract method per quiz fragment, and Dagger generates an injector for each from
 * it. QuizComponent includes this module, so AndroidSupportInjection.inject can resolve
 * QuizIntroFragment, QuizFragment and QuestionFragment through QuizActivity's
 * DispatchingAndroidInjector.
 */
package com.brasaria.quiz.di

import com.brasaria.quiz.ui.quiz.QuestionFragment
import com.brasaria.quiz.ui.quiz.QuizFragment
import com.brasaria.quiz.ui.quiz.QuizIntroFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Lets Dagger.Android create injectors for the quiz fragments.
 */
@Module
abstract class FragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeQuizIntroFragment(): QuizIntroFragment

    @ContributesAndroidInjector
    abstract fun contributeQuizFragment(): QuizFragment

    @ContributesAndroidInjector
    abstract fun contributeQuestionFragment(): QuestionFragment
}
