/*
 * Callback that hands a deep-link Uri to the implementer.
 */
package com.brasaria.grapesgo.interfaces

import android.net.Uri

interface DeepLinkListener {
    fun onDeepLinkUri(uri: Uri)
}
