package com.brasaria.account

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServer
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.params.SignUpParams
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the account tests. */
val app get() = RuntimeEnvironment.getApplication()

const val MEI = "+8613800138000"

/** The server's record of Mei (user 1). */
fun ApiServer.mei() = accounts.users.first { it.id == 1 }

/** Signs in through the app's own sign-up request, as the auth screens do. */
fun logIn(server: ApiServer, phone: String = MEI) = runBlocking {
    app // the app (created lazily) builds the component used here
    // The app's start checks the stored session (none) and would drop one made meanwhile; it adds WeChat Pay last.
    val db = BrasaRiaApp.appComponent.database().openHelper.readableDatabase
    idleUntil { db.query("SELECT id FROM payment_methods WHERE type = 'wechat'").use { it.count > 0 } }
    val users = BrasaRiaApp.appComponent.userRepository()
    val pid = users.requestAuthSms(SignUpParams(phone)).phone_number_code_pid
    users.signUp(SignUpParams(phone, pid, server.signIn.codeFor(phone)))
    idleUntil { UserRepository.isUserLoggedIn() }
}

/** Gives the device a GPS fix (location permission granted), as Robolectric's location service lets a test. */
fun setLocation(latitude: Double, longitude: Double) {
    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
    val manager = shadowOf(app.getSystemService(LocationManager::class.java))
    manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    })
}

fun FragmentActivity.navHost(id: Int) = supportFragmentManager.findFragmentById(id) as NavHostFragment

fun FragmentActivity.nav(id: Int): NavController = navHost(id).navController

/** Waits until the nav host [id] shows [destination] and returns its fragment. */
inline fun <reified T : Fragment> FragmentActivity.shown(id: Int, destination: Int): T {
    idleUntil { nav(id).currentDestination?.id == destination && navHost(id).childFragmentManager.fragments.lastOrNull() is T }
    return navHost(id).childFragmentManager.fragments.last() as T
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The app's component, once the (lazily created) app exists. */
fun component() = app.let { BrasaRiaApp.appComponent }
