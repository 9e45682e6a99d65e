/*
 * Builds and wires the stories dependency graph: Builder checks that a ViewStoriesModule and a
 * BrasaRiaAppComponent are set, the constructor keeps the app component, and initialize creates
 * the providers in dependency order. Injecting either activity fills its view-model factory and a
 * fresh DispatchingAndroidInjector whose class-keyed map points at the three fragment subcomponent
 * factories. When that injector handles a fragment, the matching factory creates a subcomponent
 * impl whose inject reads from this component's providers and from the app component. Within one
 * component the view-stories factory is a single shared instance, while the create-story factory
 * is rebuilt on every request.
 */
package com.brasaria.stories.di;

import androidx.fragment.app.Fragment;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.stories.CreateStoryActivity;
import com.brasaria.stories.CreateStoryActivity_MembersInjector;
import com.brasaria.stories.ViewStoriesActivity;
import com.brasaria.stories.ViewStoriesActivity_MembersInjector;
import com.brasaria.stories.ui.createstory.CreateStoryFragment;
import com.brasaria.stories.ui.createstory.CreateStoryFragment_MembersInjector;
import com.brasaria.stories.ui.createstory.CreateStoryViewModelFactory;
import com.brasaria.stories.ui.viewstories.PlayerViewFragment;
import com.brasaria.stories.ui.viewstories.PlayerViewFragment_MembersInjector;
import com.brasaria.stories.ui.viewstories.ViewStoriesFragment;
import com.brasaria.stories.ui.viewstories.ViewStoriesFragment_MembersInjector;
import com.brasaria.stories.ui.viewstories.ViewStoriesViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component for the stories screens. It takes app-wide objects from BrasaRiaAppComponent,
 * injects the two activities directly, and injects three fragments through per-fragment
 * subcomponents looked up by class.
 */
public final class DaggerStoriesComponent implements StoriesComponent {
  /**
   * Repository source for the view-stories module; each get() calls back into the app component
   * through the adapter class at the end of this file.
   */
  private Provider<ShopItemRepository> wineRepositoryProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() creates the factory and every later get() on this
   * component returns that same object, shared by ViewStoriesActivity, ViewStoriesFragment and
   * PlayerViewFragment.
   */
  private Provider<ViewStoriesViewModelFactory> providesViewStoriesViewModelFactoryProvider;

  /**
   * Each of these three providers returns a new subcomponent factory per get(); the factory
   * classes hold no fields, and these providers are the values of the class-keyed injector map.
   */
  private Provider<FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent.Factory> viewStoriesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent.Factory> createStoryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent.Factory> playerViewFragmentSubcomponentFactoryProvider;

  /**
   * Kept for lookups made after construction: the create-story factory's repository and the
   * fragments' analytics are read from it on each injection.
   */
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  /**
   * Private so instances come only from Builder.build, which has already rejected a missing module
   * or app component.
   */
  private DaggerStoriesComponent(ViewStoriesModule viewStoriesModuleParam,
      BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(viewStoriesModuleParam, brasaRiaAppComponentParam);
  }

