/*
 * Dagger component for the account screens. It builds on the app component's bindings, injects the
 * listed activities and installs Android fragment injectors from FragmentModule. Given an address
 * id module, it opens the address subcomponent.
 */
package com.brasaria.account.di

import com.brasaria.account.AddressBookActivity
import com.brasaria.account.CreditsActivity
import com.brasaria.account.PostcodeLookupActivity
import com.brasaria.account.QrReaderActivity
import com.brasaria.account.RatingActivity
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import dagger.Component
import dagger.android.AndroidInjectionModule

@Component(
        modules = [AndroidInjectionModule::class, FragmentModule::class],
        dependencies = [BrasaRiaAppComponent::class])
/**
 * Bindings marked with the library scope live as long as one instance of this component.
 */
@LibraryScope
interface AccountComponent {

    // Addresses
    fun plusAddressComponent(editAddressModule: EditAddressModule): AddressComponent

    // Addresses
    fun inject(activity: AddressBookActivity)

    // Credits
    fun inject(activity: CreditsActivity)

    // Rating
    fun inject(activity: RatingActivity)

    // QR Reader
    fun inject(activity: QrReaderActivity)

    // Postcode lookup
    fun inject(activity: PostcodeLookupActivity)
}
