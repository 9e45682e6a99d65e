package com.brasaria.grapesgo.interfaces

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.brasaria.grapesgo.data.models.base.PostalAddress

interface AddressSearchResult {

    val title: String

    val distance: Int

    /**
     * The full text of the result
     * @param style the style used to render the title
     */
    fun getFullText(style: CharacterStyle?):  SpannableString

    /**
     * Returns PROVIDER_GPS or PROVIDER_USER_SEARCH from the companion.
     */
    fun addressProvider() : Int

    /**
     * Suspends, so call it from a coroutine.
     */
    suspend fun toPostalAddress() : PostalAddress

    companion object {
        const val PROVIDER_GPS = 0
        const val PROVIDER_USER_SEARCH = 1
    }
}
