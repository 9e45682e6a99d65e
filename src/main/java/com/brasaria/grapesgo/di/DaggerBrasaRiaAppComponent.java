/*
 * Builds and holds the app's object graph. initialize wires one lazily created, memoized provider
 * per dependency, and the public accessors and inject(BrasaRiaApp) pull instances from those
 * providers. Data starts at the Application and Context held by AppModule. It flows into the
 * database, the HTTP cache and client and the two API objects, then into mappers and repositories
 * that combine DAOs with those APIs. The Builder must receive an AppModule before build. The
 * constructor runs initialize once, and only after that may accessors or injection run.
 */
package com.brasaria.grapesgo.di;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.BrasaRiaApp;
import com.brasaria.grapesgo.BrasaRiaApp_MembersInjector;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.analytics.IntercomEventLogger;
import com.brasaria.grapesgo.analytics.MixpanelEventLogger;
import com.brasaria.grapesgo.data.dao.AddressDao;
import com.brasaria.grapesgo.data.dao.BasketItemDao;
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao;
import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.data.dao.PaymentMethodDao;
import com.brasaria.grapesgo.data.dao.ProductDao;
import com.brasaria.grapesgo.data.dao.ShopItemDao;
import com.brasaria.grapesgo.data.dao.UserDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.AddressRepository_Factory;
import com.brasaria.grapesgo.data.repositories.BasketRepository;
import com.brasaria.grapesgo.data.repositories.BasketRepository_Factory;
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository;
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository_Factory;
import com.brasaria.grapesgo.data.repositories.Encryption;
import com.brasaria.grapesgo.data.repositories.OrderRepository;
import com.brasaria.grapesgo.data.repositories.OrderRepository_Factory;
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository;
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository_Factory;
import com.brasaria.grapesgo.data.repositories.SearchRepository;
import com.brasaria.grapesgo.data.repositories.SearchRepository_Factory;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository_Factory;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository_Factory;
import com.brasaria.grapesgo.di.internal.NetModuleInternal;
import com.brasaria.grapesgo.di.internal.NetModuleInternal_ProvideOkHttpCacheFactory;
import com.brasaria.grapesgo.di.internal.UtilModuleInternal;
import com.brasaria.grapesgo.di.internal.UtilModuleInternal_ProvidesIsTestEnvFactory;
import com.brasaria.grapesgo.di.modules.AnalyticsModule;
import com.brasaria.grapesgo.di.modules.AnalyticsModule_ProvidesAnalyticsFactory;
import com.brasaria.grapesgo.di.modules.AnalyticsModule_ProvidesIntercomEventLoggerFactory;
import com.brasaria.grapesgo.di.modules.AnalyticsModule_ProvidesMixpanelFactory;
import com.brasaria.grapesgo.di.modules.AppModule;
import com.brasaria.grapesgo.di.modules.AppModule_ProvidesAppPreferences$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.AppModule_ProvidesApplication$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.AppModule_ProvidesContext$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.FirebaseModule;
import com.brasaria.grapesgo.di.modules.FirebaseModule_ProvidesTokenServiceFactory;
import com.brasaria.grapesgo.di.modules.NetModule;
import com.brasaria.grapesgo.di.modules.NetModule_ProvidesMoshi$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.NetModule_ProvidesOkHttpClient$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.NetModule_ProvidesPublicApi$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.NetModule_ProvidesPublicApiInterface$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.PaymentModule;
import com.brasaria.grapesgo.di.modules.PaymentModule_ProvidesCreditCardMapperFactory;
import com.brasaria.grapesgo.di.modules.RoomModule;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesAddresssDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesBasketItemDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesCreditCardDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesDatabase$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesDeliveryTimesDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesOrderDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesProductDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesUserDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.RoomModule_ProvidesWineDao$base_chinaReleaseFactory;
import com.brasaria.grapesgo.di.modules.UtilModule;
import com.brasaria.grapesgo.di.modules.UtilModule_ProvidesCreditCardNetworkReaderFactory;
import com.brasaria.grapesgo.di.modules.UtilModule_ProvidesEncryptionFactory;
import com.brasaria.grapesgo.di.modules.UtilModule_ProvidesIntercomFactory;
import com.brasaria.grapesgo.interfaces.TokenService;
import com.brasaria.grapesgo.mappers.AddressMapper;
import com.brasaria.grapesgo.mappers.AddressMapper_Factory;
import com.brasaria.grapesgo.mappers.CategorySearchResultMapper;
import com.brasaria.grapesgo.mappers.CategorySearchResultMapper_Factory;
import com.brasaria.grapesgo.mappers.CreditCardMapper;
import com.brasaria.grapesgo.mappers.MediaMapper;
import com.brasaria.grapesgo.mappers.MediaMapper_Factory;
import com.brasaria.grapesgo.mappers.ProducerMapper;
import com.brasaria.grapesgo.mappers.ProducerMapper_Factory;
import com.brasaria.grapesgo.mappers.ProducerSearchResultMapper;
import com.brasaria.grapesgo.mappers.ProducerSearchResultMapper_Factory;
import com.brasaria.grapesgo.mappers.SearchMapper;
import com.brasaria.grapesgo.mappers.SearchMapper_Factory;
import com.brasaria.grapesgo.mappers.SearchMatchMapper;
import com.brasaria.grapesgo.mappers.SearchMatchMapper_Factory;
import com.brasaria.grapesgo.mappers.SectionMapper;
import com.brasaria.grapesgo.mappers.SectionMapper_Factory;
import com.brasaria.grapesgo.mappers.UserMapper;
import com.brasaria.grapesgo.mappers.UserMapper_Factory;
import com.brasaria.grapesgo.mappers.WineSearchResultMapper;
import com.brasaria.grapesgo.mappers.WineSearchResultMapper_Factory;
import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;
import com.brasaria.grapesgo.util.CCValidator;
import com.brasaria.grapesgo.util.CreditCardSync;
import com.brasaria.grapesgo.util.CreditCardSync_Factory;
import com.brasaria.grapesgo.workers.LannoRixWorkerFactory;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.intercom.android.sdk.Intercom;

