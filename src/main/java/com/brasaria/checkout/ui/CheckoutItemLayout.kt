/*
 * Shows one basket line on the checkout screen and sends quantity changes as deltas to the hosting
 * context's BasketListener. bindCheckoutItem must run first because it sets lineItem, which the
 * other binders and the state logic read. bindAppMode and bindStockCount can follow in either
 * order. Each of these three binders re-runs calculateViewState, which picks one of three looks:
 * normal, sold out, or restricted to the other shopping mode.
 */
package com.brasaria.checkout.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.checkout.BuildConfig
import com.brasaria.checkout.R
import com.brasaria.grapesgo.constants.LOW_STOCK_WARNING_THRESHOLD
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.calculateLinePrice
import com.brasaria.grapesgo.data.models.formatDescription
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.MiniAddToBasketButton2
import com.brasaria.grapesgo.ui.QuantityChangeListener2
import com.brasaria.grapesgo.ui.products.BasketListener

import kotlinx.android.synthetic.main.merge_checkout_item.view.*

class CheckoutItemLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), QuantityChangeListener2 {

    private lateinit var lineItem: LineItem
    private var stock: StockAvailability.Stock? = null
    // The hosting context must implement BasketListener, or this cast throws when the view is
    // constructed.
    private val basketListener: BasketListener = context as BasketListener
    private var appMode: AppMode? = null

    init {
        View.inflate(context, R.layout.merge_checkout_item, this)
        checkout_item_qty_widget.listener = this
    }

    fun bindCheckoutItem(checkoutItem: LineItem) {
        this.lineItem = checkoutItem
        // Stock data from an earlier bound item is dropped, so an old count cannot mark this item
        // sold out before bindStockCount runs again.
        stock = null
        checkout_item_quantity_low_warning_label.visibility = View.GONE

        val checkoutImageMedia = checkoutItem.media.imageMedia()

        if (checkoutImageMedia != null) {
            checkout_item_image.loadCloudinaryImage(
                checkoutImageMedia,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    18f,
                    resources.displayMetrics
                )
            )
        }

        checkout_item_quantity.text =
            checkout_item_quantity.resources.getString(R.string.checkout_item_qty, checkoutItem.variantQty)

        checkout_item_name.text = checkoutItem.description

        checkout_item_price.text = checkoutItem.calculateLinePrice()

        checkout_item_variant.apply {
            val description = checkoutItem.variant.formatDescription(context)
            text = description
            // The variant label is hidden when formatDescription returns null.
            togglePresence(description != null)
        }

        checkout_item_qty_widget.quantity = checkoutItem.variantQty
        setViewState(calculateViewState())
    }

    override fun onProductQtyChange(oldQty: Int, newQty: Int) {
        // The listener gets the difference, not the new total: going from 2 to 5 sends 3, and
        // going from 5 to 2 sends -3.
        basketListener.onAddItemToBasket(lineItem.productId, lineItem.variant, newQty - oldQty)
    }

    fun bindAppMode(mode: AppMode?) {
        this.appMode = mode
        setViewState(calculateViewState())
    }

    fun bindStockCount(availability: StockAvailability?) {
        // The first matching entry is used. When nothing matches or availability is null, stock
        // becomes null and the also block is skipped, so the warning and view state are left as
        // they were.
        stock = availability?.availability?.firstOrNull {
            isStockCountItemMatch(it)
        }
        stock?.also {
            // A count of 0 hides the warning, since calculateViewState treats it as sold out.
            if (it.stock < LOW_STOCK_WARNING_THRESHOLD && it.stock != 0) {
                checkout_item_quantity_low_warning_label.text =
                    context.getString(R.string.checkout_quantity_low_warning, it.stock)
                checkout_item_quantity_low_warning_label.visibility = View.VISIBLE
            } else {
                checkout_item_quantity_low_warning_label.visibility = View.GONE
            }
            setViewState(calculateViewState())
        }
    }

    // In the "china" flavour, entries match by variant id; in other flavours they match by product
    // id, so every variant of a product shares one entry.
    private fun isStockCountItemMatch(stock: StockAvailability.Stock): Boolean {
        // Flavour comparison, fixed at build time
        return if (BuildConfig.FLAVOR == "china") {
            stock.variant_id == lineItem.variant.variantId
        } else {
            stock.id == lineItem.productId
        }
    }

    // The default branch leaves the low-stock warning as bindStockCount set it, while the sold-out
    // and restricted branches hide it.
    private fun setViewState(viewState: Int) {
        when (viewState) {
            VIEW_STATE_DEFAULT -> {
                setBackgroundResource(android.R.color.white)
                checkout_item_quantity.visibility = View.VISIBLE
                checkout_item_price.visibility = View.VISIBLE
                checkout_item_qty_widget.visibility = View.VISIBLE
                checkout_item_sold_out_label.visibility = View.GONE
            }
            VIEW_STATE_SOLD_OUT -> {
                setBackgroundResource(R.color.checkoutItemSoldOutBg)
                checkout_item_quantity.visibility = View.GONE
                checkout_item_price.visibility = View.GONE
                checkout_item_qty_widget.visibility = View.GONE
                checkout_item_sold_out_label.run {
                    togglePresence(true)
                    text = context.getString(com.brasaria.grapesgo.R.string.checkout_item_sold_out)
                }
                checkout_item_quantity_low_warning_label.visibility = View.GONE
            }
            VIEW_STATE_RESTICTED -> {
                setBackgroundResource(com.brasaria.grapesgo.R.color.bg11)
                checkout_item_quantity.visibility = View.GONE
                checkout_item_price.visibility = View.GONE
                checkout_item_qty_widget.visibility = View.GONE
                checkout_item_sold_out_label.run {
                    togglePresence(true)
                    text = restrictedText
                }
                checkout_item_quantity_low_warning_label.visibility = View.GONE
            }
        }
    }

    // Any other restriction value gives null. Only the restricted state reads this, and
    // calculateViewState reaches that state only for these two values.
    private val restrictedText: String?
        get() {
            val modeRestriction = lineItem.variant.restrictedTo
            return when (modeRestriction) {
                "delivery" -> context.getString(com.brasaria.grapesgo.R.string.checkout_item_restricted_delivery)
                "in_store" -> context.getString(com.brasaria.grapesgo.R.string.checkout_item_restricted_instore)
                else -> null
            }
        }

    // A restriction outranks stock. For example, a "delivery" variant while the mode is in store,
    // or while appMode is still null, is restricted even with stock 0. Otherwise, a stock of 0 or
    // an unavailable variant gives sold out. An unknown (null) stock on an available variant stays
    // default.
    private fun calculateViewState(): Int {
        when (lineItem.variant.restrictedTo) {
            "delivery" ->
                if (appMode?.mode != AppMode.MODE_DELIVERY) {
                    return VIEW_STATE_RESTICTED
                }
            "in_store" ->
                if (appMode?.mode != AppMode.MODE_IN_STORE) {
                    return VIEW_STATE_RESTICTED
                }
        }
        return if (stock?.stock == 0 || !lineItem.variant.isAvailable) {
            VIEW_STATE_SOLD_OUT
        } else {
            VIEW_STATE_DEFAULT
        }
    }

    // These are the codes passed from calculateViewState to setViewState.
    companion object {
        private const val VIEW_STATE_DEFAULT = 0
        private const val VIEW_STATE_SOLD_OUT = 1
        private const val VIEW_STATE_RESTICTED = 2
    }
}
