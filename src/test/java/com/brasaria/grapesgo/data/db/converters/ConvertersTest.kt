/*
 * Round-trips values through two of the database's JSON column converters and checks how each one
 * treats null.
 */
package com.brasaria.grapesgo.data.db.converters

import android.app.Application
import com.brasaria.grapesgo.data.models.Address
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The JSON column converters of the database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvertersTest {

    @Test
    fun aModelWithADateComesBackEqualAndNullStaysNull() {
        val converter = AddressTypeConverter()
        // The date carries milliseconds, so the equality below shows they survive the round trip.
        val address = Address(id = "a1", name = "Mei", address1 = "1 Nanjing Road", postcode = "200000",
            latitude = 31.23, longitude = 121.47, dateCreated = Date(1_600_000_000_123), deliveryDays = 1)
        val json = converter.toString(address)!!
        assertEquals(address, converter.toDataType(json))
        // Stored under the API's names, so a row and a request body read the same.
        assertEquals(true, json.contains("\"zip\":\"200000\""))
        // For a model column, null maps to null in both directions.
        assertNull(converter.toString(null))
        assertNull(converter.toDataType(null))
    }

    @Test
    fun aListColumnReadsNullAsEmpty() {
        val converter = StringListTypeConverter()
        assertEquals(listOf("red", "dry"), converter.toDataType(converter.toString(listOf("red", "dry"))))
        // A list column reads null as an empty list but writes null as null, so the two directions
        // differ.
        assertEquals(emptyList<String>(), converter.toDataType(null))
        assertNull(converter.toString(null))
    }
}
