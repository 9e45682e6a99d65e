/*
 * Wires the sign-up screens and several related fragments to dependencies taken from a parent
 * BrasaRiaAppComponent. Builder.build creates the component, and its constructor runs initialize
 * to set up one factory provider per supported fragment class plus a cached SignUpErrorHandler.
 * inject(AuthActivity) hands the activity a DispatchingAndroidInjector built from a
 * class-to-factory map. When a fragment of a mapped class is injected through that injector, the
 * matching factory creates a per-fragment subcomponent whose inject method fills that fragment's
 * fields. Nearly every dependency is fetched from the parent at injection time and null-checked,
 * so a parent method returning null makes injection fail with a NullPointerException.
 */
package com.brasaria.auth.di;

import androidx.fragment.app.Fragment;

import com.brasaria.auth.AuthActivity;
import com.brasaria.auth.AuthActivity_MembersInjector;
import com.brasaria.auth.ui.auth.AuthViewModelFactory;
import com.brasaria.auth.ui.auth.DialCodeDialogFragment;
import com.brasaria.auth.ui.auth.DialCodeDialogFragment_MembersInjector;
import com.brasaria.auth.ui.auth.EmailFragment;
import com.brasaria.auth.ui.auth.EmailFragment_MembersInjector;
import com.brasaria.auth.ui.auth.NameFragment;
import com.brasaria.auth.ui.auth.NameFragment_MembersInjector;
import com.brasaria.auth.ui.auth.PhoneCodeFragment;
import com.brasaria.auth.ui.auth.PhoneCodeFragment_MembersInjector;
import com.brasaria.auth.ui.auth.PhoneNumberFragment;
import com.brasaria.auth.ui.auth.PhoneNumberFragment_MembersInjector;
import com.brasaria.auth.ui.auth.PromoCodeFragment;
import com.brasaria.auth.ui.auth.PromoCodeFragment_MembersInjector;
import com.brasaria.auth.ui.auth.PromoCodeViewModelFactory;
import com.brasaria.auth.ui.auth.SignUpErrorHandler;
import com.brasaria.auth.ui.auth.SignUpErrorHandler_Factory;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeAddProductDialogFragment;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeSuccessfulCodeRedemptionFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment_MembersInjector;
import com.brasaria.grapesgo.ui.AddProductViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector;
import com.squareup.moshi.Moshi;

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
 * Holds the parent component for its whole life. The nested factory and subcomponent classes are
 * inner, non-static classes, so they reach the parent through DaggerAuthComponent.this instead of
 * keeping their own reference. One instance keeps exactly one SignUpErrorHandler, which every
 * fragment it injects shares.
 */
@SuppressWarnings("unused")
public final class DaggerAuthComponent implements AuthComponent {
  /**
   * Source of every outside dependency: repositories, analytics, application and Moshi. It is set
   * once in the constructor and never replaced.
   */
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  /**
   * Calls the parent for Moshi on each get(). Its only reader is the SignUpErrorHandler factory
   * set up in initialize.
   */
  private Provider<Moshi> moshiProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds a SignUpErrorHandler and every later call
   * returns that same instance. PhoneCodeFragment and EmailFragment therefore receive one shared
   * handler per component.
   */
  private Provider<SignUpErrorHandler> signUpErrorHandlerProvider;

  /**
   * Each of the eight factory providers returns a brand-new factory object with no fields on every
   * get(). They are assigned in initialize and read only when the injector map is assembled.
   */
  private Provider<FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent.Factory>
      phoneNumberFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent.Factory>
      phoneCodeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeNameFragment.NameFragmentSubcomponent.Factory>
      nameFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent.Factory>
      emailFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent.Factory>
      dialCodeDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent.Factory>
      promoCodeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory>
      successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory>
      addProductBottomSheetFragmentSubcomponentFactoryProvider;

  /**
   * Private, so instances come only from Builder.build, which rejects a missing parent. initialize
   * runs here, so every provider field is set before any inject call can read it.
   */
  private DaggerAuthComponent(BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(brasaRiaAppComponentParam);
  }

  /**
   * The caller must pass the parent through brasaRiaAppComponent(...) before calling build(), or
   * build() throws.
   */
  public static DaggerAuthComponent.Builder builder() {
    return new DaggerAuthComponent.Builder();
  }

