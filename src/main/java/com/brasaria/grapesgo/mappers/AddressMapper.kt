/*
 * Converts addresses between the network params form and the app model, and builds a model Address
 * from a card's billing fields. map1 replaces nulls with defaults, while map2 passes values
 * straight through, so a network-to-model-to-network round trip turns a null id into "" and null
 * coordinates into 0.0.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.network.params.Address
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressMapper @Inject constructor() : TwoWayMapper<Address, com.brasaria.grapesgo.data.models.Address> {
    /**
     * A null id becomes "" and null latitude or longitude becomes 0.0, so the model never holds
     * nulls for these fields.
     */
    override fun map1(k: Address): com.brasaria.grapesgo.data.models.Address {
        return com.brasaria.grapesgo.data.models.Address(
            id = k.id ?: "",
            firstName = k.first_name,
            lastName = k.last_name,
            address1 = k.address1,
            address2 = k.address2,
            city = k.city,
            state = k.state,
            postcode = k.zip,
            country = k.country,
            phone = k.phone,
            notes = k.notes,
            latitude = k.latitude ?: 0.0,
            longitude = k.longitude ?: 0.0,
            nickname = k.nickname,
            dateCreated = k.date_created
        )
    }

    /**
     * Arguments are positional and must match the network Address constructor order, from postcode
     * first to coordinates last; swapping two adjacent string arguments still compiles but
     * silently exchanges their values.
     */
    override fun map2(v: com.brasaria.grapesgo.data.models.Address) = Address(
        v.postcode,
        v.country,
        v.city,
        v.state,
        v.address2,
        v.address1,
        v.lastName,
        v.firstName,
        v.phone,
        v.nickname,
        v.id,
        v.notes,
        v.dateCreated,
        v.latitude,
        v.longitude
    )

    /**
     * Copies the card's holder and address fields exactly as they are, so a card still in
     * ciphertext would yield an encrypted address; phone is always null and the id and coordinates
     * take the model's defaults.
     */
    fun mapBillingAddress(decryptedCard: CreditCard) = com.brasaria.grapesgo.data.models.Address(
        firstName = decryptedCard.firstName,
        lastName = decryptedCard.lastName,
        address1 = decryptedCard.addressLine1,
        address2 = decryptedCard.addressLine2,
        city = decryptedCard.city,
        state = decryptedCard.state,
        postcode = decryptedCard.postcode,
        country = decryptedCard.country,
        phone = null
    )
}
