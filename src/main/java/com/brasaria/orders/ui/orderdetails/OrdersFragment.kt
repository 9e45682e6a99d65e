/*
 * Shows one kind of order list (upcoming, past or in-store), picked by the "order_type" argument,
 * and handles the actions a user takes on each order row. The view model is scoped to the hosting
 * activity, so every OrdersFragment in that activity shares one OrdersViewModel and observes a
 * different LiveData of it. Row actions travel from the adapter through OrdersRecyclerView's
 * delegate to this fragment, which either calls the view model, opens Intercom or navigates
 * elsewhere. Injection has to happen before the view model is first read, because the factory
 * lambda uses the injected viewModelFactory.
 */
package com.brasaria.orders.ui.orderdetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.ext.togglePresence

import dagger.android.support.AndroidSupportInjection

import io.intercom.android.sdk.Intercom

import kotlinx.android.synthetic.main.orders_fragment.view.*

import javax.inject.Inject

class OrdersFragment : Fragment(), OrdersAdapter.Listener {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var intercom: Intercom

    @Inject
    lateinit var viewModelFactory: OrdersViewModelFactory

    /**
     * Built lazily by the injected factory on first access, and shared with other fragments of the
     * same activity.
     */
    private val viewModel by activityViewModels<OrdersViewModel> { viewModelFactory }

    /**
     * Defaults to 0, which equals TYPE_UPCOMING, so a fragment created without arguments shows
     * upcoming orders.
     */
    private var orderType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields, including viewModelFactory,
        // are set before anything in fragment creation can read them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.orders_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes this fragment the receiver for the row actions that the recycler forwards from its
        // adapter.
        requireView().orders_recycler.delegate = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            orderType = it.getInt("order_type")
        }

        // A type value other than the three constants matches no branch, so nothing is observed
        // and the list stays unpopulated.
        when (orderType) {
            TYPE_UPCOMING -> {
                // Observing with viewLifecycleOwner ties the observer to the view, so it is
                // removed when the view is destroyed.
                viewModel.upcomingOrders.observe(viewLifecycleOwner, Observer {
                    // A null emission skips setOrders and keeps the previous list, while the empty
                    // layout is toggled with true for both null and zero-size lists.
                    it?.apply { requireView().orders_recycler.setOrders(it) }
                    requireView().orders_empty_layout.togglePresence(it.isNullOrEmpty())
                })
            }
            TYPE_PAST -> {
                viewModel.pastOrders.observe(viewLifecycleOwner, Observer {
                    it?.apply { requireView().orders_recycler.setOrders(it) }
                    requireView().orders_empty_layout.togglePresence(it.isNullOrEmpty())
                })
            }
            TYPE_IN_STORE -> {
                viewModel.instoreOrders.observe(viewLifecycleOwner, Observer {
                    it?.apply { requireView().orders_recycler.setOrders(it) }
                    requireView().orders_empty_layout.togglePresence(it.isNullOrEmpty())
                })
            }
        }
    }

    override fun reorder(order: Order) {
        viewModel.reorder(order)
        findNavController().navigate(R.id.action_orderDetailsFragment_to_checkoutActivity)
    }

    override fun viewReceipt(order: Order) {
    }

    override fun getHelp(order: Order) {
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.Support)
        intercom.displayMessenger()
    }

    override fun reschedule(order: Order) {
    }

    override fun rateWines() {
        findNavController().navigate(R.id.action_orderDetailsFragment_to_ratingActivity)
    }

    override fun trackOrder(order: Order) {
        // For example, "next_day_delivery" opens trackingUrl in whatever app handles ACTION_VIEW,
        // "on_demand" opens in-app tracking with the order id, and any other type string does
        // nothing.
        when (order.type) {
            "next_day_delivery" -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(order.trackingUrl)))
            "on_demand" -> findNavController().navigate(
                    R.id.action_orderDetailsFragment_to_trackOrderActivity,
                    bundleOf("order_id" to order.id))
        }
    }

    companion object {
        const val TYPE_UPCOMING = 0
        const val TYPE_PAST = 1
        const val TYPE_IN_STORE = 2

        /**
         * Stores the type under the same "order_type" key that onActivityCreated reads back.
         */
        fun newInstance(type: Int): OrdersFragment =
                OrdersFragment().apply { arguments = bundleOf("order_type" to type) }
    }
}
