/*
 * Runs the sign-up name step: after injection it tracks the screen, wires the toolbar back arrow
 * and attaches one text watcher to both name inputs to gate the next button. Clicking next stores
 * the trimmed names in an activity-scoped view model and moves to the email step, where later
 * steps can read that same instance.
 */
package com.brasaria.auth.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.auth.BuildConfig
import com.brasaria.auth.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.togglePresence
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NameFragment : Fragment() {

    @Inject lateinit var analytics: Analytics
    @Inject lateinit var viewModelFactory: AuthViewModelFactory

    /**
     * Scoped to the host activity, so the name set here outlives this fragment; the factory is
     * only usable once onCreate has run injection.
     */
    private val viewModel: AuthViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before anything in
        // the fragment uses them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.name_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.SignUpName)

        // Compares the build's product flavor; the result decides the last name input's presence.
        val isUK = BuildConfig.FLAVOR == "uk"

        requireView().findViewById<EditText>(R.id.name_fragment_last_name_input).togglePresence(isUK)

        requireView().findViewById<Toolbar>(R.id.name_toolbar).run {
            setNavigationOnClickListener { NavHostFragment.findNavController(this@NameFragment).navigateUp() }
        }

        requireView().findViewById<Button>(R.id.name_fragment_next_btn)
            .setOnClickListener(nextBtnOnClickListener)

        requireView().findViewById<EditText>(R.id.name_fragment_first_name_input)
            .addTextChangedListener(textWatcher)

        requireView().findViewById<EditText>(R.id.name_fragment_last_name_input)
            .addTextChangedListener(textWatcher)
    }

    /**
     * Both inputs share this watcher, so an edit in either one re-checks the button. For example,
     * first name "Ana" with a blank last name leaves next disabled unless the flavor is china.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The china flavor does not ask for a last name
            val lastNameInputNotBlankOrNotNeeded =
                BuildConfig.FLAVOR.let { it == "china" } ||
                !requireView().findViewById<EditText>(R.id.name_fragment_last_name_input).text.isBlank()

            requireView().findViewById<Button>(R.id.name_fragment_next_btn).isEnabled = !requireView()
                .findViewById<EditText>(R.id.name_fragment_first_name_input).text.isBlank() &&
                    lastNameInputNotBlankOrNotNeeded
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Trimming stores "  Ana " as "Ana". setName runs before navigate so the email step finds the
     * name already in the shared view model.
     */
    private val nextBtnOnClickListener = View.OnClickListener { view ->
        val firstName = requireView().findViewById<EditText>(R.id.name_fragment_first_name_input)
            .text.toString().trim()

        val lastName = requireView().findViewById<EditText>(R.id.name_fragment_last_name_input)
            .text.toString().trim()

        viewModel.setName(firstName, lastName)
        Navigation.findNavController(view).navigate(R.id.action_nameFragment_to_emailFragment)
    }

}
