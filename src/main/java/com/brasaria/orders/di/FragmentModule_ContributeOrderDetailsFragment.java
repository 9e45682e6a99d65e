package com.brasaria.orders.di;

import com.brasaria.orders.ui.orderdetails.OrderDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code OrderDetailsFragment} to its {@link AndroidInjector} through
 * {@link OrderDetailsFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeOrderDetailsFragment.OrderDetailsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeOrderDetailsFragment {

    /**
     * The private constructor keeps this module from being instantiated. Dagger reads only its
     * annotations and abstract binding methods.
     */
    private FragmentModule_ContributeOrderDetailsFragment() {}

    /**
     * Puts the {@link AndroidInjector.Factory} of {@link OrderDetailsFragmentSubcomponent} into the
     * injector map under the {@link OrderDetailsFragment} class key.
     */
    @Binds
    @IntoMap
    @ClassKey(OrderDetailsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderDetailsFragmentSubcomponent.Factory factory);

    /**
     * The {@link AndroidInjector} for {@link OrderDetailsFragment}.
     */
    @Subcomponent
    public interface OrderDetailsFragmentSubcomponent extends AndroidInjector<OrderDetailsFragment> {

        /**
         * This factory builds one subcomponent for each OrderDetailsFragment passed to create. The
         * binding above publishes it in the injector map under the fragment's class key.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrderDetailsFragment> {}
    }
}
