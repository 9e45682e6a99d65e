/*
 * Dialog that lets the user pick a delivery time, styled as a full-width sheet pinned to the
 * bottom of the screen. Dagger fills the fields in onCreate. The view model is looked up in the
 * activity's store, so it is shared with the activity. Once the activity exists, a coroutine tied
 * to the view lifecycle fetches the times and builds a one-page pager with a matching tab.
 * Failures go to DeliveryTimesExceptionHandler. Picking a time writes it to the shared view model
 * and closes the dialog.
 */
package com.brasaria.grapesgo.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.DeliveryInfoViewModel
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.listeners.DeliveryTimeChangeListener
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.delivery_times_bottom_sheet_fragment.*
import kotlinx.android.synthetic.main.item_next_day_delivery.view.*
import kotlinx.android.synthetic.main.item_on_demand_delivery.view.*
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class DeliveryTimesDialogFragment : DialogFragment(), ErrorUI, DeliveryTimeChangeListener {

    /**
     * Read only when viewModel is first accessed, so it must be injected before then.
     */
    @Inject lateinit var viewModelFactory: DeliveryInfoViewModelFactory
    /**
     * Using the activity's store returns the same instance the activity and its other fragments
     * get, so a chosen time is visible outside this dialog.
     */
    private val viewModelLazy = createViewModelLazy(
        DeliveryInfoViewModel::class,
        ActivityViewModelStoreProvider(this),
        { viewModelFactory }
    )
    private val viewModel: DeliveryInfoViewModel by viewModelLazy

    @Inject lateinit var analytics: Analytics

    companion object {
        val TAG: String = DeliveryTimesDialogFragment::class.java.simpleName
        const val TAB_POSITION_ON_DEMAND_DELIVERY = 0
        const val TAB_POSITION_NEXT_DAY_DELIVERY = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factory and analytics are set before any
        // later lifecycle step can reach them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme is read when the dialog is built, so setStyle must come before
        // super.onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        return super.onCreateDialog(savedInstanceState).apply {
            // Must be requested before the dialog's content view is set, which happens later in
            // the lifecycle.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point the view and viewLifecycleOwner exist, which loadDeliveryTimes needs for
        // its scope and the synthetic view lookups.
        loadDeliveryTimes()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.delivery_times_bottom_sheet_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track("Displayed Delivery Time Sheet")
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is created, so sizing is done here: full width,
        // height wrapping the content, anchored to the bottom.
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDeliveryTimeSelected(deliveryTime: DeliveryTime) {
        Timber.d("Delivery time selected: $deliveryTime")

        // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the state was
        // already saved.
        viewModel.setDeliveryTime(deliveryTime)
        dismissAllowingStateLoss()
    }

    /**
     * Cancelled when the view is destroyed; any other exception goes to timesExceptionHandler
     * instead of crashing.
     */
    private fun loadDeliveryTimes() = viewLifecycleOwner.lifecycleScope.launch(timesExceptionHandler) {
        val times = viewModel.getDeliveryTimes()
        // After the suspend call the fragment may be detached or the job cancelled, and the
        // synthetic view lookups would then fail.
        if (isAdded && isActive) {
            delivery_times_viewpager.adapter = DeliveryTimesPagerAdaper(requireContext(), times,
                this@DeliveryTimesDialogFragment, viewModel.deliveryAddress.value?.deliveryDays ?: 0)
            delivery_times_tablayout.setupWithViewPager(delivery_times_viewpager)
            delivery_times_loading_view.togglePresence(false)
        }
    }

    /**
     * Property initializers run at construction, so this is set before onActivityCreated launches
     * the load, even though it is declared below.
     */
    private val timesExceptionHandler = DeliveryTimesExceptionHandler(this)

    /**
     * Shows a single page chosen by the address delivery days:
     * 0 for on-demand delivery, 1 for next-day delivery.
     */
    class DeliveryTimesPagerAdaper(
        private val context: Context,
        private val deliveryTimes: DeliveryTimes,
        private val selectionListener: DeliveryTimeChangeListener,
        private val addressDeliveryDays: Int = 0) : PagerAdapter() {

        // Only one page, so the linked tab layout shows a single tab whose title comes from
        // getPageTitle.
        override fun getCount(): Int = 1

        // The page key returned by instantiateItem is the page view itself.
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun getPageTitle(position: Int): CharSequence? {
            Timber.d("get page title")
            // For example, deliveryDays 1 gives the postal title with the formatted next-day
            // shipping price, and any value other than 0 or 1 gives the postal title with the
            // loading text.
            return when (addressDeliveryDays) {
                1 -> {
                    context.getString(R.string.delivery_postal_tab_title,
                    Price(deliveryTimes.nextDay.shipping.price, deliveryTimes.nextDay.shipping.currency).format())
                }
                0 -> {
                    // The on-demand price from meta is shown only when an asap time exists; if
                    // asap is null, the not-available text is used.
                    val priceText = deliveryTimes.asap?.let {
                        deliveryTimes.meta.onDemand.shippingPrice.format()
                    } ?: context.getString(R.string.delivery_price_not_available)
                    context.getString(R.string.delivery_on_demand_tab_title, priceText)
                }
                else -> {
                    context.getString(R.string.delivery_postal_tab_title,
                        context.getString(R.string.delivery_price_loading))
                }
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Any value other than 0 or 1 inflates the next-day layout without a listener or
            // times, so that page offers nothing to select.
            val layout = when(addressDeliveryDays) {
                1 -> {
                    LayoutInflater.from(container.context).inflate(R.layout.item_next_day_delivery, container, false)
                        .also {
                            it.next_day_delivery_layout.listener = selectionListener
                            it.next_day_delivery_layout.bindDeliveryTime(deliveryTimes.nextDay)
                        }
                }
                0 -> {
                    LayoutInflater.from(container.context).inflate(R.layout.item_on_demand_delivery, container, false)
                        .also {
                            it.on_demand_delivery_layout.listener = selectionListener
                            it.on_demand_delivery_wheel_picker.setTypeface(ResourcesCompat.getFont(container.context, R.font.campton_bold))
                            it.on_demand_delivery_layout.setDeliveryTimes(deliveryTimes)
                        }
                }
                else -> LayoutInflater.from(container.context).inflate(R.layout.item_next_day_delivery, container, false)
            }
            // PagerAdapter requires the adapter to add the page to the container itself and to
            // return the key matched in isViewFromObject.
            container.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The cast holds because instantiateItem always returns the inflated View.
            container.removeView(item as View)
        }
    }
}
