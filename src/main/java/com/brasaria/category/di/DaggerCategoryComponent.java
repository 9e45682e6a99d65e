/*
 * Wires the category screen's dependencies: a CategoryActivity and four fragment types get their
 * fields from a parent BrasaRiaAppComponent and a CategoryModule. Builder collects both, and
 * build() calls the private constructor, which runs initialize so every provider field is set
 * before any inject call. inject(CategoryActivity) gives the activity a DispatchingAndroidInjector
 * whose map sends each fragment class to a factory that creates a small per-fragment subcomponent.
 * Those subcomponents are inner classes that read this component's providers and parent. One
 * cached PagedViewModelFactory per component instance is shared by the activity, CategoryFragment
 * and FiltersDialogFragment.
 */
package com.brasaria.category.di;

import androidx.fragment.app.Fragment;

import com.brasaria.category.CategoryActivity;
import com.brasaria.category.CategoryActivity_MembersInjector;
import com.brasaria.category.ui.category.CategoryFragment;
import com.brasaria.category.ui.category.CategoryFragment_MembersInjector;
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

@SuppressWarnings("unchecked")
public final class DaggerCategoryComponent implements CategoryComponent {
  /**
   * Providers of subcomponent factories: each get returns a new factory object, and they serve as
   * values in the injector map, so a factory is only made when a fragment of that class is
   * injected.
   */
  private Provider<CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory> categoryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory> successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory> addProductBottomSheetFragmentSubcomponentFactoryProvider;

  private Provider<FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory> filtersDialogFragmentSubcomponentFactoryProvider;

  /**
   * Delegating provider that asks the parent component on every get; it only feeds the
   * PagedViewModelFactory provider.
   */
  private Provider<ShopItemRepository> wineRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Analytics> analyticsProvider;

  /**
   * Wrapped by DoubleCheck, so the first get builds the PagedViewModelFactory and every later get
   * on this component returns that same object.
   */
  private Provider<PagedViewModelFactory> providesViewModelFactoryProvider;


  /**
   * The parent is stored before initialize runs; initialize reads its parameter, but
   * getActiveInfoViewModelFactory and the inner subcomponents read this field.
   */
  private DaggerCategoryComponent(
      CategoryModule categoryModuleParam, BrasaRiaAppComponent brasaRiaAppComponent) {
    this.brasaRiaAppComponent = brasaRiaAppComponent;
    initialize(categoryModuleParam, brasaRiaAppComponent);
  }

  public static DaggerCategoryComponent.Builder builder() {
    return new DaggerCategoryComponent.Builder();
  }

