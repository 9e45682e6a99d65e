/*
 * Runs the SMS code step of phone sign-in. Once the activity is created it asks the shared
 * AuthViewModel for an SMS, stores the returned pid and shows a success snackbar. The code field
 * enables Next only while it holds non-blank text. Next hides the button behind a loader and sends
 * the trimmed code. With no user in the response it moves into or back out of the sign-up screens;
 * with a user it logs the login, syncs addresses and closes the activity with RESULT_OK. Coroutine
 * exception handlers put the buttons back and show the errors.
 */
package com.brasaria.auth.ui.auth

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.brasaria.auth.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ui.ErrorUI
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import javax.inject.Inject

class PhoneCodeFragment : Fragment(), ErrorUI {

    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory

    /**
     * Scoped to the activity, so the other auth fragments share this instance. The factory is read
     * lazily on first access, so injection in onCreate must run before then.
     */
    internal val viewModel: AuthViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var signUpErrorHandler: SignUpErrorHandler

    @Inject
    lateinit var analytics: Analytics

    private val smsRequestExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // Cancellation, such as the view lifecycle ending mid-request, shows no error snackbar.
        if (exception is CancellationException) return@CoroutineExceptionHandler

        showSmsErrorSnackBar()
    }

    private val codeInputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val nextButton = requireView().findViewById<Button>(R.id.phone_code_fragment_next_btn)
            // Whitespace-only input counts as blank, so "  " keeps Next disabled and "12" enables
            // it.
            nextButton.isEnabled = !(s.isNullOrBlank())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Resending runs the same request path as the first send, so a new pid replaces the stored
     * one.
     */
    private val resendCodeClickListener = View.OnClickListener {
        requestSmsCode()
    }

    /**
     * Undoes the loader and button swap made by nextBtnClickListener so the user can retry. HTTP
     * errors go to signUpErrorHandler with this fragment as the ErrorUI; any other error shows its
     * message, or an empty string if it has none.
     */
    internal val authSmsCodeExceptionHandler = CoroutineExceptionHandler { _, exception ->
        val loader = requireView().findViewById<ProgressBar>(R.id.phone_code_fragment_loader)
        loader.visibility = View.INVISIBLE

        val nextButton = requireView().findViewById<Button>(R.id.phone_code_fragment_next_btn)
        nextButton.visibility = View.VISIBLE

        exception.printStackTrace()

        if (exception is HttpException) {
            signUpErrorHandler.handleError(this, exception)
        } else{
            showErrorToast(requireContext(), exception.localizedMessage ?: "")
        }
    }

    /**
     * Used for the address sync child job only, so a sync failure shows a toast without blocking
     * login.
     */
    internal val loadAddressBookExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        showErrorToast(requireContext(), getString(R.string.address_book_load_error))
    }

    private val nextBtnClickListener = View.OnClickListener { view ->
        viewLifecycleOwner.lifecycleScope.launch(authSmsCodeExceptionHandler) {
            val loader = requireView().findViewById<ProgressBar>(R.id.phone_code_fragment_loader)
            loader.visibility = View.VISIBLE

            val nextButton = requireView().findViewById<Button>(R.id.phone_code_fragment_next_btn)
            nextButton.visibility = View.INVISIBLE

            val codeInput = requireView().findViewById<EditText>(R.id.phone_code_fragment_input)
            // Trimming turns " 1234 " into "1234" before it is sent.
            val inputText = codeInput.text.toString().trim()
            val authResponse = viewModel.authenticateSmsCode(inputText)

            // A null user means the code was accepted but no account is complete, so the flow
            // continues with sign-up.
            if (authResponse.user == null) {
                if (viewModel.userHasCompletedSignUpInput()) {
                    //User has already entered sign up information, goes back
                    Navigation.findNavController(view).popBackStack()
                } else {
                    //User needs to insert sign up information
                    Navigation.findNavController(view).navigate(R.id.action_phoneCodeFragment_to_nameFragment)
                }
            } else {
                analytics.track("User Logged In")
                // supervisorScope waits for the sync before the activity is finished. A failing
                // child goes to its own handler instead of cancelling this coroutine, so the
                // activity still finishes with RESULT_OK.
                supervisorScope {
                    launch (loadAddressBookExceptionHandler) {
                        viewModel.syncAddressesAndDeliveryTimes()
                    }
                }

                // If the fragment is already detached, no result is set and nothing is finished.
                val activity = activity
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the injected fields before super.onCreate, so they are ready before anything reads
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.phone_code_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        analytics.trackScreen(
            activity,
            Analytics.TrackerScreen.SignUpVerificatonCode
        )

        requireView().findViewById<Button>(R.id.phone_code_fragment_next_btn)
            .setOnClickListener(nextBtnClickListener)

        requireView().findViewById<EditText>(R.id.phone_code_fragment_input)
            .addTextChangedListener(codeInputTextWatcher)

        requireView().findViewById<Button>(R.id.phone_code_fragment_resend_btn)
            .setOnClickListener(resendCodeClickListener)

        requireView().findViewById<Toolbar>(R.id.phone_code_toolbar).setNavigationOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists by now, so viewLifecycleOwner can be used. Each run sends a new SMS.
        requestSmsCode()
    }

    private fun showSmsSuccessSnackBar() {
        Snackbar
            .make(
                this.requireView().findViewById<ConstraintLayout>(R.id.phone_code_root_view),
                getString(R.string.phone_number_fragment_sms_success),
                Snackbar.LENGTH_LONG
            )
            .show()
    }

    internal fun showSmsErrorSnackBar() {
        Snackbar
            .make(
                this.requireView().findViewById<ConstraintLayout>(R.id.phone_code_root_view),
                getString(R.string.phone_number_fragment_sms_failed),
                Snackbar.LENGTH_LONG
            )
            .show()
    }

    /**
     * Bound to the view lifecycle, so leaving the screen cancels the request.
     */
    private fun requestSmsCode() = viewLifecycleOwner.lifecycleScope.launch(smsRequestExceptionHandler) {
        val authResponse = viewModel.requestSms2()

        // A response without a pid stores nothing and shows neither the success nor the error
        // snackbar.
        authResponse.phone_number_code_pid?.let {
            viewModel.setSmsCodePid(it)

            // Waits one second before the success snackbar appears.
            delay(1000)
            showSmsSuccessSnackBar()
        }
    }
}