  /**
   * Builds a fresh eight-entry map on each call, keyed by fragment Class objects. The raw Provider
   * casts let the specifically typed factory providers sit under the wildcard value type. A
   * fragment class that is not a key here has no factory in this component.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The size hint 8 matches the eight put calls. Supporting another fragment means adding a
    // provider field, assigning it in initialize and adding an entry here.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8)
        .put(PhoneNumberFragment.class, (Provider) phoneNumberFragmentSubcomponentFactoryProvider)
        .put(PhoneCodeFragment.class, (Provider) phoneCodeFragmentSubcomponentFactoryProvider)
        .put(NameFragment.class, (Provider) nameFragmentSubcomponentFactoryProvider)
        .put(EmailFragment.class, (Provider) emailFragmentSubcomponentFactoryProvider)
        .put(DialCodeDialogFragment.class, (Provider) dialCodeDialogFragmentSubcomponentFactoryProvider)
        .put(PromoCodeFragment.class, (Provider) promoCodeFragmentSubcomponentFactoryProvider)
        .put(SuccessfulReferralCodeRedemptionDialogFragment.class, (Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider)
        .put(AddProductBottomSheetFragment.class, (Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Creates a new injector, and with it a new map, every time it is called. The second, empty map
   * registers no factories by class name, so lookups rely only on the class-keyed entries.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  /**
   * Assigns every provider field and must finish before any injection. The eight fragment
   * providers have no inputs, so their order does not matter. moshiProvider must be assigned
   * before the SignUpErrorHandler line, because that call receives the field's current value and
   * would otherwise get null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // The anonymous providers build a factory only when get() is called, rather than creating all
    // eight factories up front.
    this.phoneNumberFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent.Factory get() {
        return new PhoneNumberFragmentSubcomponentFactory();
      }
    };
    this.phoneCodeFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent.Factory get(
          ) {
        return new PhoneCodeFragmentSubcomponentFactory();
      }
    };
    this.nameFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeNameFragment.NameFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeNameFragment.NameFragmentSubcomponent.Factory get() {
        return new NameFragmentSubcomponentFactory();
      }
    };
    this.emailFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent.Factory get() {
        return new EmailFragmentSubcomponentFactory();
      }
    };
    this.dialCodeDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent.Factory get(
          ) {
        return new DialCodeDialogFragmentSubcomponentFactory();
      }
    };
    this.promoCodeFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent.Factory get(
          ) {
        return new PromoCodeFragmentSubcomponentFactory();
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
    // Does not call the parent's moshi() here. That call happens only when the provider's get()
    // runs.
    this.moshiProvider = new BrasaRiaAppComponentMoshiProvider(brasaRiaAppComponentParam);
    // DoubleCheck builds the handler on the first get() and returns that same instance afterwards,
    // also across threads. A second DaggerAuthComponent, even one from the same Builder, gets its
    // own separate handler.
    this.signUpErrorHandlerProvider = DoubleCheck.provider(SignUpErrorHandler_Factory.create(moshiProvider));
  }

  /**
   * The only injection path for the activity. It gives the activity a dispatching injector
   * covering the eight mapped fragment classes.
   */
  @Override
  public void inject(AuthActivity app) {
    injectAuthActivity(app);
  }

  /**
   * A new DispatchingAndroidInjector is created for each activity injection, so each activity
   * holds its own injector object. The providers behind it, and the cached SignUpErrorHandler,
   * belong to this component and are shared across those injectors.
   */
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * This overload has an empty body, so calling it leaves the fragment's fields untouched.
   * Fragments receive their dependencies through the per-class subcomponents instead.
   */
  @Override
  public void inject(Fragment target) {
  }

