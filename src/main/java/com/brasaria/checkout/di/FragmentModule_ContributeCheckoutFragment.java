package com.brasaria.checkout.di;

import com.brasaria.checkout.ui.checkout.CheckoutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code CheckoutFragment} to its {@link AndroidInjector} through
 * {@link CheckoutFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeCheckoutFragment.CheckoutFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCheckoutFragment {
    private FragmentModule_ContributeCheckoutFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CheckoutFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CheckoutFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface CheckoutFragmentSubcomponent extends AndroidInjector<CheckoutFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CheckoutFragment> {}
    }
}
