/*
 * Builds the dependency graph for the order screens. In initialize the component wires Providers
 * for the repository, API and DAO, three boundary callbacks and one OrdersViewModelFactory. The
 * two activities are filled through the inject methods. The two fragments are reached through the
 * DispatchingAndroidInjector set on OrderDetailsActivity, whose map links each fragment class to a
 * factory for a small subcomponent. The subcomponents inject from the outer component's Providers,
 * so the DoubleCheck-cached view-model factory is one object for every screen served by one
 * component instance.
 */
package com.brasaria.orders.di;

import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.data.repositories.OrderRepository;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.FormatterModule;
import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.orders.OrderDetailsActivity;
import com.brasaria.orders.OrderDetailsActivity_MembersInjector;
import com.brasaria.orders.TrackOrderActivity;
import com.brasaria.orders.TrackOrderActivity_MembersInjector;
import com.brasaria.orders.data.callbacks.InStoreOrdersBoundaryCallback;
import com.brasaria.orders.data.callbacks.InStoreOrdersBoundaryCallback_Factory;
import com.brasaria.orders.data.callbacks.PastOrdersBoundaryCallback;
import com.brasaria.orders.data.callbacks.PastOrdersBoundaryCallback_Factory;
import com.brasaria.orders.data.callbacks.UpcomingOrdersBoundaryCallback;
import com.brasaria.orders.data.callbacks.UpcomingOrdersBoundaryCallback_Factory;
import com.brasaria.orders.ui.orderdetails.OrderDetailsFragment;
import com.brasaria.orders.ui.orderdetails.OrderDetailsFragment_MembersInjector;
import com.brasaria.orders.ui.orderdetails.OrdersFragment;
import com.brasaria.orders.ui.orderdetails.OrdersFragment_MembersInjector;
import com.brasaria.orders.ui.orderdetails.OrdersViewModelFactory;
import com.brasaria.orders.ui.orderdetails.OrdersViewModelFactory_Factory;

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
 * Wires the order screens using the repository, API, DAO, analytics and Intercom taken from
 * BrasaRiaAppComponent. The warnings are suppressed because of the raw Provider casts in the
 * injector map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"

})
public final class DaggerOrderComponent implements OrderComponent {
  // Read directly for analytics and Intercom at each injection; the adapter Providers at the end
  // of the class hold their own reference to the same object.
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  // Each get() on these two Providers returns a new subcomponent factory; the injector map holds
  // the Providers, not the factories.
  private Provider<FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent.Factory> ordersFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent.Factory> orderDetailsFragmentSubcomponentFactoryProvider;

  // Thin adapters over the app component, assigned in initialize before any Provider built on top
  // of them.
  private Provider<OrderRepository> orderRepositoryProvider;

  private Provider<LannorixApi> lannorixApiProvider;

  private Provider<OrderDao> orderDaoProvider;

  // The three callbacks and the view-model factory are wrapped in DoubleCheck, so each is created
  // on its first get() and then reused for the life of this component.
  private Provider<UpcomingOrdersBoundaryCallback> upcomingOrdersBoundaryCallbackProvider;

  private Provider<PastOrdersBoundaryCallback> pastOrdersBoundaryCallbackProvider;

  private Provider<InStoreOrdersBoundaryCallback> inStoreOrdersBoundaryCallbackProvider;

  private Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider;

