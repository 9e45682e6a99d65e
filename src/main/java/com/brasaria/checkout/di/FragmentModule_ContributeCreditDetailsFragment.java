package com.brasaria.checkout.di;

import com.brasaria.checkout.ui.checkout.CreditsBreakdownDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code CreditsBreakdownDialogFragment} to its {@link AndroidInjector} through
 * {@link CreditsBreakdownDialogFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeCreditDetailsFragment.CreditsBreakdownDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCreditDetailsFragment {
    private FragmentModule_ContributeCreditDetailsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CreditsBreakdownDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreditsBreakdownDialogFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface CreditsBreakdownDialogFragmentSubcomponent extends AndroidInjector<CreditsBreakdownDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreditsBreakdownDialogFragment> {}
    }
}
