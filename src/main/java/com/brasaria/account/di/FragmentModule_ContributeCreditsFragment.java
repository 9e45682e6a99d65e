/*
 * Makes CreditsFragment injectable by placing its subcomponent factory in the class-keyed injector
 * map that dagger.android reads.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.credits.CreditsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeCreditsFragment.CreditsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCreditsFragment {
    private FragmentModule_ContributeCreditsFragment() { }

    /**
     * Files the Factory that Dagger provides under CreditsFragment.class; only one binding may use
     * that map key.
     */
    @Binds
    @IntoMap
    @ClassKey(CreditsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreditsFragmentSubcomponent.Factory builder);

    /**
     * Each subcomponent created here injects the members of one CreditsFragment.
     */
    @Subcomponent
    public interface CreditsFragmentSubcomponent extends AndroidInjector<CreditsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreditsFragment> { }
    }
}
