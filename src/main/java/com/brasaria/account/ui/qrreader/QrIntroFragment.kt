/*
 * Shows an intro screen whose button asks for camera permission and moves on to the QR reader once
 * the permission is held. The button chooses between a plain request and a request after
 * explanation. The permission helper then reports the outcome through this fragment's callback
 * methods, and the granted, pre-granted and no-permission-needed outcomes all call openQrReader.
 * The system returns request results to the fragment, which passes them back to the helper, so
 * that forwarding step is what lets the callbacks fire.
 */
package com.brasaria.account.ui.qrreader

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.fastaccess.permission.base.PermissionFragmentHelper
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.qr_intro_fragment.*

class QrIntroFragment : Fragment(), OnPermissionCallback {

    @Inject lateinit var analytics: Analytics
    private lateinit var permissionsHelper: PermissionFragmentHelper


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that analytics is already set when onViewCreated
        // tracks the screen.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The helper is created once per fragment instance, with this fragment as both its host
        // and its callback target.
        permissionsHelper = PermissionFragmentHelper.getInstance(this, this)

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qr_intro_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.QrCodeIntro)

        qr_intro_go_btn.setOnClickListener {
            if(permissionsHelper.isExplanationNeeded(Manifest.permission.CAMERA)){
                permissionsHelper.requestAfterExplanation(Manifest.permission.CAMERA)
            } else {
                permissionsHelper.request(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onPermissionPreGranted(permissionsName: String) = openQrReader()

    override fun onPermissionGranted(permissionName: Array<String>) = openQrReader()

    override fun onNoPermissionNeeded() = openQrReader()

    // Declined and explanation outcomes do nothing, so the user stays on this screen and can press
    // the button again.
    override fun onPermissionDeclined(permissionName: Array<String>) {}

    override fun onPermissionNeedExplanation(permissionName: String) {}

    override fun onPermissionReallyDeclined(permissionName: String) {}


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun openQrReader() {
        NavHostFragment.findNavController(this).navigate(R.id.action_qrIntroFragment_to_qrReaderFragment)
    }
}
