/*
 * Checks the start-up wiring of BrasaRiaApp: repositories taken from the shared component,
 * WorkManager's worker factory and both notification channels. It then checks that inBackground
 * follows activities as they start and stop.
 */
package com.brasaria.grapesgo

import android.app.Activity
import android.app.NotificationManager
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * With lazy loading on, the Application is created only when getApplication is first called.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BrasaRiaAppTest {

    @Test
    fun startsWithItsComponentWorkerFactoryAndNotificationChannels() {
        val app = RuntimeEnvironment.getApplication() as BrasaRiaApp

        // The app is injected from the component every activity's component depends on.
        assertSame(BrasaRiaApp.appComponent.userRepository(), app.userRepository)
        // assertSame requires the very same instances, not equal copies.
        assertSame(BrasaRiaApp.appComponent.creditCardRepository(), app.paymentMethodRepository)

        // WorkManager builds the injected workers through the app's factory.
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        // The cast reaches the configuration that WorkManager was initialised with.
        assertSame(app.lannoRixWorkerFactory, workManager.configuration.workerFactory)

        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.notification_channel_id_orders)))
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.notification_channel_id_services)))
    }

    @Test
    fun isInBackgroundWhileNoActivityIsStarted() {
        val app = RuntimeEnvironment.getApplication() as BrasaRiaApp
        // Nothing is started yet. One started Activity, even a plain one, flips the state, and
        // stopping it flips it back.
        assertTrue(app.inBackground())

        val activity = Robolectric.buildActivity(Activity::class.java).create().start()
        assertFalse(app.inBackground())
        activity.stop()
        assertTrue(app.inBackground())
    }
}
