/*
 * Builds UserRepository instances from nine providers: LannorixApi, the user and payment method
 * DAOs, GrapesPublicApi, the user mapper, the GrapesDatabase, Analytics, the Intercom client and
 * AppPreferences. The constructor and create() only store the providers. get() resolves them left
 * to right and passes them to newInstance(), this factory's only call to the UserRepository
 * constructor. It receives the database object itself alongside individual DAOs.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.dao.PaymentMethodDao;
import com.brasaria.grapesgo.data.dao.UserDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;
import com.brasaria.grapesgo.mappers.UserMapper;
import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;

import dagger.internal.Factory;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<PaymentMethodDao> paymentMethodDaoProvider;

  private final Provider<GrapesPublicApi> publicApiProvider;

  private final Provider<UserMapper> userMapperProvider;

  /**
   * Hands the repository the GrapesDatabase object in addition to the DAOs. Nothing in this
   * factory ties those DAOs to that same database; that depends on the providers supplied.
   */
  private final Provider<GrapesDatabase> databaseProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Supplies the Intercom object. Because get() resolves it every time, that object has to be
   * obtainable whenever a UserRepository is built.
   */
  private final Provider<Intercom> intercomProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public UserRepository_Factory(Provider<LannorixApi> lannorixApiProvider,
      Provider<UserDao> userDaoProvider, Provider<PaymentMethodDao> paymentMethodDaoProvider,
      Provider<GrapesPublicApi> publicApiProvider, Provider<UserMapper> userMapperProvider,
      Provider<GrapesDatabase> databaseProvider, Provider<Analytics> analyticsProvider,
      Provider<Intercom> intercomProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.userDaoProvider = userDaoProvider;
    this.paymentMethodDaoProvider = paymentMethodDaoProvider;
    this.publicApiProvider = publicApiProvider;
    this.userMapperProvider = userMapperProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.intercomProvider = intercomProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Java evaluates arguments left to right. If a provider fails, for instance the AppPreferences
   * provider, construction stops after the earlier providers have been resolved.
   */
  @Override
  public UserRepository get() {
    return newInstance(lannorixApiProvider.get(), userDaoProvider.get(), paymentMethodDaoProvider.get(), publicApiProvider.get(), userMapperProvider.get(), databaseProvider.get(), analyticsProvider.get(), intercomProvider.get(), appPreferencesProvider.get());
  }

  public static UserRepository_Factory create(Provider<LannorixApi> lannorixApiProvider,
      Provider<UserDao> userDaoProvider, Provider<PaymentMethodDao> paymentMethodDaoProvider,
      Provider<GrapesPublicApi> publicApiProvider, Provider<UserMapper> userMapperProvider,
      Provider<GrapesDatabase> databaseProvider, Provider<Analytics> analyticsProvider,
      Provider<Intercom> intercomProvider, Provider<AppPreferences> appPreferencesProvider) {
    return new UserRepository_Factory(lannorixApiProvider, userDaoProvider, paymentMethodDaoProvider, publicApiProvider, userMapperProvider, databaseProvider, analyticsProvider, intercomProvider, appPreferencesProvider);
  }

  /**
   * Forwards nine positional arguments as given. Any change to the UserRepository constructor has
   * to be matched here, in get(), in create() and in the factory constructor.
   */
  public static UserRepository newInstance(LannorixApi lannorixApi, UserDao userDao,
      PaymentMethodDao paymentMethodDao, GrapesPublicApi publicApi, UserMapper userMapper,
      GrapesDatabase database, Analytics analytics, Intercom intercom,
      AppPreferences appPreferences) {
    return new UserRepository(lannorixApi, userDao, paymentMethodDao, publicApi, userMapper, database, analytics, intercom, appPreferences);
  }
}
