package com.brasaria.grapesgo.data.db.converters

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

/**
 * Shared Moshi instance. Dates inside JSON become RFC 3339 strings, null-safe; Kotlin classes
 * are read and written through kotlin-reflect.
 */
internal val moshi: Moshi = Moshi.Builder()
    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
    .add(KotlinJsonAdapterFactory())
    .build()
