package com.brasaria.grapesgo.services

import android.Manifest.permission
import androidx.test.platform.app.InstrumentationRegistry
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.network.params.SignUpParams
import kotlinx.coroutines.runBlocking
import me.pushy.sdk.Pushy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChineseTokenServiceTest {
    @get:Rule
    val api = ApiServerRule()

    @Test
    fun onStartAndAtSignInTheDeviceTokenReachesTheServer() {
        // A device where storage access was granted on an earlier run (Home asks for it), with Pushy's install-time
        // permissions. Granted before the app starts, so through the instrumentation (ShadowApplication needs the app).
        val instrumentation = Shadow.extract<Any>(InstrumentationRegistry.getInstrumentation())
        instrumentation.javaClass.getDeclaredMethod("grantPermissions", Array<String>::class.java).apply { isAccessible = true }
            .invoke(instrumentation, arrayOf(permission.WRITE_EXTERNAL_STORAGE, permission.INTERNET, permission.WAKE_LOCK,
                permission.ACCESS_NETWORK_STATE, permission.RECEIVE_BOOT_COMPLETED))
        // Pushy's servers can't be reached here: its enterprise endpoint setting, as Pushy stores it on the device
        // (Pushy.setEnterpriseConfig), points the SDK at the stand-in.
        RuntimeEnvironment.getTempDirectory().createIfNotExists("co.lannorix.china-dataDir")
            .resolve("shared_prefs").toFile().apply { mkdirs() }.resolve("co.lannorix.china_preferences.xml")
            .writeText("<map><string name=\"pushyEnterpriseAPIEndpoint\">${api.server.base}/api/v1/pushy</string></map>")

        val app = RuntimeEnvironment.getApplication() as BrasaRiaApp
        val devices = api.server.accounts.devices
        idleUntil { synchronized(api.server) { devices.isNotEmpty() } }
        val token = Pushy.getDeviceCredentials(app).token
        assertEquals(listOf(token, null), devices.single().let { listOf(it["token"], it["user_id"]) })

        // The app sends the token with its sign-in: the device is the user's now.
        val phone = "+8613800138000"
        runBlocking {
            val pid = app.userRepository.requestAuthSms(SignUpParams(phone)).phone_number_code_pid
            app.userRepository.signUp(SignUpParams(phone, pid, api.server.signIn.codeFor(phone)))
        }
        assertEquals(listOf(token, 1), devices.single().let { listOf(it["token"], it["user_id"]) })
    }

    @Test
    fun withoutStorageAccessNoTokenIsRequested() {
        val app = RuntimeEnvironment.getApplication() as BrasaRiaApp
        assertNull(runBlocking { app.tokenService.requestToken() })
    }
}
