/*
 * Whenever the receiver gets a broadcast, it logs at error level, creates a WeChat API instance
 * for the context with no app id, and then registers the app id on it.
 */
package com.brasaria.grapesgo.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.WXAPIFactory

import timber.log.Timber

class WePayAppRegisterReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.e("******************************* Broadcast msg received ******************************")
        // register to WeChat API
        val wxApi = WXAPIFactory.createWXAPI(context, null)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }
}