  public static DaggerStoriesComponent.Builder builder() {
    return new DaggerStoriesComponent.Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Builds a new three-entry map on each call, keyed by fragment class; the raw Provider casts
    // let each specific subcomponent factory provider sit under the wildcard
    // AndroidInjector.Factory type.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(ViewStoriesFragment.class, ((Provider) viewStoriesFragmentSubcomponentFactoryProvider)).put(CreateStoryFragment.class, ((Provider) createStoryFragmentSubcomponentFactoryProvider)).put(PlayerViewFragment.class, ((Provider) playerViewFragmentSubcomponentFactoryProvider)).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The empty second map registers no injector factories by class name, so dispatch relies on
    // the class keys alone; a new injector is made on each activity injection.
    return DispatchingAndroidInjector_Factory.<Object>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private CreateStoryViewModelFactory getCreateStoryViewModelFactory() {
    // Not cached: each injection gets its own factory over whatever repository the app component
    // returns at that moment, and a null repository fails with NullPointerException carrying this
    // message instead of reaching the constructor.
    return new CreateStoryViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final ViewStoriesModule viewStoriesModuleParam,
      final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Must be assigned first because the next line captures this provider when building the
    // view-stories factory provider.
    this.wineRepositoryProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_wineRepository(brasaRiaAppComponentParam);
    this.providesViewStoriesViewModelFactoryProvider = DoubleCheck.provider(ViewStoriesModule_ProvidesViewStoriesViewModelFactoryFactory.create(viewStoriesModuleParam, wineRepositoryProvider));
    // Anonymous providers defer creating a subcomponent factory until the dispatching injector
    // looks one up for a fragment.
    this.viewStoriesFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent.Factory get(
          ) {
        return new ViewStoriesFragmentSubcomponentFactory();
      }
    };
    this.createStoryFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent.Factory get(
          ) {
        return new CreateStoryFragmentSubcomponentFactory();
      }
    };
    this.playerViewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent.Factory get(
          ) {
        return new PlayerViewFragmentSubcomponentFactory();
      }
    };
  }

  @Override
  public void inject(ViewStoriesActivity viewStoriesActivity) {
    injectViewStoriesActivity(viewStoriesActivity);
  }

  @Override
  public void inject(CreateStoryActivity createStoryActivity) {
    injectCreateStoryActivity(createStoryActivity);
  }

  @Override
  public void inject(Fragment fragment) {
  }

  private ViewStoriesActivity injectViewStoriesActivity(ViewStoriesActivity instance) {
    // Uses the shared view-stories factory, then a newly built dispatching injector, so fragments
    // attached later are injected through the class-keyed map.
    ViewStoriesActivity_MembersInjector.injectViewModelFactory(instance, providesViewStoriesViewModelFactoryProvider.get());
    ViewStoriesActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private CreateStoryActivity injectCreateStoryActivity(CreateStoryActivity instance) {
    // Here the dispatching injector is set before the view-model factory, and the factory is a
    // fresh CreateStoryViewModelFactory rather than a shared one.
    CreateStoryActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    CreateStoryActivity_MembersInjector.injectViewModelFactory(instance, getCreateStoryViewModelFactory());
    return instance;
  }

  public static final class Builder {
    private ViewStoriesModule viewStoriesModule;

    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    public DaggerStoriesComponent.Builder viewStoriesModule(ViewStoriesModule viewStoriesModule) {
      // Null is rejected at once, so a bad argument fails here rather than at build.
      this.viewStoriesModule = Preconditions.checkNotNull(viewStoriesModule);
      return this;
    }

    public DaggerStoriesComponent.Builder brasaRiaAppComponent(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public StoriesComponent build() {
      // Both checks run before construction, so no component exists with a missing input; calling
      // a setter again before build replaces the earlier value.
      Preconditions.checkBuilderRequirement(viewStoriesModule, ViewStoriesModule.class);
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerStoriesComponent(viewStoriesModule, brasaRiaAppComponent);
    }
  }

  private final class ViewStoriesFragmentSubcomponentFactory implements FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent create(
        ViewStoriesFragment fragment) {
      // Rejects a null fragment; the impl's constructor does not keep the fragment because inject
      // receives it again.
      Preconditions.checkNotNull(fragment);
      return new ViewStoriesFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Inner rather than static so inject can reach the enclosing component's shared view-stories
   * provider and app component.
   */
  private final class ViewStoriesFragmentSubcomponentImpl implements FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent {
    private ViewStoriesFragmentSubcomponentImpl(ViewStoriesFragment fragment) {
    }

    @Override
    public void inject(ViewStoriesFragment fragment) {
      injectViewStoriesFragment(fragment);
    }

    private ViewStoriesFragment injectViewStoriesFragment(ViewStoriesFragment instance) {
      // Same DoubleCheck instance the activity received; analytics is fetched from the app
      // component on each injection and must not be null.
      ViewStoriesFragment_MembersInjector.injectViewModelFactory(instance, providesViewStoriesViewModelFactoryProvider.get());
      ViewStoriesFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class CreateStoryFragmentSubcomponentFactory implements FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent create(
        CreateStoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CreateStoryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class CreateStoryFragmentSubcomponentImpl implements FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent {
    private CreateStoryFragmentSubcomponentImpl(CreateStoryFragment fragment) {
    }

    @Override
    public void inject(CreateStoryFragment fragment) {
      injectCreateStoryFragment(fragment);
    }

    private CreateStoryFragment injectCreateStoryFragment(CreateStoryFragment instance) {
      // Gets a newly built CreateStoryViewModelFactory, separate from the one given to
      // CreateStoryActivity.
      CreateStoryFragment_MembersInjector.injectViewModelFactory(instance, getCreateStoryViewModelFactory());
      return instance;
    }
  }

  private final class PlayerViewFragmentSubcomponentFactory implements FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent create(
        PlayerViewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PlayerViewFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PlayerViewFragmentSubcomponentImpl implements FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent {
    private PlayerViewFragmentSubcomponentImpl(PlayerViewFragment fragment) {
    }

    @Override
    public void inject(PlayerViewFragment fragment) {
      injectPlayerViewFragment(fragment);
    }

    private PlayerViewFragment injectPlayerViewFragment(PlayerViewFragment instance) {
      // PlayerViewFragment receives the same two values as ViewStoriesFragment: the shared
      // view-stories factory and the app component's analytics.
      PlayerViewFragment_MembersInjector.injectViewModelFactory(instance, providesViewStoriesViewModelFactoryProvider.get());
      PlayerViewFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Provider adapter that defers to the app component on each get() instead of caching, and turns
   * a null repository into an exception with the given message.
   */
  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_wineRepository implements Provider<ShopItemRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_wineRepository(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public ShopItemRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
