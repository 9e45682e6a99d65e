package co.lannorix.china.wxapi

import android.content.Intent
import androidx.appcompat.R as AppCompatR
import co.lannorix.china.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    @Test
    fun startsUnderTheAppThemeFromTheResourcePackage() {
        val controller = Robolectric.buildActivity(
            WXPayEntryActivity::class.java,
            Intent(Intent.ACTION_VIEW).setClassName("co.lannorix.china", WXPayEntryActivity::class.java.name)
        ).setup()
        val activity = controller.get()

        // AppCompat reads its theme attributes through its R.styleable ids, which aapt made with the app's
        // resources: a mismatch between R and the .ap_ would throw here.
        val attrs = activity.obtainStyledAttributes(intArrayOf(AppCompatR.attr.colorPrimary))
        assertTrue(attrs.hasValue(0))
        assertEquals(activity.getColor(R.color.colorPrimary), attrs.getColor(0, 0))
        attrs.recycle()
        assertEquals(activity.getString(R.string.app_name), activity.title)
        // An intent that isn't a WeChat response leaves the activity open.
        assertFalse(activity.isFinishing)
    }
}
