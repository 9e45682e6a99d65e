/*
 * Registers the injector for OrdersFragment with Dagger's Android injection by placing the
 * subcomponent's Factory into a map keyed by the fragment class, so a dispatching injector holding
 * that map can build an injector per fragment.
 */
package com.brasaria.orders.di;

import com.brasaria.orders.ui.orderdetails.OrdersFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeOrdersFragment.OrdersFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeOrdersFragment {

    private FragmentModule_ContributeOrdersFragment(){}

    /**
     * The key is written fully qualified but names the same imported OrdersFragment; a second
     * binding under that key in the same map would be a Dagger error.
     */
    @Binds
    @IntoMap
    @ClassKey(com.brasaria.orders.ui.orderdetails.OrdersFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrdersFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface OrdersFragmentSubcomponent extends AndroidInjector<OrdersFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrdersFragment> { }
    }
}
