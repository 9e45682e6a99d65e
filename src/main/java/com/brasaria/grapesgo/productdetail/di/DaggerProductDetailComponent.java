/*
 * Builds the object graph for the product detail screen on top of the app-wide
 * BrasaRiaAppComponent. The Builder collects a ProductModule and the app component, and the
 * private constructor wires all providers once in initialize. inject(ProductDetailActivity) gives
 * the activity a DispatchingAndroidInjector holding factories for three fragment types, plus a new
 * ActiveInfoViewModelFactory. When a fragment later asks that injector, the matching nested
 * factory creates a subcomponent whose inject method fills the fragment's fields. Repositories and
 * analytics are read from the app component each time they are needed, and a null result is
 * rejected by Preconditions.
 */
package com.brasaria.grapesgo.productdetail.di;

import androidx.fragment.app.Fragment;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent;
import com.brasaria.grapesgo.productdetail.ProductDetailActivity;
import com.brasaria.grapesgo.productdetail.ProductDetailActivity_MembersInjector;
import com.brasaria.grapesgo.productdetail.di.FragmentModule_ContributeWineDetailFragment.ProductDetailFragmentSubcomponent;
import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailFragment;
import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailFragment_MembersInjector;
import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailViewModelFactory;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment_MembersInjector;
import com.brasaria.grapesgo.ui.AddProductViewModelFactory;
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
public final class DaggerProductDetailComponent implements ProductDetailComponent {
  // Kept as a field because the nested subcomponents and getActiveInfoViewModelFactory read
  // repositories and analytics from it long after construction.
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  // The provider fields are assigned in initialize, which the constructor calls, so Java does not
  // allow them to be final.
  private Provider<ProductDetailFragmentSubcomponent.Factory> productDetailFragmentSubcomponentFactoryProvider;

  private Provider<SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory> successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<AddProductBottomSheetFragmentSubcomponent.Factory> addProductBottomSheetFragmentSubcomponentFactoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ShopItemRepository> wineRepositoryProvider;

  // Wrapped in DoubleCheck, so every ProductDetailFragment injected by this component gets the
  // same ProductDetailViewModelFactory.
  private Provider<ProductDetailViewModelFactory> providesViewModelFactoryProvider;

  // Private; instances come only from Builder.build, which has already checked that both arguments
  // are present.
  private DaggerProductDetailComponent(ProductModule productModuleParam,
      BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(productModuleParam, brasaRiaAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Holds three entries, one per fragment type this component can inject; a fragment class
    // absent from this map has no factory for the dispatching injector to use. The raw Provider
    // casts let the specific subcomponent factory providers sit in a map typed for generic
    // AndroidInjector.Factory providers.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(ProductDetailFragment.class, (Provider) productDetailFragmentSubcomponentFactoryProvider).put(SuccessfulReferralCodeRedemptionDialogFragment.class, (Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider).put(AddProductBottomSheetFragment.class, (Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // Builds a new injector on each call and passes an empty string-keyed map, so lookups go by
    // class only.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private ActiveInfoViewModelFactory getActiveInfoViewModelFactory() {
    // Creates a new factory on every call from five repositories of the app component; if any of
    // them returns null, checkNotNull throws a NullPointerException with the message shown.
    return new ActiveInfoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.orderRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ProductModule productModuleParam,
      final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Each of these providers returns a new factory on every get(); the factories are inner
    // classes, so the subcomponents they create can reach this component's fields.
    this.productDetailFragmentSubcomponentFactoryProvider = new Provider<ProductDetailFragmentSubcomponent.Factory>() {
      @Override
      public ProductDetailFragmentSubcomponent.Factory get() {
        return new ProductDetailFragmentSubcomponentFactory();
      }
    };
    this.successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider = new Provider<SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory>() {
      @Override
      public SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory get() {
        return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory();
      }
    };
    this.addProductBottomSheetFragmentSubcomponentFactoryProvider = new Provider<AddProductBottomSheetFragmentSubcomponent.Factory>() {
      @Override
      public AddProductBottomSheetFragmentSubcomponent.Factory get() {
        return new AddProductBottomSheetFragmentSubcomponentFactory();
      }
    };
    // These two providers ask the app component on every get() instead of caching, so whatever
    // scoping the app component applies still holds.
    this.userRepositoryProvider = new UserRepositoryProvider(brasaRiaAppComponentParam);
    this.wineRepositoryProvider = new WineRepositoryProvider(brasaRiaAppComponentParam);
    // Must come after the two repository providers are assigned, or the module factory would
    // capture null providers; DoubleCheck then runs the module method at most once.
    this.providesViewModelFactoryProvider = DoubleCheck.provider(ProductModule_ProvidesViewModelFactoryFactory.create(productModuleParam, userRepositoryProvider, wineRepositoryProvider));
  }

  @Override
  public void inject(ProductDetailActivity activity) {
    // Each call builds a new dispatching injector and a new ActiveInfoViewModelFactory, so neither
    // is shared between activities.
    injectProductDetailActivity(activity);
  }

  @Override
  public void inject(Fragment fragment) {
  }

  private ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
    // Goes through the static helpers with values built right here, so no MembersInjector instance
    // or provider is needed; the injector is set before the factory.
    ProductDetailActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    ProductDetailActivity_MembersInjector.injectViewModelFactory(instance, getActiveInfoViewModelFactory());
    return instance;
  }

