/*
 * Exercises ScanTableViewFlipper, inflated from the in-store layout, by feeding it ZXing decode
 * results directly and by tapping its buttons and typing in its two number boxes. One
 * TableScannerListener, set in init, collects every confirmed table number, and its
 * camera-permission callback does nothing. The tests check displayedChild after each step, so the
 * PAGE_ constants are child indices that must match the child order in the layout.
 */
package com.brasaria.grapesgo.ui

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brasaria.grapesgo.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanTableViewFlipperTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val flipper = LayoutInflater.from(activity).inflate(R.layout.pager_in_store, null) as ScanTableViewFlipper
    private val confirmed = mutableListOf<String>()

    init {
        activity.setContentView(flipper)
        // The listener is registered before any test step, so clicks on the confirm button feed
        // into confirmed.
        flipper.listener = object : TableScannerListener {
            override fun onTableNumberConfirmed(tableNumber: String) { confirmed += tableNumber }
            override fun onCameraPermissionRequested() = Unit
        }
    }

    /**
     * Builds a QR_CODE Result that holds only the text, with null raw bytes and null result
     * points, and passes it to handleResult as a scan.
     */
    private fun scan(text: String) = flipper.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))

    @Test
    fun tableQrCodeIsConfirmedOthersAreIgnored() {
        // A web link and a product deep link are both ignored: the scanner page stays displayed
        // and nothing is confirmed.
        scan("https://example.com/table/3")
        scan("lannorix-cn://product/3")
        assertEquals(ScanTableViewFlipper.PAGE_TABLE_SCANNER, flipper.displayedChild)

        // Only the table deep link moves the flipper to the confirmation page, and 12 from that
        // link becomes the shown number.
        scan("lannorix-cn://table/12")
        assertEquals(ScanTableViewFlipper.PAGE_TABLE_NUMBER_CONFIRMATION, flipper.displayedChild)
        assertEquals("12", flipper.findViewById<TextView>(R.id.table_confirmation_number).text.toString())
        flipper.findViewById<TextView>(R.id.table_confirmation_btn).performClick()
        assertEquals(listOf("12"), confirmed)
    }

    @Test
    fun manualEntryJoinsBothBoxes() {
        // The help button opens the manual-entry page.
        flipper.findViewById<TextView>(R.id.scan_table_help_btn).performClick()
        assertEquals(ScanTableViewFlipper.PAGE_TABLE_MANUAL_INPUT, flipper.displayedChild)
        flipper.findViewById<EditText>(R.id.table_number_input_1).setText("4")
        flipper.findViewById<EditText>(R.id.table_number_input_2).setText("7")
        // The expected "47" is box 1's text followed by box 2's, so the order of the boxes
        // matters.
        assertEquals("47", flipper.findViewById<TextView>(R.id.table_confirmation_number).text.toString())

        // "Scan again" clears the number: confirming then sends nothing.
        flipper.findViewById<TextView>(R.id.table_confirmation_help_btn).performClick()
        // performClick fires whichever child is displayed, so the empty list below depends on the
        // number having been cleared, not on the button being hidden.
        assertEquals(ScanTableViewFlipper.PAGE_TABLE_SCANNER, flipper.displayedChild)
        flipper.findViewById<TextView>(R.id.table_confirmation_btn).performClick()
        assertEquals(emptyList<String>(), confirmed)
    }
}
