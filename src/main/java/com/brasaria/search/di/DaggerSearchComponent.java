/*
 * Wires the search screen's objects from a parent BrasaRiaAppComponent. Builder requires that
 * parent; the constructor stores it, and initialize creates providers for the two fragment
 * subcomponent factories. Injecting a SearchActivity gives it a newly built SearchViewModelFactory
 * and a DispatchingAndroidInjector keyed by the two fragment classes, so when those fragments
 * later ask to be injected, the matching factory creates a subcomponent that sets the fragment's
 * own new view model factory. Nothing is cached: each injection builds its objects again.
 */
package com.brasaria.search.di;

import androidx.fragment.app.Fragment;

import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.search.SearchActivity;
import com.brasaria.search.SearchActivity_MembersInjector;
import com.brasaria.search.ui.search.SearchResultsFragment;
import com.brasaria.search.ui.search.SearchResultsFragment_MembersInjector;
import com.brasaria.search.ui.search.SearchSuggestionsFragment;
import com.brasaria.search.ui.search.SearchSuggestionsFragment_MembersInjector;
import com.brasaria.search.ui.search.SearchViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
  /**
   * Source of the repository, application and analytics values, which are read from it each time a
   * view model factory is built rather than copied.
   */
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  /**
   * Null until initialize runs; the class-keyed map given to the dispatching injector reads it.
   */
  private Provider<FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent.Factory> searchSuggestionsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent.Factory> searchResultsFragmentSubcomponentFactoryProvider;

  /**
   * initialize must run before any injection, because the injector map reads the provider fields
   * it sets.
   */
  private DaggerSearchComponent(BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(brasaRiaAppComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private SearchViewModelFactory getSearchViewModelFactory() {
    // Each call reads the three values from the parent and builds a new factory; checkNotNull
    // throws NullPointerException with the given message if the parent returns null from any of
    // them.
    return new SearchViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.searchRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The size hint 2 matches the two entries; the raw Provider casts make the specific factory
    // providers fit the map's AndroidInjector.Factory<?> value type.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(SearchSuggestionsFragment.class, (Provider) searchSuggestionsFragmentSubcomponentFactoryProvider).put(SearchResultsFragment.class, (Provider) searchResultsFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // Built from the class-keyed map plus an empty string-keyed map, so lookups go by class only,
    // and an object whose class is missing from the map finds no factory.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Each get returns a new factory; the factory class has no fields of its own, so a fresh one
    // per lookup costs only an allocation.
    this.searchSuggestionsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent.Factory get() {
        return new SearchSuggestionsFragmentSubcomponentFactory();
      }
    };
    this.searchResultsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent.Factory get() {
        return new SearchResultsFragmentSubcomponentFactory();
      }
    };
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  @Override
  public void inject(Fragment fragment) {
  }

  /**
   * Sets the view model factory first, then the dispatching injector; each call builds both anew,
   * so injecting again replaces them.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectViewModelFactory(instance, getSearchViewModelFactory());
    SearchActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      // Rejects null at once, so a null parent fails here rather than in build.
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public SearchComponent build() {
      // Throws IllegalStateException if brasaRiaAppComponent was never set.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerSearchComponent(brasaRiaAppComponent);
    }
  }

  private final class SearchSuggestionsFragmentSubcomponentFactory implements FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent create(
        SearchSuggestionsFragment fragment) {
      // A null fragment throws here; the fragment is not stored, since inject receives it again.
      Preconditions.checkNotNull(fragment);
      return new SearchSuggestionsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SearchResultsFragmentSubcomponentFactory implements FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent create(
        SearchResultsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchResultsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SearchSuggestionsFragmentSubcomponentImpl implements FragmentModule_ContributeSearchSuggestionsFragment.SearchSuggestionsFragmentSubcomponent {
    private SearchSuggestionsFragmentSubcomponentImpl(SearchSuggestionsFragment fragment) {
    }

    @Override
    public void inject(SearchSuggestionsFragment fragment) {
      injectSearchSuggestionsFragment(fragment);
    }

    private SearchSuggestionsFragment injectSearchSuggestionsFragment(
        SearchSuggestionsFragment instance) {
      // Calls the outer component's method, so each fragment gets its own new factory built from
      // the parent's current values.
      SearchSuggestionsFragment_MembersInjector.injectViewModelFactory(instance, getSearchViewModelFactory());
      return instance;
    }
  }

  private final class SearchResultsFragmentSubcomponentImpl implements FragmentModule_ContributeSearchResultsFragment.SearchResultsFragmentSubcomponent {
    private SearchResultsFragmentSubcomponentImpl(SearchResultsFragment fragment) {
    }

    @Override
    public void inject(SearchResultsFragment fragment) {
      injectSearchResultsFragment(fragment);
    }

    private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment instance) {
      // As for suggestions, each results fragment receives a newly built SearchViewModelFactory.
      SearchResultsFragment_MembersInjector.injectViewModelFactory(instance, getSearchViewModelFactory());
      return instance;
    }
  }
}
