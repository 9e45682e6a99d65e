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
        // Retrofit hands an enqueued call's result to the main thread only on Android's VM, which it
        // tells by name; it picks its platform once, when its class is first loaded in the sandbox.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, loader) } finally { System.setProperty("java.vm.name", vm) }
        fun clear(className: String, field: String, value: Any?) =
            Class.forName(className, false, loader).getDeclaredField(field)
                .apply { isAccessible = true }.set(null, value)
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", null)
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance", null)
        clear("com.cloudinary.android.MediaManager", "_instance", null)
        clear("com.brasaria.grapesgo.data.repositories.UserRepository", "loggedIn", false)
        clear("com.brasaria.grapesgo.network.interceptors.NetworkInterceptor", "ACCESS_TOKEN", null)
        clear("com.brasaria.grapesgo.network.interceptors.NetworkInterceptor", "VENDOR_ID", null)
        // Intercom is set up once per process, with the Application it was first given.
        clear("io.intercom.android.sdk.Intercom", "instance", null)
        clear("io.intercom.android.sdk.Injector", "instance", null)
        clear("io.intercom.android.sdk.LateInitializationPreparer", "instance", null)
        // Timber's trees outlive the Application that planted them.
        Class.forName("timber.log.Timber", true, loader).getMethod("uprootAll").invoke(null)
        // Pushy keeps the first SharedPreferences it was given (its endpoint setting, the device credentials).
        clear("me.pushy.sdk.util.PushySingleton", "mSettings", null)
    }
}
