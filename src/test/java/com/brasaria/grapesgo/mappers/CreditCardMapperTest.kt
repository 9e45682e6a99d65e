/*
 * Maps one filled-in card DTO to the card model and back with the NoEncrypt methods. It checks the
 * derived display fields, the name and address fields, and that the round trip gives back an equal
 * DTO.
 */
package com.brasaria.grapesgo.mappers

import android.app.Application
import com.brasaria.grapesgo.data.dto.network.CreditCardDTO
import com.brasaria.grapesgo.data.repositories.Encryption
import com.brasaria.grapesgo.di.modules.UtilModule
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The plain mapping that sends a new card to the server and reads the server's copy back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditCardMapperTest {

    /**
     * The mapper is built directly from its two collaborators, without going through the app's
     * component.
     */
    private val mapper = CreditCardMapper(Encryption(), UtilModule.providesCreditCardNetworkReader())

    @Test
    fun aCardKeepsEveryFieldBothWaysAndShowsTheNetworkAndLastDigits() {
        val dto = CreditCardDTO("100000", "CN", "Beijing", "Beijing", "Flat 2", "1 Wine Road", "Chen", "Mei",
            "4111111111111111", Date(1_600_000_000_000), "12", "2030", "123", true, "seti_1_secret")

        // displayNumber is expected to hold the last four digits of the card number, 1111.
        val card = mapper.map1NoEncrypt(dto)
        assertEquals("1111", card.displayNumber)
        assertEquals("visa", card.network)
        assertEquals("Mei", card.firstName)
        assertEquals("Chen", card.lastName)
        assertEquals("100000", card.postcode)
        assertEquals("Flat 2", card.addressLine2)
        // Equality here means that every field, including the date, the flag and the secret
        // string, survives both directions.
        assertEquals(dto, mapper.map2NoEncrypt(card))
    }
}
