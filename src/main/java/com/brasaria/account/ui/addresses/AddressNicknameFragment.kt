/*
 * Lets the user choose a nickname for the address being edited, either by tapping one of two
 * preset buttons or by typing one and pressing the keyboard's done action. Both paths write the
 * nickname into the activity-scoped EditAddressViewModel and then navigate up. The editing screen
 * that shares that model can then read the value after this fragment is popped. Injection in
 * onCreate must run before the view model is first read, because the lazy delegate needs the
 * injected factory.
 */
package com.brasaria.account.ui.addresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AddressNicknameFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: EditAddressViewModelFactory
    /**
     * Scoped to the activity rather than this fragment, so the nickname set here outlives the
     * navigateUp that removes this screen.
     */
    private val viewModel: EditAddressViewModel by activityViewModels{viewModelFactory}
    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the factory and analytics fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.address_nickname_fragment, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.AddressNicknameEditor)

        requireView().findViewById<Button>(R.id.address_nickname_home_btn).setOnClickListener(optionClickListener)
        requireView().findViewById<Button>(R.id.address_nickname_work_btn).setOnClickListener(optionClickListener)
        requireView().findViewById<EditText>(R.id.address_nickname).setOnEditorActionListener { textView: TextView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Input is trimmed, so "  Beach  " is stored as "Beach", and an entry of only
                // spaces becomes an empty nickname.
                viewModel.setNickname(textView.text.toString().trim())
                navigateUp()
                true
            } else {
                // Returning false leaves every action other than done to the default editor
                // handling.
                false
            }
        }
    }

    private fun navigateUp() = findNavController().navigateUp()

    /**
     * Created together with the fragment, so it already exists when onViewCreated attaches it, and
     * an unexpected view id falls back to the work label.
     */
    private val optionClickListener = View.OnClickListener {
        val choice = when (it.id) {
            R.id.address_nickname_home_btn -> getString(R.string.address_nickname_home)
            R.id.address_nickname_work_btn -> getString(R.string.address_nickname_work)
            else -> getString(R.string.address_nickname_work)
        }
        viewModel.setNickname(choice)
        navigateUp()
    }
}
