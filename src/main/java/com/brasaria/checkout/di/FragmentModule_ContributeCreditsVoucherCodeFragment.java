package com.brasaria.checkout.di;

import com.brasaria.checkout.ui.checkout.CreditVoucherCodeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code CreditVoucherCodeFragment} to its {@link AndroidInjector} through
 * {@link CreditVoucherCodeFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeCreditsVoucherCodeFragment.CreditVoucherCodeFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCreditsVoucherCodeFragment {
    private FragmentModule_ContributeCreditsVoucherCodeFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CreditVoucherCodeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreditVoucherCodeFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface CreditVoucherCodeFragmentSubcomponent extends AndroidInjector<CreditVoucherCodeFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreditVoucherCodeFragment> {}
    }
}
