/*
 * Adds shared headers to each outgoing OkHttp request. These are a User-Agent that combines a
 * fixed prefix with the http.agent system property and the device language. The bearer token and
 * vendor id are added from companion state when set.
 */
package com.brasaria.grapesgo.network.interceptors

import android.os.Build
import android.os.LocaleList
import java.io.File
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    val requestBuilder = request.newBuilder()
        .addHeader("User-Agent",
            "Lannorix${File.separatorChar}26 ${System.getProperty("http.agent")}")
        .addHeader("Accept-Language", getLanguage())

    // Each header is added only when its shared value is non-null. A request made while
    // ACCESS_TOKEN is null goes out without Authorization.
    ACCESS_TOKEN?.run {
      requestBuilder.addHeader("Authorization", "Bearer $this")
    }
    VENDOR_ID?.run {
      requestBuilder.addHeader("X-Vendor-Id", this)
    }

    return chain.proceed(requestBuilder.build())
  }

  /**
   * On API 24 and later this sends every preferred locale as a comma-separated tag list, such as
   * en-US,fr-FR. Older devices send only the language code, such as en.
   */
  private fun getLanguage() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    LocaleList.getDefault().toLanguageTags()
  } else Locale.getDefault().language

  companion object {
    /**
     * These are mutable, process-wide values read on each intercept. Assigning them affects all
     * later requests.
     */
    var VENDOR_ID: String? = null
    var ACCESS_TOKEN: String? = null
  }
}
