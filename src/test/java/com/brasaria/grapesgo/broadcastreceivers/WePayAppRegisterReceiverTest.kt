package com.brasaria.grapesgo.broadcastreceivers

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WePayAppRegisterReceiverTest {

    @Test
    fun weChatsRefreshBroadcastRegistersTheAppWithWeChat() {
        val app = RuntimeEnvironment.getApplication()
        // WeChat installed on the device: the SDK checks WeChat's signing certificate (its own constant) first.
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(certificate))
        })

        // The broadcast WeChat sends to have apps register again (the receiver's manifest action).
        app.sendBroadcast(Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        // The SDK's registration message to WeChat, with the app id.
        val register = shadowOf(app).broadcastIntents.single { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" }
        assertTrue(register.getStringExtra("_mmessage_content")!!.startsWith("weixin://registerapp?appid="))
    }
}
