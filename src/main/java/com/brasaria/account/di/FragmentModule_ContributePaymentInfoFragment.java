/*
 * Lets PaymentInformationFragment be member-injected by binding its own subcomponent factory into
 * the class-keyed injector map.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.cards.PaymentInformationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributePaymentInfoFragment.PaymentInformationFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePaymentInfoFragment {
    private FragmentModule_ContributePaymentInfoFragment() { }

    /**
     * Stores the nested Factory under PaymentInformationFragment.class, so an injection request
     * from that fragment creates a fresh subcomponent from it.
     */
    @Binds
    @IntoMap
    @ClassKey(PaymentInformationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        PaymentInformationFragmentSubcomponent.Factory builder);

    /**
     * Each subcomponent fills the members of one PaymentInformationFragment.
     */
    @Subcomponent
    public interface PaymentInformationFragmentSubcomponent extends AndroidInjector<PaymentInformationFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaymentInformationFragment> { }
    }
}
