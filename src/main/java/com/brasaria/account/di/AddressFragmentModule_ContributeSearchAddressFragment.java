/*
 * Puts SearchAddressFragment's injector factory into the class-keyed map that dagger.android uses
 * to inject fragments, one subcomponent per fragment type.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.addresses.SearchAddressFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AddressFragmentModule_ContributeSearchAddressFragment.SearchAddressFragmentSubcomponent.class)
public abstract class AddressFragmentModule_ContributeSearchAddressFragment {
    private AddressFragmentModule_ContributeSearchAddressFragment() { }

    /**
     * Dagger supplies the nested Factory; this binding stores it under SearchAddressFragment.class
     * so the fragment's injection lookup finds it.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchAddressFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchAddressFragmentSubcomponent.Factory builder);

    /**
     * Creates a subcomponent for each SearchAddressFragment that requests injection, which then
     * fills that fragment's members.
     */
    @Subcomponent
    public interface SearchAddressFragmentSubcomponent extends AndroidInjector<SearchAddressFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchAddressFragment> { }
    }
}
