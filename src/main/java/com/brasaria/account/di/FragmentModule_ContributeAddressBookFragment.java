/*
 * Adds AddressBookFragment to the class-keyed injector map, so dagger.android can build a
 * subcomponent that injects that fragment's members.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.addresses.AddressBookFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeAddressBookFragment.AddressBookFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeAddressBookFragment {
    private FragmentModule_ContributeAddressBookFragment() { }

    /**
     * Binds the subcomponent Factory into the map under AddressBookFragment.class; a lookup for
     * any other class will not find this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AddressBookFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddressBookFragmentSubcomponent.Factory builder);

    /**
     * Each subcomponent made from this Factory injects one AddressBookFragment.
     */
    @Subcomponent
    public interface AddressBookFragmentSubcomponent extends AndroidInjector<AddressBookFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddressBookFragment> { }
    }
}
