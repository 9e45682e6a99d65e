/*
 * Shows a bottom-anchored dialog with two swipeable pages: an in-store page for confirming a table
 * number (with camera permission requests) and a delivery page bound to the selected address and
 * time. The delivery page data comes from an activity-scoped DeliveryInfoViewModel, so the host
 * activity and this dialog read and write the same state. Both pages call back into this fragment
 * as their SummaryListener. Confirmations write the app mode (and table number) to the view model
 * and dismiss; address and time changes are forwarded to the host activity through
 * OnFragmentInteractionListener. An observer on the address book keeps the view model's
 * userHasCompleteAddresses flag current, and onChangeDeliveryAddress reads that flag to pick a
 * navigation target.
 */
package com.brasaria.grapesgo.ui

import android.Manifest.permission.CAMERA
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fastaccess.permission.base.PermissionFragmentHelper
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.google.android.material.tabs.TabLayout
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.isComplete
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class DeliverySummaryDialogFragment : DialogFragment(), OnPermissionCallback, SummaryListener {

    companion object {
        val TAG: String = DeliverySummaryDialogFragment::class.java.simpleName

        /**
         * Page indices shared by the tab setup and the pager adapter, so each tab's custom view
         * matches the page at the same position.
         */
        const val TAB_POSITION_IN_STORE = 0
        const val TAB_POSITION_DELIVERY = 1

        const val BTN_TYPE_COMPLETE_ADDRESS = 0
        const val BTN_TYPE_CHANGE_ADDRESS = 1
    }

    private lateinit var permissionsHelper: PermissionFragmentHelper

    /**
     * Assigned in onAttach by casting the host context, so a host activity that does not implement
     * the interface causes a ClassCastException at attach time.
     */
    lateinit var listener: OnFragmentInteractionListener

    /* Injection*/
    @Inject
    lateinit var viewModelFactory: DeliveryInfoViewModelFactory

    @Inject
    lateinit var analytics: Analytics

    /**
     * Scoped to the host activity, so state set here, such as the app mode, outlives the dialog.
     * The factory is read lazily on first access, which must come after injection in onCreate.
     */
    private val viewModel: DeliveryInfoViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnFragmentInteractionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and analytics are set before
        // any later step can touch them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        permissionsHelper = PermissionFragmentHelper.getInstance(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog, because the dialog takes its theme
        // when it is built.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments or no entry under that key, the dialog opens on page 0 (in store). A
        // value of 1 opens the delivery page.
        val startingIndex = arguments?.getInt(getString(R.string.key_start_index), 0) ?: 0
        setUpViewPager(startingIndex)
        // Bound to the view lifecycle, so updates stop when the dialog's view is destroyed.
        viewModel.addressBookData.observe(viewLifecycleOwner, addressesObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.delivery_summary_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Sets the window to full width and content height, pinned to the bottom of the screen, so
        // it looks like a bottom sheet.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(
                Gravity.BOTTOM
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passes the result to the helper, which reports it through the OnPermissionCallback
        // methods below.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionPreGranted(permissionsName: String) {
        Timber.d("Pre granted")
    }

    override fun onPermissionGranted(permissionName: Array<out String>) {
        Timber.d("granted")
    }

    override fun onPermissionDeclined(permissionName: Array<out String>) {
    }

    override fun onPermissionNeedExplanation(permissionName: String) {
    }

    override fun onPermissionReallyDeclined(permissionName: String) {
    }

    override fun onNoPermissionNeeded() {
        Timber.d("not needed")
    }

    override fun onTableNumberConfirmed(tableNumber: String) {
        // set the table number to VM
        viewModel.setTableNumber(tableNumber)

        // set the app mode
        viewModel.setAppMode(AppMode.MODE_IN_STORE)

        // Allowing state loss keeps the dismiss from throwing if the host has already saved its
        // state.
        dismissAllowingStateLoss()
    }


    /**
     * If the user has at least one complete address, the host shows the address picker. Otherwise,
     * with no selected address, it opens a new-address form. With an incomplete one selected, it
     * opens that address (by id) for editing.
     */
    override fun onChangeDeliveryAddress() {
        val deliveryAddress = viewModel.deliveryAddress.value

        if (viewModel.userHasCompleteAddresses) {
            listener.onChangeDeliveryAddress()
        } else {
            if (deliveryAddress == null) {
                listener.onAddNewAddress()
            } else {
                listener.onEditAddress(deliveryAddress.id)
            }
        }
    }

    override fun onChangeDeliveryTime() {
        listener.onChangeDeliveryTime()
    }



    override fun onDeliveryModeConfirmBtnClick() {
        viewModel.setAppMode(AppMode.MODE_DELIVERY)
        dismissAllowingStateLoss()
    }

    override fun onCameraPermissionRequested() {
        if (permissionsHelper.isExplanationNeeded(CAMERA)) {
            // if shouldShowRequestPermissionRationale - show camera rationale
            permissionsHelper.requestAfterExplanation(CAMERA)
        } else {
            // request for permission
            permissionsHelper.request(CAMERA)
        }
    }

    /**
     * Empty list gives false; one complete address among several incomplete ones gives true.
     */
    private val addressesObserver = Observer<List<Address>> { addresses ->
        viewModel.userHasCompleteAddresses  = addresses.any { it.isComplete() }
    }


    /**
     * The adapter is set before setupWithViewPager, so the tabs are built from its two pages.
     * Custom tab views can only be applied once those tabs exist. The starting page is chosen
     * last.
     */
    private fun setUpViewPager(startingIndex: Int) {
        val pagerAdapter =
            DeliverySummaryPagerAdapter(
                this,
                viewModel.deliveryAddress,
                viewModel.selectedTime
            )

        requireView().findViewById<ViewPager>(R.id.delivery_summary_viewpager).apply {
            adapter = pagerAdapter
        }


        requireView().findViewById<TabLayout>(R.id.delivery_summary_tablayout).apply {
            setupWithViewPager(requireView().findViewById(R.id.delivery_summary_viewpager))
            getTabAt(TAB_POSITION_IN_STORE)?.setCustomView(R.layout.tab_in_store)
            getTabAt(TAB_POSITION_DELIVERY)?.setCustomView(R.layout.tab_deliver)
        }

        requireView().findViewById<ViewPager>(R.id.delivery_summary_viewpager).apply {
            currentItem = startingIndex
        }
    }


    /**
     * The host activity must implement this to receive address navigation and delivery-time
     * requests.
     */
    interface OnFragmentInteractionListener : AddressChangeListener {

        fun onChangeDeliveryTime()
    }


    /**
     * An inner class so pages can register with the fragment's viewLifecycleOwner.
     */
    inner class DeliverySummaryPagerAdapter(
        private val summaryListener: SummaryListener,
        private val deliveryAddress: LiveData<Address?>,
        private val deliveryTime: LiveData<DeliveryTime?>
    ) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View
            Timber.d("instantiate item: $position")
            when (position) {
                TAB_POSITION_IN_STORE -> {
                    view = LayoutInflater
                        .from(container.context)
                        .inflate(R.layout.pager_in_store, container, false)
                            as ScanTableViewFlipper
                    view.listener = summaryListener

                    // Registers the in-store page with the fragment's view lifecycle so it gets
                    // lifecycle events.
                    viewLifecycleOwner.lifecycle.addObserver(view as LifecycleObserver)
                }
                TAB_POSITION_DELIVERY -> {
                    view = LayoutInflater
                        .from(container.context)
                        .inflate(R.layout.pager_delivery, container, false) as PagerDeliveryLayout

                    view.apply {
                        // Passes the LiveData itself rather than current values, so the page can
                        // follow later address and time changes.
                        bindDeliveryAddress(deliveryAddress)
                        bindDeliveryTime(deliveryTime)
                        this.listener = summaryListener
                    }
                }
                else -> {
                    view =
                        LayoutInflater.from(container.context).inflate(
                            R.layout.pager_delivery,
                            container,
                            false
                        )
                }
            }

            // The adapter must add the page to the container itself. The returned view is also the
            // key that isViewFromObject compares against.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Fixed at the in-store and delivery pages, so ViewPager only asks for positions 0 and 1.
         */
        override fun getCount(): Int = 2
    }


}
