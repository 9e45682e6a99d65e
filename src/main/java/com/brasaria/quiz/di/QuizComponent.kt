/*
 * Builds the quiz injection graph on top of BrasaRiaAppComponent and adds the fragment injectors
 * from FragmentModule. QuizActivity builds it and calls inject on itself, which fills its
 * DispatchingAndroidInjector.
 */
package com.brasaria.quiz.di

import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.quiz.QuizActivity
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(
    modules = [AndroidInjectionModule::class, FragmentModule::class],
    dependencies = [BrasaRiaAppComponent::class]
)
interface QuizComponent : AndroidInjector<Fragment> {
    fun inject(quizActivity: QuizActivity)
}
