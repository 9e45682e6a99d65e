package com.brasaria.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Helpers shared by the home tests: the user's session, the start of HomeActivity and its nav graph. */
val app: Application get() = RuntimeEnvironment.getApplication()

/** The session flag outlives the app between tests; this drops it as the profile's log-out does. */
fun logOut() {
    if (!UserRepository.isUserLoggedIn()) return
    BrasaRiaApp.appComponent.userRepository().logOut()
    idleUntil { !UserRepository.isUserLoggedIn() }
}

/** Starts HomeActivity from [uri] (a deep link) or as the splash screen does, with onboarding seen unless asked. */
fun startHome(uri: String? = null, onboardingSeen: Boolean = true): HomeActivity {
    AppPreferences(app).put("seen_filters_onboarding", onboardingSeen)
    val intent = if (uri == null) Intent(app, HomeActivity::class.java) else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    assertEquals(HomeActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
}

fun HomeActivity.nav(): NavController =
    (supportFragmentManager.findFragmentById(R.id.home_nav_host) as NavHostFragment).navController

fun HomeActivity.at(destination: Int) = idleUntil { nav().currentDestination?.id == destination }

fun HomeActivity.currentFragment() =
    (supportFragmentManager.findFragmentById(R.id.home_nav_host) as NavHostFragment).childFragmentManager.fragments.last()

/** Every view of type [T] under this one, in layout order. */
inline fun <reified T : android.view.View> android.view.View.findAll(): List<T> = findAll(T::class.java)

fun <T : android.view.View> android.view.View.findAll(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findAll(type) } } ?: emptyList())
