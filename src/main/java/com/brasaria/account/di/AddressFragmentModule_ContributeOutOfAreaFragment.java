/*
 * Registers OutOfAreaFragment with dagger.android so its fields can be injected through a
 * dedicated subcomponent found by class key.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.addresses.OutOfAreaFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AddressFragmentModule_ContributeOutOfAreaFragment.OutOfAreaFragmentSubcomponent.class)
public abstract class AddressFragmentModule_ContributeOutOfAreaFragment {
    /**
     * The private constructor stops instances; Dagger only reads the abstract binding.
     */
    private AddressFragmentModule_ContributeOutOfAreaFragment() { }

    /**
     * The bound Factory is stored under OutOfAreaFragment.class, and repeating that key in another
     * module would be a duplicate map entry.
     */
    @Binds
    @IntoMap
    @ClassKey(OutOfAreaFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OutOfAreaFragmentSubcomponent.Factory builder);

    /**
     * A subcomponent that injects OutOfAreaFragment members.
     */
    @Subcomponent
    public interface OutOfAreaFragmentSubcomponent extends AndroidInjector<OutOfAreaFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OutOfAreaFragment> { }
    }
}
