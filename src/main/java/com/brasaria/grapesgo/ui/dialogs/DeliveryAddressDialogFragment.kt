/*
 * Shows the saved addresses in a bottom-aligned dialog where the user picks a delivery address or
 * chooses to add a new one. The address book and the current delivery address come from the
 * activity-scoped DeliveryInfoViewModel through two observers that feed the recycler. Row taps
 * return through onAddressSelected and are written back to the same view model. The add button
 * dismisses the dialog and then calls the host's AddressChangeListener.
 */
package com.brasaria.grapesgo.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.ui.AddressChangeListener
import com.brasaria.grapesgo.ui.DeliveryInfoViewModel
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory
import com.brasaria.grapesgo.ui.views.AddressAdapter
import com.brasaria.grapesgo.ui.views.AddressRecyclerView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class DeliveryAddressDialogFragment : DialogFragment(), AddressAdapter.Listener {

    companion object {
        val TAG: String = DeliveryAddressDialogFragment::class.java.simpleName
    }

    @Inject
    lateinit var analytics: Analytics

    private lateinit var listener: AddressChangeListener

    @Inject
    lateinit var viewModelFactory: DeliveryInfoViewModelFactory

    /**
     * Scoped to the host activity, so the delivery address chosen here is shared with the activity
     * and its other fragments.
     */
    private val viewModel: DeliveryInfoViewModel by activityViewModels { viewModelFactory }

    /**
     * Looks up the recycler on every emission instead of keeping a view reference.
     */
    private val addressBookObserver = Observer<List<Address>> { addresses ->
        val dialogAddressBox = requireView().findViewById<AddressRecyclerView>(
            R.id.home_dialog_address_recycler
        )
        dialogAddressBox.setAddresses(addresses)
    }

    private val deliveryAddressObserver = Observer<Address?> { address ->
        val dialogAddressBox = requireView().findViewById<AddressRecyclerView>(
            R.id.home_dialog_address_recycler
        )
        dialogAddressBox.setDeliveryAddress(address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so analytics and viewModelFactory are set before any later
        // callback uses them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host context does not implement AddressChangeListener.
        listener = context as AddressChangeListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must run before super.onCreateDialog builds the dialog, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here, after onViewCreated, because both observers call requireView(), which
        // throws when there is no view.
        viewModel.addressBookData.observe(this, addressBookObserver)
        viewModel.deliveryAddress.observe(this, deliveryAddressObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.delivery_address_bottom_sheet_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track("Displayed Delivery Location Sheet")
        Timber.d("View created")
        requireView().findViewById<Button>(R.id.delivery_address_dialog_add_address_btn)
            .setOnClickListener {
                // Allowing state loss prevents an exception if the state was already saved; the
                // host listener is called once the dismiss is issued.
                dismissAllowingStateLoss()
                listener.onAddNewAddress()
            }

        // This fragment receives row taps through AddressAdapter.Listener.
        requireView().findViewById<AddressRecyclerView>(R.id.home_dialog_address_recycler)
            .let { view ->
               view.listener = this
            }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created. Full width with bottom gravity makes
        // it sit like a bottom sheet.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        requireView().findViewById<Button>(R.id.delivery_address_dialog_add_address_btn)
            .setOnClickListener(null)

    }

    override fun onAddressSelected(address: Address) {
        viewModel.setDeliveryAddress(address.id)
    }
}
