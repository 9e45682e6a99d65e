/*
 * Dagger module that has dagger.android generate injectors for the two search fragments, so they
 * can receive dependencies through the search component's AndroidInjectionModule.
 */
package com.brasaria.search.di

import com.brasaria.search.ui.search.SearchResultsFragment
import com.brasaria.search.ui.search.SearchSuggestionsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributeSearchSuggestionsFragment(): SearchSuggestionsFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchResultsFragment(): SearchResultsFragment
}
