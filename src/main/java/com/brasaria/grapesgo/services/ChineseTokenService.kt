/*
 * Registers the device with the Pushy push service and returns its token, but only once the app
 * holds write-external-storage permission; without that grant no registration is attempted.
 */
package com.brasaria.grapesgo.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.brasaria.grapesgo.interfaces.TokenService

import me.pushy.sdk.Pushy

class ChineseTokenService(
    private val applicationContext: Context
) : TokenService {

    override suspend fun requestToken(): String? =
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Pushy.register(applicationContext)
        } else {
            // Without the permission the caller gets no token at all.
            null
        }

}