  public static final class Builder {
    private ProductModule productModule;

    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    public Builder productModule(ProductModule productModule) {
      // Rejects null immediately, so a bad argument fails at this call rather than later in build.
      this.productModule = Preconditions.checkNotNull(productModule);
      return this;
    }

    public Builder brasaRiaAppComponent(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either setter was never called;
     * since the Builder constructor is private, builder() is the only way to get one.
     */
    public ProductDetailComponent build() {
      Preconditions.checkBuilderRequirement(productModule, ProductModule.class);
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerProductDetailComponent(productModule, brasaRiaAppComponent);
    }
  }

  // Adapts the app component's userRepository() into a Provider so it can feed the ProductModule
  // factory; the result is not cached.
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

  // Same as UserRepositoryProvider, but for wineRepository(), typed as ShopItemRepository.
  private static class WineRepositoryProvider implements Provider<ShopItemRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    WineRepositoryProvider(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public ShopItemRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // A null fragment causes a NullPointerException before any subcomponent is created; the two
  // factories below follow the same pattern.
  private final class ProductDetailFragmentSubcomponentFactory implements ProductDetailFragmentSubcomponent.Factory {
    @Override
    public ProductDetailFragmentSubcomponent create(ProductDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ProductDetailFragmentSubcomponentImpl(instance);
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory implements SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory {
    @Override
    public SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent create(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(instance);
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentFactory implements AddProductBottomSheetFragmentSubcomponent.Factory {
    @Override
    public AddProductBottomSheetFragmentSubcomponent create(AddProductBottomSheetFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AddProductBottomSheetFragmentSubcomponentImpl(instance);
    }
  }

  private final class ProductDetailFragmentSubcomponentImpl implements ProductDetailFragmentSubcomponent {
    private ProductDetailFragmentSubcomponentImpl(ProductDetailFragment instance) {
    }

    @Override
    public void inject(ProductDetailFragment fragment) {
      injectProductDetailFragment(fragment);
    }

    private ProductDetailFragment injectProductDetailFragment(ProductDetailFragment instance) {
      // The view-model factory is the shared DoubleCheck instance, while analytics is fetched from
      // the app component again for each fragment.
      ProductDetailFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      ProductDetailFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl implements SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent {
    private SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
    }

    @Override
    public void inject(SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      injectSuccessfulReferralCodeRedemptionDialogFragment(fragment);
    }

    private SuccessfulReferralCodeRedemptionDialogFragment injectSuccessfulReferralCodeRedemptionDialogFragment(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      // This dialog receives analytics only; nothing else is injected into it here.
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentImpl implements AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(AddProductBottomSheetFragment instance) {
    }

    @Override
    public void inject(AddProductBottomSheetFragment fragment) {
      injectAddProductBottomSheetFragment(fragment);
    }

    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      // A new AddProductViewModelFactory is built for each fragment, unlike the shared
      // ProductDetailViewModelFactory.
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
    }

    private AddProductViewModelFactory getAddProductViewModelFactory() {
      // Needs only the wine repository from the app component, checked against null like the other
      // reads from the component.
      return new AddProductViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }
  }
}