import java.util.Collections;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Answers every component accessor from a provider field. The fields stay null until the
 * constructor's call to initialize assigns them.
 */
public final class DaggerBrasaRiaAppComponent implements BrasaRiaAppComponent {
  /**
   * Holds the CCValidator instance. ccValidator() returns it, and the credit card mapper provider
   * also takes it.
   */
  private Provider<CCValidator> providesCreditCardNetworkReaderProvider;

  private Provider<CreditCardMapper> providesCreditCardMapperProvider;

  private Provider<Application> providesApplication$base_chinaReleaseProvider;

  /**
   * Boolean computed from the Application. The Intercom and mixpanel logger providers read it when
   * they first build their instances.
   */
  private Provider<Boolean> providesIsTestEnvProvider;

  private Provider<Intercom> providesIntercomProvider;

  private Provider<MixpanelEventLogger> providesMixpanelProvider;

  private Provider<IntercomEventLogger> providesIntercomEventLoggerProvider;

  private Provider<Analytics> providesAnalyticsProvider;

  /**
   * The one GrapesDatabase that every DAO provider below is built from. The user repository also
   * takes it directly, so the DAOs and that repository all share the same database object.
   */
  private Provider<GrapesDatabase> providesDatabase$base_chinaReleaseProvider;

  private Provider<BasketItemDao> providesBasketItemDao$base_chinaReleaseProvider;

  private Provider<Context> providesContext$base_chinaReleaseProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> providesOkHttpClient$base_chinaReleaseProvider;

  private Provider<Moshi> providesMoshi$base_chinaReleaseProvider;

