/*
 * Hosts the on-demand delivery wheel and its confirm button, and shows an unavailable panel when
 * there are no times. Confirming passes the picker's selected time to listener, which must be
 * assigned first.
 */
package com.brasaria.grapesgo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.listeners.DeliveryTimeChangeListener

class OnDemandDeliveryLayout(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.merge_on_demand_delivery, this)
        findViewById<Button>(R.id.delivery_times_on_demand_confirm_button).setOnClickListener {
            findViewById<DeliveryOnDemandTimesPicker>(R.id.on_demand_delivery_wheel_picker).getSelectedTime()?.let {
                listener.onDeliveryTimeSelected(it)
            }
        }
    }

    fun setDeliveryTimes(deliveryTimes: DeliveryTimes) {
        if (deliveryTimes.onDemandTimes.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.on_demand_unavailable_layout).togglePresence(true)
            // Returns before touching the picker, which keeps whatever times it had before.
            return
        }
        // The picker's times setter configures the wheel's range and labels.
        findViewById<DeliveryOnDemandTimesPicker>(R.id.on_demand_delivery_wheel_picker).times = deliveryTimes
    }

    lateinit var listener: DeliveryTimeChangeListener
}
