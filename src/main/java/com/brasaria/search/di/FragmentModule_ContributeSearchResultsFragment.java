/*
 * Declares how a SearchResultsFragment gets its injector: the subcomponent's Factory is bound into
 * a map keyed by the fragment class, the map a DispatchingAndroidInjector consults to find a
 * factory for an object of that class, and that factory then creates a subcomponent for the given
 * fragment.
 */
package com.brasaria.search.di;

import com.brasaria.search.ui.search.SearchResultsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSearchResultsFragment {
  private FragmentModule_ContributeSearchResultsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchResultsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchResultsFragmentSubcomponent.Factory factory);

  @Subcomponent
  public interface SearchResultsFragmentSubcomponent extends AndroidInjector<SearchResultsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchResultsFragment> {}
  }
}