  private Provider<LannorixApi> providesPublicApiInterface$base_chinaReleaseProvider;

  private Provider<BasketRepository> basketRepositoryProvider;

  private Provider<ProductDao> providesProductDao$base_chinaReleaseProvider;

  private Provider<OrderDao> providesOrderDao$base_chinaReleaseProvider;

  private Provider<GrapesPublicApi> providesPublicApi$base_chinaReleaseProvider;

  private Provider<AddressMapper> addressMapperProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Despite its name, this provider yields ShopItemDao. shopItemDao(), the section mapper and the
   * shop item repository all read from it.
   */
  private Provider<ShopItemDao> providesWineDao$base_chinaReleaseProvider;

  private Provider<SearchMatchMapper> searchMatchMapperProvider;

  private Provider<MediaMapper> mediaMapperProvider;

  private Provider<WineSearchResultMapper> wineSearchResultMapperProvider;

  private Provider<ProducerSearchResultMapper> producerSearchResultMapperProvider;

  private Provider<CategorySearchResultMapper> categorySearchResultMapperProvider;

  private Provider<SearchMapper> searchMapperProvider;

  private Provider<SearchRepository> searchRepositoryProvider;

  private Provider<PaymentMethodDao> providesCreditCardDao$base_chinaReleaseProvider;

  private Provider<CreditCardSync> creditCardSyncProvider;

  private Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;

  private Provider<Encryption> providesEncryptionProvider;

  private Provider<UserDao> providesUserDao$base_chinaReleaseProvider;

  private Provider<SectionMapper> sectionMapperProvider;

  private Provider<ProducerMapper> producerMapperProvider;

  private Provider<ShopItemRepository> shopItemRepositoryProvider;

  private Provider<AddressDao> providesAddresssDao$base_chinaReleaseProvider;

  private Provider<AddressRepository> addressRepositoryProvider;

  private Provider<DeliveryTimesDao> providesDeliveryTimesDao$base_chinaReleaseProvider;

  private Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider;

  private Provider<AppPreferences> providesAppPreferences$base_chinaReleaseProvider;

  private Provider<UserMapper> userMapperProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<TokenService> providesTokenServiceProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that an
   * AppModule was set.
   */
  private DaggerBrasaRiaAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  /**
   * Starts a fresh Builder. Each build gives a new component with its own set of memoized
   * instances, not shared with other components.
   */
  public static DaggerBrasaRiaAppComponent.Builder builder() {
    return new DaggerBrasaRiaAppComponent.Builder();
  }

  /**
   * Returns a new LannoRixWorkerFactory on every call, since this method caches nothing. Its four
   * arguments come from memoized providers, so every factory shares the same DAOs, API and
   * CreditCardSync. It reads the address and delivery-times DAO providers, so it only works after
   * initialize has assigned them.
   */
  private LannoRixWorkerFactory getLannoRixWorkerFactory() {
    return new LannoRixWorkerFactory(providesAddresssDao$base_chinaReleaseProvider.get(), providesDeliveryTimesDao$base_chinaReleaseProvider.get(), providesPublicApiInterface$base_chinaReleaseProvider.get(), creditCardSyncProvider.get());
  }

