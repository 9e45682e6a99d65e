/*
 * Shows the out-of-area screen, where the user enters an e-mail to vote for delivery to the
 * address being edited. It uses the activity-scoped EditAddressViewModel, so it shares the
 * instance that other screens of the same activity use. The e-mail field is prefilled from the
 * current user, a text watcher enables the vote button only for valid addresses, and a click sends
 * the vote and leaves the screen.
 */
package com.brasaria.account.ui.addresses

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment

import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class OutOfAreaFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: EditAddressViewModelFactory

    private lateinit var viewModel: EditAddressViewModel

    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the injected fields before any later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.out_of_area_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.AddressNonDeliverableArea)

        // Starts disabled; the watcher turns it on once the field holds a valid e-mail address.
        view.findViewById<Button>(R.id.out_of_area_vote_now_btn).isEnabled = false

        view.findViewById<EditText>(R.id.out_of_area_body_email_input)
            .addTextChangedListener(emailInputTextWatcher)

        view.findViewById<Button>(R.id.out_of_area_vote_now_btn).setOnClickListener {
            viewModel.voteForAddress(
                requireView().findViewById<EditText>(R.id.out_of_area_body_email_input).text.toString().trim()
            )

            // The vote runs in the view model's scope, which is tied to the activity, so popping
            // right away neither waits for the request nor cancels it.
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps the first instance if this callback runs again; creating it after onViewCreated
        // works because only later clicks and observers use it.
        if (!this::viewModel.isInitialized) {
            viewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)
                    .get(EditAddressViewModel::class.java)
        }

        viewModel.currentUser.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it.user != null) {
                    // Setting the text fires the watcher, so a valid stored e-mail enables the
                    // vote button without typing.
                    if (it.user!!.email != null) {
                        requireView().findViewById<EditText>(R.id.out_of_area_body_email_input)
                            .setText(it.user!!.email)
                    }
                }
            }
        })
    }

    // Enables the vote button only while the input holds a valid e-mail address
    private val emailInputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            requireView().findViewById<Button>(R.id.out_of_area_vote_now_btn).isEnabled =
                Patterns.EMAIL_ADDRESS.matcher(s).matches()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }
}
