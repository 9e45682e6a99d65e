package com.brasaria.grapesgo.data.db.converters

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * Shared Moshi instance. Dates inside JSON become RFC 3339 strings, null-safe.
 */
internal val moshi: Moshi = Moshi.Builder()
    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
    .build()
