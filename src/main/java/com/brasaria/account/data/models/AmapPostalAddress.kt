/*
 * Presents an AMap PoiItem as a postal address. The title and snippet become the two address
 * lines, and city, province and postcode come straight from the item. Coordinates come from its
 * latitude-longitude point.
 */
package com.brasaria.account.data.models

import com.amap.api.services.core.PoiItem
import com.brasaria.grapesgo.data.models.base.PostalAddress
import java.util.Locale

class AmapPostalAddress(
        private val poiItem: PoiItem
) : PostalAddress {

    override fun line1(): String = poiItem.title

    override fun line2(): String = poiItem.snippet ?: ""

    override fun city(): String = poiItem.cityName

    override fun state(): String {
        // When city and province names match, state is empty so the same name is not repeated.
        return if (poiItem.cityName == poiItem.provinceName) "" else poiItem.provinceName
    }

    override fun postcode(): String = poiItem.postcode

    /**
     * This is always the two-letter country code for China, whatever the item holds.
     */
    override fun country(): String = Locale.CHINA.country

    override fun latitude(): Double = poiItem.latLonPoint.latitude

    override fun longitude(): Double = poiItem.latLonPoint.longitude

}
