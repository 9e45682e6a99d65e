/*
 * Supplies the account area's activities and fragments with their dependencies, all drawn from a
 * BrasaRiaAppComponent that must be given to the Builder before build. The outer component injects
 * five activities with a DispatchingAndroidInjector that maps ten fragment classes to per-fragment
 * subcomponent factories. Each of those fragment subcomponents fills its fragment's fields by
 * calling the app component afresh on every injection. plusAddressComponent opens a nested
 * component for one EditAddressModule. Its injector covers those ten classes plus five address
 * fragments, and it keeps one address id and one EditAddressViewModelFactory for its whole life.
 * The only object cached at the outer level is the AddressMapper, which every nested component
 * made from the same outer instance shares.
 */
package com.brasaria.account.di;

import com.brasaria.account.AddressBookActivity;
import com.brasaria.account.AddressBookActivity_MembersInjector;
import com.brasaria.account.CardsActivity;
import com.brasaria.account.CardsActivity_MembersInjector;
import com.brasaria.account.CreditsActivity;
import com.brasaria.account.CreditsActivity_MembersInjector;
import com.brasaria.account.EditAddressActivity;
import com.brasaria.account.EditAddressActivity_MembersInjector;
import com.brasaria.account.PostcodeLookupActivity;
import com.brasaria.account.PostcodeLookupActivity_MembersInjector;
import com.brasaria.account.QrReaderActivity;
import com.brasaria.account.QrReaderActivity_MembersInjector;
import com.brasaria.account.RatingActivity;
import com.brasaria.account.RatingActivity_MembersInjector;
import com.brasaria.account.ui.addresses.AddressBookFragment;
import com.brasaria.account.ui.addresses.AddressBookFragment_MembersInjector;
import com.brasaria.account.ui.addresses.AddressNicknameFragment;
import com.brasaria.account.ui.addresses.AddressNicknameFragment_MembersInjector;
import com.brasaria.account.ui.addresses.AddressViewModelFactory;
import com.brasaria.account.ui.addresses.EditAddressFragment;
import com.brasaria.account.ui.addresses.EditAddressFragment_MembersInjector;
import com.brasaria.account.ui.addresses.EditAddressViewModelFactory;
import com.brasaria.account.ui.addresses.EditAddressViewModelFactory_Factory;
import com.brasaria.account.ui.addresses.OutOfAreaFragment;
import com.brasaria.account.ui.addresses.OutOfAreaFragment_MembersInjector;
import com.brasaria.account.ui.addresses.RefineAddressEntranceFragment;
import com.brasaria.account.ui.addresses.RefineAddressEntranceFragment_MembersInjector;
import com.brasaria.account.ui.addresses.SearchAddressFragment;
import com.brasaria.account.ui.addresses.SearchAddressFragment_MembersInjector;
import com.brasaria.account.ui.cards.CardsFragment;
import com.brasaria.account.ui.cards.CardsFragment_MembersInjector;
import com.brasaria.account.ui.cards.CardsViewModelFactory;
import com.brasaria.account.ui.cards.PaymentCountryFragment;
import com.brasaria.account.ui.cards.PaymentCountryFragment_MembersInjector;
import com.brasaria.account.ui.cards.PaymentInformationFragment;
import com.brasaria.account.ui.cards.PaymentInformationFragment_MembersInjector;
import com.brasaria.account.ui.cards.PaymentInformationViewModelFactory;
import com.brasaria.account.ui.credits.CreditsFragment;
import com.brasaria.account.ui.credits.CreditsFragment_MembersInjector;
import com.brasaria.account.ui.credits.CreditsViewModelFactory;
import com.brasaria.account.ui.mappers.AddressMapper;
import com.brasaria.account.ui.mappers.AddressMapper_Factory;
import com.brasaria.account.ui.postcodelookup.PostcodeLookupFragment;
import com.brasaria.account.ui.postcodelookup.PostcodeLookupFragment_MembersInjector;
import com.brasaria.account.ui.postcodelookup.PostcodeLookupViewModelFactory;
import com.brasaria.account.ui.qrreader.QrIntroFragment;
import com.brasaria.account.ui.qrreader.QrIntroFragment_MembersInjector;
import com.brasaria.account.ui.qrreader.QrReaderFragment;
import com.brasaria.account.ui.qrreader.QrReaderFragment_MembersInjector;
import com.brasaria.account.ui.rating.RatingFragment;
import com.brasaria.account.ui.rating.RatingFragment_MembersInjector;
import com.brasaria.account.ui.rating.RatingIntroFragment;
import com.brasaria.account.ui.rating.RatingIntroFragment_MembersInjector;
import com.brasaria.account.ui.rating.RatingViewModelFactory;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;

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
 * Holds the app component and the providers that initialize builds once; AddressComponentImpl
 * reads the same provider fields through DaggerAccountComponent.this. Raw and unchecked warnings
 * are silenced because the injector maps store each typed factory provider under the wider type
 * Provider<AndroidInjector.Factory<?>>, and Java's invariant generics allow that only through a
 * raw cast.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAccountComponent implements AccountComponent {
  // Source of every repository, analytics object, validator and application object handed out. It
  // is set once in the constructor and read by every fragment subcomponent, which is why those
  // subcomponents are inner, non-static classes.
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  // These three delegating providers, for users, addresses and analytics, are read only by
  // AddressComponentImpl when it builds its EditAddressViewModelFactory. Each get() asks the app
  // component again and rejects null, caching nothing, so whether callers see one instance depends
  // on the app component.
  private Provider<UserRepository> userRepositoryProvider;

  private Provider<AddressRepository> addressRepositoryProvider;

  private Provider<Analytics> analyticsProvider;

  // Wrapped in DoubleCheck, so the first get() creates the AddressMapper and every later get()
  // returns that same object. This holds across every AddressComponentImpl made from this outer
  // instance.
  private Provider<AddressMapper> addressMapperProvider;

  // First of ten providers of fragment subcomponent factories, one per fragment class keyed in the
  // injector map. Each get() returns a new factory that has no fields, so nothing about a fragment
  // is kept after its injection.
  private Provider<FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent.Factory> cardsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent.Factory> paymentInformationFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent.Factory> paymentCountryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent.Factory> addressBookFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent.Factory> creditsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent.Factory> qrIntroFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory> qrReaderFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent.Factory> ratingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent.Factory> ratingIntroFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent.Factory> postcodeLookupFragmentSubcomponentFactoryProvider;

  // Private, so instances come only from Builder.build, which has already rejected a missing app
  // component. initialize must run here: every provider field stays null until it does, and both
  // the injector maps and plusAddressComponent read those fields.
  private DaggerAccountComponent(BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(brasaRiaAppComponentParam);
  }

  // Entry point. Callers chain brasaRiaAppComponent(...) and then build(), and each call to
  // builder() yields an independent builder.
  public static Builder builder() {
    return new Builder();
  }

  // Keys are exact fragment classes, and the values are the ten factory providers cast to raw
  // Provider to fit the map's value type; the size hint of 10 matches the ten put calls. A new map
  // is built on every call, so each activity injection gets its own copy. The five address
  // fragment classes are absent here and can be dispatched only through AddressComponentImpl's
  // larger map.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10).put(CardsFragment.class, ((Provider) cardsFragmentSubcomponentFactoryProvider)).put(PaymentInformationFragment.class, (Provider) paymentInformationFragmentSubcomponentFactoryProvider).put(PaymentCountryFragment.class, (Provider) paymentCountryFragmentSubcomponentFactoryProvider).put(AddressBookFragment.class, (Provider) addressBookFragmentSubcomponentFactoryProvider).put(CreditsFragment.class, (Provider) creditsFragmentSubcomponentFactoryProvider).put(QrIntroFragment.class, (Provider) qrIntroFragmentSubcomponentFactoryProvider).put(QrReaderFragment.class, (Provider) qrReaderFragmentSubcomponentFactoryProvider).put(RatingFragment.class, (Provider) ratingFragmentSubcomponentFactoryProvider).put(RatingIntroFragment.class, (Provider) ratingIntroFragmentSubcomponentFactoryProvider).put(PostcodeLookupFragment.class, (Provider) postcodeLookupFragmentSubcomponentFactoryProvider).build();
  }

  // Builds a new DispatchingAndroidInjector on each call from the class-keyed map; the second
  // argument is an empty string-keyed map, so lookup relies on the object's class alone. When
  // asked to inject an object, the dispatching injector finds the factory for that class, creates
  // a subcomponent and injects the object through it.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Only assigns fields. Apart from the anonymous providers, the three adapters and the
  // DoubleCheck wrapper, nothing is created here, and no app component method runs until an
  // injection or a provider get() happens. The order of assignments does not matter at this level,
  // because none of these providers reads another.
  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Anonymous inner provider whose get() builds a new CardsFragmentSubcomponentFactory every
    // time; the factory, being an inner class, reaches brasaRiaAppComponent through this
    // component. The nine providers that follow repeat this pattern, each for its own fragment
    // class.
    this.cardsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent.Factory get() {
        return new CardsFragmentSubcomponentFactory();
      }
    };
    this.paymentInformationFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent.Factory get() {
        return new PaymentInformationFragmentSubcomponentFactory();
      }
    };
    this.paymentCountryFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent.Factory get() {
        return new PaymentCountryFragmentSubcomponentFactory();
      }
    };
    this.addressBookFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent.Factory get() {
        return new AddressBookFragmentSubcomponentFactory();
      }
    };
    this.creditsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent.Factory get() {
        return new CreditsFragmentSubcomponentFactory();
      }
    };
    this.qrIntroFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent.Factory get() {
        return new QrIntroFragmentSubcomponentFactory();
      }
    };
    this.qrReaderFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory get() {
        return new QrReaderFragmentSubcomponentFactory();
      }
    };
    this.ratingFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent.Factory get() {
        return new RatingFragmentSubcomponentFactory();
      }
    };
    this.ratingIntroFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent.Factory get() {
        return new RatingIntroFragmentSubcomponentFactory();
      }
    };
    this.postcodeLookupFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent.Factory get() {
        return new PostcodeLookupFragmentSubcomponentFactory();
      }
    };
    // The three adapters are static nested classes and cannot reach this.brasaRiaAppComponent, so
    // each receives the app component here and keeps its own reference.
    this.addressRepositoryProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_addressRepository(brasaRiaAppComponentParam);
    this.userRepositoryProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_userRepository(brasaRiaAppComponentParam);
    this.analyticsProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_analytics(brasaRiaAppComponentParam);
    // DoubleCheck turns the unscoped AddressMapper_Factory into a lazy, thread-safe single
    // instance for this component.
    this.addressMapperProvider = DoubleCheck.provider(AddressMapper_Factory.create());
  }

  // Each public inject overload forwards to a private helper that returns the instance it filled;
  // the returned value is dropped here.
  @Override
  public void inject(AddressBookActivity activity) {
    injectAddressBookActivity(activity);
  }

  @Override
  public void inject(CreditsActivity activity) {
    injectCreditsActivity(activity);
  }

  @Override
  public void inject(QrReaderActivity activity) {
    injectQrReaderActivity(activity);
  }

  @Override
  public void inject(RatingActivity activity) {
    injectRatingActivity(activity);
  }

  @Override
  public void inject(PostcodeLookupActivity activity) {
    injectPostcodeLookupActivity(activity);
  }

  // Rejects a null module with a NullPointerException before any state is built. Each call creates
  // an independent AddressComponentImpl, so two calls with the same module still get separate
  // address-id caches and separate EditAddressViewModelFactory instances. Both nested components
  // still share this component's AddressMapper and its ten fragment factory providers.
  @Override
  public AddressComponent plusAddressComponent(EditAddressModule module) {
    Preconditions.checkNotNull(module);
    return new AddressComponentImpl(module);
  }

  // Sets only the activity's injector. The injector is rebuilt on every call, so two injections of
  // the same activity receive different but equivalent injectors.
  private AddressBookActivity injectAddressBookActivity(AddressBookActivity instance) {
    AddressBookActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Same single step as injectAddressBookActivity; only the members-injector class differs, and
  // the same holds for the three helpers below.
  private CreditsActivity injectCreditsActivity(CreditsActivity instance) {
    CreditsActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private QrReaderActivity injectQrReaderActivity(QrReaderActivity instance) {
    QrReaderActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private RatingActivity injectRatingActivity(RatingActivity instance) {
    RatingActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private PostcodeLookupActivity injectPostcodeLookupActivity(PostcodeLookupActivity instance) {
    PostcodeLookupActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Fragment subcomponent factory. create rejects a null fragment with a NullPointerException,
  // then returns a new subcomponent whose constructor ignores the fragment, because none of the
  // injected values depends on it. The nine factories that follow have the same shape.
  private final class CardsFragmentSubcomponentFactory implements FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent create(CardsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CardsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class AddressBookFragmentSubcomponentFactory implements FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent create(
        AddressBookFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddressBookFragmentSubcomponentImpl(fragment);
    }
  }

  private final class CreditsFragmentSubcomponentFactory implements FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent create(
        CreditsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CreditsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PostcodeLookupFragmentSubcomponentFactory implements FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent create(
        PostcodeLookupFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PostcodeLookupFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PaymentCountryFragmentSubcomponentFactory implements FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent create(
        PaymentCountryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentCountryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PaymentInformationFragmentSubcomponentFactory implements FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent create(
        PaymentInformationFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentInformationFragmentSubcomponentImpl(fragment);
    }
  }

  private final class QrIntroFragmentSubcomponentFactory implements FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent create(
        QrIntroFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new QrIntroFragmentSubcomponentImpl(fragment);
    }
  }

  private final class QrReaderFragmentSubcomponentFactory implements FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent create(
        QrReaderFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new QrReaderFragmentSubcomponentImpl(fragment);
    }
  }

  private final class RatingFragmentSubcomponentFactory implements FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent create(
        RatingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RatingFragmentSubcomponentImpl(fragment);
    }
  }

  private final class RatingIntroFragmentSubcomponentFactory implements FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent create(
        RatingIntroFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RatingIntroFragmentSubcomponentImpl(fragment);
    }
  }

  // Nested component for one EditAddressModule, created only by plusAddressComponent. It is an
  // inner class so that it can read the outer providers through DaggerAccountComponent.this. Its
  // two DoubleCheck providers give it its own scope: everything it injects during its lifetime
  // shares one address id and one EditAddressViewModelFactory.
  private final class AddressComponentImpl implements AddressComponent {
    /**
     * Cached once per AddressComponentImpl, so the module's address-id method runs at most once,
     * on the first get(), and later reads see that same string.
     */
    private Provider<String> providesAddressIdProvider;

    /**
     * One EditAddressViewModelFactory per AddressComponentImpl, built on first use from the
     * address id and the outer repository and analytics providers. It is then handed to
     * EditAddressActivity and to the edit, out-of-area, refine-entrance and nickname fragments, so
     * they all share it.
     */
    private Provider<EditAddressViewModelFactory> editAddressViewModelFactoryProvider;

    /**
     * First of five providers for the address fragments' subcomponent factories; like the outer
     * ones, each get() returns a new factory with no fields.
     */
    private Provider<AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent.Factory> editAddressFragmentSubcomponentFactoryProvider;

    private Provider<AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent.Factory> outOfAreaFragmentSubcomponentFactoryProvider;

    private Provider<AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent.Factory> refineAddressEntranceFragmentSubcomponentFactoryProvider;

    private Provider<AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent.Factory> searchAddressFragmentSubcomponentFactoryProvider;

    private Provider<AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent.Factory> addressNicknameFragmentSubcomponentFactoryProvider;

    /**
     * The module is not kept as a field; afterwards it is reachable only through the address-id
     * provider that initialize builds from it.
     */
    private AddressComponentImpl(EditAddressModule editAddressModuleParam) {

      initialize(editAddressModuleParam);

    }

    /**
     * Merges the outer component's ten fragment providers with this component's five, giving 15
     * entries to match the size hint. Activities injected here can therefore pass any of the
     * fifteen fragment classes to their injector. That includes CardsFragment, whose subcomponent
     * still comes from the outer component's factory.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(15).put(CardsFragment.class, ((Provider) DaggerAccountComponent.this.cardsFragmentSubcomponentFactoryProvider)).put(PaymentInformationFragment.class, (Provider) DaggerAccountComponent.this.paymentInformationFragmentSubcomponentFactoryProvider).put(PaymentCountryFragment.class, (Provider) DaggerAccountComponent.this.paymentCountryFragmentSubcomponentFactoryProvider).put(AddressBookFragment.class, (Provider) DaggerAccountComponent.this.addressBookFragmentSubcomponentFactoryProvider).put(CreditsFragment.class, (Provider) DaggerAccountComponent.this.creditsFragmentSubcomponentFactoryProvider).put(QrIntroFragment.class, (Provider) DaggerAccountComponent.this.qrIntroFragmentSubcomponentFactoryProvider).put(QrReaderFragment.class, (Provider) DaggerAccountComponent.this.qrReaderFragmentSubcomponentFactoryProvider).put(RatingFragment.class, (Provider) DaggerAccountComponent.this.ratingFragmentSubcomponentFactoryProvider).put(RatingIntroFragment.class, (Provider) DaggerAccountComponent.this.ratingIntroFragmentSubcomponentFactoryProvider).put(PostcodeLookupFragment.class, (Provider) DaggerAccountComponent.this.postcodeLookupFragmentSubcomponentFactoryProvider).put(EditAddressFragment.class, (Provider) editAddressFragmentSubcomponentFactoryProvider).put(OutOfAreaFragment.class, (Provider) outOfAreaFragmentSubcomponentFactoryProvider).put(RefineAddressEntranceFragment.class, (Provider) refineAddressEntranceFragmentSubcomponentFactoryProvider).put(SearchAddressFragment.class, (Provider) searchAddressFragmentSubcomponentFactoryProvider).put(AddressNicknameFragment.class, (Provider) addressNicknameFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Same construction as the outer method, but over the fifteen-entry map, and likewise rebuilt
     * on every call.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Order matters here: providesAddressIdProvider must be assigned before it is passed to
     * EditAddressViewModelFactory_Factory.create, or the factory would capture null. The outer
     * repository and analytics providers are already set, because the outer constructor runs its
     * initialize before any caller can reach plusAddressComponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EditAddressModule editAddressModuleParam) {
      this.providesAddressIdProvider = DoubleCheck.provider(EditAddressModule_ProvidesAddressIdFactory.create(editAddressModuleParam));
      // DoubleCheck makes every later get() return the instance from the first get(), whatever the
      // wrapped factory would produce on its own.
      this.editAddressViewModelFactoryProvider = DoubleCheck.provider(EditAddressViewModelFactory_Factory.create(providesAddressIdProvider, DaggerAccountComponent.this.addressRepositoryProvider, DaggerAccountComponent.this.userRepositoryProvider, DaggerAccountComponent.this.analyticsProvider));
      // Anonymous providers for the five address fragments, each returning a new inner factory.
      // These factories reach editAddressViewModelFactoryProvider through this
      // AddressComponentImpl.
      this.editAddressFragmentSubcomponentFactoryProvider = new Provider<AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent.Factory>() {
        @Override
        public AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent.Factory get(
            ) {
          return new EditAddressFragmentSubcomponentFactory();
        }
      };
      this.outOfAreaFragmentSubcomponentFactoryProvider = new Provider<AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent.Factory>() {
        @Override
        public AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent.Factory get(
            ) {
          return new OutOfAreaFragmentSubcomponentFactory();
        }
      };
      this.refineAddressEntranceFragmentSubcomponentFactoryProvider = new Provider<AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent.Factory>() {
        @Override
        public AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent.Factory get(
            ) {
          return new RefineAddressEntranceFragmentSubcomponentFactory();
        }
      };
      this.searchAddressFragmentSubcomponentFactoryProvider = new Provider<AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent.Factory>() {
        @Override
        public AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent.Factory get(
            ) {
          return new SearchAddressFragmentSubcomponentFactory();
        }
      };
      this.addressNicknameFragmentSubcomponentFactoryProvider = new Provider<AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent.Factory>() {
        @Override
        public AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent.Factory get(
            ) {
          return new AddressNicknameFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * These two activities are injected here rather than at the outer level, so they get the
     * fifteen-entry injector and the shared AddressMapper. An AddressComponent must therefore
     * exist before either of them can be injected.
     */
    @Override
    public void inject(EditAddressActivity activity) {
      injectEditAddressActivity(activity);
    }

    @Override
    public void inject(CardsActivity activity) {
      injectCardsActivity(activity);
    }

    /**
     * Fills three fields: this component's single EditAddressViewModelFactory, the outer
     * AddressMapper, and a newly built fifteen-entry injector. If this is the first get() on
     * editAddressViewModelFactoryProvider, the view-model factory is created during this call.
     */
    private EditAddressActivity injectEditAddressActivity(EditAddressActivity instance) {
      EditAddressActivity_MembersInjector.injectViewModelFactory(instance, editAddressViewModelFactoryProvider.get());
      EditAddressActivity_MembersInjector.injectAddressMapper(instance, DaggerAccountComponent.this.addressMapperProvider.get());
      EditAddressActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Gets the fifteen-entry injector and the shared AddressMapper but no view-model factory.
     * Unlike EditAddressActivity, it never touches editAddressViewModelFactoryProvider.
     */
    private CardsActivity injectCardsActivity(CardsActivity instance) {
      CardsActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CardsActivity_MembersInjector.injectAddressMapper(instance, DaggerAccountComponent.this.addressMapperProvider.get());
      return instance;
    }

    /**
     * Same null check and new-subcomponent pattern as the outer factories; the four factories that
     * follow repeat it for their own fragment classes.
     */
    private final class EditAddressFragmentSubcomponentFactory implements AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent.Factory {
      @Override
      public AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent create(
          EditAddressFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EditAddressFragmentSubcomponentImpl(fragment);
      }
    }

    private final class OutOfAreaFragmentSubcomponentFactory implements AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent.Factory {
      @Override
      public AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent create(
          OutOfAreaFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OutOfAreaFragmentSubcomponentImpl(fragment);
      }
    }

    private final class RefineAddressEntranceFragmentSubcomponentFactory implements AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent.Factory {
      @Override
      public AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent create(
          RefineAddressEntranceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RefineAddressEntranceFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SearchAddressFragmentSubcomponentFactory implements AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent.Factory {
      @Override
      public AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent create(
          SearchAddressFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchAddressFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AddressNicknameFragmentSubcomponentFactory implements AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent.Factory {
      @Override
      public AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent create(
          AddressNicknameFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AddressNicknameFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Gives EditAddressFragment the same cached EditAddressViewModelFactory as
     * EditAddressActivity. Analytics comes straight from the app component rather than through
     * analyticsProvider; both paths throw a NullPointerException with the shown message if
     * analytics() returns null.
     */
    private final class EditAddressFragmentSubcomponentImpl implements AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent {
      private EditAddressFragmentSubcomponentImpl(EditAddressFragment fragment) {

      }

      @Override
      public void inject(EditAddressFragment fragment) {
        injectEditAddressFragment(fragment);
      }

      private EditAddressFragment injectEditAddressFragment(EditAddressFragment instance) {
        EditAddressFragment_MembersInjector.injectViewModelFactory(instance, editAddressViewModelFactoryProvider.get());
        EditAddressFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    private final class OutOfAreaFragmentSubcomponentImpl implements AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent {
      private OutOfAreaFragmentSubcomponentImpl(OutOfAreaFragment fragment) {

      }

      @Override
      public void inject(OutOfAreaFragment fragment) {
        injectOutOfAreaFragment(fragment);
      }

      /**
       * Same two steps as the edit fragment's injection: this component's single view-model
       * factory, then analytics fetched from the app component.
       */
      private OutOfAreaFragment injectOutOfAreaFragment(OutOfAreaFragment instance) {
        OutOfAreaFragment_MembersInjector.injectViewModelFactory(instance, editAddressViewModelFactoryProvider.get());
        OutOfAreaFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    /**
     * Its subcomponent type comes from AddressFragmentModule_ContributeMapSearchAddressFragment,
     * but the injector map keys it under RefineAddressEntranceFragment.class, and dispatch matches
     * on that key.
     */
    private final class RefineAddressEntranceFragmentSubcomponentImpl implements AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent {
      private RefineAddressEntranceFragmentSubcomponentImpl(RefineAddressEntranceFragment fragment) {

      }

      @Override
      public void inject(RefineAddressEntranceFragment fragment) {
        injectRefineAddressEntranceFragment(fragment);
      }

      private RefineAddressEntranceFragment injectRefineAddressEntranceFragment(
          RefineAddressEntranceFragment instance) {
        RefineAddressEntranceFragment_MembersInjector.injectViewModelFactory(instance, editAddressViewModelFactoryProvider.get());
        RefineAddressEntranceFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    private final class SearchAddressFragmentSubcomponentImpl implements AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent {
      private SearchAddressFragmentSubcomponentImpl(SearchAddressFragment fragment) {

      }

      @Override
      public void inject(SearchAddressFragment fragment) {
        injectSearchAddressFragment(fragment);
      }

      /**
       * Only analytics is injected. This fragment takes no view-model factory, so injecting it
       * never forces the cached EditAddressViewModelFactory to be created.
       */
      private SearchAddressFragment injectSearchAddressFragment(SearchAddressFragment instance) {
        SearchAddressFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    private final class AddressNicknameFragmentSubcomponentImpl implements AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent {
      private AddressNicknameFragmentSubcomponentImpl(AddressNicknameFragment fragment) {

      }

      @Override
      public void inject(AddressNicknameFragment fragment) {
        injectAddressNicknameFragment(fragment);
      }

      /**
       * The nickname fragment also receives the shared factory, so these four view-model-using
       * address fragments and EditAddressActivity all draw from one instance.
       */
      private AddressNicknameFragment injectAddressNicknameFragment(AddressNicknameFragment instance) {
        AddressNicknameFragment_MembersInjector.injectViewModelFactory(instance, editAddressViewModelFactoryProvider.get());
        AddressNicknameFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }
  }

  // Outer-level fragment subcomponents keep no state. Each injection builds a new view-model
  // factory from whatever the app component returns at that moment.
  private final class CardsFragmentSubcomponentImpl implements FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent {
    private CardsFragmentSubcomponentImpl(CardsFragment fragment) {

    }

    @Override
    public void inject(CardsFragment fragment) {
      injectCardsFragment(fragment);
    }

    /**
     * Called once per injection, so two CardsFragment injections get two different
     * CardsViewModelFactory objects. A null creditCardRepository() fails here with a
     * NullPointerException before the fragment receives anything.
     */
    private CardsViewModelFactory getCardsViewModelFactory() {
      return new CardsViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.creditCardRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    private CardsFragment injectCardsFragment(CardsFragment instance) {
      CardsFragment_MembersInjector.injectViewModelFactory(instance, getCardsViewModelFactory());
      CardsFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class PaymentInformationFragmentSubcomponentImpl implements FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent {
    private PaymentInformationFragmentSubcomponentImpl(PaymentInformationFragment fragment) {

    }

    @Override
    public void inject(PaymentInformationFragment fragment) {
      injectPaymentInformationFragment(fragment);
    }

    /**
     * Makes three app component calls, null-checked in argument order: address repository, credit
     * card repository, then analytics. The first null stops construction with a
     * NullPointerException.
     */
    private PaymentInformationViewModelFactory getPaymentInformationViewModelFactory() {
      return new PaymentInformationViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.creditCardRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * analytics() is called twice per injection, once inside the view-model factory and once for
     * the fragment's own field. The fragment also receives ccValidator, which no other screen in
     * this component gets.
     */
    private PaymentInformationFragment injectPaymentInformationFragment(
        PaymentInformationFragment instance) {
      PaymentInformationFragment_MembersInjector.injectViewModelFactory(instance, getPaymentInformationViewModelFactory());
      PaymentInformationFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      PaymentInformationFragment_MembersInjector.injectCcValidator(instance, Preconditions.checkNotNull(brasaRiaAppComponent.ccValidator(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class PaymentCountryFragmentSubcomponentImpl implements FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent {
    private PaymentCountryFragmentSubcomponentImpl(PaymentCountryFragment fragment) {

    }

    @Override
    public void inject(PaymentCountryFragment fragment) {
      injectPaymentCountryFragment(fragment);
    }

    /**
     * Only analytics is injected; no view-model factory is built for this fragment.
     */
    private PaymentCountryFragment injectPaymentCountryFragment(PaymentCountryFragment instance) {
      PaymentCountryFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class AddressBookFragmentSubcomponentImpl implements FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent {
    private AddressBookFragmentSubcomponentImpl(AddressBookFragment fragment) {

    }

    @Override
    public void inject(AddressBookFragment fragment) {
      injectAddressBookFragment(fragment);
    }

    /**
     * The only factory here that takes the application object, paired with the address repository.
     * AddressBookFragment is also the only fragment in this component that receives no analytics.
     */
    private AddressViewModelFactory getAddressViewModelFactory() {
      return new AddressViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.application(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    private AddressBookFragment injectAddressBookFragment(AddressBookFragment instance) {
      AddressBookFragment_MembersInjector.injectViewModelFactory(instance, getAddressViewModelFactory());
      return instance;
    }
  }

  private final class CreditsFragmentSubcomponentImpl implements FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent {
    private CreditsFragmentSubcomponentImpl(CreditsFragment fragment) {

    }

    @Override
    public void inject(CreditsFragment fragment) {
      injectCreditsFragment(fragment);
    }

    /**
     * Needs the public API and the user repository, null-checked in that order before the factory
     * is constructed.
     */
    private CreditsViewModelFactory getCreditsViewModelFactory() {
      return new CreditsViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.publicApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    private CreditsFragment injectCreditsFragment(CreditsFragment instance) {
      CreditsFragment_MembersInjector.injectViewModelFactory(instance, getCreditsViewModelFactory());
      CreditsFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class QrIntroFragmentSubcomponentImpl implements FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent {
    private QrIntroFragmentSubcomponentImpl(QrIntroFragment fragment) {

    }

    @Override
    public void inject(QrIntroFragment fragment) {
      injectQrIntroFragment(fragment);
    }

    private QrIntroFragment injectQrIntroFragment(QrIntroFragment instance) {
      QrIntroFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class QrReaderFragmentSubcomponentImpl implements FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent {
    private QrReaderFragmentSubcomponentImpl(QrReaderFragment fragment) {

    }

    @Override
    public void inject(QrReaderFragment fragment) {
      injectQrReaderFragment(fragment);
    }

    private QrReaderFragment injectQrReaderFragment(QrReaderFragment instance) {
      QrReaderFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class RatingFragmentSubcomponentImpl implements FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent {
    private RatingFragmentSubcomponentImpl(RatingFragment fragment) {

    }

    @Override
    public void inject(RatingFragment fragment) {
      injectRatingFragment(fragment);
    }

    /**
     * RatingFragment and RatingIntroFragment each build their own RatingViewModelFactory from
     * userRepository(). The two fragments never share a factory instance, even when one activity
     * hosts both.
     */
    private RatingViewModelFactory getRatingViewModelFactory() {
      return new RatingViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    private RatingFragment injectRatingFragment(RatingFragment instance) {
      RatingFragment_MembersInjector.injectViewModelFactory(instance, getRatingViewModelFactory());
      RatingFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class RatingIntroFragmentSubcomponentImpl implements FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent {
    private RatingIntroFragmentSubcomponentImpl(RatingIntroFragment fragment) {

    }

    @Override
    public void inject(RatingIntroFragment fragment) {
      injectRatingIntroFragment(fragment);
    }

    /**
     * Duplicates the construction in RatingFragmentSubcomponentImpl; a change to how rating
     * factories are built must be made in both places.
     */
    private RatingViewModelFactory getRatingViewModelFactory() {
      return new RatingViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    private RatingIntroFragment injectRatingIntroFragment(RatingIntroFragment instance) {
      RatingIntroFragment_MembersInjector.injectViewModelFactory(instance, getRatingViewModelFactory());
      RatingIntroFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class PostcodeLookupFragmentSubcomponentImpl implements FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent {
    private PostcodeLookupFragmentSubcomponentImpl(PostcodeLookupFragment fragment) {

    }

    @Override
    public void inject(PostcodeLookupFragment fragment) {
      injectPostcodeLookupFragment(fragment);
    }

    /**
     * The address repository is the only input needed, and a new factory is made for each
     * injection.
     */
    private PostcodeLookupViewModelFactory getPostcodeLookupViewModelFactory() {
      return new PostcodeLookupViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    private PostcodeLookupFragment injectPostcodeLookupFragment(PostcodeLookupFragment instance) {
      PostcodeLookupFragment_MembersInjector.injectViewModelFactory(instance, getPostcodeLookupViewModelFactory());
      PostcodeLookupFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Adapter that exposes the app component's addressRepository() as a Provider, so that it can be
  // passed to EditAddressViewModelFactory_Factory. Every get() repeats the call and the null
  // check.
  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_addressRepository implements Provider<AddressRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_addressRepository(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public AddressRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern, for userRepository().
  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_userRepository implements Provider<UserRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_userRepository(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern, for analytics(). The fragment subcomponents skip this adapter and call
  // analytics() directly, with the same null check.
  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_analytics implements Provider<Analytics> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_analytics(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Collects the single required dependency. The same builder can be built again: each build makes
  // a new component with its own AddressMapper cache, all sharing the stored app component.
  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    /**
     * Rejects null at once, so a null argument fails here rather than at build. A second call
     * replaces the stored component, and returning this allows chaining.
     */
    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public AccountComponent build() {
      // If brasaRiaAppComponent was never called, this throws an IllegalStateException naming
      // BrasaRiaAppComponent instead of building a component with a null dependency.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      // The constructor runs initialize, so the returned component is ready for inject and
      // plusAddressComponent calls.
      return new DaggerAccountComponent(brasaRiaAppComponent);
    }
  }
}
