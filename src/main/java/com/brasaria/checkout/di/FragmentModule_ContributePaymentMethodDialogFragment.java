package com.brasaria.checkout.di;

import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code PaymentMethodDialogFragment} to its {@link AndroidInjector} through
 * {@link PaymentMethodDialogFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributePaymentMethodDialogFragment.PaymentMethodDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePaymentMethodDialogFragment {
    private FragmentModule_ContributePaymentMethodDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PaymentMethodDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentMethodDialogFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface PaymentMethodDialogFragmentSubcomponent extends AndroidInjector<PaymentMethodDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaymentMethodDialogFragment> {}
    }
}
