/*
 * Tests QrReaderActivity's handling of decoded QR text. Camera permission is granted, the intro
 * button is clicked, and the reader fragment is taken from the navigation host. A lannorix wine
 * link starts the product-detail screen and finishes the activity. An https link or a lannorix
 * link to anything but a wine leaves the reader open and only shows a toast.
 */
package com.brasaria.account

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.brasaria.account.ui.qrreader.QrReaderFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The camera is a device: the tests hand the scanner's result handler what ZXing would decode from it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class QrReaderActivityTest {

    private fun scanner(): Pair<QrReaderActivity, QrReaderFragment> {
        // Granted before the activity is built, because building it runs setup.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(QrReaderActivity::class.java, Intent(app, QrReaderActivity::class.java))
            .setup().get()
        activity.click(R.id.qr_intro_go_btn)
        // Tests feed results to the fragment and check started intents and finishing on the
        // activity, so both are returned.
        return activity to activity.shown(R.id.qr_reader_nav_host, R.id.qrReaderFragment)
    }

    /**
     * Only the text and the QR_CODE format are set; the raw bytes and result points are null.
     */
    private fun scan(text: String) = Result(text, null, null, BarcodeFormat.QR_CODE)

    @Test
    fun aScannedWineCodeOpensTheWine() {
        val (activity, reader) = scanner()
        reader.handleResult(scan("lannorix://wine/12"))
        val opened = shadowOf(activity).nextStartedActivity
        // The link is passed on unchanged as the intent's data, and resolving it checks that it
        // routes to the product-detail activity, named by its class name.
        assertEquals(Uri.parse("lannorix://wine/12"), opened.data)
        assertEquals("com.brasaria.grapesgo.productdetail.ProductDetailActivity",
            opened.resolveActivity(app.packageManager).className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherCodesAreRefusedAndScanningGoesOn() {
        val (activity, reader) = scanner()
        reader.handleResult(scan("https://example.com/wine/12"))
        // The two errors differ: the https link gets the scheme message, while the lannorix
        // producer link gets the unrecognised-code message.
        assertEquals(app.getString(R.string.scan_error_unrecognised_scheme), ShadowToast.getTextOfLatestToast())
        reader.handleResult(scan("lannorix://producer/3"))
        assertEquals(app.getString(R.string.scan_error_unrecognised_code), ShadowToast.getTextOfLatestToast())
        // Neither refused code started an activity or finished the reader, so scanning can
        // continue.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
