/*
 * Registers generated Android injectors for the address-flow fragments inside the address
 * subcomponent. Those fragments can therefore receive address-scoped bindings such as the
 * qualified address id.
 */
package com.brasaria.account.di

import com.brasaria.account.ui.addresses.AddressNicknameFragment
import com.brasaria.account.ui.addresses.EditAddressFragment
import com.brasaria.account.ui.addresses.OutOfAreaFragment
import com.brasaria.account.ui.addresses.RefineAddressEntranceFragment
import com.brasaria.account.ui.addresses.SearchAddressFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class AddressFragmentModule {

    /**
     * Each annotated method makes Dagger generate a subcomponent that injects fragments of its
     * return type.
     */
    @ContributesAndroidInjector
    abstract fun contributeAddressNicknameFragment(): AddressNicknameFragment

    @ContributesAndroidInjector
    abstract fun contributeAddressFragment(): EditAddressFragment

    @ContributesAndroidInjector
    abstract fun contributeMapSearchAddressFragment(): RefineAddressEntranceFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchAddressFragment(): SearchAddressFragment

    @ContributesAndroidInjector
    abstract fun contributeOutOfAreaFragment(): OutOfAreaFragment
}