  /**
   * Each call creates a new injector from two empty maps, so it holds no injector factories for
   * any class or class name.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory
        .newInstance(Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private void initialize(final AppModule appModuleParam) {
    // Assigned first because the credit card mapper, order repository and payment method
    // repository all capture this provider.
    this.providesEncryptionProvider = DoubleCheck.provider(UtilModule_ProvidesEncryptionFactory.create());
    this.providesCreditCardNetworkReaderProvider = DoubleCheck.provider(UtilModule_ProvidesCreditCardNetworkReaderFactory.create());
    // Combines the shared Encryption and CCValidator, so both providers must already be assigned.
    this.providesCreditCardMapperProvider = DoubleCheck.provider(PaymentModule_ProvidesCreditCardMapperFactory.create(providesEncryptionProvider, providesCreditCardNetworkReaderProvider));
    // The Application comes from the AppModule passed to the Builder. The test flag, Intercom, the
    // mixpanel logger, the database, the HTTP cache and the token service are all built from it.
    this.providesApplication$base_chinaReleaseProvider = DoubleCheck.provider(AppModule_ProvidesApplication$base_chinaReleaseFactory.create(appModuleParam));
    this.providesIsTestEnvProvider = DoubleCheck.provider(UtilModuleInternal_ProvidesIsTestEnvFactory.create(providesApplication$base_chinaReleaseProvider));
    this.providesIntercomProvider = DoubleCheck.provider(UtilModule_ProvidesIntercomFactory.create(providesApplication$base_chinaReleaseProvider, providesIsTestEnvProvider));
    this.providesMixpanelProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMixpanelFactory.create(providesApplication$base_chinaReleaseProvider, providesIsTestEnvProvider));
    this.providesIntercomEventLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesIntercomEventLoggerFactory.create(providesIntercomProvider));
    // Analytics wraps the two loggers assigned just above. The same Analytics instance reaches the
    // shop item repository, the user repository and the app via injection.
    this.providesAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsFactory.create(providesMixpanelProvider, providesIntercomEventLoggerProvider));
    this.providesDatabase$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesDatabase$base_chinaReleaseFactory.create(providesApplication$base_chinaReleaseProvider));
    this.providesBasketItemDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesBasketItemDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    // Context is a separate binding from Application, also taken from appModuleParam. LannorixApi
    // and AppPreferences use it.
    this.providesContext$base_chinaReleaseProvider = DoubleCheck.provider(AppModule_ProvidesContext$base_chinaReleaseFactory.create(appModuleParam));
    // The cache provider must exist before the client provider on the next line captures it, so
    // all HTTP calls through this client share one cache.
    this.provideOkHttpCacheProvider = DoubleCheck.provider(NetModuleInternal_ProvideOkHttpCacheFactory.create(providesApplication$base_chinaReleaseProvider));
    this.providesOkHttpClient$base_chinaReleaseProvider = DoubleCheck.provider(NetModule_ProvidesOkHttpClient$base_chinaReleaseFactory.create(provideOkHttpCacheProvider));
    this.providesMoshi$base_chinaReleaseProvider = DoubleCheck.provider(NetModule_ProvidesMoshi$base_chinaReleaseFactory.create());
    // LannorixApi needs the context, the client and Moshi, so all three must be assigned above.
    // Most repositories, CreditCardSync and the worker factory take this one instance.
    this.providesPublicApiInterface$base_chinaReleaseProvider = DoubleCheck.provider(NetModule_ProvidesPublicApiInterface$base_chinaReleaseFactory.create(providesContext$base_chinaReleaseProvider, providesOkHttpClient$base_chinaReleaseProvider, providesMoshi$base_chinaReleaseProvider));
    this.basketRepositoryProvider = DoubleCheck.provider(BasketRepository_Factory.create(providesBasketItemDao$base_chinaReleaseProvider, providesPublicApiInterface$base_chinaReleaseProvider));
    this.providesProductDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesProductDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    this.providesOrderDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesOrderDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    // GrapesPublicApi is built from the LannorixApi provider and must follow it. Several
    // repositories take both APIs.
    this.providesPublicApi$base_chinaReleaseProvider = DoubleCheck.provider(NetModule_ProvidesPublicApi$base_chinaReleaseFactory.create(providesPublicApiInterface$base_chinaReleaseProvider));
    this.addressMapperProvider = DoubleCheck.provider(AddressMapper_Factory.create());
    // Takes the basket repository provider rather than a basket DAO, so orders reuse the same
    // BasketRepository that basketRepository() returns. It also takes both API objects plus the
    // address and credit card mappers and Encryption.
    this.orderRepositoryProvider = DoubleCheck.provider(OrderRepository_Factory.create(basketRepositoryProvider, providesProductDao$base_chinaReleaseProvider, providesOrderDao$base_chinaReleaseProvider, providesPublicApi$base_chinaReleaseProvider, providesPublicApiInterface$base_chinaReleaseProvider, addressMapperProvider, providesCreditCardMapperProvider, providesEncryptionProvider));
    this.providesWineDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesWineDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    this.searchMatchMapperProvider = DoubleCheck.provider(SearchMatchMapper_Factory.create());
    this.mediaMapperProvider = DoubleCheck.provider(MediaMapper_Factory.create());
    this.wineSearchResultMapperProvider = DoubleCheck.provider(WineSearchResultMapper_Factory.create(searchMatchMapperProvider, mediaMapperProvider));
    this.producerSearchResultMapperProvider = DoubleCheck.provider(ProducerSearchResultMapper_Factory.create(searchMatchMapperProvider));
    this.categorySearchResultMapperProvider = DoubleCheck.provider(CategorySearchResultMapper_Factory.create(searchMatchMapperProvider));
    this.searchMapperProvider = DoubleCheck.provider(SearchMapper_Factory.create(wineSearchResultMapperProvider, producerSearchResultMapperProvider, categorySearchResultMapperProvider));
    this.searchRepositoryProvider = DoubleCheck.provider(SearchRepository_Factory.create(providesPublicApi$base_chinaReleaseProvider, searchMapperProvider));
    this.providesCreditCardDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesCreditCardDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    // Assigned before the payment method repository, which takes it as a dependency.
    // getLannoRixWorkerFactory also reads this provider.
    this.creditCardSyncProvider = DoubleCheck.provider(CreditCardSync_Factory.create(providesCreditCardDao$base_chinaReleaseProvider, providesCreditCardMapperProvider, providesPublicApiInterface$base_chinaReleaseProvider));
    // Shares the credit card DAO, mapper and Encryption with the order and sync paths, so card
    // data in all three goes through the same instances.
    this.paymentMethodRepositoryProvider = DoubleCheck.provider(PaymentMethodRepository_Factory.create(providesCreditCardDao$base_chinaReleaseProvider, providesPublicApi$base_chinaReleaseProvider, providesCreditCardMapperProvider, providesEncryptionProvider, providesPublicApiInterface$base_chinaReleaseProvider, creditCardSyncProvider));
    this.providesUserDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesUserDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    this.sectionMapperProvider = DoubleCheck.provider(SectionMapper_Factory.create(providesWineDao$base_chinaReleaseProvider, providesProductDao$base_chinaReleaseProvider));
    this.producerMapperProvider = DoubleCheck.provider(ProducerMapper_Factory.create());
    this.shopItemRepositoryProvider = DoubleCheck.provider(ShopItemRepository_Factory.create(providesPublicApiInterface$base_chinaReleaseProvider, providesPublicApi$base_chinaReleaseProvider, providesWineDao$base_chinaReleaseProvider, providesProductDao$base_chinaReleaseProvider, providesUserDao$base_chinaReleaseProvider, sectionMapperProvider, producerMapperProvider, providesAnalyticsProvider));
    // The address and delivery-times DAOs are assigned this late. getLannoRixWorkerFactory reads
    // them, so that method must not run before initialize has finished.
    this.providesAddresssDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesAddresssDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    this.providesDeliveryTimesDao$base_chinaReleaseProvider = DoubleCheck.provider(RoomModule_ProvidesDeliveryTimesDao$base_chinaReleaseFactory.create(providesDatabase$base_chinaReleaseProvider));
    this.addressRepositoryProvider = DoubleCheck.provider(AddressRepository_Factory.create(providesPublicApiInterface$base_chinaReleaseProvider, providesAddresssDao$base_chinaReleaseProvider, providesDeliveryTimesDao$base_chinaReleaseProvider));
    this.deliveryTimesRepositoryProvider = DoubleCheck.provider(DeliveryTimesRepository_Factory.create(providesDeliveryTimesDao$base_chinaReleaseProvider, providesAddresssDao$base_chinaReleaseProvider, providesPublicApiInterface$base_chinaReleaseProvider));
    this.userMapperProvider = DoubleCheck.provider(UserMapper_Factory.create());
    this.providesAppPreferences$base_chinaReleaseProvider = DoubleCheck.provider(AppModule_ProvidesAppPreferences$base_chinaReleaseFactory.create(appModuleParam, providesContext$base_chinaReleaseProvider));
    // Placed near the end because it depends on nine providers: both APIs, the user and credit
    // card DAOs, the user mapper, the database, Analytics, Intercom and AppPreferences. Each must
    // be assigned above.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(providesPublicApiInterface$base_chinaReleaseProvider, providesUserDao$base_chinaReleaseProvider, providesCreditCardDao$base_chinaReleaseProvider, providesPublicApi$base_chinaReleaseProvider, userMapperProvider, providesDatabase$base_chinaReleaseProvider, providesAnalyticsProvider, providesIntercomProvider, providesAppPreferences$base_chinaReleaseProvider));
    // Built only from the Application. The component exposes it only through injection into
    // BrasaRiaApp.
    this.providesTokenServiceProvider = DoubleCheck.provider(FirebaseModule_ProvidesTokenServiceFactory.create(providesApplication$base_chinaReleaseProvider));
  }

  /**
   * Like every accessor below, returns the provider's memoized instance, so repeated calls give
   * the same object. The first call builds it along with any dependencies not yet created.
   */
  @Override
  public CreditCardMapper creditCardMapper() {
    return providesCreditCardMapperProvider.get();
  }

