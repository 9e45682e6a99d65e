/*
 * Converts addresses into the app's Address model, either from an Android geocoder result or from
 * a PostalAddress. The geocoder path logs every component it reads, keeps only the first
 * comma-separated part of the first address line as address1, and uses the locality as address2.
 * The PostalAddress path copies each field across, including city.
 */
package com.brasaria.account.ui.mappers

import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.base.PostalAddress
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.mappers.Mapper
import javax.inject.Inject
import timber.log.Timber

@LibraryScope
class AddressMapper @Inject constructor() : Mapper<android.location.Address, Address> {
    override fun map(k: android.location.Address): Address {
        // These log calls go through Timber, so whether anything is printed depends on which trees
        // are planted.
        Timber.d("Mapping address")
        Timber.i("Thoroughfare: ${k.thoroughfare}")
        Timber.i("Sub Thoroughfare: ${k.subThoroughfare}")
        Timber.i("Locality: ${k.locality}")
        Timber.i("Sub Locality: ${k.subLocality}")
        Timber.i("Admin area: ${k.adminArea}")
        Timber.i("Sub Admin area: ${k.subAdminArea}")
        Timber.i("Feature name: ${k.featureName}")
        Timber.i("Postal Code: ${k.postalCode}")
        Timber.i("Country Code: ${k.countryCode}")
        Timber.i("Address line 1: ${k.getAddressLine(0)}")
        Timber.i("Address line 2: ${k.getAddressLine(1)}")

        // For "12 High Street, Kingston, UK" this yields "12 High Street"; a line with no commas
        // is kept whole.
        val addressLine1 = k.getAddressLine(0).split(",").let {
            if (it.isEmpty())
                ""
            else
                it.first()
        }

        // No city is set on this path, and phone is filled only here.
        return Address(
            address1 = addressLine1,
            address2 = k.locality,
            state = k.adminArea,
            postcode = k.postalCode,
            country = k.countryCode,
            phone = k.phone,
            latitude = k.latitude,
            longitude = k.longitude
        )
    }

    fun map(postalAddress: PostalAddress): Address {
        return Address(
            address1 = postalAddress.line1(),
            address2 = postalAddress.line2(),
            city = postalAddress.city(),
            postcode = postalAddress.postcode(),
            state = postalAddress.state(),
            country = postalAddress.country(),
            latitude = postalAddress.latitude(),
            longitude = postalAddress.longitude()
        )
    }
}
