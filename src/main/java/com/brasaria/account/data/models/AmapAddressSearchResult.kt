/*
 * Adapts an AMap point-of-interest hit to the app's address search result. Each value is read from
 * the wrapped PoiItem when it is accessed, and the hit is turned into a postal address only when
 * asked for.
 */
package com.brasaria.account.data.models

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.amap.api.services.core.PoiItem
import com.brasaria.grapesgo.data.models.base.PostalAddress
import com.brasaria.grapesgo.interfaces.AddressSearchResult

class AmapAddressSearchResult(
        private val provider: Int,
        private val poiItem: PoiItem
) : AddressSearchResult {

    override fun addressProvider(): Int = provider

    override val title: String
        get() = poiItem.title

    /**
     * highlightColor is not applied. A null snippet gives an empty, unstyled SpannableString.
     */
    override fun getFullText(highlightColor: CharacterStyle?): SpannableString = SpannableString(poiItem.snippet ?: "")

    override val distance: Int
        get() = poiItem.distance

    override suspend fun toPostalAddress(): PostalAddress = AmapPostalAddress(poiItem)

}