  /**
   * Static nested class, so it keeps only the parent reference passed to it, not the outer
   * component. It does no caching, and every get() calls moshi() again.
   */
  private static class BrasaRiaAppComponentMoshiProvider implements Provider<Moshi> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    BrasaRiaAppComponentMoshiProvider(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public Moshi get() {
      // A null from the parent becomes a NullPointerException carrying this message instead of
      // being passed on.
      return Preconditions.checkNotNull(brasaRiaAppComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each factory rejects a null fragment with a NullPointerException before building a
   * subcomponent. The subcomponent constructors ignore the fragment, so the fragment is used only
   * for this check.
   */
  private final class PhoneNumberFragmentSubcomponentFactory implements FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent create(
        PhoneNumberFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneNumberFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PhoneCodeFragmentSubcomponentFactory implements FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent create(
        PhoneCodeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneCodeFragmentSubcomponentImpl(fragment);
    }
  }

  private final class NameFragmentSubcomponentFactory implements FragmentModule_ContributeNameFragment.NameFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeNameFragment.NameFragmentSubcomponent create(NameFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NameFragmentSubcomponentImpl(fragment);
    }
  }

  private final class EmailFragmentSubcomponentFactory implements FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent create(
        EmailFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EmailFragmentSubcomponentImpl(fragment);
    }
  }

  private final class DialCodeDialogFragmentSubcomponentFactory implements FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent create(
        DialCodeDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DialCodeDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PromoCodeFragmentSubcomponentFactory implements FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent create(
        PromoCodeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PromoCodeFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Follows the same pattern for the referral-redemption dialog: a null check, then a new
   * subcomponent with no fields.
   */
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

  /**
   * Holds no fields. Every dependency is pulled from the outer component at the moment inject
   * runs.
   */
  private final class PhoneNumberFragmentSubcomponentImpl implements FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent {
    private PhoneNumberFragmentSubcomponentImpl(PhoneNumberFragment fragment) {
    }

    /**
     * Builds a new AuthViewModelFactory on every call from four parent dependencies, null-checked
     * in argument order: userRepository, addressRepository, analytics, application. The phone
     * code, name, email and dial code subcomponents repeat the same construction, so a change to
     * AuthViewModelFactory's constructor must be made in all five places.
     */
    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(PhoneNumberFragment fragment) {
      injectPhoneNumberFragment(fragment);
    }

    /**
     * Sets two fields, the view model factory and analytics. The parent's analytics() is requested
     * twice per injection, once inside the view model factory and once here, and both results pass
     * the same null check.
     */
    private PhoneNumberFragment injectPhoneNumberFragment(PhoneNumberFragment instance) {
      PhoneNumberFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      PhoneNumberFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Same shape as the phone number subcomponent, with one extra injected field.
   */
  private final class PhoneCodeFragmentSubcomponentImpl implements FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent {
    private PhoneCodeFragmentSubcomponentImpl(PhoneCodeFragment fragment) {
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(PhoneCodeFragment fragment) {
      injectPhoneCodeFragment(fragment);
    }

    /**
     * Unlike PhoneNumberFragment, this also receives the component's shared SignUpErrorHandler.
     * Whichever of PhoneCodeFragment or EmailFragment is injected first triggers the handler's
     * creation.
     */
    private PhoneCodeFragment injectPhoneCodeFragment(PhoneCodeFragment instance) {
      PhoneCodeFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      PhoneCodeFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      PhoneCodeFragment_MembersInjector.injectSignUpErrorHandler(instance, signUpErrorHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Mirrors the phone number subcomponent exactly: a view model factory and analytics, with no
   * error handler.
   */
  private final class NameFragmentSubcomponentImpl implements FragmentModule_ContributeNameFragment.NameFragmentSubcomponent {
    private NameFragmentSubcomponentImpl(NameFragment fragment) {
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(NameFragment fragment) {
      injectNameFragment(fragment);
    }

    private NameFragment injectNameFragment(NameFragment instance) {
      NameFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      NameFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Injects the same three fields as the phone code subcomponent.
   */
  private final class EmailFragmentSubcomponentImpl implements FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent {
    private EmailFragmentSubcomponentImpl(EmailFragment fragment) {
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(EmailFragment fragment) {
      injectEmailFragment(fragment);
    }

    private EmailFragment injectEmailFragment(EmailFragment instance) {
      EmailFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      EmailFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      // Receives the same cached handler given to PhoneCodeFragment, so both screens use one
      // handler object.
      EmailFragment_MembersInjector.injectSignUpErrorHandler(instance, signUpErrorHandlerProvider.get());
      return instance;
    }
  }

  /**
   * No analytics field is set on this dialog. The parent's analytics is still fetched, because
   * AuthViewModelFactory needs it as a constructor argument.
   */
  private final class DialCodeDialogFragmentSubcomponentImpl implements FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent {
    private DialCodeDialogFragmentSubcomponentImpl(DialCodeDialogFragment fragment) {
    }

    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(DialCodeDialogFragment fragment) {
      injectDialCodeDialogFragment(fragment);
    }

    private DialCodeDialogFragment injectDialCodeDialogFragment(DialCodeDialogFragment instance) {
      DialCodeDialogFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  /**
   * Uses a different view model factory from the auth screens, so no user or address repository is
   * touched here.
   */
  private final class PromoCodeFragmentSubcomponentImpl implements FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent {
    private PromoCodeFragmentSubcomponentImpl(PromoCodeFragment fragment) {
    }

    /**
     * Needs only the parent's basketRepository. A new factory is built for each injection.
     */
    private PromoCodeViewModelFactory getPromoCodeViewModelFactory() {
      return new PromoCodeViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.basketRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(PromoCodeFragment fragment) {
      injectPromoCodeFragment(fragment);
    }

    /**
     * Sets a PromoCodeViewModelFactory rather than the auth one, plus analytics.
     */
    private PromoCodeFragment injectPromoCodeFragment(PromoCodeFragment instance) {
      PromoCodeFragment_MembersInjector.injectViewModelFactory(instance, getPromoCodeViewModelFactory());
      PromoCodeFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Has no view model factory at all, and analytics is its only dependency.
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
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentImpl implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(AddProductBottomSheetFragment fragment) {
    }

    /**
     * Built from the parent's wineRepository alone and null-checked like the others, with a new
     * factory per injection.
     */
    private AddProductViewModelFactory getAddProductViewModelFactory() {
      return new AddProductViewModelFactory(Preconditions.checkNotNull(DaggerAuthComponent.this.brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(AddProductBottomSheetFragment fragment) {
      injectAddProductBottomSheetFragment(fragment);
    }

    /**
     * Sets only the view model factory, so this fragment gets no analytics from the component.
     */
    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
    }
  }

  /**
   * Collects the single required parent before a component can exist. build() does not clear the
   * stored parent, so repeated build() calls return separate components over the same parent, each
   * with its own SignUpErrorHandler.
   */
  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    public DaggerAuthComponent.Builder brasaRiaAppComponent(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      // A null argument fails here immediately with a NullPointerException. That leaves build() to
      // report only the case where this setter was never called.
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public AuthComponent build() {
      // build() without a prior brasaRiaAppComponent(...) call throws IllegalStateException
      // naming BrasaRiaAppComponent.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      // Returned as the AuthComponent interface, so callers see only inject methods and not this
      // class's concrete type.
      return new DaggerAuthComponent(brasaRiaAppComponent);
    }
  }
}
