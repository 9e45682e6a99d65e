/*
 * Shows the order-tracking screen. onCreateView inflates its layout without attaching it to the
 * container, and onActivityCreated then gets a TrackOrderViewModel scoped to this fragment, so
 * viewModel must not be read before that callback runs.
 */
package com.brasaria.orders.ui.trackorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.brasaria.account.R

class TrackOrderFragment : Fragment() {

    companion object {
        fun newInstance() = TrackOrderFragment()
    }

    private lateinit var viewModel: TrackOrderViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.track_order_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(TrackOrderViewModel::class.java)

    }

}
