/*
 * Wires the home screen's activity and its fragments to objects supplied by a parent
 * BrasaRiaAppComponent, using Dagger. The static Builder takes that parent, and the constructor
 * fills thirteen subcomponent-factory providers plus one cached PagedViewModelFactory provider.
 * Injecting HomeActivity hands it a DispatchingAndroidInjector built from a map of fragment class
 * to factory provider. That injector turns a supported fragment into its subcomponent, whose
 * inject method sets the fragment's fields. Repositories, analytics, preferences and intercom are
 * read from the parent on each use, and a null from the parent raises NullPointerException.
 */
package com.brasaria.home.di;

import androidx.fragment.app.Fragment;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment;
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment;
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment;
import com.brasaria.grapesgo.di.modules.FiltersDialogFragmentModule_ContributeFiltersDialogFragment;
import com.brasaria.grapesgo.di.modules.FormatterModule;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeAddProductDialogFragment;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeSuccessfulCodeRedemptionFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment_MembersInjector;
import com.brasaria.grapesgo.ui.AddProductViewModelFactory;
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory;
import com.brasaria.grapesgo.ui.DeliverySummaryDialogFragment;
import com.brasaria.grapesgo.ui.DeliverySummaryDialogFragment_MembersInjector;
import com.brasaria.grapesgo.ui.dialogs.DeliveryAddressDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.DeliveryAddressDialogFragment_MembersInjector;
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment_MembersInjector;
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment_MembersInjector;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector;
import com.brasaria.home.HomeActivity;
import com.brasaria.home.HomeActivity_MembersInjector;
import com.brasaria.home.ui.explore.ExploreFragment;
import com.brasaria.home.ui.explore.ExploreFragment_MembersInjector;
import com.brasaria.home.ui.explore.ExploreViewModelFactory;
import com.brasaria.home.ui.home.OnBoardingDialogFragment;
import com.brasaria.home.ui.home.OnBoardingDialogFragment_MembersInjector;
import com.brasaria.home.ui.profile.ProfileFragment;
import com.brasaria.home.ui.profile.ProfileFragment_MembersInjector;
import com.brasaria.home.ui.profile.ProfileViewModelFactory;
import com.brasaria.home.ui.promo.CreditRaffleDialogFragment;
import com.brasaria.home.ui.promo.CreditRaffleDialogFragment_MembersInjector;
import com.brasaria.home.ui.promo.CreditRaffleViewModelFactory;
import com.brasaria.home.ui.refer.PendingReferralBottomSheetDialogFragment;
import com.brasaria.home.ui.refer.PendingReferralBottomSheetDialogFragment_MembersInjector;
import com.brasaria.home.ui.refer.ReferFragment;
import com.brasaria.home.ui.refer.ReferFragment_MembersInjector;
import com.brasaria.home.ui.refer.ReferViewModelFactory;
import com.brasaria.home.ui.shop.ShopFragment;
import com.brasaria.home.ui.shop.ShopFragment_MembersInjector;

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
 * Implements HomeComponent over a parent BrasaRiaAppComponent. The unchecked and rawtypes warnings
 * are suppressed for the raw Provider casts in the injector map. Apart from one cached provider,
 * nothing is stored between injections: each view-model factory is built fresh, and each parent
 * lookup is repeated.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerHomeComponent implements HomeComponent {
  // The only link to app-wide objects. Every getter, forwarding provider and fragment subcomponent
  // below reads through it, including the inner subcomponent classes, which reach it through their
  // enclosing instance.
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  // This and the twelve fields after it are assigned once in initialize and only read by the map
  // builder. Each maps one fragment type to a provider of that type's subcomponent factory.
  private Provider<FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent.Factory> shopFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent.Factory> exploreFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent.Factory> referFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent.Factory> onBoardingDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent.Factory> creditRaffleDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent.Factory> pendingReferralBottomSheetDialogFragmentSubcomponentFactoryProvider;

  private Provider<DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.Factory> deliveryTimesDialogFragmentSubcomponentFactoryProvider;

  private Provider<DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.Factory> deliveryAddressDialogFragmentSubcomponentFactoryProvider;

  private Provider<DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.Factory> deliverySummaryDialogFragmentSubcomponentFactoryProvider;

  private Provider<FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory> filtersDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory> successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory> addProductBottomSheetFragmentSubcomponentFactoryProvider;

  // Typed as ShopItemRepository but filled from the parent's wineRepository() method. This field
  // and the two after it exist only to feed the cached PagedViewModelFactory.
  private Provider<ShopItemRepository> wineRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Analytics> analyticsProvider;

  // Wrapped in DoubleCheck, so one PagedViewModelFactory is created per component on the first
  // get() and then returned to every later caller. Only the filters dialog and the onboarding
  // dialog read it.
  private Provider<PagedViewModelFactory> providesViewModelFactoryProvider;

  // Private, so Builder.build is the only way in. initialize must finish here, before any inject
  // call, because the map and the dialog injectors read fields it assigns.
  private DaggerHomeComponent(BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(brasaRiaAppComponentParam);

  }

  // brasaRiaAppComponent(...) must be called on the returned builder before build(), or build()
  // throws.
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Built anew on each call with room for thirteen entries, one per supported fragment class.
    // The raw (Provider) casts are needed because Java generics are invariant: a Provider of a
    // specific subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>. A fragment
    // class missing from this map has no entry for the dispatcher to find.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13).put(ShopFragment.class, (Provider) shopFragmentSubcomponentFactoryProvider).put(ExploreFragment.class, (Provider) exploreFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(ReferFragment.class, (Provider) referFragmentSubcomponentFactoryProvider).put(OnBoardingDialogFragment.class, (Provider) onBoardingDialogFragmentSubcomponentFactoryProvider).put(CreditRaffleDialogFragment.class, (Provider) creditRaffleDialogFragmentSubcomponentFactoryProvider).put(PendingReferralBottomSheetDialogFragment.class, (Provider) pendingReferralBottomSheetDialogFragmentSubcomponentFactoryProvider).put(DeliveryTimesDialogFragment.class, (Provider) deliveryTimesDialogFragmentSubcomponentFactoryProvider).put(DeliveryAddressDialogFragment.class, (Provider) deliveryAddressDialogFragmentSubcomponentFactoryProvider).put(DeliverySummaryDialogFragment.class, (Provider) deliverySummaryDialogFragmentSubcomponentFactoryProvider).put(FiltersDialogFragment.class, (Provider) filtersDialogFragmentSubcomponentFactoryProvider).put(SuccessfulReferralCodeRedemptionDialogFragment.class, (Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider).put(AddProductBottomSheetFragment.class, (Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second, string-keyed map is empty, so the dispatcher resolves fragments only by their
    // Class keys from the map above. A new dispatcher is made each time this is called.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private ActiveInfoViewModelFactory getActiveInfoViewModelFactory() {
    // Builds a new ActiveInfoViewModelFactory from five parent objects, fetched in argument order:
    // wine repository, user, order, delivery times, address. If the fourth returns null, the first
    // three were already fetched and nothing is built. Both HomeActivity and ProfileFragment
    // receive separate instances from this method.
    return new ActiveInfoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.orderRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private DeliveryInfoViewModelFactory getDeliveryInfoViewModelFactory() {
    // Builds a new DeliveryInfoViewModelFactory from the user, address and delivery-times
    // repositories. HomeActivity, ShopFragment and the three delivery dialogs each get their own
    // instance from here; none is shared.
    return new DeliveryInfoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Each anonymous provider here returns a brand-new subcomponent factory on every get().
    // Nothing is cached, so repeated injections of the same fragment class never share state
    // through the factory.
    this.shopFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent.Factory get() {
        return new ShopFragmentSubcomponentFactory();
      }
    };
    this.exploreFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent.Factory get(
          ) {
        return new ExploreFragmentSubcomponentFactory();
      }
    };
    this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent.Factory get(
          ) {
        return new ProfileFragmentSubcomponentFactory();
      }
    };
    this.referFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent.Factory get() {
        return new ReferFragmentSubcomponentFactory();
      }
    };
    this.onBoardingDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent.Factory get(
          ) {
        return new OnBoardingDialogFragmentSubcomponentFactory();
      }
    };
    this.creditRaffleDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent.Factory get(
          ) {
        return new CreditRaffleDialogFragmentSubcomponentFactory();
      }
    };
    this.pendingReferralBottomSheetDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent.Factory get(
          ) {
        return new PendingReferralBottomSheetDialogFragmentSubcomponentFactory();
      }
    };
    this.deliveryTimesDialogFragmentSubcomponentFactoryProvider = new Provider<DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.Factory>() {
      @Override
      public DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.Factory get(
          ) {
        return new DeliveryTimesDialogFragmentSubcomponentFactory();
      }
    };
    this.deliveryAddressDialogFragmentSubcomponentFactoryProvider = new Provider<DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.Factory>() {
      @Override
      public DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.Factory get(
          ) {
        return new DeliveryAddressDialogFragmentSubcomponentFactory();
      }
    };
    this.deliverySummaryDialogFragmentSubcomponentFactoryProvider = new Provider<DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.Factory>() {
      @Override
      public DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.Factory get(
          ) {
        return new DeliverySummaryDialogFragmentSubcomponentFactory();
      }
    };
    this.filtersDialogFragmentSubcomponentFactoryProvider = new Provider<FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory>() {
      @Override
      public FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.Factory get(
          ) {
        return new FiltersDialogFragmentSubcomponentFactory();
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
    // These three forward each get() to the parent and keep no value of their own. A later change
    // in what the parent returns is therefore seen by the next caller.
    this.wineRepositoryProvider = new WineRepositoryProvider(brasaRiaAppComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(brasaRiaAppComponentParam);
    this.analyticsProvider = new AnalyticsProvider(brasaRiaAppComponentParam);
    // The three forwarding providers go into the HomeModule factory, and DoubleCheck makes its
    // result a single instance per component. For example, build() called twice gives two
    // components and two separate PagedViewModelFactory objects.
    this.providesViewModelFactoryProvider = DoubleCheck.provider(HomeModule_ProvidesViewModelFactoryFactory.create(wineRepositoryProvider, userRepositoryProvider, analyticsProvider));
  }

  @Override
  public void inject(HomeActivity activity) {
    // Every call re-runs the full injection, so injecting the same activity twice replaces its
    // fields with newly built objects.
    injectHomeActivity(activity);
  }

  @Override
  public void inject(Fragment fragment) {
  }

  // Sets six fields in a fixed order. If a parent lookup returns null partway, such as intercom(),
  // the NullPointerException leaves the fields set before it in place and the later ones unset.
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectDeliveryInfoViewModelFactory(instance, getDeliveryInfoViewModelFactory());
    // Hands the activity a fresh dispatcher over the thirteen-entry map. This is the path by which
    // the fragments listed in the map get their own fields injected.
    HomeActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    HomeActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectIntercom(instance, Preconditions.checkNotNull(brasaRiaAppComponent.intercom(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectViewModelFactory(instance, getActiveInfoViewModelFactory());
    return instance;
  }

  // Reads wineRepository() from the parent on every get() and rejects a null result.
  // UserRepositoryProvider and AnalyticsProvider below follow the same pattern for their own
  // parent methods.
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

  // Each subcomponent Factory follows this shape: reject a null fragment with
  // NullPointerException, then return a new Impl. The dispatcher calls create and then inject on
  // the result, so each fragment injection gets its own short-lived subcomponent.
  private final class AddProductBottomSheetFragmentSubcomponentFactory implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent create(
        AddProductBottomSheetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddProductBottomSheetFragmentSubcomponentImpl(fragment);
    }
  }

  // The Impl constructors accept the fragment but keep nothing from it. As inner classes, they
  // reach the enclosing component's parent and cached provider. All work happens in inject, which
  // takes the fragment again as its argument.
  private final class AddProductBottomSheetFragmentSubcomponentImpl implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(AddProductBottomSheetFragment fragment) {


    }

    private AddProductViewModelFactory getAddProductViewModelFactory() {
      // One repository, the parent's wineRepository(), is enough for this factory. A new instance
      // is built per injection.
      return new AddProductViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(AddProductBottomSheetFragment fragment) {
      injectAddProductBottomSheetFragment(fragment);
    }

    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      // This fragment's only injected field is its view-model factory.
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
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
      // Only analytics is injected. A null from the parent throws before the field is set.
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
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

  private final class FiltersDialogFragmentSubcomponentImpl implements FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent {
    private FiltersDialogFragmentSubcomponentImpl(FiltersDialogFragment fragment) {


    }

    @Override
    public void inject(FiltersDialogFragment fragment) {
      injectFiltersDialogFragment(fragment);
    }

    private FiltersDialogFragment injectFiltersDialogFragment(FiltersDialogFragment instance) {
      // Receives the component-wide cached PagedViewModelFactory, the same object the onboarding
      // dialog gets, rather than a new one.
      FiltersDialogFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      FiltersDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class DeliverySummaryDialogFragmentSubcomponentFactory implements DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.Factory {
    @Override
    public DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent create(
        DeliverySummaryDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliverySummaryDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class DeliverySummaryDialogFragmentSubcomponentImpl implements DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent {
    private DeliverySummaryDialogFragmentSubcomponentImpl(DeliverySummaryDialogFragment fragment) {


    }

    @Override
    public void inject(DeliverySummaryDialogFragment fragment) {
      injectDeliverySummaryDialogFragment(fragment);
    }

    private DeliverySummaryDialogFragment injectDeliverySummaryDialogFragment(
        DeliverySummaryDialogFragment instance) {
      // The view-model factory comes from the outer getDeliveryInfoViewModelFactory, so it is a
      // new instance, separate from the one given to HomeActivity. Analytics is set second.
      DeliverySummaryDialogFragment_MembersInjector.injectViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      DeliverySummaryDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class DeliveryAddressDialogFragmentSubcomponentFactory implements DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.Factory {
    @Override
    public DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent create(
        DeliveryAddressDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryAddressDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class DeliveryAddressDialogFragmentSubcomponentImpl implements DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent {
    private DeliveryAddressDialogFragmentSubcomponentImpl(DeliveryAddressDialogFragment fragment) {


    }

    @Override
    public void inject(DeliveryAddressDialogFragment fragment) {
      injectDeliveryAddressDialogFragment(fragment);
    }

    private DeliveryAddressDialogFragment injectDeliveryAddressDialogFragment(
        DeliveryAddressDialogFragment instance) {
      // This is the same two-step pattern as the summary dialog: a fresh
      // DeliveryInfoViewModelFactory, then analytics.
      DeliveryAddressDialogFragment_MembersInjector.injectViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      DeliveryAddressDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class DeliveryTimesDialogFragmentSubcomponentFactory implements DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.Factory {
    @Override
    public DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent create(
        DeliveryTimesDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryTimesDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class DeliveryTimesDialogFragmentSubcomponentImpl implements DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent {
    private DeliveryTimesDialogFragmentSubcomponentImpl(DeliveryTimesDialogFragment fragment) {


    }

    @Override
    public void inject(DeliveryTimesDialogFragment fragment) {
      injectDeliveryTimesDialogFragment(fragment);
    }

    private DeliveryTimesDialogFragment injectDeliveryTimesDialogFragment(
        DeliveryTimesDialogFragment instance) {
      // This is again a fresh DeliveryInfoViewModelFactory followed by analytics. The three
      // delivery dialogs hold three unrelated factory instances.
      DeliveryTimesDialogFragment_MembersInjector.injectViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      DeliveryTimesDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class PendingReferralBottomSheetDialogFragmentSubcomponentFactory implements FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent create(
        PendingReferralBottomSheetDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PendingReferralBottomSheetDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PendingReferralBottomSheetDialogFragmentSubcomponentImpl implements FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent {
    private PendingReferralBottomSheetDialogFragmentSubcomponentImpl(
        PendingReferralBottomSheetDialogFragment fragment) {


    }

    /**
     * Built per injection from lannorixApi and the user repository. It matches the one in
     * ReferFragmentSubcomponentImpl, but the two never share an instance.
     */
    private ReferViewModelFactory getReferViewModelFactory() {
      return new ReferViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.lannorixApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(PendingReferralBottomSheetDialogFragment fragment) {
      injectPendingReferralBottomSheetDialogFragment(fragment);
    }

    private PendingReferralBottomSheetDialogFragment injectPendingReferralBottomSheetDialogFragment(
        PendingReferralBottomSheetDialogFragment instance) {
      // Only the view-model factory is set here; unlike ReferFragment, this dialog gets no
      // analytics field.
      PendingReferralBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, getReferViewModelFactory());
      return instance;
    }
  }

  private final class CreditRaffleDialogFragmentSubcomponentFactory implements FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent create(
        CreditRaffleDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CreditRaffleDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class CreditRaffleDialogFragmentSubcomponentImpl implements FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent {
    private CreditRaffleDialogFragmentSubcomponentImpl(CreditRaffleDialogFragment fragment) {


    }

    private CreditRaffleViewModelFactory getCreditRaffleViewModelFactory() {
      // Built from the wine repository alone, and created anew on each injection.
      return new CreditRaffleViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(CreditRaffleDialogFragment fragment) {
      injectCreditRaffleDialogFragment(fragment);
    }

    private CreditRaffleDialogFragment injectCreditRaffleDialogFragment(
        CreditRaffleDialogFragment instance) {
      CreditRaffleDialogFragment_MembersInjector.injectViewModelFactory(instance, getCreditRaffleViewModelFactory());
      return instance;
    }
  }

  private final class OnBoardingDialogFragmentSubcomponentFactory implements FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent create(
        OnBoardingDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OnBoardingDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class OnBoardingDialogFragmentSubcomponentImpl implements FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent {
    private OnBoardingDialogFragmentSubcomponentImpl(OnBoardingDialogFragment fragment) {


    }

    @Override
    public void inject(OnBoardingDialogFragment fragment) {
      injectOnBoardingDialogFragment(fragment);
    }

    private OnBoardingDialogFragment injectOnBoardingDialogFragment(
        OnBoardingDialogFragment instance) {
      // The first field is the shared cached PagedViewModelFactory, the same instance the filters
      // dialog receives. Preferences and analytics follow, each checked for null.
      OnBoardingDialogFragment_MembersInjector.injectViewModelFactory(instance, providesViewModelFactoryProvider.get());
      OnBoardingDialogFragment_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
      OnBoardingDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class ReferFragmentSubcomponentFactory implements FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent create(ReferFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReferFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ReferFragmentSubcomponentImpl implements FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent {
    private ReferFragmentSubcomponentImpl(ReferFragment fragment) {


    }

    /**
     * A new ReferViewModelFactory on every injection. A null lannorixApi or user repository throws
     * NullPointerException before it is built.
     */
    private ReferViewModelFactory getReferViewModelFactory() {
      return new ReferViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.lannorixApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ReferFragment fragment) {
      injectReferFragment(fragment);
    }

    private ReferFragment injectReferFragment(ReferFragment instance) {
      // The view-model factory is set before analytics. A null analytics therefore still leaves
      // the view-model factory in place.
      ReferFragment_MembersInjector.injectViewModelFactory(instance, getReferViewModelFactory());
      ReferFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class ProfileFragmentSubcomponentFactory implements FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent create(
        ProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ProfileFragmentSubcomponentImpl implements FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {


    }

    private ProfileViewModelFactory getProfileViewModelFactory() {
      // Arguments are user repository then wine repository, which is the reverse of the order in
      // the home filters factory.
      return new ProfileViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      // Five fields are set in order. The second is an ActiveInfoViewModelFactory built separately
      // from the one given to HomeActivity.
      ProfileFragment_MembersInjector.injectViewModelFactory(instance, getProfileViewModelFactory());
      ProfileFragment_MembersInjector.injectActiveInfoViewModelFactory(instance, getActiveInfoViewModelFactory());
      ProfileFragment_MembersInjector.injectIntercom(instance, Preconditions.checkNotNull(brasaRiaAppComponent.intercom(), "Cannot return null from a non-@Nullable component method"));
      ProfileFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      ProfileFragment_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class ExploreFragmentSubcomponentFactory implements FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent create(
        ExploreFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ExploreFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ExploreFragmentSubcomponentImpl implements FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent {
    private ExploreFragmentSubcomponentImpl(ExploreFragment fragment) {


    }

    private ExploreViewModelFactory getExploreViewModelFactory() {
      // Needs the wine repository and app preferences. A new instance is made per injection.
      return new ExploreViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ExploreFragment fragment) {
      injectExploreFragment(fragment);
    }

    private ExploreFragment injectExploreFragment(ExploreFragment instance) {
      ExploreFragment_MembersInjector.injectViewModelFactory(instance, getExploreViewModelFactory());
      return instance;
    }
  }

  private final class ShopFragmentSubcomponentFactory implements FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent create(ShopFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShopFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ShopFragmentSubcomponentImpl implements FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent {
    private ShopFragmentSubcomponentImpl(ShopFragment fragment) {


    }

    private ShopViewModelFactory getShopViewModelFactory() {
      // Built from the wine repository, address repository and app preferences, fetched in that
      // order.
      return new ShopViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    }

    private HomeFiltersViewModelFactory getHomeFiltersViewModelFactory() {
      // Built from the user repository, wine repository and analytics. It is handed to
      // ShopFragment as its separate filters factory.
      return new HomeFiltersViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ShopFragment fragment) {
      injectShopFragment(fragment);
    }

    private ShopFragment injectShopFragment(ShopFragment instance) {
      // ShopFragment gets the most fields of any fragment here: three distinct view-model
      // factories, each newly built, followed by preferences and analytics.
      ShopFragment_MembersInjector.injectViewModelFactory(instance, getShopViewModelFactory());
      ShopFragment_MembersInjector.injectFiltersViewModelFactory(instance, getHomeFiltersViewModelFactory());
      ShopFragment_MembersInjector.injectDeliveryInfoViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      ShopFragment_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
      ShopFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Collects the one required dependency, the parent component. The module setters only check
  // their argument; nothing from them is stored.
  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    @Deprecated
    public Builder formatterModule(FormatterModule formatterModule) {
      Preconditions.checkNotNull(formatterModule);
      return this;
    }

    @Deprecated
    public Builder homeModule(HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      return this;
    }

    /**
     * Null throws NullPointerException at once. Calling this again replaces the earlier parent, so
     * the last value wins.
     */
    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public HomeComponent build() {
      // Throws IllegalStateException naming BrasaRiaAppComponent if
      // brasaRiaAppComponent(...) was never called.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      // Each call builds an independent component with its own cached PagedViewModelFactory. The
      // same builder can therefore produce several components over one parent.
      return new DaggerHomeComponent(brasaRiaAppComponent);
    }
  }
}
