/*
 * Collects the phone number for sign-in or sign-up and passes it on to the code-entry screen. The
 * dial-code button opens DialCodeDialogFragment. The shared AuthViewModel's selectedDialCode is
 * observed into selectedDialCode and shown on that button. A text watcher keeps the next button
 * enabled only while the input looks like a phone number, and it strips a typed dial code. On
 * next, the prefix and the trimmed number are joined, stored in the view model, and navigation
 * moves to the code fragment. Injection must run before the view model or analytics are used.
 */
package com.brasaria.auth.ui.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.brasaria.auth.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.DialCode
import com.brasaria.grapesgo.ext.applyClickSpan
import com.brasaria.grapesgo.ext.applyColorSpan
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class PhoneNumberFragment : Fragment() {

    @Inject
    lateinit var analytics: Analytics

    /**
     * The owner is the activity, so this instance is shared with other fragments of the same
     * activity; the factory lambda reads viewModelFactory only on first access, after onCreate has
     * injected it.
     */
    private val viewModel: AuthViewModel by viewModels({ requireActivity() }, { viewModelFactory })
    /**
     * Stays null until the observer fires; until then the next button sends the typed number with
     * no prefix.
     */
    private var selectedDialCode: DialCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so analytics and viewModelFactory are set before
        // any later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    private val dialCodeObserver = object : Observer<DialCode> {

        override fun onChanged(dialCode: DialCode) {
            selectedDialCode = dialCode
            requireView().findViewById<Button>(R.id.phone_number_fragment_phone_prefix).text = dialCode.prefix
        }
    }

    private val phoneNumberTextWatcher = object : TextWatcher {

        override fun afterTextChanged(input: Editable) {
            val nextBtnView = requireView().findViewById<Button>(R.id.phone_number_fragment_next_btn)
            // Re-evaluated on every edit, so the button is enabled only while the whole text
            // matches Patterns.PHONE.
            nextBtnView.isEnabled = Patterns.PHONE.matcher(input).matches()
        }

        override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
            // Handles input that already contains the selected code, e.g. dial code "+351" and
            // typed "+351912345678" becomes "912345678".
            if (input == null || selectedDialCode == null) return

            val dialCode = selectedDialCode?.dialCode

            if (dialCode == null || !input.startsWith(dialCode)) return

            val editText = requireView().findViewById<EditText>(R.id.phone_number_fragment_number_input)
            // setText fires this watcher again; that pass stops at the startsWith check once the
            // prefix is gone.
            editText.setText(input.toString().replace(dialCode, ""))
            // setText puts the cursor at the start, so it is moved back to the end for continued
            // typing.
            editText.setSelection(editText.text.length)
        }
    }

    private val nextBtnClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            // The loader replaces the button, so it cannot be tapped again during the hand-off.
            requireView().findViewById<ProgressBar>(R.id.phone_number_fragment_loader).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.phone_number_fragment_next_btn).visibility = View.INVISIBLE
            // Example: prefix "+351" and input " 912345678 " give "+351912345678"; with no
            // selection the prefix part is empty.
            viewModel.setPhoneNumber("${selectedDialCode?.dialCode ?: ""}${requireView().findViewById<EditText>(R.id.phone_number_fragment_number_input).text.toString().trim()}")
            findNavController().navigate(R.id.action_phoneNumberFragment_to_phoneCodeFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.phone_number_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.SignUpPhoneNumber)

        requireView().findViewById<Button>(R.id.phone_number_fragment_next_btn).setOnClickListener(nextBtnClickListener)

        requireView().findViewById<EditText>(R.id.phone_number_fragment_number_input).addTextChangedListener(phoneNumberTextWatcher)

        requireView().findViewById<Button>(R.id.phone_number_fragment_phone_prefix).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val dialCodeDialogFragment = DialCodeDialogFragment()
                // The dialog is attached to the parent fragment manager under its TAG.
                dialCodeDialogFragment.show(parentFragmentManager, DialCodeDialogFragment.TAG)
            }
        })

        requireView().findViewById<Toolbar>(R.id.phone_number_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back on the toolbar closes the whole activity rather than popping the navigation
                // stack.
                activity?.finish()
            }
        })

        // A missing intent, extras or "is_log_in" key all fall back to the sign-up texts.
        val isLogIn = activity?.intent?.extras?.getBoolean("is_log_in", false) ?: false

        Timber.d("User is logging in? $isLogIn")

        if (isLogIn) {
            requireView().findViewById<TextView>(R.id.phone_number_fragment_description).text = getString(R.string.phone_number_fragment_descrption_sign_in)
            requireView().findViewById<TextView>(R.id.phone_number_fragment_warning_text).text = getString(R.string.phone_number_fragment_warning_sign_in)
        } else {
            requireView().findViewById<TextView>(R.id.phone_number_fragment_description).text = getString(R.string.phone_number_fragment_descrption_sign_up)
            requireView().findViewById<TextView>(R.id.phone_number_fragment_warning_text).text = getString(R.string.phone_number_fragment_warning_sign_up)
        }

        // apply colour to the text
        val termsAndConditionsArgTermStr = getString(R.string.terms)
        val termsAndConditionsArgPrivacyStr = getString(R.string.privacy)
        val spannable = SpannableStringBuilder(getString(R.string.terms_and_conditions, termsAndConditionsArgTermStr, termsAndConditionsArgPrivacyStr))

        // Each placeholder argument is found inside the formatted sentence, so the colour and
        // click spans cover exactly those words.
        val indexOfTerms = spannable.indexOf(termsAndConditionsArgTermStr)
        val indexOfPrivacy = spannable.indexOf(termsAndConditionsArgPrivacyStr)

        spannable.applyColorSpan(requireContext(), R.color.colorAccent, indexOfTerms, indexOfTerms + termsAndConditionsArgTermStr.length)
        spannable.applyColorSpan(requireContext(), R.color.colorAccent, indexOfPrivacy, indexOfPrivacy + termsAndConditionsArgPrivacyStr.length)

        // Tapping the terms words opens the terms page through an ACTION_VIEW intent in whatever
        // app handles it.
        spannable.applyClickSpan(indexOfTerms, indexOfTerms + termsAndConditionsArgTermStr.length) {
            val termsUrl = "https://shop.example/user-terms.html"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(termsUrl)
            startActivity(intent)
        }

        spannable.applyClickSpan(indexOfPrivacy, indexOfPrivacy + termsAndConditionsArgPrivacyStr.length) {
            val privacyUrl = "https://shop.example/privacy-policy.html"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(privacyUrl)
            startActivity(intent)
        }

        // Without LinkMovementMethod the click spans would never receive touch events.
        requireView().findViewById<TextView>(R.id.phone_number_fragment_terms).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.phone_number_fragment_terms).text = spannable

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed; LiveData
        // also delivers the latest value at once, so an earlier choice is shown immediately.
        viewModel.selectedDialCode.observe(viewLifecycleOwner, dialCodeObserver)

        // Restores the number kept in the view model when the view is recreated; this setText also
        // runs the watcher, so the next button state matches the restored text.
        requireView().findViewById<EditText>(R.id.phone_number_fragment_number_input).setText(viewModel.phoneNumber)
    }

    /**
     * Read lazily by the viewModels factory lambda above, so it must be injected before the view
     * model is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory
}
