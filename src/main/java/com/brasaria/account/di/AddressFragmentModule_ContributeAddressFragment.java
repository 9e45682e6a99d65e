/*
 * Adds EditAddressFragment to dagger.android's fragment-injection map, keyed by its class, so that
 * fragment can be member-injected through its own subcomponent.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.addresses.EditAddressFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AddressFragmentModule_ContributeAddressFragment.EditAddressFragmentSubcomponent.class)
public abstract class AddressFragmentModule_ContributeAddressFragment {
    private AddressFragmentModule_ContributeAddressFragment() { }

    /**
     * Dagger passes in the subcomponent's Factory, and this method files it under
     * EditAddressFragment.class; only one binding may use that class key.
     */
    @Binds
    @IntoMap
    @ClassKey(EditAddressFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditAddressFragmentSubcomponent.Factory builder);

    /**
     * Each subcomponent built from this Factory injects one EditAddressFragment instance.
     */
    @Subcomponent
    public interface EditAddressFragmentSubcomponent extends AndroidInjector<EditAddressFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditAddressFragment> { }
    }
}
