package com.brasaria.grapesgo

import androidx.work.impl.WorkManagerImpl
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.interceptors.NetworkInterceptor
import com.cloudinary.android.MediaManager
import org.junit.rules.ExternalResource

/**
 * Robolectric creates the Application again for every test in one process, while the process-wide
 * state the app sets up once per process (WorkManager, Cloudinary, the session) stays. With
 * `@LazyApplication(LazyLoad.ON)` the app is created after this rule has cleared that state.
 */
class AppProcessRule : ExternalResource() {
    override fun before() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        UserRepository::class.java.getDeclaredField("loggedIn").apply { isAccessible = true }.set(null, false)
        NetworkInterceptor.ACCESS_TOKEN = null
        NetworkInterceptor.VENDOR_ID = null
    }
}
