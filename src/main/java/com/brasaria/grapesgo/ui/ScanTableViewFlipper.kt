/*
 * A three-page flipper that gets a table number from a scanned QR code or from two one-character
 * fields, shows it for confirmation, and then hands it to the listener. Scanning goes through
 * handleResult and manual entry goes through the second field's watcher. Both paths end in
 * submitTableNumber, which stores selectedTableNumber and flips to the confirmation page. The
 * camera follows the host lifecycle callbacks and page changes seen in onLayoutChange. It runs
 * only while permission is granted and the scanner page is showing, and it is stopped on pause,
 * stop, detach, or when another page becomes current.
 */
package com.brasaria.grapesgo.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.zxing.Result
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.applyAnnotations
import com.brasaria.grapesgo.ext.togglePresence

import kotlinx.android.synthetic.main.merge_scan_table_view_flipper.view.*

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

import timber.log.Timber

import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScanTableViewFlipper(context: Context, attrs: AttributeSet) : ViewFlipper(context, attrs), View.OnLayoutChangeListener, LifecycleObserver, ZXingScannerView.ResultHandler {

    /**
     * The number waiting for confirmation, or null when none is pending; the confirm button does
     * nothing while it is null.
     */
    private var selectedTableNumber: String? = null

    /**
     * Indexes given to displayedChild, which picks children by their position in the inflated
     * layout.
     */
    companion object {
        const val PAGE_TABLE_SCANNER = 0
        const val PAGE_TABLE_MANUAL_INPUT = 1
        const val PAGE_TABLE_NUMBER_CONFIRMATION = 2
    }

    /**
     * Must be assigned before the confirm button is tapped, because that handler reads it without
     * an isInitialized check.
     */
    lateinit var listener: TableScannerListener

    // Declared before init so the watchers exist when they are registered
    private val textInput1Watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            Timber.d("Text 1 - After Text - ${s?.length}")
            // Focus moves on only when the length is exactly one, so clearing this field leaves
            // focus where it is.
            if (s?.length == 1) {
                table_number_input_2.requestFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Timber.d("Text 1 - Before Text - ${s?.length}")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Timber.d("Text 1 - On Text - ${s?.length}")
        }
    }

    private val textInput2Watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            Timber.d("Text 2 - After Text - ${s?.length}")
            s?.let {
                // Example: typing 1 in the first field and then 2 here reaches length one and
                // submits "12". Deleting back to empty returns focus to the first field, and other
                // lengths are ignored.
                when (it.length) {
                    0 -> table_number_input_1.requestFocus()
                    1 -> submitTableNumber("${table_number_input_1.text}${table_number_input_2.text}")
                    else -> Unit
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Timber.d("Text 2 - Before Text - ${s?.length}")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Timber.d("Text 2 - On Text - ${s?.length}")
        }
    }

    init {
        // Merges the layout into this view; the synthetic view properties used below resolve only
        // after this call.
        inflate(context, R.layout.merge_scan_table_view_flipper, this)

        // Switching pages triggers a layout change, and onLayoutChange then shows the keyboard and
        // stops the camera.
        scan_table_help_btn.setOnClickListener { displayedChild = PAGE_TABLE_MANUAL_INPUT }

        // Goes back to scanning, drops the pending number and restarts the camera so another code
        // can be read.
        table_confirmation_help_btn.setOnClickListener {
            displayedChild = PAGE_TABLE_SCANNER
            selectedTableNumber = null
            barcode_scannerview.startCamera()
            // Keep scanning
            barcode_scannerview.resumeCameraPreview(this)
        }

        table_confirmation_btn.setOnClickListener {
            selectedTableNumber?.let{
                listener.onTableNumberConfirmed(it)
            }
        }

        table_number_input_1.addTextChangedListener(textInput1Watcher)
        table_number_input_2.addTextChangedListener(textInput2Watcher)

        addOnLayoutChangeListener(this)

        // The cast expects the string resource to carry styling spans, which applyAnnotations then
        // turns into formatting.
        scan_table_help_btn.text = (context.getText(R.string.scan_flipper_page1_help) as SpannedString).applyAnnotations(context)
        table_confirmation_help_btn.text =
            (context.getText(R.string.scan_flipper_page3_help) as SpannedString).applyAnnotations(context)

        // The flash toggle is shown only when the device reports a camera flash.
        scan_table_flash_toggle_btn.togglePresence(context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
        scan_table_flash_toggle_btn
            .setOnCheckedChangeListener { _, isChecked ->
                barcode_scannerview.toggleFlash()
                if (isChecked) Timber.d("Turn ON flash") else Timber.d("Turn OFF flash")
            }

        tableQrScanner_enableAccess_btn.setOnClickListener {
            // Guarded because the permission button can be tapped before a listener is assigned.
            if (::listener.isInitialized) {
                listener.onCameraPermissionRequested()
            }
        }

        barcode_scannerview.setResultHandler(this)
        // Uses a full-frame finder with no laser, no mask and no border. An aspect tolerance of
        // 0.3 accepts preview sizes whose ratio differs from the view's ratio.
        barcode_scannerview.setSquareViewFinder(false)
        barcode_scannerview.setLaserEnabled(false)
        barcode_scannerview.setMaskColor(Color.TRANSPARENT)
        barcode_scannerview.setBorderAlpha(0.0f)
        barcode_scannerview.setAspectTolerance(0.3f)
    }

    private fun submitTableNumber(tableNumber: String) {
        Timber.d("Submit table number: $tableNumber")
        selectedTableNumber = tableNumber
        table_confirmation_number.text = tableNumber
        displayedChild = PAGE_TABLE_NUMBER_CONFIRMATION
    }

    override fun handleResult(rawResult: Result?) {
        Timber.d("Result ---> $rawResult")

        // A result with no text, or text that does not parse, leaves the preview paused.
        rawResult?.text?.also {
            val uri = Uri.parse(it)
            uri?.also {
                // Example: for a code whose scheme matches and whose authority is table with path
                // /12, lastPathSegment gives "12", which is submitted. Any other code resumes the
                // preview so scanning continues.
                if (it.scheme == "lannorix-cn" && it.authority == "table") {
                    // We are scanning a table
                    val tableNumber = it.lastPathSegment
                    tableNumber?.also { tableNumber -> submitTableNumber(tableNumber) }
                        ?: barcode_scannerview.resumeCameraPreview(this)
                } else {
                    // Keep scanning
                    barcode_scannerview.resumeCameraPreview(this)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Timber.d("stop")
        // Stops the preview first and then releases the camera.
        barcode_scannerview.stopCameraPreview()
        barcode_scannerview.stopCamera()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Timber.d("start")
        // Registers the handler again each time the host starts.
        barcode_scannerview.setResultHandler(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Timber.d("Resume")
        // Permission is checked on every resume because it may have been granted while the host
        // was in the background.
        val cameraOK = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        Timber.d("Camra allowed? $cameraOK")

        (tableQrScanner_permissionsLayout as ConstraintLayout).togglePresence(!cameraOK)
        // On the manual and confirmation pages the camera stays off.
        if (cameraOK && displayedChild == PAGE_TABLE_SCANNER) {
            barcode_scannerview.startCamera()
            barcode_scannerview.resumeCameraPreview(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Timber.d("pause")
        barcode_scannerview.stopCamera()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow();
        barcode_scannerview.stopCamera();
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Each page switch causes a layout change, so this serves as the page-change hook. The
        // keyboard and camera state follow whichever page is now current.
        when (currentView.id) {
            R.id.table_scanner -> Timber.d("Table scanner page")

            R.id.manual_input -> {
                Timber.d("Layout change....manual input is current view")
                UIUtil.showKeyboard(context, table_number_input_1)
                barcode_scannerview.stopCamera()
            }
            R.id.table_confirmation -> {
                barcode_scannerview.stopCamera()
                UIUtil.hideKeyboard(context, table_number_input_2)

            }
        }
    }
}
