/*
 * Lays out the home screen's status strip: a basket widget, a next-delivery card, a free-delivery
 * progress bar and a one-time launch banner, all from one merged layout. The host binds data
 * through the bind methods and sets a single Listener that receives clicks from the three
 * clickable children. Visibility is shared between children: whenever the basket widget is
 * visible, the next-delivery card is kept hidden. So the result depends on whether the basket or
 * the order was bound last.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Basket
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.ext.togglePresence

import java.text.SimpleDateFormat
import java.util.Date

class ActiveInfoLayout : ConstraintLayout {

    /**
     * The setter looks up the child views, so it only works after the layout has been inflated.
     * Each constructor does that inflation first. The same listener object handles all three
     * children and tells them apart by view id.
     */
    var listener: Listener? = null
        set (value) {
            field = value
            findViewById<BasketWidget>(R.id.basket_widget).setOnClickListener(value)
            findViewById<NextDeliveryWidget>(R.id.next_delivery_widget).setOnClickListener(value)
            findViewById<ConstraintLayout>(R.id.launch_banner).setOnClickListener(value)
        }

    /**
     * Each constructor inflates the merge layout into this view, so the children exist before any
     * bind call or listener assignment.
     */
    constructor(context: Context): super(context) {
        inflate(context, R.layout.merge_active_info_layout, this)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflate(context, R.layout.merge_active_info_layout, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.merge_active_info_layout, this)
    }

    /**
     * Hosts implement only the two callbacks. The default onClick routes each click by the id of
     * the view that was clicked.
     */
    interface Listener: View.OnClickListener {

        fun onBasketWidgetClick()
        fun onNextDeliveryWidgetClick(orderId: Int)

        override fun onClick(v: View) {
            when (v.id) {
                R.id.basket_widget -> {
                    onBasketWidgetClick()
                }
                R.id.next_delivery_widget -> {
                    // The tag holds the order id that bindNextDeliveryOrder stored on the card.
                    onNextDeliveryWidgetClick(v.tag as Int)
                }
                R.id.launch_banner -> {
                    // The launch banner dismisses itself on tap and does not notify the host.
                    v.togglePresence(false)
                }
            }
        }
    }

    /**
     * The banner appears only when a launch date is given and the seen flag was still false when
     * it was read. The flag is then set to true, so any later call hides it. For example, the
     * first call with a date shows the banner, and the second call with a date keeps it hidden.
     */
    fun bindLaunchDate(date: Date?, sdf: SimpleDateFormat, appPreferences: AppPreferences) {
        val seen = appPreferences.getBoolean("seen_home_launch_banner", false)
        date?.let {
            findViewById<ConstraintLayout>(R.id.launch_banner).togglePresence(!seen)
            findViewById<TextView>(R.id.banner_text_title).text =
                context.getString(R.string.banner_text_title, sdf.format(it))

            // This is written only after the read above, so the call that shows the banner is the
            // one that marks it as seen.
            appPreferences.put("seen_home_launch_banner", true)
        }
    }

    /**
     * The card is shown only when three things hold: an order exists, the basket widget is not
     * visible, and the order has not been seen. A null order hides the card and leaves its old tag
     * and contents in place.
     */
    fun bindNextDeliveryOrder(order: Order?) {
        findViewById<NextDeliveryWidget>(R.id.next_delivery_widget).togglePresence(
            order != null && findViewById<BasketWidget>(R.id.basket_widget).visibility != View.VISIBLE && !order.isSeen
        )
        order?.let {
            findViewById<NextDeliveryWidget>(R.id.next_delivery_widget).tag = it.id
            findViewById<NextDeliveryWidget>(R.id.next_delivery_widget).bindOrder(it)
        }
    }

    /**
     * After the basket is bound, a visible basket widget takes priority and hides the
     * next-delivery card. This undoes a card that an earlier bindNextDeliveryOrder call had shown.
     */
    fun bindBasket(basket: Basket) {
        findViewById<BasketWidget>(R.id.basket_widget).bindBasket(basket)
        findViewById<FreeDeliveryProgressBar>(R.id.free_delivery_progress_bar).bindBasket(basket)

        if (findViewById<BasketWidget>(R.id.basket_widget).visibility == View.VISIBLE) {
            findViewById<NextDeliveryWidget>(R.id.next_delivery_widget).togglePresence(false)
        }
    }

    /**
     * This mirrors bindBasket for the Basket2 model, including hiding the next-delivery card when
     * the basket widget is visible.
     */
    fun bindBasket2(basket: Basket2) {
        findViewById<BasketWidget>(R.id.basket_widget).bindBasket2(basket)
        findViewById<FreeDeliveryProgressBar>(R.id.free_delivery_progress_bar).bindBasket2(basket)

        if (findViewById<BasketWidget>(R.id.basket_widget).visibility == View.VISIBLE) {
            findViewById<NextDeliveryWidget>(R.id.next_delivery_widget).togglePresence(false)
        }
    }

    fun bindDeliveryTime(deliveryTime: DeliveryTime?) {
        // A null delivery time is ignored, so the progress bar keeps whatever time it was last
        // given.
        deliveryTime?.let {
            findViewById<FreeDeliveryProgressBar>(R.id.free_delivery_progress_bar)
                .bindDeliveryTime(it)
        }
    }

    fun bindDeliveryAddress(address: Address?) {
        // Unlike the delivery time, a null address is passed straight through to the progress bar.
        findViewById<FreeDeliveryProgressBar>(R.id.free_delivery_progress_bar)
            .bindDeliveryAddress(address)
    }

}