  @Override
  public Intercom intercom() {
    return providesIntercomProvider.get();
  }

  @Override
  public Analytics analytics() {
    return providesAnalyticsProvider.get();
  }

  @Override
  public GrapesDatabase database() {
    return providesDatabase$base_chinaReleaseProvider.get();
  }

  /**
   * A first call here creates the whole chain on demand. That covers the basket repository, its
   * DAO and the database, the HTTP cache, client and Moshi, both API objects, the mappers and
   * Encryption.
   */
  @Override
  public OrderRepository orderRepository() {
    return orderRepositoryProvider.get();
  }

  @Override
  public OrderDao orderDao() {
    return providesOrderDao$base_chinaReleaseProvider.get();
  }

  /**
   * Reads the provider named for wine, which is where ShopItemDao is bound.
   */
  @Override
  public ShopItemDao shopItemDao() {
    return providesWineDao$base_chinaReleaseProvider.get();
  }

  @Override
  public ProductDao productDao() {
    return providesProductDao$base_chinaReleaseProvider.get();
  }

  @Override
  public SearchRepository searchRepository() {
    return searchRepositoryProvider.get();
  }

  /**
   * Returns the PaymentMethodRepository instance, the same one injected into BrasaRiaApp.
   */
  @Override
  public PaymentMethodRepository creditCardRepository() {
    return paymentMethodRepositoryProvider.get();
  }