  // Private, so instances come only from Builder.build(), which has already checked that the app
  // component is set.
  private DaggerOrderComponent(BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    initialize(brasaRiaAppComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Keys are fragment classes and values are the subcomponent-factory Providers. The Providers
    // are cast to raw Provider because their declared element types are subtypes of
    // AndroidInjector.Factory, which Provider's generics do not widen. The 2 is the expected entry
    // count.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(OrdersFragment.class, (Provider) ordersFragmentSubcomponentFactoryProvider).put(OrderDetailsFragment.class, (Provider) orderDetailsFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // A new map and a new DispatchingAndroidInjector are built on every call, and the string-keyed
    // map is empty, so lookup is by class only.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Anonymous Providers create a fresh factory on each get(). The factories are inner classes,
    // so the subcomponents they create can read this component's fields.
    this.ordersFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent.Factory get() {
        return new OrdersFragmentSubcomponentFactory();}
    };
    this.orderDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent.Factory get() {
        return new OrderDetailsFragmentSubcomponentFactory();}
    };
    // These three must be assigned before the create calls below, which capture whatever Provider
    // references are passed in; moving them later would hand null Providers to the factories.
    this.orderRepositoryProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_orderRepository(brasaRiaAppComponentParam);
    this.lannorixApiProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_lannorixApi(brasaRiaAppComponentParam);
    this.orderDaoProvider = new com_brasaria_grapesgo_di_BrasaRiaAppComponent_orderDao(brasaRiaAppComponentParam);
    // All three callbacks share the same API and DAO Providers. Because DoubleCheck caches each
    // callback, the app component is asked for the API and the DAO once per callback.
    this.upcomingOrdersBoundaryCallbackProvider = DoubleCheck.provider(UpcomingOrdersBoundaryCallback_Factory.create(lannorixApiProvider, orderDaoProvider));
    this.pastOrdersBoundaryCallbackProvider = DoubleCheck.provider(PastOrdersBoundaryCallback_Factory.create(lannorixApiProvider, orderDaoProvider));
    this.inStoreOrdersBoundaryCallbackProvider = DoubleCheck.provider(InStoreOrdersBoundaryCallback_Factory.create(lannorixApiProvider, orderDaoProvider));
    // Must come last because it takes the callback Providers assigned just above;
    // OrdersViewModelFactory_Factory receives the repository Provider and the three cached
    // callback Providers.
    this.ordersViewModelFactoryProvider = DoubleCheck.provider(OrdersViewModelFactory_Factory.create(orderRepositoryProvider, upcomingOrdersBoundaryCallbackProvider, pastOrdersBoundaryCallbackProvider, inStoreOrdersBoundaryCallbackProvider));
  }

  @Override
  public void inject(OrderDetailsActivity activity) {
    injectOrderDetailsActivity(activity);
  }

  @Override
  public void inject(TrackOrderActivity activity) {
    injectTrackOrderActivity(activity);
  }

  // Only the dispatching injector is set here; the two order fragments are reached only through
  // that injector's map.
  private OrderDetailsActivity injectOrderDetailsActivity(OrderDetailsActivity instance) {
    OrderDetailsActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private TrackOrderActivity injectTrackOrderActivity(TrackOrderActivity instance) {
    // The view-model factory comes from the cached Provider. Analytics and Intercom are read from
    // the app component on each call, and a null result throws NullPointerException with the given
    // message.
    TrackOrderActivity_MembersInjector.injectViewModelFactory(instance, ordersViewModelFactoryProvider.get());
    TrackOrderActivity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
    TrackOrderActivity_MembersInjector.injectIntercom(instance, Preconditions.checkNotNull(brasaRiaAppComponent.intercom(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Only brasaRiaAppComponent is required. formatterModule null-checks its argument and then
  // discards it, since nothing in this component uses it.
  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    @Deprecated
    public Builder formatterModule(FormatterModule formatterModule) {
      Preconditions.checkNotNull(formatterModule);
      return this;
    }

    /**
     * Rejects null immediately, so a missing app component fails here rather than at the first
     * injection; calling it twice keeps the last value.
     */
    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public OrderComponent build() {
      // Throws IllegalStateException if brasaRiaAppComponent was never set.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerOrderComponent(brasaRiaAppComponent);
    }
  }

  // Creates a new subcomponent for each fragment instance passed in. The instance is only
  // null-checked here, and injection happens when inject is later called on the returned
  // subcomponent.
  private final class OrdersFragmentSubcomponentFactory implements FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent create(OrdersFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OrdersFragmentSubcomponentImpl(instance);
    }
  }

  // Same pattern for OrderDetailsFragment: a null instance throws NullPointerException, otherwise
  // a fresh subcomponent is returned.
  private final class OrderDetailsFragmentSubcomponentFactory implements FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent create(
        OrderDetailsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OrderDetailsFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps no state of its own; every value comes from the enclosing DaggerOrderComponent's
  // Providers and app component.
  private final class OrdersFragmentSubcomponentImpl implements FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent {
    private OrdersFragmentSubcomponentImpl(OrdersFragment instance) {


    }

    @Override
    public void inject(OrdersFragment fragment) {
      injectOrdersFragment(fragment);
     }

    private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
      // Uses the same cached OrdersViewModelFactory as TrackOrderActivity, so both screens share
      // one factory per component. Intercom and analytics are fetched and null-checked on each
      // injection.
      OrdersFragment_MembersInjector.injectViewModelFactory(instance, ordersViewModelFactoryProvider.get());
      OrdersFragment_MembersInjector.injectIntercom(instance, Preconditions.checkNotNull(brasaRiaAppComponent.intercom(), "Cannot return null from a non-@Nullable component method"));
      OrdersFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Holds nothing itself and injects only analytics into the fragment.
  private final class OrderDetailsFragmentSubcomponentImpl implements FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent {
    private OrderDetailsFragmentSubcomponentImpl(OrderDetailsFragment instance) {


    }

    @Override
    public void inject(OrderDetailsFragment fragment) {
      injectOrderDetailsFragment(fragment);
     }

    private OrderDetailsFragment injectOrderDetailsFragment(OrderDetailsFragment instance) {
      OrderDetailsFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  // Each of the three adapters holds the app component and forwards get() to one of its accessors,
  // turning a null result into a NullPointerException with a fixed message. They cache nothing, so
  // every get() reaches the app component again.
  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_orderRepository implements Provider<OrderRepository> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_orderRepository(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public OrderRepository get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.orderRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_lannorixApi implements Provider<LannorixApi> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_lannorixApi(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public LannorixApi get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.lannorixApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_brasaria_grapesgo_di_BrasaRiaAppComponent_orderDao implements Provider<OrderDao> {
    private final BrasaRiaAppComponent brasaRiaAppComponent;

    com_brasaria_grapesgo_di_BrasaRiaAppComponent_orderDao(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = brasaRiaAppComponent;
    }

    @Override
    public OrderDao get() {
      return Preconditions.checkNotNull(brasaRiaAppComponent.orderDao(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
