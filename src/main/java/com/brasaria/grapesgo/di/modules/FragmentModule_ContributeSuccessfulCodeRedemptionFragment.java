/*
 * Registers a Dagger Android subcomponent that injects
 * SuccessfulReferralCodeRedemptionDialogFragment. Its factory goes into the multibound map keyed
 * by that fragment class, so the Android injector can find it when the fragment asks to be
 * injected.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeSuccessfulCodeRedemptionFragment
        .SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSuccessfulCodeRedemptionFragment {

    /**
     * Private so the abstract module is never instantiated; Dagger only reads its declarations.
     */
    private FragmentModule_ContributeSuccessfulCodeRedemptionFragment() {}

    /**
     * Puts the subcomponent factory into the injector map under the fragment's class key, which is
     * how injection of that fragment is routed here.
     */
    @Binds
    @IntoMap
    @ClassKey(SuccessfulReferralCodeRedemptionDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent extends
            AndroidInjector<SuccessfulReferralCodeRedemptionDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SuccessfulReferralCodeRedemptionDialogFragment> {}
    }

}
