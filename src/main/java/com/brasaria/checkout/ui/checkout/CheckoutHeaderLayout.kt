/*
 * Fills the checkout header's rows (table, delivery time, delivery address, payment method and
 * voucher) from model objects and forwards their button clicks to an OnInfoChangeListener taken
 * from the hosting Context. Each row is a view that holds header, body, footer and button
 * children. The bind methods and setAppMode rewrite those children whenever new data arrives. Two
 * buttons carry an integer tag written by the bind methods, and the click handlers read that tag
 * to pick one of two listener callbacks. So a bind call decides what the next click does.
 */
package com.brasaria.checkout.ui.checkout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.brasaria.checkout.BuildConfig
import com.brasaria.checkout.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.isComplete
import com.brasaria.grapesgo.ext.formatTime
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.AddressChangeListener

import kotlinx.android.synthetic.main.merge_checkout_header.view.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CheckoutHeaderLayout : ConstraintLayout {
    /**
     * Each of the three constructors inflates the same merge layout into this view and runs the
     * same wiring. The listener property is already set when this body runs, because Kotlin runs
     * property initializers before a secondary constructor's body.
     */
    constructor(context: Context): super(context) {
        inflate(context, R.layout.merge_checkout_header, this)

        // always false for this region
        delivery_group.togglePresence(BuildConfig.FLAVOR == "uk")


        // Tag 1 means a complete address is bound, and a click asks to change it. Any other tag
        // value means a click asks to add a new address. The tag starts at 1 here, and
        // bindDeliveryAddress rewrites it on every call.
        checkout_header_row_delivery_address.btn.also {
            it.tag = 1
            it.setOnClickListener {
                if (it.tag == 1) {
                    listener.onChangeDeliveryAddress()
                } else {
                    listener.onAddNewAddress()
                }
            }
        }

        checkout_header_row_table_selected.header.text = context.getString(R.string.checkout_instore_title)
        checkout_header_row_delivery_time.header.text = context.getString(R.string.checkout_time_title)
        checkout_header_row_delivery_address.header.text = context.getString(R.string.checkout_address_title)
        checkout_header_row_payment_method.header.text = context.getString(R.string.checkout_payment_method_title)
        checkout_header_row_voucher_code.header.text = context.getString(R.string.checkout_voucher_code_title)

        // The voucher footer keeps this colour for the warning text that bindVoucherCode writes
        // later.
        checkout_header_row_voucher_code.footer.setTextColor(ContextCompat.getColor(context, R.color.text9))

        // This is the starting state of the table row with no table number. setAppMode rewrites
        // both the body and the button from the table number it receives.
        checkout_header_row_table_selected.body.text = context.getString(R.string.checkout_table_select_default_body)
        checkout_header_row_table_selected.btn.apply {
            this.text = context.getString(R.string.checkout_instore_btn_scan)
            setTextColor(ContextCompat.getColor(context, R.color.text9))
            setOnClickListener { listener.onScanTable() }
        }

        checkout_header_row_delivery_time.btn.setOnClickListener { listener.onChangeDeliveryTime() }
        checkout_header_row_payment_method.btn.setOnClickListener { listener.onChangePaymentMethod() }

        // This button's tag is assigned only in bindVoucherCode. It is 1 while no voucher is
        // bound, so a click adds one, and 0 once a voucher is bound, so a click removes it.
        checkout_header_row_voucher_code.btn.setOnClickListener {
            if (it.tag == 1) {
                listener.onAddVoucherCode()
            } else {
                listener.onRemoveVoucherCode()
            }
        }
    }

    /**
     * Same setup as the single-argument constructor; the attributes are only handed to the
     * superclass.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflate(context, R.layout.merge_checkout_header, this)

        // always false for this region
        delivery_group.togglePresence(BuildConfig.FLAVOR == "uk")

        checkout_header_row_delivery_address.btn.also {
            it.tag = 1
            it.setOnClickListener {
                if (it.tag == 1) {
                    listener.onChangeDeliveryAddress()
                } else {
                    listener.onAddNewAddress()
                }
            }
        }

        checkout_header_row_table_selected.header.text = context.getString(R.string.checkout_instore_title)
        checkout_header_row_delivery_time.header.text = context.getString(R.string.checkout_time_title)
        checkout_header_row_delivery_address.header.text = context.getString(R.string.checkout_address_title)
        checkout_header_row_payment_method.header.text = context.getString(R.string.checkout_payment_method_title)
        checkout_header_row_voucher_code.header.text = context.getString(R.string.checkout_voucher_code_title)

        checkout_header_row_voucher_code.footer.setTextColor(ContextCompat.getColor(context, R.color.text9))

        checkout_header_row_table_selected.body.text = context.getString(R.string.checkout_table_select_default_body)
        checkout_header_row_table_selected.btn.apply {
            this.text = context.getString(R.string.checkout_instore_btn_scan)
            setTextColor(ContextCompat.getColor(context, R.color.text9))
            setOnClickListener { listener.onScanTable() }
        }

        checkout_header_row_delivery_time.btn.setOnClickListener { listener.onChangeDeliveryTime() }
        checkout_header_row_payment_method.btn.setOnClickListener { listener.onChangePaymentMethod() }

        checkout_header_row_voucher_code.btn.setOnClickListener {
            if (it.tag == 1) {
                listener.onAddVoucherCode()
            } else {
                listener.onRemoveVoucherCode()
            }
        }
    }

    /**
     * Same setup as the single-argument constructor; the attributes and default style are only
     * handed to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.merge_checkout_header, this)

        // always false for this region
        delivery_group.togglePresence(BuildConfig.FLAVOR == "uk")

        checkout_header_row_delivery_address.btn.also {
            it.tag = 1
            it.setOnClickListener {
                if (it.tag == 1) {
                    listener.onChangeDeliveryAddress()
                } else {
                    listener.onAddNewAddress()
                }
            }
        }

        checkout_header_row_table_selected.header.text = context.getString(R.string.checkout_instore_title)
        checkout_header_row_delivery_time.header.text = context.getString(R.string.checkout_time_title)
        checkout_header_row_delivery_address.header.text = context.getString(R.string.checkout_address_title)
        checkout_header_row_payment_method.header.text = context.getString(R.string.checkout_payment_method_title)
        checkout_header_row_voucher_code.header.text = context.getString(R.string.checkout_voucher_code_title)

        checkout_header_row_voucher_code.footer.setTextColor(ContextCompat.getColor(context, R.color.text9))

        checkout_header_row_table_selected.body.text = context.getString(R.string.checkout_table_select_default_body)
        checkout_header_row_table_selected.btn.apply {
            this.text = context.getString(R.string.checkout_instore_btn_scan)
            setTextColor(ContextCompat.getColor(context, R.color.text9))
            setOnClickListener { listener.onScanTable() }
        }

        checkout_header_row_delivery_time.btn.setOnClickListener { listener.onChangeDeliveryTime() }
        checkout_header_row_payment_method.btn.setOnClickListener { listener.onChangePaymentMethod() }

        checkout_header_row_voucher_code.btn.setOnClickListener {
            if (it.tag == 1) {
                listener.onAddVoucherCode()
            } else {
                listener.onRemoveVoucherCode()
            }
        }
    }

    /**
     * Holds the last address given to bindDeliveryAddress. It is null before the first call or
     * after binding null.
     */
    private var deliveryAddress: Address? = null
    /**
     * The hosting Context must implement OnInfoChangeListener, or this cast throws
     * ClassCastException while the view is being built. A Context that merely wraps such a
     * listener fails the cast as well.
     */
    private var listener: OnInfoChangeListener = context as OnInfoChangeListener

    fun bindDeliveryAddress(address: Address?) {
        deliveryAddress = address

        // Three states drive the button. A null address gets the add label in red. An address
        // failing isComplete gets the complete label in red. A complete address gets the change
        // label in the accent colour. Only the complete case sets tag 1, so only it sends clicks
        // to onChangeDeliveryAddress; the other two call onAddNewAddress.
        checkout_header_row_delivery_address.btn.apply {
            if (address == null) {
                tag = 0
                text = context.getString(R.string.checkout_delivery_info_add_btn)
                setTextColor(Color.RED)
            } else if (!address.isComplete()) {
                tag = 0
                text = context.getString(R.string.checkout_delivery_info_complete_btn)
                setTextColor(Color.RED)
            } else {
                tag = 1
                text = context.getString(R.string.checkout_delivery_info_change_btn)
                setTextColor(ContextCompat.getColor(context, com.brasaria.grapesgo.R.color.ukAccent))
            }
        }

        // With a null address the body falls back to the not-set string.
        checkout_header_row_delivery_address.body.text = address?.displayText() ?: context.getString(R.string.all_not_set)
    }

    fun bindPaymentMethod(method: PaymentMethod?) {
        // The type string selects the text. "card" formats the card network and display number
        // into a string resource. "google_pay" and "wechat" use fixed labels. A null method or any
        // other type shows the not-set string.
        checkout_header_row_payment_method.body.text = when (method?.type) {
            "card" -> method?.creditCard?.let { context.getString(R.string.payment_method_credit_card, it.network, it.displayNumber) }
            "google_pay" -> context.getString(R.string.payment_method_google_pay)
            "wechat" -> context.getString(R.string.payment_method_wechat_pay)
            else -> context.getString(com.brasaria.grapesgo.R.string.all_not_set)
        }
    }

    /**
     * The footer gets text only for a scheduled delivery time; in every other case its presence is
     * toggled off because the extra string is null.
     */
    fun bindDeliveryTime(deliveryTime: DeliveryTime?) {
        checkout_header_row_delivery_time.apply {
            body.text = getDeliveryTimeString(deliveryTime)
            footer.also {
                val text = getDeliveryTimeExtraString(deliveryTime)
                it.text = text
                it.togglePresence(text != null)
            }
        }
    }
    fun bindVoucherCode(voucherCode: VoucherCode?) {
        checkout_header_row_voucher_code.apply {
            // With no voucher the body shows the none label instead of a code.
            body.text = voucherCode?.code ?: context.getString(R.string.check_voucher_none)

            footer.also {
                val text = when {
                    // The branches are checked in order. A voucher with a threshold and a
                    // non-empty productIds list matches here and gets the combined warning. A
                    // voucher with only a threshold reaches the second branch, and one with only
                    // products reaches the third. With neither, or with no voucher at all, the
                    // text is null and the footer's presence is toggled off.
                    voucherCode?.threshold != null && voucherCode.productIds?.isNotEmpty() == true -> {
                        voucherCode.threshold?.let { threshold ->
                            it.context.getString(R.string.checkout_voucher_threshold_and_specific_wines_warning_label, threshold.format())
                        }
                    }
                    voucherCode?.threshold != null -> {
                        voucherCode.threshold?.let { threshold ->
                            it.context.getString(R.string.checkout_voucher_threshold_warning_label, threshold.format())
                        }
                    }
                    voucherCode?.productIds?.isNotEmpty() == true -> {
                        it.context.getString(R.string.checkout_voucher_specific_wines_warning_label)
                    }
                    else -> null
                }
                it.text = text
                it.togglePresence(text != null)
            }

            btn.also {
                it.text = if (voucherCode != null) {
                    context.getString(R.string.checkout_voucher_remove_btn)
                } else {
                    context.getString(R.string.checkout_voucher_add_btn)
                }
                // The tag is the inverse of the label: a bound voucher gets 0, which the
                // constructor's handler routes to onRemoveVoucherCode.
                it.tag = if (voucherCode != null) 0 else 1
            }
        }
    }

    fun setAppMode(appMode: AppMode) {
        // mode 0 is in store, mode 1 is delivery
        instore_group.togglePresence(appMode.mode == AppMode.MODE_IN_STORE)
        // This call toggles the same delivery group that the constructor toggled by build flavour,
        // so the mode passed here decides its final presence.
        delivery_group.togglePresence(appMode.mode == AppMode.MODE_DELIVERY)

        // A non-null table number fills the body through the table-number string and turns the
        // button into an accent-coloured change button. A null table number restores the default
        // body and the scan button in text9.
        checkout_header_row_table_selected.apply {
            body.text = if (appMode.tableNumber != null) {
                context.getString(R.string.checkout_header_instore_table_number, appMode.tableNumber)
            } else {
                context.getString(R.string.checkout_table_select_default_body)
            }

            btn.apply {
                if (appMode.tableNumber != null) {
                    setTextColor(ContextCompat.getColor(context, com.brasaria.grapesgo.R.color.ukAccent))
                    text = context.getString(com.brasaria.grapesgo.R.string.all_change)
                } else {
                    setTextColor(ContextCompat.getColor(context, com.brasaria.grapesgo.R.color.text9))
                    text = context.getString(R.string.checkout_instore_btn_scan)
                }
            }
        }
    }

    // type 0: asap, 1: today, 2: tomorrow, 3: day with a time range
    private fun getDeliveryTimeString(deliveryTime: DeliveryTime?): String {
        // A null deliveryTime, or a type other than the four known constants, yields the not-set
        // string. The three on-demand types format their time with formatTime. The today and
        // tomorrow types also wrap that time in the shared display string together with a day
        // word.
        return deliveryTime?.let {
            when (it.type) {
                DeliveryTime.TYPE_ON_DEMAND_ASAP -> context.getString(R.string.delivery_time_asap, it.formatTime(context))
                DeliveryTime.TYPE_ON_DEMAND_TODAY -> context.getString(com.brasaria.grapesgo.R.string.delivery_time_display,
                        context.getString(com.brasaria.grapesgo.R.string.delivery_time_today), it.formatTime(context))
                DeliveryTime.TYPE_ON_DEMAND_TOMORROW -> context.getString(com.brasaria.grapesgo.R.string.delivery_time_display,
                        context.getString(com.brasaria.grapesgo.R.string.delivery_time_tomorrow), it.formatTime(context))
                // A scheduled delivery shows only its date, taken from time, as weekday name,
                // month name and day of month. Its hour range goes to the footer through
                // getDeliveryTimeExtraString.
                DeliveryTime.TYPE_SCHEDULED -> DateTimeFormat.forPattern("EEEE, MMMM d").print(DateTime(it.time))
                else -> context.getString(R.string.all_not_set)
            }
        } ?: context.getString(R.string.all_not_set)
    }

    /**
     * Returns null for anything but a scheduled time, which bindDeliveryTime uses to hide the
     * footer. For a scheduled time, startTime and endTime are each printed with Joda's short time
     * format for the default locale and placed into the extra string resource.
     */
    private fun getDeliveryTimeExtraString(deliveryTime: DeliveryTime?): String? {
        return if (deliveryTime != null && deliveryTime.type == DeliveryTime.TYPE_SCHEDULED) {
            context.getString(R.string.checkout_deliver_time_extra,
                    DateTimeFormat.shortTime().print(DateTime(deliveryTime.startTime)),
                    DateTimeFormat.shortTime().print(DateTime(deliveryTime.endTime)))
        } else null
    }

    /**
     * The address callbacks used by the address button, onChangeDeliveryAddress and
     * onAddNewAddress, come from the inherited AddressChangeListener. The callbacks declared here
     * cover the other rows.
     */
    interface OnInfoChangeListener: AddressChangeListener {
        fun onChangeDeliveryTime()
        fun onChangePaymentMethod()
        fun onScanTable()
        fun onAddVoucherCode()
        fun onRemoveVoucherCode()
    }
}

/**
 * Every row uses the same child ids, so the lookup runs inside the receiver row and returns that
 * row's own button. findViewById runs again on each access.
 */
private val View.btn: Button
    get() = findViewById(R.id.checkout_header_row_btn)

/**
 * Finds the row's title text view, which the constructors fill once.
 */
private val View.header: TextView
    get() = findViewById(R.id.checkout_header_row_header)

/**
 * Finds the row's main value text view, which the bind methods rewrite.
 */
private val View.body: TextView
    get() = findViewById(R.id.checkout_header_row_body)

/**
 * Finds the row's secondary text view, which is used for the delivery time range and the voucher
 * warnings.
 */
private val View.footer: TextView
    get() = findViewById(R.id.checkout_header_row_footer)
