package co.lannorix.china

import android.app.NotificationManager
import android.content.Intent
import com.brasaria.grapesgo.BrasaRiaApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {

    @Test
    fun aCreditsExpiringPushPostsItsNotificationOnTheOrdersChannel() {
        val app = RuntimeEnvironment.getApplication() as BrasaRiaApp
        // The broadcast Pushy sends for a push (manifest action pushy.me).
        app.sendBroadcast(Intent("pushy.me").setPackage(app.packageName)
            .putExtra("type", "user_credits_expiring_event"))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val manager = app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager).allNotifications
        assertEquals(1, notifications.size)
        val notification = notifications.single()
        assertEquals(app.getString(com.brasaria.feature.splash.R.string.notification_channel_id_orders), notification.channelId)
        assertEquals(app.getString(com.brasaria.feature.splash.R.string.notification_user_credits_expiring_title),
            notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
        assertTrue(notification.contentIntent != null)
    }
}
