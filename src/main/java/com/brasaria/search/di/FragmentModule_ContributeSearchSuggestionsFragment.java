/*
 * Declares how a SearchSuggestionsFragment gets its injector: the subcomponent's Factory is bound
 * into a map under the fragment class, which a DispatchingAndroidInjector consults by class. The
 * subcomponent is itself an AndroidInjector for the fragment, and its Factory takes the fragment
 * instance to create one.
 */
package com.brasaria.search.di;

import com.brasaria.search.ui.search.SearchSuggestionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSearchSuggestionsFragment {
  private FragmentModule_ContributeSearchSuggestionsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchSuggestionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchSuggestionsFragmentSubcomponent.Factory factory);

  @Subcomponent
  public interface SearchSuggestionsFragmentSubcomponent extends AndroidInjector<SearchSuggestionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchSuggestionsFragment> {}
  }
}