  /**
   * Maps exactly four fragment classes to their factory providers; a fragment whose class is not a
   * key here cannot be injected through the resulting injector. The raw Provider casts are needed
   * because a provider of a specific subcomponent factory type is not assignable to
   * Provider<AndroidInjector.Factory<?>> under Java generics.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getInjectorFactoryProviders() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(CategoryFragment.class, ((Provider) categoryFragmentSubcomponentFactoryProvider)).put(SuccessfulReferralCodeRedemptionDialogFragment.class, ((Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider)).put(AddProductBottomSheetFragment.class, ((Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider)).put(FiltersDialogFragment.class, ((Provider) filtersDialogFragmentSubcomponentFactoryProvider)).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjector() {
    // Each call builds a new map and a new injector; the second map, keyed by class name, is
    // empty, so lookup goes by class alone.
    return DispatchingAndroidInjector_Factory.newInstance(getInjectorFactoryProviders(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Not cached: each call makes a new ActiveInfoViewModelFactory from five parent repositories,
   * and a null from any of them throws NullPointerException with the given message instead of
   * reaching the factory.
   */
  private ActiveInfoViewModelFactory getActiveInfoViewModelFactory() {
    return new ActiveInfoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.orderRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Must run once from the constructor before any inject call, since every provider field below
   * starts null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CategoryModule categoryModuleParam,
      final BrasaRiaAppComponent brasaRiaAppComponent) {
    // The four anonymous providers create inner-class factories, so the subcomponents they produce
    // can reach this component's providers and parent.
    this.categoryFragmentSubcomponentFactoryProvider = new Provider<CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory>() {
      @Override
      public CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory get(
          ) {
        return new CategoryFragmentSubcomponentFactory();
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
    // These three wrap the parent component rather than fetching values now, so nothing is read
    // from the parent until a provider's get is called.
    this.wineRepositoryProvider = new ShopItemRepositoryProvider(brasaRiaAppComponent);
    this.userRepositoryProvider = new UserRepositoryProvider(brasaRiaAppComponent);
    this.analyticsProvider = new AnalyticsProvider(brasaRiaAppComponent);
    // Only provider wrapped in DoubleCheck here; the repository and analytics providers are handed
    // over as providers, not as values.
    this.providesViewModelFactoryProvider = DoubleCheck.provider(CategoryModule_ProvidesViewModelFactoryFactory.create(categoryModuleParam, wineRepositoryProvider, userRepositoryProvider, analyticsProvider));
  }

  @Override
  public void inject(CategoryActivity categoryActivity) {
    injectCategoryActivity(categoryActivity);
  }

  /**
   * The body is empty, so passing any fragment here leaves its fields untouched; fragments get
   * their fields only through the dispatching injector handed to the activity.
   */
  @Override
  public void inject(Fragment fragment) {
  }

  /**
   * Three fields in a fixed order: a fresh dispatching injector, the shared cached
   * PagedViewModelFactory, and a freshly built ActiveInfoViewModelFactory. Injecting the same
   * activity twice gives it the same PagedViewModelFactory but a new ActiveInfoViewModelFactory.
   */
  private CategoryActivity injectCategoryActivity(CategoryActivity instance) {
    CategoryActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
    CategoryActivity_MembersInjector.injectCategoryViewModelFactory(instance, providesViewModelFactoryProvider.get());
    CategoryActivity_MembersInjector.injectViewModelFactory(instance, getActiveInfoViewModelFactory());
    return instance;
  }

  /**
   * No caching here: each get calls the parent again, so whether the repository is a single object
   * depends on the parent component.
   */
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

  /**
   * Same pattern as ShopItemRepositoryProvider, for the user repository.
   */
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

  /**
   * Same pattern for analytics; the fragment subcomponents bypass this provider and call the
   * parent's analytics method directly.
   */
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

  /**
   * Read by getActiveInfoViewModelFactory and by every inner subcomponent class for values that
   * are not cached here.
   */
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  /**
   * A null fragment is rejected with NullPointerException before a subcomponent is built; each
   * create returns a new subcomponent.
   */
  private final class CategoryFragmentSubcomponentFactory implements CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory {
    @Override
    public CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent create(
        CategoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CategoryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent create(
        SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentFactory implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent create(
        AddProductBottomSheetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddProductBottomSheetFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FiltersDialogFragmentSubcomponentFactory implements FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory {
    @Override
    public FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent create(
        FiltersDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FiltersDialogFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * The constructor ignores its fragment argument; the instance to fill is the one passed to
   * inject.
   */
  private final class CategoryFragmentSubcomponentImpl implements CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent {
    private CategoryFragmentSubcomponentImpl(CategoryFragment fragment) {

    }

    @Override
    public void inject(CategoryFragment fragment) {
      injectCategoryFragment(fragment);
    }

    /**
     * Gets the same PagedViewModelFactory as the activity and FiltersDialogFragment, so all three
     * share one factory per component. Analytics is fetched from the parent on each injection.
     */
    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
      CategoryFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      CategoryFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Holds no state; it only sets the analytics field on the dialog.
   */
  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent {
    private SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(
        SuccessfulReferralCodeRedemptionDialogFragment fragment) {

    }

    @Override
    public void inject(SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      injectSuccessfulReferralCodeRedemptionDialogFragment(fragment);
    }

    private SuccessfulReferralCodeRedemptionDialogFragment injectSuccessfulReferralCodeRedemptionDialogFragment(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      // A null analytics from the parent throws NullPointerException here rather than leaving the
      // field null.
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Unlike the category and filters fragments, this one does not receive the shared
   * PagedViewModelFactory.
   */
  private final class AddProductBottomSheetFragmentSubcomponentImpl implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(
        AddProductBottomSheetFragment fragment) {

    }

    /**
     * Not cached: each injection builds a new AddProductViewModelFactory around the parent's shop
     * item repository.
     */
    private AddProductViewModelFactory getAddProductViewModelFactory() {
      return new AddProductViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(AddProductBottomSheetFragment fragment) {
      injectAddProductBottomSheetFragment(fragment);
    }

    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
    }
  }

  /**
   * Mirrors CategoryFragmentSubcomponentImpl: shared view model factory plus analytics from the
   * parent.
   */
  private final class FiltersDialogFragmentSubcomponentImpl implements FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent {
    private FiltersDialogFragmentSubcomponentImpl(FiltersDialogFragment fragment) {

    }

    @Override
    public void inject(FiltersDialogFragment fragment) {
      injectFiltersDialogFragment(fragment);
    }

    private FiltersDialogFragment injectFiltersDialogFragment(FiltersDialogFragment instance) {
      // The same cached instance the activity and CategoryFragment receive from this component.
      FiltersDialogFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      FiltersDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Both categoryModule and brasaRiaAppComponent must be set before build; setters may be called
   * in any order, and a later call replaces the earlier value.
   */
  public static final class Builder {
    private CategoryModule categoryModule;

    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder formatterModule(FormatterModule formatterModule) {
      // Rejects null but discards the module, so its value has no effect on the built component.
      Preconditions.checkNotNull(formatterModule);
      return this;
    }

    public Builder categoryModule(CategoryModule categoryModule) {
      // Rejects null immediately, so a missing module shows up at this call rather than later in
      // build.
      this.categoryModule = Preconditions.checkNotNull(categoryModule);
      return this;
    }

    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public CategoryComponent build() {
      // build throws an IllegalStateException naming the type if categoryModule or
      // brasaRiaAppComponent was never set. Every call creates a separate component with its
      // own shared PagedViewModelFactory.
      Preconditions.checkBuilderRequirement(categoryModule, CategoryModule.class);
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      // Passes the collected values into the constructor, which runs initialize at once.
      return new DaggerCategoryComponent(categoryModule, brasaRiaAppComponent);
    }
  }
}
