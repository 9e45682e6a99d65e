/*
 * Works out a delivery address from the device location, a typed postcode or an address passed in
 * the launching intent, validates it through the view model and hands the outcome back to the host
 * activity as a result code. A ViewFlipper whose pages are indexed by the companion constants
 * carries the UI: handleIntent picks the first page, the location path runs from the permission
 * helper through getUserLocation and the geocoder into validateAddress, and the postcode path
 * enters validateAddress from its continue button. handleAddressValidationResponse either finishes
 * the activity or shows a notice page whose button finishes it. Injection must happen in onCreate
 * before viewModel is first read.
 */
package com.brasaria.account.ui.postcodelookup

import android.Manifest.permission
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.fastaccess.permission.base.PermissionFragmentHelper
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.brasaria.account.R
import com.brasaria.account.ui.mappers.AddressMapper
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_INVALID
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_VALID
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_USER_AUTHENTICATED
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_USER_DECLINED_LOCATION_SERVICES
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.network.responses.AddressValidationResponse
import com.brasaria.grapesgo.ui.ErrorUI

import dagger.android.support.AndroidSupportInjection

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class PostcodeLookupFragment : Fragment(), OnPermissionCallback, ErrorUI {

    /**
     * Set by injection in onCreate; the viewModels delegate reads it lazily on first access, so
     * viewModel must not be touched before then.
     */
    @Inject
    lateinit var viewModelFactory: PostcodeLookupViewModelFactory

    private val viewModel: PostcodeLookupViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var analytics: Analytics

    /**
     * Created in onCreate and bound to this fragment as both host and callback, so permission
     * outcomes arrive at the overrides below.
     */
    private lateinit var permissionsHelper: PermissionFragmentHelper

    /**
     * Built once in onCreate from the context; getUserLocation calls it only inside a null-safe
     * chain.
     */
    private var geoCoder: Geocoder? = null

    /**
     * Catches any exception thrown inside a validateAddress coroutine, so a failed request ends on
     * the same undeliverable page as an invalid address, after a toast.
     */
    private val addressValidationExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        showErrorToast(requireContext(), getString(R.string.postcode_validation_error_msg))
        requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper)
            .displayedChild = PAGE_DELIVERY_NOTICE_UNDELIVERABLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before anything later in
        // the lifecycle reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        permissionsHelper = PermissionFragmentHelper.getInstance(this, this)
        geoCoder = Geocoder(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.postcode_lookup_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configText writes into views, so it can only run once the layout exists.
        configText()
        // Both log-in buttons are shown only while no user is signed in.
        requireView().findViewById<Button>(R.id.location_fragment_log_in)
            .togglePresence(!UserRepository.isUserLoggedIn())
        requireView().findViewById<Button>(R.id.postcode_fragment_log_in)
            .togglePresence(!UserRepository.isUserLoggedIn())


        requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper).setOutAnimation(
            requireContext(),
            R.anim.slide_out_left
        )
        requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper).setInAnimation(
            requireContext(),
            R.anim.slide_in_right
        )

        // The location continue button sits inside the included location-services container, so it
        // is looked up within that view.
        requireView().findViewById<View>(R.id.postcode_location_services).findViewById<Button>(
            R.id.location_fragment_continue_btn
        ).setOnClickListener(continueBtnClickListener)

        requireView().findViewById<Button>(R.id.location_fragment_log_in)
            .setOnClickListener(logInBtnClickListener)

        requireView().findViewById<Button>(R.id.postcode_fragment_log_in)
            .setOnClickListener(logInBtnClickListener)

        // The watcher keeps the postcode continue button disabled while the input is blank.
        requireView().findViewById<EditText>(R.id.postcode_fragment_postcode_input)
            .addTextChangedListener(inputTextWatcher)

        requireView().findViewById<Button>(R.id.postcode_fragment_continue_btn)
            .setOnClickListener(postcodeGoBtnClickListener)

        requireView().findViewById<Button>(R.id.delivery_notice_fragment_continue_btn)
            .setOnClickListener(postalServiceAddressBtnClickListener)

        requireView().findViewById<Button>(R.id.delivery_notice_undeliverable_continue_btn)
            .setOnClickListener(undeliverableAddressContinueBtnListener)
    }

    /**
     * Only a successful return from the authentication request ends the flow; any other result
     * leaves the current page as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_CODE_AUTHENTICATION && resultCode == RESULT_OK -> {
                finishActivityWithResult(ACTIVITY_RESULT_USER_AUTHENTICATED)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to the helper is what lets it dispatch to the permission callbacks below.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so handleIntent can safely use requireView
        // here.
        activity?.intent?.let { handleIntent(it) }
    }


    /** PERMISSIONS */

    override fun onPermissionPreGranted(permissionsName: String) {
        // Every grant path, including one where no permission is needed, leads to getUserLocation.
        getUserLocation()
    }

    override fun onPermissionGranted(permissionName: Array<out String>) = getUserLocation()

    override fun onNoPermissionNeeded() = getUserLocation()

    override fun onPermissionReallyDeclined(permissionName: String) {
        // Both decline paths end the activity with the same dedicated result code.
        finishActivityWithResult(ACTIVITY_RESULT_USER_DECLINED_LOCATION_SERVICES)
    }

    override fun onPermissionDeclined(permissionName: Array<out String>) {
        finishActivityWithResult(ACTIVITY_RESULT_USER_DECLINED_LOCATION_SERVICES)
    }

    override fun onPermissionNeedExplanation(permissionName: String) {
        // Re-issues the request once the helper reports an explanation is due.
        permissionsHelper.requestAfterExplanation(permissionName)
    }

    /**
     * Chooses the first page in priority order: the zero-addresses flag wins even if a postal
     * address is also present; a passed address goes straight to validation; otherwise the
     * location-services page asks for permission.
     */
    private fun handleIntent(it: Intent) {
        when {
            it.getBooleanExtra("zero_addresses_detected", false) -> {
                requireView().findViewById<TextView>(R.id.postcode_fragment_title).text =
                    getString(R.string.postcode_fragment_title_zero_adddresses_detected)
                requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper).displayedChild =
                    PAGE_POSTCODE_INPUT
            }

            it.getParcelableExtra<Address>("postal_address") != null -> {
                requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper).displayedChild =
                    PAGE_LOADER
                // The loader page stays visible until the validation response or the exception
                // handler switches pages.
                validateAddress(it.getParcelableExtra("postal_address")!!)
            }
            else -> requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper).displayedChild =
                PAGE_LOCATION_SERVICES
        }
    }

    /**
     * Runs on lifecycleScope, so the request is cancelled with the fragment; failures go to
     * addressValidationExceptionHandler instead of crashing.
     */
    private fun validateAddress(it: Address): Job = lifecycleScope.launch(addressValidationExceptionHandler) {
        val response = viewModel.validateAddress(it)
        handleAddressValidationResponse(response)
    }

    /**
     * Turns the newest known location into an address and validates it like a typed one. Without a
     * location, or when the geocoder finds no address there, the postcode input page is shown.
     */
    private fun getUserLocation() {
        val locationManager = requireContext().getSystemService(LocationManager::class.java)
        // Picks the newest fix among enabled providers: with GPS at time 1000 and network at 2000,
        // the network fix wins. No providers or no fixes gives null.
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        lifecycleScope.launch {
            val found = location?.let {
                // Geocoding may block on I/O, so it runs on the IO dispatcher; an IOException
                // counts the same as finding no address.
                withContext(Dispatchers.IO) {
                    try {
                        geoCoder?.getFromLocation(it.latitude, it.longitude, 1)?.firstOrNull()
                    } catch (e: IOException) {
                        null
                    }
                }
            }
            if (found == null) {
                // Hides the loader shown by the location continue button before falling back to
                // manual postcode entry.
                requireView().findViewById<ProgressBar>(R.id.location_fragment_loader).toggleVisibility(false)
                requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper).displayedChild =
                    PAGE_POSTCODE_INPUT
                return@launch
            }
            // AddressMapper converts the geocoder's result into the app's Address model before
            // validation.
            validateAddress(AddressMapper().map(found))
        }
    }

    private fun handleAddressValidationResponse(response: AddressValidationResponse) {
        // Status is lower-cased with a fixed locale, so "VALID" and "valid" match alike.
        when (response.status.toLowerCase(Locale.UK)) {
            "valid" -> {
                // An address counts as new only when the launching intent did not bring one in;
                // only new addresses are tracked in analytics.
                val isNewAddress = activity?.intent?.extras?.getParcelable<Address>("postal_address") == null
                viewModel.saveAddress(response.address, isNewAddress)
                if (isNewAddress) {
                    analytics.track("Saved New Address")
                }
                // deliveryDays selects the outcome: -1 shows the undeliverable notice, 0 finishes
                // at once as valid, 1 shows the UK notice whose continue button also finishes as
                // valid.
                when (response.address.deliveryDays) {
                    -1 -> {
                        requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper)
                            .displayedChild = PAGE_DELIVERY_NOTICE_UNDELIVERABLE
                    }

                    0 -> {
                        finishActivityWithResult(ACTIVITY_RESULT_ADDRESS_VALID)
                    }

                    1 -> {
                        requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper)
                            .displayedChild = PAGE_DELIVERY_NOTICE_UK
                    }
                }
            }

            "invalid" -> {
                requireView().findViewById<ViewFlipper>(R.id.postcodelookup_flipper)
                    .displayedChild = PAGE_DELIVERY_NOTICE_UNDELIVERABLE
            }
        }
    }

    /**
     * Listener fields are initialised at construction, well before onViewCreated attaches them.
     */
    private val postalServiceAddressBtnClickListener = View.OnClickListener {
        finishActivityWithResult(ACTIVITY_RESULT_ADDRESS_VALID)
    }

    private val undeliverableAddressContinueBtnListener = View.OnClickListener {
        finishActivityWithResult(ACTIVITY_RESULT_ADDRESS_INVALID)
    }

    private val postcodeGoBtnClickListener = View.OnClickListener {
        // Hides the soft keyboard so the result pages are not covered.
        activity?.let { UIUtil.hideKeyboard(it) }

        val inputText = requireView().findViewById<EditText>(R.id.postcode_fragment_postcode_input)

        // Only the postcode is filled in, trimmed of surrounding spaces, so "  AB1 2CD " is sent
        // as "AB1 2CD".
        val address = Address(postcode = inputText.text.toString().trim())
        validateAddress(address)
    }

    private val continueBtnClickListener = View.OnClickListener {
        // The loader replaces the continue button until getUserLocation hides it or a validation
        // result switches the page.
        requireView().findViewById<ProgressBar>(R.id.location_fragment_loader).toggleVisibility(true)
        requireView().findViewById<Button>(R.id.location_fragment_continue_btn)
            .toggleVisibility(false)
        permissionsHelper.request(permission.ACCESS_FINE_LOCATION)
    }

    private val logInBtnClickListener = View.OnClickListener {
        val authIntent = Intent(Intent.ACTION_VIEW)
        // The deep-link intent with the is_log_in flag is started for a result; its outcome
        // returns through onActivityResult under REQUEST_CODE_AUTHENTICATION.
        authIntent.data = Uri.parse("lannorix-cn://auth")

        startActivityForResult(
            authIntent.putExtra("is_log_in", true),
            REQUEST_CODE_AUTHENTICATION
        )
        activity?.overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    private fun finishActivityWithResult(resultCode: Int, data: Intent? = null) {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.let {
            it.setResult(resultCode, data)
            it.finish()
        }
    }

    /**
     * Fills each format string's placeholder with its highlight string, then locates that
     * highlight to style it.
     */
    private fun configText() {
        with(SpannableStringBuilder(
            getString(
                R.string.delivery_notice_uk_body,
                getString(R.string.delivery_notice_uk_body_highlight)
            )
        )) {
            val boldStr = getString(R.string.delivery_notice_uk_body_highlight)
            // indexOf finds the first occurrence: for "Sent in 3 days" with highlight "3 days",
            // the bold span runs from 8 to 14.
            val boldStrStart = indexOf(boldStr)
            val boldStrEnd = boldStrStart + boldStr.length
            applyTypefaceSpan(requireContext(), R.font.campton_bold, boldStrStart, boldStrEnd)
            requireView().findViewById<TextView>(R.id.delivery_notice_fragment_body).text = this
        }

        with(SpannableStringBuilder(
            getString(
                R.string.intro_login_btn,
                getString(R.string.intro_login_btn_highlight)
            )
        )) {
            val boldStr = getString(R.string.intro_login_btn_highlight)
            val boldStrStart = indexOf(boldStr)
            applyTypefaceSpan(
                requireContext(),
                R.font.campton_bold,
                boldStrStart,
                boldStrStart + boldStr.length
            )
            // The colour runs from the highlight to the end of the text, while the bold covers
            // only the highlight itself.
            applyColorSpan(requireContext(), R.color.text1, boldStrStart, this.length)
            requireView().findViewById<Button>(R.id.location_fragment_log_in).text = this
            // The same spanned builder is set on both log-in buttons, so they read identically.
            requireView().findViewById<Button>(R.id.postcode_fragment_log_in).text = this
        }
    }

    private val inputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Re-evaluated on every edit, so clearing the field disables the button again.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            requireView().findViewById<Button>(R.id.postcode_fragment_continue_btn).isEnabled =
                !s.isNullOrBlank()
        }
    }

    /**
     * Page indices must match the order of children in the flipper layout.
     */
    companion object {
        const val PAGE_LOADER = 0
        const val PAGE_LOCATION_SERVICES = 1
        const val PAGE_POSTCODE_INPUT = 2
        const val PAGE_DELIVERY_NOTICE_UK = 3
        const val PAGE_DELIVERY_NOTICE_UNDELIVERABLE = 4
        /**
         * Matched in onActivityResult to recognise the authentication result.
         */
        const val REQUEST_CODE_AUTHENTICATION = 2001
    }
}