  /**
   * Returns the ShopItemRepository instance, which is bound under that type.
   */
  @Override
  public ShopItemRepository wineRepository() {
    return shopItemRepositoryProvider.get();
  }

  @Override
  public AddressRepository addressRepository() {
    return addressRepositoryProvider.get();
  }

  @Override
  public DeliveryTimesRepository deliveryTimesRepository() {
    return deliveryTimesRepositoryProvider.get();
  }

  @Override
  public BasketRepository basketRepository() {
    return basketRepositoryProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    return userRepositoryProvider.get();
  }

  /**
   * GrapesPublicApi is built from the LannorixApi provider, so the object returned here and the
   * one from lannorixApi() depend on the same underlying instance.
   */
  @Override
  public GrapesPublicApi publicApi() {
    return providesPublicApi$base_chinaReleaseProvider.get();
  }

  @Override
  public LannorixApi lannorixApi() {
    return providesPublicApiInterface$base_chinaReleaseProvider.get();
  }

  @Override
  public AppPreferences appPreferences() {
    return providesAppPreferences$base_chinaReleaseProvider.get();
  }

  @Override
  public Context appContext() {
    return providesContext$base_chinaReleaseProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return providesOkHttpClient$base_chinaReleaseProvider.get();
  }

  @Override
  public Encryption encryption() {
    return providesEncryptionProvider.get();
  }

