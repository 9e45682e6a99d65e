/*
 * Shows a delivery summary of address, delivery time and ETA in an inflated layout, and passes its
 * three button clicks on to listener. The view is its own LifecycleOwner: LiveData sources given
 * to bindDeliveryAddress and bindDeliveryTime are observed against this view's registry. The
 * registry is moved to RESUMED on attach and to STOPPED on detach. The observers therefore rewrite
 * the text views only while the view is on screen.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.data.models.isComplete

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

class PagerDeliveryLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), LifecycleOwner {

    private lateinit var deliveryAddress: LiveData<Address?>
    private lateinit var deliveryTime: LiveData<DeliveryTime?>
    /**
     * Must be set before any of the three buttons is clicked; reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: DeliverySummaryListener

    private val deliveryAddressObserver: Observer<Address?>
    private val deliveryTimeObserver: Observer<DeliveryTime?>

    /**
     * The registry starts out INITIALIZED, and LiveData delivers only to owners that are at least
     * STARTED, so nothing is shown before the first attach.
     */
    private val registry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = registry

    init {
        // The layout must be inflated into this view first, because the findViewById calls below
        // and in the observers look up its children.
        inflate(context, R.layout.delivery_summary, this)
        this.findViewById<Button>(R.id.delivery_summary_change_address_btn).setOnClickListener { listener.onChangeDeliveryAddress() }
        this.findViewById<Button>(R.id.delivery_summary_change_time_btn).setOnClickListener { listener.onChangeDeliveryTime() }
        this.findViewById<Button>(R.id.delivery_confirmation_btn).setOnClickListener { listener.onDeliveryModeConfirmBtnClick() }

        // The button tag ends up as 0 only for a non-null address that is not complete; for a null
        // address it stays 1 and the button text is left as it was.
        this.deliveryAddressObserver = Observer { address ->
            Timber.d("Got delivery address. Is complete? ${address?.isComplete()}")
            this.findViewById<Button>(R.id.delivery_summary_change_address_btn).apply {
                tag = 1
            }

            val addressStr = address?.displayText(true)
                    ?: context.getString(R.string.all_delivery_address_not_set)

            val addressView = findViewById<TextView>(R.id.delivery_summary_address)
            addressView.text = addressStr

            if (address != null) {
                this@PagerDeliveryLayout.findViewById<Button>(R.id.delivery_summary_change_address_btn).apply {
                    if (address.isComplete()) {
                        tag = 1
                        text = context.getString(R.string.delivery_summary_change)
                    } else {
                        tag = 0
                        text = context.getString(R.string.delivery_summary_complete_address)
                    }
                }
            }
        }

        this.deliveryTimeObserver = Observer { time ->
            val deliveryTimeView = findViewById<TextView>(R.id.delivery_summary_time)
            deliveryTimeView.text = getDeliveryTimeString(time)

            val deliveryTimeEtaView = findViewById<TextView>(R.id.delivery_summary_time_eta)
            deliveryTimeEtaView.text = getDeliveryTimeEtaString(time)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are removed on detach, so any source bound before or between attachments is
        // observed again here.
        if (this::deliveryAddress.isInitialized) {
            this.deliveryAddress.observe(this, deliveryAddressObserver)
        }
        if (this::deliveryTime.isInitialized) {
            this.deliveryTime.observe(this, deliveryTimeObserver)
        }
        // Moving straight to RESUMED also passes the registry through STARTED, which makes the
        // observers active so they receive the latest values.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping first deactivates the observers before they are removed below.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        if (this::deliveryAddress.isInitialized) {
            this.deliveryAddress.removeObserver(deliveryAddressObserver)
        }
        if (this::deliveryTime.isInitialized) {
            this.deliveryTime.removeObserver(deliveryTimeObserver)
        }
    }

    /**
     * Any old source's observer is removed so that only one address source updates the view;
     * binding while detached registers the observer, but nothing is delivered until the registry
     * reaches STARTED.
     */
    fun bindDeliveryAddress(address: LiveData<Address?>) {
        if (this::deliveryAddress.isInitialized) {
            this.deliveryAddress.removeObserver(deliveryAddressObserver)
        }
        this.deliveryAddress = address
        this.deliveryAddress.observe(this, deliveryAddressObserver)
    }

    fun bindDeliveryTime(time: LiveData<DeliveryTime?>) {
        if (this::deliveryTime.isInitialized) {
            this.deliveryTime.removeObserver(deliveryTimeObserver)
        }
        this.deliveryTime = time
        this.deliveryTime.observe(this, deliveryTimeObserver)
    }

    /**
     * Returns null when there is no time. A scheduled delivery shows its start and end as a
     * short-time range, and every other type shows the single time field.
     */
    private fun getDeliveryTimeEtaString(deliveryTime: DeliveryTime?): String? {
        return deliveryTime?.let {
            val jtime = DateTime(deliveryTime.time)
            when (deliveryTime.type) {
                // Time range delivery
                DeliveryTime.TYPE_SCHEDULED -> {
                    val jstartTime = DateTime(deliveryTime.startTime)
                    val jendTime = DateTime(deliveryTime.endTime)

                    context.getString(
                            R.string.delivery_time_summary_asap_eta_range,
                            DateTimeFormat.shortTime().print(jstartTime),
                            DateTimeFormat.shortTime().print(jendTime)
                    )
                }
                else -> context.getString(
                        R.string.delivery_time_summary_asap_eta,
                        DateTimeFormat.shortTime().print(jtime)
                )
            }
        }
    }

    /**
     * A null time or an unlisted type both give the not-set string; a scheduled delivery shows the
     * weekday name, month name and day number of its time.
     */
    private fun getDeliveryTimeString(deliveryTime: DeliveryTime?): String {
        return deliveryTime?.let {
            val jtime = DateTime(deliveryTime.time)
            when (deliveryTime.type) {
                DeliveryTime.TYPE_ON_DEMAND_ASAP -> context.getString(R.string.delivery_time_summary_asap)
                DeliveryTime.TYPE_ON_DEMAND_TODAY -> context.getString(R.string.delivery_time_summary_today)
                DeliveryTime.TYPE_ON_DEMAND_TOMORROW -> context.getString(R.string.delivery_time_summary_tomorrow)
                DeliveryTime.TYPE_SCHEDULED -> DateTimeFormat.forPattern("EEEE, MMMM d").print(jtime)
                else -> context.getString(R.string.all_not_set)
            }
        } ?: context.getString(R.string.all_not_set)
    }
}
