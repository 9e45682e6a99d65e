/*
 * Lets AddressNicknameFragment be member-injected by putting its subcomponent factory into the
 * class-keyed injector map that dagger.android reads.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.addresses.AddressNicknameFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AddressFragmentModule_ContributeAddressNicknameFragment.AddressNicknameFragmentSubcomponent.class)
public abstract class AddressFragmentModule_ContributeAddressNicknameFragment {
    private AddressFragmentModule_ContributeAddressNicknameFragment() { }

    /**
     * When a fragment of class AddressNicknameFragment asks to be injected, the lookup finds this
     * entry and creates a new subcomponent from the bound Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(AddressNicknameFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddressNicknameFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent's only job is to inject AddressNicknameFragment members.
     */
    @Subcomponent
    public interface AddressNicknameFragmentSubcomponent extends AndroidInjector<AddressNicknameFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddressNicknameFragment> { }
    }
}
