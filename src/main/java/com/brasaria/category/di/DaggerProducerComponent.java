/*
 * Wires dependencies for ProducerActivity and for the four fragment types it dispatches to,
 * drawing repositories and analytics from a parent BrasaRiaAppComponent. The Builder collects a
 * ProducerModule and the parent component, and the constructor then runs initialize. initialize
 * creates one provider per fragment subcomponent factory and one shared, lazily built
 * PagedViewModelFactory. Injecting the activity gives it a DispatchingAndroidInjector whose
 * class-keyed map routes each fragment type to its own inner subcomponent. Each subcomponent then
 * fills that fragment's fields from the same component state.
 */
package com.brasaria.category.di;

import androidx.fragment.app.Fragment;

import com.brasaria.category.ProducerActivity;
import com.brasaria.category.ProducerActivity_MembersInjector;
import com.brasaria.category.ui.category.ProducerFragment;
import com.brasaria.category.ui.category.ProducerFragment_MembersInjector;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.FiltersDialogFragmentModule_ContributeFiltersDialogFragment;
import com.brasaria.grapesgo.di.modules.FormatterModule;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeAddProductDialogFragment;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeSuccessfulCodeRedemptionFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment_MembersInjector;
import com.brasaria.grapesgo.ui.AddProductViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment_MembersInjector;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerProducerComponent implements ProducerComponent {
  // The parent component is kept so that injection methods can call its accessors at the moment of
  // each injection. The static provider classes at the end take it as a constructor argument for
  // the same purpose.
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  // Each of the four factory providers returns a new subcomponent factory on every get(). They are
  // kept as fields so the injector map can refer to them.
  private Provider<ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent.Factory> producerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory> successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory> addProductBottomSheetFragmentSubcomponentFactoryProvider;

  private Provider<FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory> filtersDialogFragmentSubcomponentFactoryProvider;

  private Provider<ShopItemRepository> wineRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Analytics> analyticsProvider;

  // This provider is wrapped in DoubleCheck, so the first get() builds the PagedViewModelFactory
  // and every later call on this component returns that same instance. The activity,
  // ProducerFragment and FiltersDialogFragment therefore share one factory per component.
  private Provider<PagedViewModelFactory> providesViewModelFactoryProvider;

  private DaggerProducerComponent(ProducerModule producerModuleParam,
      BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    // initialize runs inside the constructor so every provider field is set before build() hands
    // the component out and before any inject call reads those fields.
    initialize(producerModuleParam, brasaRiaAppComponentParam);
  }

  public static DaggerProducerComponent.Builder builder() {
    return new DaggerProducerComponent.Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Builds a four-entry map from fragment class to the provider of its injector factory. The raw
    // Provider casts let each specifically typed provider be stored under the shared value type. A
    // class with no entry here has no factory to dispatch to.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(ProducerFragment.class, (Provider) producerFragmentSubcomponentFactoryProvider).put(SuccessfulReferralCodeRedemptionDialogFragment.class, (Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider).put(AddProductBottomSheetFragment.class, (Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider).put(FiltersDialogFragment.class, (Provider) filtersDialogFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // Builds a new dispatching injector over the class-keyed map and an empty string-keyed map, so
    // lookup goes by class only. It is called once per activity injection, so each injected
    // activity gets its own dispatcher.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private ActiveInfoViewModelFactory getActiveInfoViewModelFactory() {
    // Creates a new ActiveInfoViewModelFactory on every call from five repositories read from the
    // parent component. Each accessor result is checked, and a null one throws
    // NullPointerException with the given message instead of reaching the constructor.
    return new ActiveInfoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.orderRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final ProducerModule producerModuleParam,
      final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // The anonymous providers below capture nothing and create a new, field-less factory on each
    // get(). The factories are inner classes so the subcomponents they build can reach this
    // component's fields.
    this.producerFragmentSubcomponentFactoryProvider = new Provider<ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent.Factory>() {
      @Override
      public ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent.Factory get(
          ) {
        return new ProducerFragmentSubcomponentFactory();
      }
    };
    this.successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory get(
          ) {
        return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory();
      }
    };
    this.addProductBottomSheetFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory get(
          ) {
        return new AddProductBottomSheetFragmentSubcomponentFactory();
      }
    };
    this.filtersDialogFragmentSubcomponentFactoryProvider = new Provider<FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory>() {
      @Override
      public FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory get(
          ) {
        return new FiltersDialogFragmentSubcomponentFactory();
      }
    };
    // The three delegating providers must be assigned before the next statement, because create
    // copies their current references. Calling create first would store nulls.
    this.wineRepositoryProvider = new ShopItemRepositoryProvider(brasaRiaAppComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(brasaRiaAppComponentParam);
    this.analyticsProvider = new AnalyticsProvider(brasaRiaAppComponentParam);
    // Nothing is built here. DoubleCheck defers the module call until the first get().
    this.providesViewModelFactoryProvider = DoubleCheck.provider(ProducerModule_ProvidesViewModelFactoryFactory.create(producerModuleParam, wineRepositoryProvider, userRepositoryProvider, analyticsProvider));
  }

  @Override
  public void inject(ProducerActivity activity) {
    injectProducerActivity(activity);
  }

  @Override
  public void inject(Fragment fragment) {
  }

  // Fills the activity's fields in this order: a fresh dispatching injector, the shared
  // PagedViewModelFactory (built on first use), and a new ActiveInfoViewModelFactory. It returns
  // the same instance it received.
  private ProducerActivity injectProducerActivity(ProducerActivity instance) {
    ProducerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    ProducerActivity_MembersInjector.injectProducerViewModelFactory(instance, providesViewModelFactoryProvider.get());
    ProducerActivity_MembersInjector.injectViewModelFactory(instance, getActiveInfoViewModelFactory());
    return instance;
  }

  // Collects the two required inputs. The setters reject null at once and return the builder so
  // calls can chain.
  public static final class Builder {
    private ProducerModule producerModule;

    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    @Deprecated
    public DaggerProducerComponent.Builder formatterModule(FormatterModule formatterModule) {
      Preconditions.checkNotNull(formatterModule);
      return this;
    }

    public DaggerProducerComponent.Builder producerModule(ProducerModule producerModule) {
      this.producerModule = Preconditions.checkNotNull(producerModule);
      return this;
    }

    public DaggerProducerComponent.Builder brasaRiaAppComponent(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if producerModule or brasaRiaAppComponent was never set.
     * Each call builds a separate component with its own PagedViewModelFactory.
     */
    public ProducerComponent build() {
      Preconditions.checkBuilderRequirement(producerModule, ProducerModule.class);
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerProducerComponent(producerModule, brasaRiaAppComponent);
    }
  }

  // create rejects a null fragment with NullPointerException and otherwise returns a new
  // subcomponent. The other three factory classes below follow the same pattern for their fragment
  // types.
  private final class ProducerFragmentSubcomponentFactory implements ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent.Factory {
    @Override
    public ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent create(
        ProducerFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ProducerFragmentSubcomponentImpl(instance);
    }
  }

  // A new instance is made per fragment injection but holds no state. Its inject reads the outer
  // component's shared PagedViewModelFactory provider and parent component.
  private final class ProducerFragmentSubcomponentImpl implements ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent {
    private ProducerFragmentSubcomponentImpl(ProducerFragment instance) {
    }

    @Override
    public void inject(ProducerFragment instance) {
      injectProducerFragment(instance);
    }

    private ProducerFragment injectProducerFragment(ProducerFragment instance) {
      // This is the same PagedViewModelFactory instance the activity received from this component.
      ProducerFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      // Analytics is read from the parent on each injection and must be non-null.
      ProducerFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent create(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(instance);
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent {
    private SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
    }

    @Override
    public void inject(SuccessfulReferralCodeRedemptionDialogFragment instance) {
      injectSuccessfulReferralCodeRedemptionDialogFragment(instance);
    }

    private SuccessfulReferralCodeRedemptionDialogFragment injectSuccessfulReferralCodeRedemptionDialogFragment(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      // Only analytics is injected here; this dialog gets no view-model factory.
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentFactory implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent create(
        AddProductBottomSheetFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AddProductBottomSheetFragmentSubcomponentImpl(instance);
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentImpl implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(AddProductBottomSheetFragment instance) {
    }

    @Override
    public void inject(AddProductBottomSheetFragment instance) {
      injectAddProductBottomSheetFragment(instance);
    }

    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      // Unlike the other fragments, this one gets a new AddProductViewModelFactory on each
      // injection. That factory is built from the shop item repository alone rather than taken
      // from the shared PagedViewModelFactory provider.
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
    }

    private AddProductViewModelFactory getAddProductViewModelFactory() {
      return new AddProductViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }
  }

  private final class FiltersDialogFragmentSubcomponentFactory implements FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory {
    @Override
    public FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent create(
        FiltersDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FiltersDialogFragmentSubcomponentImpl(instance);
    }
  }

  private final class FiltersDialogFragmentSubcomponentImpl implements FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent {
    private FiltersDialogFragmentSubcomponentImpl(FiltersDialogFragment instance) {
    }

    @Override
    public void inject(FiltersDialogFragment instance) {
      injectFiltersDialogFragment(instance);
    }

    private FiltersDialogFragment injectFiltersDialogFragment(FiltersDialogFragment instance) {
      // Shares the component's single PagedViewModelFactory with ProducerFragment and the
      // activity.
      FiltersDialogFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      FiltersDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Forwards each get() to the parent's wineRepository accessor without caching, so the result is
  // whatever the parent returns at that moment; a null result throws NullPointerException.
  // UserRepositoryProvider and AnalyticsProvider below do the same for their own accessors.
  private static class ShopItemRepositoryProvider implements Provider<ShopItemRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    ShopItemRepositoryProvider(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public ShopItemRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    UserRepositoryProvider(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AnalyticsProvider implements Provider<Analytics> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    AnalyticsProvider(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
