/*
 * Lets RefineAddressEntranceFragment be member-injected by registering its subcomponent factory in
 * the injector map, keyed by that fragment class.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.addresses.RefineAddressEntranceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponents attribute ties the nested subcomponent to whichever component installs this
 * module.
 */
@Module(subcomponents = AddressFragmentModule_ContributeMapSearchAddressFragment.RefineAddressEntranceFragmentSubcomponent.class)
public abstract class AddressFragmentModule_ContributeMapSearchAddressFragment {
    private AddressFragmentModule_ContributeMapSearchAddressFragment() { }

    /**
     * The key is the fragment class, not any other type, so an injection lookup for
     * RefineAddressEntranceFragment finds this Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(RefineAddressEntranceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RefineAddressEntranceFragmentSubcomponent.Factory builder);

    /**
     * Builds one injector for each RefineAddressEntranceFragment instance that asks for injection.
     */
    @Subcomponent
    public interface RefineAddressEntranceFragmentSubcomponent extends AndroidInjector<RefineAddressEntranceFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RefineAddressEntranceFragment> { }
    }
}