  @Override
  public Application application() {
    return providesApplication$base_chinaReleaseProvider.get();
  }

  @Override
  public Moshi moshi() {
    return providesMoshi$base_chinaReleaseProvider.get();
  }

  /**
   * Returns the same CCValidator that the credit card mapper received.
   */
  @Override
  public CCValidator ccValidator() {
    return providesCreditCardNetworkReaderProvider.get();
  }

  /**
   * Delegates to injectBrasaRiaApp and drops its return value.
   */
  @Override
  public void inject(BrasaRiaApp brasaRiaApp) {
    injectBrasaRiaApp(brasaRiaApp);
  }

  @Override
  public void inject(Service service) {
  }

  /**
   * Sets each field through the members injector. The repository and Analytics values are shared
   * memoized instances. The worker factory and Android injector are new objects on each call, so
   * injecting twice replaces them with fresh ones. The first userRepositoryProvider.get() already
   * creates the database, the network layer, Analytics and Intercom.
   */
  private BrasaRiaApp injectBrasaRiaApp(BrasaRiaApp instance) {
    BrasaRiaApp_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BrasaRiaApp_MembersInjector.injectPaymentMethodRepository(instance, paymentMethodRepositoryProvider.get());
    BrasaRiaApp_MembersInjector.injectDeliveryTimesRepository(instance, deliveryTimesRepositoryProvider.get());
    BrasaRiaApp_MembersInjector.injectAnalytics(instance, providesAnalyticsProvider.get());
    // Triggers creation of the address and delivery-times DAOs, LannorixApi and CreditCardSync if
    // no earlier call has created them.
    BrasaRiaApp_MembersInjector.injectLannoRixWorkerFactory(instance, getLannoRixWorkerFactory());
    BrasaRiaApp_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    BrasaRiaApp_MembersInjector.injectTokenService(instance, providesTokenServiceProvider.get());
    return instance;
  }

  /**
   * Collects the single required module. The other module methods only check for null and keep
   * nothing.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Throws on a null module, so a null is rejected here rather than at build.
     */
    public DaggerBrasaRiaAppComponent.Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder analyticsModule(AnalyticsModule analyticsModule) {
      // Even though the argument is ignored, passing null still throws. The same holds for every
      // other no-op module method below.
      Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder firebaseModule(FirebaseModule firebaseModule) {
      Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder netModule(NetModule netModule) {
      Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder netModuleInternal(
        NetModuleInternal netModuleInternal) {
      Preconditions.checkNotNull(netModuleInternal);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder roomModule(RoomModule roomModule) {
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder utilModule(UtilModule utilModule) {
      Preconditions.checkNotNull(utilModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder utilModuleInternal(
        UtilModuleInternal utilModuleInternal) {
      Preconditions.checkNotNull(utilModuleInternal);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public DaggerBrasaRiaAppComponent.Builder paymentModule(PaymentModule paymentModule) {
      Preconditions.checkNotNull(paymentModule);
      return this;
    }

    /**
     * Throws if appModule was never set. Otherwise it creates the component, whose constructor
     * wires all providers but instantiates nothing yet.
     */
    public BrasaRiaAppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerBrasaRiaAppComponent(appModule);
    }
  }
}
