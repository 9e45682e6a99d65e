/*
 * Moves card data between the network DTO, the stored CreditCard model and Stripe builders, using
 * an injected Encryption for the sensitive fields. map1 and map2 are the encrypting pair, and the
 * NoEncrypt variants copy fields straight across. encryptCard and decryptCard return copies of a
 * model with those fields switched between plain text and cipher text. The Stripe builders read
 * card fields directly and parse the expiry, so they need a plaintext card, such as one from
 * decryptCard or map1NoEncrypt.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.dto.network.CreditCardDTO
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.repositories.Encryption
import com.brasaria.grapesgo.util.CCValidator
import com.stripe.android.model.Card
import com.stripe.android.model.PaymentMethodCreateParams

/**
 * Converts between the plain DTO and the CreditCard model. In the model, card and holder fields
 * hold Encryption ciphertext. displayNumber, network, validated, the setup secret and dateCreated are
 * never encrypted.
 */
class CreditCardMapper(
    private val encryption: Encryption,
    private val ccNetworkReader: CCValidator
) : TwoWayMapper<CreditCardDTO, CreditCard> {

    /**
     * displayNumber and network come from the plain number here, because they cannot be read from the
     * encrypted one.
     */
    override fun map1(k: CreditCardDTO) = CreditCard(
        displayNumber = k.number.takeLast(4),
        network = ccNetworkReader.getNetwork(k.number),
        number = encrypt(k.number),
        cvv = encrypt(k.security_code),
        expiryMonth = encrypt(k.expiration_month),
        expiryYear = encrypt(k.expiration_year),
        firstName = encrypt(k.holder_given_name),
        lastName = encrypt(k.holder_family_name),
        addressLine1 = encrypt(k.address1),
        addressLine2 = k.address2?.let { encrypt(it) },
        city = encrypt(k.city),
        state = encrypt(k.state),
        postcode = encrypt(k.postal_code),
        country = encrypt(k.country_code),
        validated = k.validated,
        setUpIntentClientSecret = k.setupintent_client_secret,
        dateCreated = k.date_created
    )

    /**
     * Uses the same mapping as map1 but copies every value unchanged, so the model holds
     * plaintext; passing it to map2 or decryptCard would send plaintext to Encryption.decrypt.
     */
    fun map1NoEncrypt(k: CreditCardDTO) = CreditCard(
        displayNumber = k.number.takeLast(4),
        network = ccNetworkReader.getNetwork(k.number),
        number = k.number,
        cvv = k.security_code,
        expiryMonth = k.expiration_month,
        expiryYear = k.expiration_year,
        firstName = k.holder_given_name,
        lastName = k.holder_family_name,
        addressLine1 = k.address1,
        addressLine2 = k.address2,
        city = k.city,
        state = k.state,
        postcode = k.postal_code,
        country = k.country_code,
        validated = k.validated,
        setUpIntentClientSecret = k.setupintent_client_secret,
        dateCreated = k.date_created
    )

    /**
     * Builds the DTO from the model like map2 but without decrypting; the argument order
     * (postcode, country, city, state, address2, address1, last name, first name, number,
     * dateCreated, expiry month, expiry year, cvv, validated, secret) must match the CreditCardDTO
     * constructor.
     */
    fun map2NoEncrypt(v: CreditCard): CreditCardDTO = CreditCardDTO(
        v.postcode,
        v.country,
        v.city,
        v.state,
        v.addressLine2,
        v.addressLine1,
        v.lastName,
        v.firstName,
        v.number,
        v.dateCreated,
        v.expiryMonth,
        v.expiryYear,
        v.cvv,
        v.validated,
        v.setUpIntentClientSecret
    )

    /**
     * Reverses map1: each ciphertext field is decrypted, dateCreated, validated and the setup
     * secret pass through, and a null addressLine2 stays null instead of being decrypted.
     * displayNumber and network are not carried over; map1 derives them again from the plain
     * number.
     */
    override fun map2(v: CreditCard): CreditCardDTO = CreditCardDTO(
        decrypt(v.postcode),
        decrypt(v.country),
        decrypt(v.city),
        decrypt(v.state),
        v.addressLine2?.let { decrypt(it) },
        decrypt(v.addressLine1),
        decrypt(v.lastName),
        decrypt(v.firstName),
        decrypt(v.number),
        v.dateCreated,
        decrypt(v.expiryMonth),
        decrypt(v.expiryYear),
        decrypt(v.cvv),
        v.validated,
        v.setUpIntentClientSecret
    )

    /**
     * Encrypts the fields again with no check, so an already encrypted card gets encrypted twice.
     * displayNumber and network are not recomputed.
     */
    fun encryptCard(card: CreditCard): CreditCard {
        // copy leaves validated, the setup secret and dateCreated as they were, matching the model
        // rule that these stay plain.
        return card.copy(
            number = encrypt(card.number),
            cvv = encrypt(card.cvv),
            expiryMonth = encrypt(card.expiryMonth),
            expiryYear = encrypt(card.expiryYear),
            firstName = encrypt(card.firstName),
            lastName = encrypt(card.lastName),
            addressLine1 = encrypt(card.addressLine1),
            addressLine2 = card.addressLine2?.let { encrypt(it) },
            city = encrypt(card.city),
            state = encrypt(card.state),
            postcode = encrypt(card.postcode),
            country = encrypt(card.country)
        )
    }

    /**
     * Reverses encryptCard and returns a plaintext copy suitable for the Stripe builders; a card
     * that is already plaintext would have its plain values sent to Encryption.decrypt.
     */
    fun decryptCard(card: CreditCard): CreditCard {
        return card.copy(
            number = decrypt(card.number),
            cvv = decrypt(card.cvv),
            expiryMonth = decrypt(card.expiryMonth),
            expiryYear = decrypt(card.expiryYear),
            firstName = decrypt(card.firstName),
            lastName = decrypt(card.lastName),
            addressLine1 = decrypt(card.addressLine1),
            addressLine2 = card.addressLine2?.let { decrypt(it) },
            city = decrypt(card.city),
            state = decrypt(card.state),
            postcode = decrypt(card.postcode),
            country = decrypt(card.country)
        )
    }

    /**
     * Expiry strings are parsed with toInt, so "07" becomes 7, and a non-numeric value such as
     * ciphertext throws NumberFormatException; network is passed as the Stripe brand.
     */
    fun mapCardToStripeCreditCard(card: CreditCard) = Card.Builder(
        card.number,
        card.expiryMonth.toInt(),
        card.expiryYear.toInt(),
        card.cvv
    )
        .addressLine1(card.addressLine1)
        .addressLine2(card.addressLine2)
        .addressCity(card.city)
        .addressState(card.state)
        .addressZip(card.postcode)
        .addressCountry(card.country)
        .brand(card.network)
        .build()

    /**
     * Sends only the number, cvc and expiry, with no address fields, and parses the expiry with
     * the same toInt as the Card builder.
     */
    fun mapCardToStripePaymentMethodCreateCard(card: CreditCard) =
        PaymentMethodCreateParams.Card.Builder()
            .setNumber(card.number)
            .setCvc(card.cvv)
            .setExpiryMonth(card.expiryMonth.toInt())
            .setExpiryYear(card.expiryYear.toInt())
            .build()

    /**
     * All encryption goes through this single injected Encryption, and any exception it throws
     * propagates out of the mapping call.
     */
    private fun encrypt(msg: String): String {
        return encryption.encrypt(msg)
    }

    /**
     * Counterpart of encrypt; ciphertext from a different Encryption setup cannot be expected to
     * decrypt here.
     */
    private fun decrypt(msg: String): String {
        return encryption.decrypt(msg)
    }
}
