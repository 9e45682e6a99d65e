/*
 * Runs a camera barcode scanner and turns a scanned QR code in the app's own link form into an
 * external view intent. The scanner view gets this fragment as its result handler in onStart, and
 * its camera follows the resume and pause lifecycle, so handleResult is called while the fragment
 * is visible. A wine link is logged to analytics and opened, and the host activity is finished.
 * Any other code shows a toast and resumes the preview so scanning can go on.
 */
package com.brasaria.account.ui.qrreader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.zxing.Result
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.qr_reader_fragment.*

import me.dm7.barcodescanner.zxing.ZXingScannerView

class QrReaderFragment : Fragment(), ZXingScannerView.ResultHandler {



    @Inject lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qr_reader_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.QrCodeScanner)
        barcode_scannerview.setAspectTolerance(0.5f)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        barcode_scannerview.setResultHandler(this)
    }


    override fun onResume() {
        super.onResume()
        // The camera is started on every resume and released on every pause.
        barcode_scannerview.startCamera()
        barcode_scannerview.resumeCameraPreview(this)
    }


    override fun onPause() {
        super.onPause()
        barcode_scannerview.stopCamera()
    }

    override fun onStop() {
        super.onStop()
        barcode_scannerview.stopCameraPreview()
        barcode_scannerview.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        if (rawResult != null) {
            if (rawResult.text.startsWith("lannorix://")) {

                val scannedWineUri = Uri.parse(rawResult.text)
                if (scannedWineUri.authority == "wine") {
                    sendAnalytics(scannedWineUri)
                    openScannedWine(scannedWineUri)
                } else {
                    val errorText = getString(R.string.scan_error_unrecognised_code)
                    showScanningErrorToast(errorText)
                }
            } else {
                val errorText = getString(R.string.scan_error_unrecognised_scheme)
                showScanningErrorToast(errorText)
            }
        }
    }


    private fun openScannedWine(uri: Uri) {
        try {
            // The activity is finished only after startActivity returns. If no app handles the
            // link, the exception skips the finish and this screen stays open.
            startActivity(Intent(Intent.ACTION_VIEW, uri))

            activity?.let {
                it.finish()
                it.overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_right,
                        com.brasaria.grapesgo.R.anim.slide_out_left)
            }

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun sendAnalytics(uri: Uri) {

        uri.lastPathSegment?.let { id ->
            analytics.track("Scanned a QR Code", mapOf(getString(com.brasaria.grapesgo.R.string.key_wine_id) to id))
        }
    }

    private fun showScanningErrorToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        barcode_scannerview.resumeCameraPreview(this)
    }


}
