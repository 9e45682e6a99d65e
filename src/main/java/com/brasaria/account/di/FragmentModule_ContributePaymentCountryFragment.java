/*
 * Registers PaymentCountryFragment with dagger.android, binding a subcomponent factory under the
 * fragment class so its members can be injected.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.cards.PaymentCountryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here puts it under whichever component installs this module.
 */
@Module(subcomponents = FragmentModule_ContributePaymentCountryFragment.PaymentCountryFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePaymentCountryFragment {
    private FragmentModule_ContributePaymentCountryFragment() { }

    /**
     * The class key must match the fragment's runtime class exactly for the injection lookup to
     * reach this Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(PaymentCountryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentCountryFragmentSubcomponent.Factory builder);

    /**
     * Injects one PaymentCountryFragment per subcomponent.
     */
    @Subcomponent
    public interface PaymentCountryFragmentSubcomponent extends AndroidInjector<PaymentCountryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaymentCountryFragment> { }
    }
}
