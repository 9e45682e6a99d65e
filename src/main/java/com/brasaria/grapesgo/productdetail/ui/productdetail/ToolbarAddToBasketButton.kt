/*
 * A toolbar add-to-basket control with three states: an add label that adds one item on click, a
 * quantity widget whose changes are sent as deltas, and a sold out label. bindDisplayItem stores
 * the product and picks the state. Both basket paths report to the hosting context's
 * ProductListener, and both need bindDisplayItem to have run first, since product is lateinit.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.productdetail.R
import com.brasaria.grapesgo.ui.QuantityChangeListener2
import com.brasaria.grapesgo.ui.QuantityWidget
import com.brasaria.grapesgo.ui.products.ProductListener
import kotlinx.android.synthetic.main.merge_toolbar_add_to_basket_button.view.*

class ToolbarAddToBasketButton : ConstraintLayout, QuantityChangeListener2 {

    // The view's context must implement ProductListener, or construction throws a
    // ClassCastException.
    private val productListener = context as ProductListener
    private lateinit var product: ProductCard
    // Background set from the layout, restored whenever the view leaves the sold out state.
    private val defaultBackground = background

    private val clickListener = OnClickListener {
        productListener.onAddItemToBasket(product.id(), product.defaultVariant(), 1)
        // Removed at once so repeated taps cannot add more items before the quantity widget takes
        // over.
        setOnClickListener(null)
        configForAddingToBasketState()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        inflate(context, R.layout.merge_toolbar_add_to_basket_button, this)
        quantity_widget.listener = this
        configForDefaultState()
    }

    override fun onProductQtyChange(oldQty: Int, newQty: Int) {
        // Sends the difference, so a change from 3 to 1 removes two items.
        productListener.onAddItemToBasket(product.id(), product.defaultVariant(), newQty - oldQty)
    }

    fun bindDisplayItem(product: ProductCard) {
        this.product = product

        with(quantity_widget) {
            quantity = product.qtyInBasket()
        }
        when {
            // Sold out wins over basket contents: an unavailable product with 2 in the basket
            // still shows the sold out label.
            !product.isAvailable() -> configForSoldOutState()
            product.qtyInBasket() > 0 -> configForAddingToBasketState()
            else -> configForDefaultState()
        }
    }

    private fun configForDefaultState() {
        setOnClickListener(clickListener)
        // Restores the captured background in case the sold out state replaced it.
        background = defaultBackground
        sold_out_label.visibility = View.INVISIBLE
        quantity_widget.visibility = View.INVISIBLE
        wine_add_to_basket_label.visibility = View.VISIBLE
    }

    internal fun configForAddingToBasketState() {
        setOnClickListener(null)
        background = defaultBackground
        sold_out_label.visibility = View.INVISIBLE
        quantity_widget.visibility = View.VISIBLE
        wine_add_to_basket_label.visibility = View.INVISIBLE
    }

    private fun configForSoldOutState() {
        setOnClickListener(null)
        setBackgroundResource(com.brasaria.grapesgo.R.drawable.bg_dark_grey_rnd_4)
        sold_out_label.visibility = View.VISIBLE
        quantity_widget.visibility = View.INVISIBLE
        wine_add_to_basket_label.visibility = View.INVISIBLE
    }
}
