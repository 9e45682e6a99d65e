/*
 * Collects an email address to finish sign-up, then calls the shared AuthViewModel to register it,
 * starts an address and delivery-time sync, and moves on to the promo code screen. The finish
 * button is enabled only while the input looks like an email, and it hides behind a loader while
 * the request runs. Two coroutine exception handlers split failures: sign-up errors restore the
 * button and are shown to the user, while sync errors only raise a toast. The screen also shows
 * terms and privacy text with both labels coloured and tappable.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.auth.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyClickSpan
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.ErrorUI
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import retrofit2.HttpException
import timber.log.Timber

class EmailFragment : Fragment(), ErrorUI {

    /**
     * Scoped to the activity, so this screen shares the sign-up state that earlier screens stored
     * in the same AuthViewModel; the factory is read lazily on first access, so injection must
     * already have run.
     */
    private val viewModel: AuthViewModel by activityViewModels { viewModelFactory }
    @Inject lateinit var viewModelFactory: AuthViewModelFactory
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var signUpErrorHandler: SignUpErrorHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are set before any
        // lifecycle code reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.email_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.SignUpEmail)

        view.findViewById<Toolbar>(R.id.email_toolbar)
            .setNavigationOnClickListener {
                NavHostFragment.findNavController(this).navigateUp()
            }

        view.findViewById<EditText>(R.id.email_fragment_input).addTextChangedListener(emailInputTextWatcher)
        view.findViewById<Button>(R.id.email_fragment_finish_btn).setOnClickListener(finishBtnClickListener)

        val termsTxt = getString(R.string.terms)
        val privacyText = getString(R.string.privacy)
        val description =
            SpannableStringBuilder(getString(R.string.terms_and_conditions, termsTxt, privacyText))

        // Spans are placed on the first occurrence of each label inside the formatted sentence.
        val termsTxtIdx = description.indexOf(termsTxt)
        val privacyTxtIdx = description.indexOf(privacyText)

        description.applyColorSpan(requireContext(), R.color.colorAccent, termsTxtIdx, termsTxtIdx+termsTxt.length)
        description.applyColorSpan(requireContext(), R.color.colorAccent, privacyTxtIdx, privacyTxtIdx+privacyText.length)

        description.applyClickSpan(termsTxtIdx, termsTxtIdx+termsTxt.length) {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://app.example/user-terms.html")
            })
        }

        description.applyClickSpan(privacyTxtIdx, privacyTxtIdx+privacyText.length) {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://app.example/privacy-policy.html")
            })
        }

        // Without LinkMovementMethod the TextView would not pass taps to the click spans.
        view.findViewById<TextView>(R.id.email_fragment_terms).movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<TextView>(R.id.email_fragment_terms).text = description
    }

    /**
     * Runs in the view lifecycle scope, so the request is cancelled if the view is destroyed. If
     * signUp throws, the code after it is skipped and signUpExceptionHandler puts the button back.
     */
    private val finishBtnClickListener = View.OnClickListener {
        viewLifecycleOwner.lifecycleScope.launch(signUpExceptionHandler) {
            view!!.findViewById<Button>(R.id.email_fragment_finish_btn).toggleVisibility(false)
            view!!.findViewById<ProgressBar>(R.id.email_fragment_loader).toggleVisibility(true)

            // Trimmed here, while the validity check in the text watcher sees the untrimmed text.
            val email = view!!.findViewById<EditText>(R.id.email_fragment_input).text.toString().trim()

            viewModel.signUp(email)

            Timber.d("Signed up successfully.")

            analytics.track("User Signed Up")

            // supervisorScope waits for the sync to finish before navigation. A sync failure goes
            // to its own handler and does not cancel this coroutine, so navigation still happens.
            supervisorScope {
                launch(loadAddressBookExceptionHandler) {
                    viewModel.syncAddressesAndDeliveryTimes()
                }
            }

            NavHostFragment.findNavController(this@EmailFragment).navigate(R.id.action_emailFragment_to_promoCodeFragment)
        }
    }

    private val emailInputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Each edit re-checks the whole text against the platform email pattern, so the button
            // stays disabled while the input is empty or partial.
            view!!.findViewById<Button>(R.id.email_fragment_finish_btn).isEnabled = Patterns.EMAIL_ADDRESS.matcher(s).matches()
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * Runs instead of the rest of the click coroutine whenever sign-up or anything before the sync
     * throws. HTTP errors go to SignUpErrorHandler; any other error shows a toast with its
     * message.
     */
    private val signUpExceptionHandler = object: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e( "Sign up error")
            exception.printStackTrace()

            view!!.findViewById<Button>(R.id.email_fragment_finish_btn).toggleVisibility(true)
            view!!.findViewById<ProgressBar>(R.id.email_fragment_loader).toggleVisibility(false)

            when (exception) {
                is HttpException -> signUpErrorHandler.handleError(this@EmailFragment, exception,  object : SignUpErrorHandler.Listener {
                    override fun onErrorDialogDismissed(errorCode: Int, errorField: String?, errorValue: String?) {
                        // Only this field and value pair, reported when the error dialog closes,
                        // sends the user back to enter a new phone code; every other combination
                        // stays on this screen.
                        if (errorField == "phone_number" && errorValue == "phone_confirmation_code_expired") {
                            NavHostFragment.findNavController(this@EmailFragment).navigate(R.id.action_emailFragment_to_phoneCodeFragment)
                        }
                    }
                })
                else -> showErrorToast(requireContext(), exception.localizedMessage)
            }
        }
    }

    /**
     * Sync failures only show a toast. The sign-up has already succeeded at this point, and the
     * user still moves on to the next screen.
     */
    private val loadAddressBookExceptionHandler = object: CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            showErrorToast(requireContext(), getString(R.string.address_book_load_error))
        }
    }
}
