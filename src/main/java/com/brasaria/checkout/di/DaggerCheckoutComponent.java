/*
 * Builds the dependency graph for the checkout activity and the dialogs and sheets it hosts,
 * drawing every repository, the analytics object and Moshi from a BrasaRiaAppComponent passed in
 * through the Builder. The constructor stores that app component and then initialize() fills nine
 * provider fields, each of which hands out a fresh per-fragment subcomponent factory on demand.
 * inject(CheckoutActivity) sets the activity's view-model factories, its Moshi and a
 * DispatchingAndroidInjector whose map links each fragment class to one of those providers. When a
 * fragment is later injected through that injector, the matching factory creates a subcomponent
 * that sets the fragment's fields from the same app component. Nothing is cached: every lookup
 * builds new view-model factory objects.
 */
package com.brasaria.checkout.di;

import androidx.fragment.app.Fragment;

import com.brasaria.checkout.CheckoutActivity;
import com.brasaria.checkout.CheckoutActivity_MembersInjector;
import com.brasaria.checkout.ui.checkout.CheckoutFragment;
import com.brasaria.checkout.ui.checkout.CheckoutFragment_MembersInjector;
import com.brasaria.checkout.ui.checkout.CheckoutViewModelFactory;
import com.brasaria.checkout.ui.checkout.CreditVoucherCodeFragment;
import com.brasaria.checkout.ui.checkout.CreditVoucherCodeFragment_MembersInjector;
import com.brasaria.checkout.ui.checkout.CreditsBreakdownDialogFragment;
import com.brasaria.checkout.ui.checkout.CreditsBreakdownDialogFragment_MembersInjector;
import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment;
import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment_MembersInjector;
import com.brasaria.checkout.ui.checkout.PaymentMethodViewModelFactory;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment;
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment;
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment;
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
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The raw Provider casts in the injector map need both suppressions; without them each of the nine
 * put calls would raise an unchecked warning.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCheckoutComponent implements CheckoutComponent {
  // Sole source of outside dependencies; every getter below asks it again on each call and wraps
  // the answer in a null check, so a null from any of its methods surfaces as a
  // NullPointerException at injection time rather than later in the screen.
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  // This and the eight provider fields below are null until initialize() runs in the constructor
  // and are never reassigned, so any map built after construction sees all nine set.
  private Provider<FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent.Factory> checkoutFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent.Factory> paymentMethodDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent.Factory> creditVoucherCodeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent.Factory> creditsBreakdownDialogFragmentSubcomponentFactoryProvider;

  private Provider<DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.Factory> deliveryTimesDialogFragmentSubcomponentFactoryProvider;

  private Provider<DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.Factory> deliveryAddressDialogFragmentSubcomponentFactoryProvider;

  private Provider<DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.Factory> deliverySummaryDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory> successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory> addProductBottomSheetFragmentSubcomponentFactoryProvider;

  // Private, so Builder.build() is the only way in; the final field must be set here, and
  // initialize() only wraps lazy providers, so no dependency is fetched during construction.
  private DaggerCheckoutComponent(BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(brasaRiaAppComponentParam);
  }

  // Start here: set the app component on the returned Builder, then call build().
  public static Builder builder() {
    return new Builder();
  }

  // Makes a new factory on every call from the user, address and delivery-times repositories, so
  // the activity and the three delivery dialogs each receive a separate factory object; a null
  // from any of the three app-component methods throws with the given message before the
  // constructor runs.
  private DeliveryInfoViewModelFactory getDeliveryInfoViewModelFactory() {
    return new DeliveryInfoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  // Maps each of the nine fragment classes to the provider of its subcomponent factory; the size
  // hint of 9 matches the put count, so adding a fragment means adding a field, a provider in
  // initialize() and a put here. Java generics are invariant, so a Provider of a specific
  // subcomponent Factory is not a Provider of AndroidInjector.Factory<?>; the raw (Provider) casts
  // bridge that gap.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9).put(CheckoutFragment.class, (Provider) checkoutFragmentSubcomponentFactoryProvider).put(PaymentMethodDialogFragment.class, (Provider) paymentMethodDialogFragmentSubcomponentFactoryProvider).put(CreditVoucherCodeFragment.class, (Provider) creditVoucherCodeFragmentSubcomponentFactoryProvider).put(CreditsBreakdownDialogFragment.class, (Provider) creditsBreakdownDialogFragmentSubcomponentFactoryProvider).put(DeliveryTimesDialogFragment.class, (Provider) deliveryTimesDialogFragmentSubcomponentFactoryProvider).put(DeliveryAddressDialogFragment.class, (Provider) deliveryAddressDialogFragmentSubcomponentFactoryProvider).put(DeliverySummaryDialogFragment.class, (Provider) deliverySummaryDialogFragmentSubcomponentFactoryProvider).put(SuccessfulReferralCodeRedemptionDialogFragment.class, (Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider).put(AddProductBottomSheetFragment.class, (Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider).build();
  }

  // Builds a new dispatching injector per call from the class-keyed map plus an empty string-keyed
  // map, so fragments are resolved by class alone. Example: a DeliveryTimesDialogFragment looked
  // up here reaches deliveryTimesDialogFragmentSubcomponentFactoryProvider, whose get() returns a
  // new factory, whose create() returns a subcomponent that injects that dialog.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Collects eight app-component dependencies in the order the CheckoutViewModelFactory
  // constructor takes them and builds a new factory each call; the activity, CheckoutFragment,
  // CreditVoucherCodeFragment and CreditsBreakdownDialogFragment each get their own instance, not
  // one shared object.
  private CheckoutViewModelFactory getCheckoutViewModelFactory() {
    return new CheckoutViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.basketRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.deliveryTimesRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.creditCardRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.orderRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
  }

  // Only assigns providers; no factory or subcomponent exists until the dispatching injector calls
  // get(), which keeps construction cheap and lets the map reference the fields before any
  // fragment appears.
  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // The anonymous providers and the factory classes are inner classes. They capture this
    // component, which lets the subcomponents reach brasaRiaAppComponent.
    this.checkoutFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent.Factory get() {
        // Each get() returns a new factory; the factories hold no state, so creating one per
        // request costs little and keeps requests independent.
        return new CheckoutFragmentSubcomponentFactory();
      }
    };
    this.paymentMethodDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent.Factory get(
          ) {
        return new PaymentMethodDialogFragmentSubcomponentFactory();
      }
    };
    this.creditVoucherCodeFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent.Factory get(
          ) {
        return new CreditVoucherCodeFragmentSubcomponentFactory();
      }
    };
    this.creditsBreakdownDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent.Factory get(
          ) {
        return new CreditsBreakdownDialogFragmentSubcomponentFactory();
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
  }

  // Entry point the activity calls; the returned instance from the helper is not needed here.
  @Override
  public void inject(CheckoutActivity activity) {
    injectCheckoutActivity(activity);
  }

  // Fragment fields here are set by the class-keyed subcomponents in the dispatching injector;
  // calling this method leaves the given fragment as it is.
  @Override
  public void inject(Fragment fragment) {
  }

  // Sets four members in order: delivery-info view-model factory, dispatching injector, checkout
  // view-model factory, then Moshi. Each value is fetched and null-checked just before it is set,
  // so a null from the app component throws midway and leaves earlier members already assigned.
  // The injector handed over here is the one fragments later use to reach their subcomponents.
  private CheckoutActivity injectCheckoutActivity(CheckoutActivity instance) {
    CheckoutActivity_MembersInjector.injectDeliveryInfoViewModelFactory(instance, getDeliveryInfoViewModelFactory());
    CheckoutActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    CheckoutActivity_MembersInjector.injectViewModelFactory(instance, getCheckoutViewModelFactory());
    CheckoutActivity_MembersInjector.injectMoshi(instance, Preconditions.checkNotNull(brasaRiaAppComponent.moshi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // create() rejects a null fragment before building the subcomponent; the fragment itself is only
  // used later, when inject() is called on the result.
  private final class CheckoutFragmentSubcomponentFactory implements FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent create(CheckoutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CheckoutFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds no state; its injection helpers reach getCheckoutViewModelFactory() and
  // brasaRiaAppComponent through the enclosing component instance.
  private final class CheckoutFragmentSubcomponentImpl implements FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent {
    private CheckoutFragmentSubcomponentImpl(CheckoutFragment fragment) {
    }

    @Override
    public void inject(CheckoutFragment fragment) {
      injectCheckoutFragment(fragment);
    }

    /**
     * Gives the fragment its own CheckoutViewModelFactory, separate from the activity's, plus
     * analytics; each value is null-checked on the way in.
     */
    private CheckoutFragment injectCheckoutFragment(CheckoutFragment instance) {
      CheckoutFragment_MembersInjector.injectViewModelFactory(instance, getCheckoutViewModelFactory());
      CheckoutFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Same create() rule as the other factories: a null fragment throws before any subcomponent is
  // built.
  private final class PaymentMethodDialogFragmentSubcomponentFactory implements FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent create(PaymentMethodDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentMethodDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the payment-method view-model factory it builds is used by no other injector in
  // this component.
  private final class PaymentMethodDialogFragmentSubcomponentImpl implements FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent {
    private PaymentMethodDialogFragmentSubcomponentImpl(PaymentMethodDialogFragment fragment) {
    }

    /**
     * Needs only the credit-card repository; a new factory is built each time a payment-method
     * dialog is injected.
     */
    private PaymentMethodViewModelFactory getPaymentMethodViewModelFactory() {
      return new PaymentMethodViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.creditCardRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(PaymentMethodDialogFragment fragment) {
      injectPaymentMethodDialogFragment(fragment);
    }

    /**
     * Sets the view-model factory first and analytics second; a null analytics object throws after
     * the factory is already assigned.
     */
    private PaymentMethodDialogFragment injectPaymentMethodDialogFragment(PaymentMethodDialogFragment instance) {
      PaymentMethodDialogFragment_MembersInjector.injectViewModelFactory(instance, getPaymentMethodViewModelFactory());
      PaymentMethodDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Rejects a null fragment, then returns a subcomponent bound to the enclosing component.
  private final class CreditVoucherCodeFragmentSubcomponentFactory implements FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent create(CreditVoucherCodeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CreditVoucherCodeFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; reuses the enclosing component's checkout view-model factory builder rather than a
  // dedicated one.
  private final class CreditVoucherCodeFragmentSubcomponentImpl implements FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent {
    private CreditVoucherCodeFragmentSubcomponentImpl(CreditVoucherCodeFragment fragment) {
    }

    @Override
    public void inject(CreditVoucherCodeFragment fragment) {
      injectCreditVoucherCodeFragment(fragment);
    }

    /**
     * The voucher-code fragment receives a CheckoutViewModelFactory built from the same eight
     * dependencies the checkout screen uses, plus analytics.
     */
    private CreditVoucherCodeFragment injectCreditVoucherCodeFragment(
        CreditVoucherCodeFragment instance) {
      CreditVoucherCodeFragment_MembersInjector.injectViewModelFactory(instance, getCheckoutViewModelFactory());
      CreditVoucherCodeFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Rejects a null fragment before creating the subcomponent.
  private final class CreditsBreakdownDialogFragmentSubcomponentFactory implements FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent create(CreditsBreakdownDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CreditsBreakdownDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless subcomponent for the credits breakdown dialog.
  private final class CreditsBreakdownDialogFragmentSubcomponentImpl implements FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent {
    private CreditsBreakdownDialogFragmentSubcomponentImpl(CreditsBreakdownDialogFragment fragment) {
    }

    @Override
    public void inject(CreditsBreakdownDialogFragment fragment) {
      injectCreditsBreakdownDialogFragment(fragment);
    }

    /**
     * Sets only the checkout view-model factory; this dialog gets no analytics object from this
     * component.
     */
    private CreditsBreakdownDialogFragment injectCreditsBreakdownDialogFragment(
        CreditsBreakdownDialogFragment instance) {
      CreditsBreakdownDialogFragment_MembersInjector.injectViewModelFactory(instance, getCheckoutViewModelFactory());
      return instance;
    }
  }

  // Rejects a null fragment before creating the subcomponent.
  private final class DeliveryTimesDialogFragmentSubcomponentFactory implements DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.Factory {
    @Override
    public DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent create(DeliveryTimesDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryTimesDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; draws on the enclosing getDeliveryInfoViewModelFactory(), the same builder the
  // activity uses.
  private final class DeliveryTimesDialogFragmentSubcomponentImpl implements DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent {
    private DeliveryTimesDialogFragmentSubcomponentImpl(DeliveryTimesDialogFragment fragment) {
    }

    @Override
    public void inject(DeliveryTimesDialogFragment fragment) {
      injectDeliveryTimesDialogFragment(fragment);
    }

    /**
     * Receives its own DeliveryInfoViewModelFactory instance plus analytics; both come from the
     * app component and are null-checked.
     */
    private DeliveryTimesDialogFragment injectDeliveryTimesDialogFragment(
        DeliveryTimesDialogFragment instance) {
      DeliveryTimesDialogFragment_MembersInjector.injectViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      DeliveryTimesDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Rejects a null fragment before creating the subcomponent.
  private final class DeliveryAddressDialogFragmentSubcomponentFactory implements DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.Factory {
    @Override
    public DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent create(DeliveryAddressDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryAddressDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless subcomponent for the delivery address dialog.
  private final class DeliveryAddressDialogFragmentSubcomponentImpl implements DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent {
    private DeliveryAddressDialogFragmentSubcomponentImpl(DeliveryAddressDialogFragment fragment) {
    }

    @Override
    public void inject(DeliveryAddressDialogFragment fragment) {
      injectDeliveryAddressDialogFragment(fragment);
    }

    /**
     * Same two members as the delivery-times dialog: a new delivery-info view-model factory and
     * analytics.
     */
    private DeliveryAddressDialogFragment injectDeliveryAddressDialogFragment(
        DeliveryAddressDialogFragment instance) {
      DeliveryAddressDialogFragment_MembersInjector.injectViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      DeliveryAddressDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Rejects a null fragment before creating the subcomponent.
  private final class DeliverySummaryDialogFragmentSubcomponentFactory implements DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.Factory {
    @Override
    public DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent create(DeliverySummaryDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliverySummaryDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless subcomponent for the delivery summary dialog.
  private final class DeliverySummaryDialogFragmentSubcomponentImpl implements DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent {
    private DeliverySummaryDialogFragmentSubcomponentImpl(DeliverySummaryDialogFragment fragment) {
    }

    @Override
    public void inject(DeliverySummaryDialogFragment fragment) {
      injectDeliverySummaryDialogFragment(fragment);
    }

    /**
     * Again a fresh delivery-info view-model factory and analytics; the three delivery dialogs
     * share the factory type but never one instance.
     */
    private DeliverySummaryDialogFragment injectDeliverySummaryDialogFragment(
        DeliverySummaryDialogFragment instance) {
      DeliverySummaryDialogFragment_MembersInjector.injectViewModelFactory(instance, getDeliveryInfoViewModelFactory());
      DeliverySummaryDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Rejects a null fragment before creating the subcomponent.
  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent create(
        SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; this dialog needs no view-model factory from this component.
  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent {
    private SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(
        SuccessfulReferralCodeRedemptionDialogFragment fragment) {
    }

    @Override
    public void inject(SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      injectSuccessfulReferralCodeRedemptionDialogFragment(fragment);
    }

    /**
     * Sets analytics alone, null-checked as it is fetched from the app component.
     */
    private SuccessfulReferralCodeRedemptionDialogFragment injectSuccessfulReferralCodeRedemptionDialogFragment(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Rejects a null fragment before creating the subcomponent.
  private final class AddProductBottomSheetFragmentSubcomponentFactory implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent create(AddProductBottomSheetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddProductBottomSheetFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; builds its own AddProductViewModelFactory that no other injector here uses.
  private final class AddProductBottomSheetFragmentSubcomponentImpl implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(AddProductBottomSheetFragment fragment) {
    }

    /**
     * Needs only the wine repository; a new factory is made per injection.
     */
    private AddProductViewModelFactory getAddProductViewModelFactory() {
      return new AddProductViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(AddProductBottomSheetFragment fragment) {
      injectAddProductBottomSheetFragment(fragment);
    }

    /**
     * Sets only the view-model factory; this sheet receives no analytics object here.
     */
    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
    }
  }

  // Holds the app component until build(); both setters return this so calls can be chained.
  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    /**
     * The module is null-checked and then dropped; nothing in this component reads it, so passing
     * one changes no binding, while passing null still throws.
     */
    @Deprecated
    public Builder formatterModule(FormatterModule formatterModule) {
      Preconditions.checkNotNull(formatterModule);
      return this;
    }

    /**
     * Throws at once on null; calling it again replaces the earlier app component.
     */
    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    /**
     * build() does not clear the stored app component, so calling it twice yields two separate
     * components over the same app component.
     */
    public CheckoutComponent build() {
      // Throws if brasaRiaAppComponent was never set.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerCheckoutComponent(brasaRiaAppComponent);
    }
  }
}
