/*
 * A compact basket-quantity control built from a merged layout holding remove and add buttons, an
 * initial add button, a quantity label and a sold-out label. bindShopItem stores an item, which
 * sets the stock limit and quantity, then picks one of three visibility states. Clicks change
 * quantity, whose observer refreshes the label and add button, and then send a copy of the item
 * carrying the new quantity to the listener.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.constants.MAX_BASKET_QTY_PER_WINE
import com.brasaria.grapesgo.data.db.requests.ShopItem
import kotlin.properties.Delegates

class MiniAddToBasketButton : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Stays at Int.MAX_VALUE until an item is bound, so before then only MAX_BASKET_QTY_PER_WINE
     * can disable the add button.
     */
    private var stockLevel: Int = Int.MAX_VALUE

    /**
     * Runs on every assignment, even of the same value; with stock 3, setting 3 disables the add
     * button.
     */
    var quantity: Int by Delegates.observable(0) { _, _, newValue ->
        (findViewById(R.id.qty) as TextView).text = newValue.toString()
        (findViewById(R.id.qty_add_btn) as Button).isEnabled = newValue < MAX_BASKET_QTY_PER_WINE && newValue < stockLevel
    }

    var quantityChangeListener: QuantityChangeListener? = null

    private var shopItem: ShopItem? = null
        set(value) {
            field = value
            if (value != null) {
                // Set before quantity so the observer checks against this item's stock, not the
                // previous one's.
                stockLevel = value.stockAvailable
                quantity = value.quantity
            }
        }

    fun bindShopItem(shopItem: ShopItem) {
        this.shopItem = shopItem
        // don't re-render while this view is gone
        if (visibility == View.GONE) {
            return
        }
        when {
            !shopItem.wine.available -> {
                configForSoldOutState()
            }
            shopItem.quantity > 0 -> {
                configForAddingToBasketState()
            }
            else -> {
                configForDefaultState()
            }
        }
    }

    init {
        // the child views must exist before the listeners are attached
        View.inflate(context, R.layout.merge_mini_add_to_basket_btn, this)
        findViewById<Button>(R.id.qty_remove_btn).setOnClickListener {
            shopItem?.let {
                // Going down from 0 gives -1, which is clamped back to 0, so the listener receives
                // 0.
                quantity--
                quantity = quantity.coerceAtLeast(0)
                updateShopItemQuantity(it)
            }
        }
        findViewById<Button>(R.id.qty_add_btn).setOnClickListener {
            shopItem?.let {
                // The clamp caps only at MAX_BASKET_QTY_PER_WINE, not at stockLevel.
                quantity++
                quantity = quantity.coerceAtMost(MAX_BASKET_QTY_PER_WINE)
                updateShopItemQuantity(it)
            }
        }
        findViewById<Button>(R.id.initial_add_btn).setOnClickListener {
            shopItem?.let {
                // Visibility is not switched here; only bindShopItem changes the state.
                quantity = 1
                updateShopItemQuantity(it)
            }
        }
    }

    private fun configForDefaultState() {
        findViewById<Button>(R.id.qty_remove_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.qty_add_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.initial_add_btn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sold_out_label).visibility = View.INVISIBLE
    }

    private fun configForAddingToBasketState() {
        // Only this state forces the whole view visible; the other two leave its visibility as it
        // is.
        visibility = View.VISIBLE
        findViewById<Button>(R.id.qty_remove_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.qty_add_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.initial_add_btn).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.sold_out_label).visibility = View.INVISIBLE
    }

    private fun configForSoldOutState() {
        findViewById<Button>(R.id.qty_remove_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.qty_add_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.initial_add_btn).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.sold_out_label).visibility = View.VISIBLE
    }

    internal fun updateShopItemQuantity(shopItem: ShopItem) {
        // The stored shopItem keeps its old quantity; only the copy sent to the listener carries
        // the new one.
        quantityChangeListener?.onShopItemQuantityChange(shopItem.copy(quantity = quantity))
    }

    fun setQtyTextColor(color: Int) {
        findViewById<TextView>(R.id.qty).setTextColor(color)
    }
}
