/*
 * Moshi string adapter that resolves HTML markup and entities in incoming text to plain text and
 * HTML-escapes outgoing text.
 */
package com.brasaria.grapesgo.data.adapters

import android.text.Html
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StringAdapter {

    /**
     * Outgoing strings are escaped, e.g. "&" becomes "&amp;".
     */
    @ToJson
    fun toJson(value: String): String = Html.escapeHtml(value)

    @FromJson
    fun fromJson(value: String): String = Html.fromHtml(value).toString()
}
