package com.brasaria.grapesgo

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric creates the app's Application again for every test in one process, while the
 * process-wide state that the app sets up once per process (WorkManager, Cloudinary, the session)
 * stays. This clears it before each test's Application is created (registered in
 * META-INF/services), so every test starts as a fresh process would.
 */
class AppProcessReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // An Android process always has a default handler for uncaught exceptions; without one,
        // Mixpanel's crash handler ends the whole test JVM instead of handing the exception on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Uncaught exception in $thread")
                error.printStackTrace()
            }
        }
        // Runs in the test's sandbox, whose class loader holds the app's classes.
        val loader = Thread.currentThread().contextClassLoader
        fun clear(className: String, field: String, value: Any?) =
            Class.forName(className, false, loader).getDeclaredField(field)
                .apply { isAccessible = true }.set(null, value)
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", null)
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance", null)
        clear("com.cloudinary.android.MediaManager", "_instance", null)
        clear("com.brasaria.grapesgo.data.repositories.UserRepository", "loggedIn", false)
        clear("com.brasaria.grapesgo.network.interceptors.NetworkInterceptor", "ACCESS_TOKEN", null)
        clear("com.brasaria.grapesgo.network.interceptors.NetworkInterceptor", "VENDOR_ID", null)
    }
}
