/*
 * Drives a form for editing a delivery address whose data lives in an EditAddressViewModel held in
 * the activity's ViewModelStore. Observers copy view-model values into the fields, and text
 * watchers push each edit back through the view model's setters, so values move both ways on each
 * change. Three buttons navigate to destinations for picking the address, refining it on a map and
 * giving it a nickname. Saving hands the current address to PostcodeLookupActivity, whose result
 * either tells the host activity the address was saved or navigates to an out-of-area screen. The
 * host activity must implement FragmentInteractionListener before a lookup result arrives.
 */
package com.brasaria.account.ui.addresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import com.brasaria.account.BuildConfig
import com.brasaria.account.PostcodeLookupActivity
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_INVALID
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_VALID
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.ui.ErrorUI

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class EditAddressFragment : Fragment(), ErrorUI {

    @Inject
    lateinit var viewModelFactory: EditAddressViewModelFactory
    /**
     * The lazy delegate resolves on first access, which here is onActivityCreated, so
     * viewModelFactory is already injected by then. Because the owner is the activity's
     * ViewModelStore, the instance outlives this fragment, and any fragment of the same activity
     * that asks that store for this class gets the same object.
     */
    private val viewModel: EditAddressViewModel by createViewModelLazy(EditAddressViewModel::class, { requireActivity().viewModelStore }, { viewModelFactory })

    @Inject
    lateinit var analytics: Analytics

    private lateinit var listener: FragmentInteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast succeeds only if the host activity implements FragmentInteractionListener;
            // otherwise the exception is printed and attachment carries on.
            listener = context as FragmentInteractionListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and analytics are set before
        // anything in the fragment's creation can reach them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_address_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported each time the view is created, not once per fragment instance.
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.AddressEditor)
        view.findViewById<Button>(R.id.address_selectAddress_btn).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_to_searchAddressFragment))
        view.findViewById<Button>(R.id.address_refine_entrance_btn).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_editAddressFragment_to_mapSearchFragment))
        view.findViewById<Button>(R.id.address_nickname_btn).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_editAddressFragment_to_addressNicknameFragment))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for REQUEST_CODE_POSTCODE_LOOKUP are handled; any other result code, such
        // as a cancelled lookup, matches neither branch and leaves the form as it is.
        if (requestCode == REQUEST_CODE_POSTCODE_LOOKUP && resultCode == ACTIVITY_RESULT_ADDRESS_VALID) {
            listener.onAddressSaved()
        } else if (requestCode == REQUEST_CODE_POSTCODE_LOOKUP && resultCode == ACTIVITY_RESULT_ADDRESS_INVALID) {
            // Undeliverable: offer the vote for the area.
            findNavController().navigate(R.id.action_editAddressFragment_to_outOfAreaFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A non-null address id means an existing address is being edited rather than a new one
        // created.
        setupToolbar(viewModel.getAddressId() != null)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not collect duplicates.
        viewModel.address.observe(viewLifecycleOwner, addressObserver)
        viewModel.selectedAddress.observe(viewLifecycleOwner, selectedAddressObserver)

        // The address button is a TextView subclass, so it can take text watchers; its text is set
        // by the observers below rather than typed, and each change feeds the view model and the
        // save-button check.
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<Button>(R.id.address_selectAddress_btn).apply {
            addTextChangedListener(FieldTextWatcher(this, viewModel))
            addTextChangedListener(saveBtnEnabledTextWatcher)
        }
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<EditText>(R.id.address_user_full_name).apply {
            addTextChangedListener(FieldTextWatcher(this, viewModel))
            addTextChangedListener(saveBtnEnabledTextWatcher)
            addTextChangedListener(ClearBtnTextWatcher(this, view!!.findViewById<View>(R.id.edit_address_content).findViewById(R.id.address_user_name_clear_btn)))
        }
        // The house number gets no save-button watcher, so it plays no part in enabling save.
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<EditText>(R.id.address_house_number).apply {
            addTextChangedListener(FieldTextWatcher(this, viewModel))
            addTextChangedListener(ClearBtnTextWatcher(this, view!!.findViewById<View>(R.id.edit_address_content).findViewById(R.id.address_house_number_clear_btn)))
        }
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<EditText>(R.id.address_phone_number).apply {
            addTextChangedListener(FieldTextWatcher(this, viewModel))
            addTextChangedListener(saveBtnEnabledTextWatcher)
            addTextChangedListener(ClearBtnTextWatcher(this, view!!.findViewById<View>(R.id.edit_address_content).findViewById(R.id.address_phone_number_clear_btn)))
        }
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<Button>(R.id.address_save_btn).setOnClickListener(saveAddressBtnClickListener)

        view!!.findViewById<View>(R.id.edit_address_content).findViewById<RadioGroup>(R.id.address_user_gender_radioGroup).setOnCheckedChangeListener(genderChangeCheckedListener)
    }

    private fun setupToolbar(editMode: Boolean) {
    }

    private val saveBtnEnabledTextWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // always true in this build
            if (BuildConfig.FLAVOR == "china") {
                // Save is enabled only when all three hold: the address button shows something
                // other than its placeholder, and the phone and name are not blank. For example, a
                // chosen address with name "Li" and phone "   " leaves save disabled, since
                // isNotBlank rejects whitespace. When the flavor check fails, the button keeps
                // whatever enabled state it already has.
                requireView().findViewById<Button>(R.id.address_save_btn).isEnabled = requireView().findViewById<ConstraintLayout>(R.id.edit_address_content).findViewById<Button>(R.id.address_selectAddress_btn).text.toString() != getString(R.string.account_select_address_btn) &&
                    requireView().findViewById<ConstraintLayout>(R.id.edit_address_content).findViewById<EditText>(R.id.address_phone_number).text.isNotBlank() &&
                    requireView().findViewById<ConstraintLayout>(R.id.edit_address_content).findViewById<EditText>(R.id.address_user_full_name).text.isNotBlank()
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // no-op
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // no-op
        }
    }

    /**
     * Does nothing while the view model has no address. Otherwise the Address travels to
     * PostcodeLookupActivity as the "postal_address" extra, and the outcome arrives in
     * onActivityResult under REQUEST_CODE_POSTCODE_LOOKUP.
     */
    private val saveAddressBtnClickListener =
        View.OnClickListener { view ->
            viewModel.address.value?.let { address ->
                Intent(requireActivity(), PostcodeLookupActivity::class.java).apply {
                    putExtra("postal_address", address)
                }.also { intent ->
                    startActivityForResult(intent, REQUEST_CODE_POSTCODE_LOOKUP)
                }
            }
        }

    /**
     * Any other checked id, including the -1 reported when clearCheck runs, leaves the view
     * model's gender unchanged.
     */
    private val genderChangeCheckedListener = RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
        when (checkedId) {
            R.id.address_user_gender_male_radioBtn -> viewModel.setGender("male")
            R.id.address_user_gender_female_radioBtn -> viewModel.setGender("female")
        }
    }

    /**
     * A null address, or one without address1, puts the placeholder string on the button; that
     * placeholder is what both the save check and FieldTextWatcher treat as no address chosen.
     */
    private val addressObserver = Observer<Address?> { address ->
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<Button>(R.id.address_selectAddress_btn).also { addressBtn ->
            addressBtn.text = (if (address?.address1 != null) address.displayText() else null) ?: getString(R.string.account_select_address_btn)
        }

        // The other fields are filled only for a non-null address. Setting their text fires the
        // watchers added in onActivityCreated, so each value is written straight back to the view
        // model and the clear buttons update.
        address?.apply {
            view!!.findViewById<View>(R.id.edit_address_content).findViewById<EditText>(R.id.address_user_full_name).setText(name)
            view!!.findViewById<View>(R.id.edit_address_content).findViewById<RadioGroup>(R.id.address_user_gender_radioGroup).apply {
                // Any gender other than "male" or "female", including null, clears the radio
                // group.
                when (gender) {
                    "male" -> check(R.id.address_user_gender_male_radioBtn)
                    "female" -> check(R.id.address_user_gender_female_radioBtn)
                    else -> clearCheck()
                }
            }
            view!!.findViewById<View>(R.id.edit_address_content).findViewById<EditText>(R.id.address_phone_number).setText(phone)
            view!!.findViewById<View>(R.id.edit_address_content).findViewById<EditText>(R.id.address_house_number).setText(address2)
        }
    }

    private val selectedAddressObserver = Observer<String?> { address ->
        view!!.findViewById<View>(R.id.edit_address_content).findViewById<Button>(R.id.address_selectAddress_btn).text = address
    }

    /**
     * Routes one view's text to the matching view-model setter by view id; a view whose id matches
     * no branch is ignored, and a null Editable passes null to the setter.
     */
    private class FieldTextWatcher(private val view: View, private val viewModel: EditAddressViewModel) : TextWatcher {

        override fun afterTextChanged(text: Editable?) {
            val s = text?.toString()
            when (view.id) {
                R.id.address_user_full_name -> viewModel.setName(s)
                R.id.address_phone_number -> viewModel.setPhoneNumber(s)
                R.id.address_selectAddress_btn -> {
                    // the button shows a placeholder when no address is set, so don't update the view model with that
                    if (s != view.context.getString(R.string.account_select_address_btn)) {
                        viewModel.setAddressLine1(s)
                    }
                }
                R.id.address_house_number -> viewModel.setAddressLine2(s)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // no-op
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // no-op
        }
    }

    private class ClearBtnTextWatcher(private val editText: EditText,
                                      private val clearBtn: ImageButton) : TextWatcher {
        /**
         * Clicking clear hides the button at once and empties the field; emptying the field also
         * fires that field's other watchers, so the view model receives the empty text.
         */
        init {
            clearBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    v.visibility = View.INVISIBLE
                    editText.text.clear()
                }
            })
        }

        override fun afterTextChanged(p0: Editable?) {
            // no-op
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // The button is hidden only when the field is empty. Clearing "abc" hides it, and
            // typing one character shows it.
            clearBtn.visibility = if (p0.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Implemented by the host activity; onAddressSaved is called only when the postcode lookup
     * returns ACTIVITY_RESULT_ADDRESS_VALID.
     */
    interface FragmentInteractionListener {
        fun onAddressSaved()
    }

    companion object {
        const val AMAP_STATIC_MAPS_PATH = "https://restapi.amap.com/v3/staticmap"
        const val AMAP_STATIC_MAP_ZOOM_LEVEL = 14
        /**
         * Tags the PostcodeLookupActivity launch so onActivityResult can tell its result apart
         * from others.
         */
        const val REQUEST_CODE_POSTCODE_LOOKUP = 2002
        const val MAX_CHARS = 140
    }
}
