/*
 * A ConstraintLayout button that shows the price of a product's default variant and switches
 * between three looks: an add-to-basket prompt, a quantity editor and a sold-out label.
 * bindDisplayItem stores the ProductCard, fills in price and quantity, then picks the look from
 * availability and basket quantity. Tapping the prompt asks the hosting context, as a
 * ProductListener, to add one unit and then swaps in the quantity widget. Later quantity changes
 * are reported back to the same listener as signed deltas.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.formatOriginal
import com.brasaria.grapesgo.data.models.isDiscounted
import com.brasaria.grapesgo.ext.applyStrikeThroughSpan
import com.brasaria.grapesgo.ui.products.ProductListener

import kotlinx.android.synthetic.main.merge_add_to_basket_button.view.*

class AddToBasketButton : ConstraintLayout, QuantityChangeListener2 {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // The hosting context must implement ProductListener, or the cast throws ClassCastException
    // while the view is being constructed.
    private val productListener = context as ProductListener

    // Set only by bindDisplayItem. The click listener and onProductQtyChange both read it, so
    // neither may fire before a bind.
    private lateinit var product: ProductCard

    // Must be initialised before init, which installs it via configForDefaultState()
    private val clickListener = OnClickListener {
        productListener.onAddItemToBasket(
            product.id(), product.defaultVariant(), 1
        )
        // Clearing the listener straight away means a second tap cannot add another unit while the
        // view switches to the quantity editor.
        setOnClickListener(null)
        configForAddingToBasketState()
    }

    init {
        inflate(context, R.layout.merge_add_to_basket_button, this)
        quantity_widget.listener = this

        configForDefaultState()
    }

    // Sends the change as a delta, not a total. For example, going from 2 to 3 adds 1, and going
    // from 3 to 1 adds -2.
    override fun onProductQtyChange(oldQty: Int, newQty: Int) {
        productListener.onAddItemToBasket(
            product.id(), product.defaultVariant(), newQty - oldQty
        )
    }

    fun bindDisplayItem(product: ProductCard) {
        this.product = product
        quantity_widget.quantity = product.qtyInBasket()
        val defaultVariant = product.defaultVariant()
        if (defaultVariant.price.isDiscounted()) {
            val originalPrice = defaultVariant.price.formatOriginal()
            val discountedPriceLabel =
                context.getString(R.string.discounted_wine_price_linear, defaultVariant.price.format(), originalPrice)
            val spannableDiscountedPriceLabel = SpannableStringBuilder(discountedPriceLabel)
            // Strikes through the first occurrence of the original price in the label. For
            // example, in "£8.00 £10.00" with original "£10.00", characters 6 to 12 are struck.
            spannableDiscountedPriceLabel.applyStrikeThroughSpan(
                discountedPriceLabel.indexOf(originalPrice),
                discountedPriceLabel.indexOf(originalPrice) + originalPrice.length
            )
            wine_price.text = spannableDiscountedPriceLabel
        } else {
            wine_price.text = defaultVariant.price.format()
        }

        // Is It Sold Out?
        if (!product.isAvailable()) {
            configForSoldOutState()
        } else if (product.qtyInBasket() > 0) {
            configForAddingToBasketState()
        } else {
            configForDefaultState()
        }
    }

    // The only state that installs the add click listener. The other two states remove it.
    private fun configForDefaultState() {
        setOnClickListener(clickListener)
        setBackgroundResource(R.drawable.bg_accent_color_rnd_8)
        wine_price.setTextColor(Color.WHITE)
        sold_out_label.setVisibility(View.INVISIBLE)
        quantity_widget.setVisibility(View.INVISIBLE)
        wine_add_to_basket_label.setVisibility(View.VISIBLE)
    }

    // Public and also called from the click listener, so the switch to the editor can happen
    // without a new bind.
    fun configForAddingToBasketState() {
        setOnClickListener(null)
        setBackgroundResource(R.drawable.bg_grey_stroke_rnd_8)

        quantity_widget.setVisibility(View.VISIBLE)
        sold_out_label.setVisibility(View.INVISIBLE)
        wine_price.setTextColor(ContextCompat.getColor(context, R.color.text2))
        wine_add_to_basket_label.setVisibility(View.INVISIBLE)
    }

    private fun configForSoldOutState() {
        setOnClickListener(null)
        setBackgroundResource(R.drawable.bg_dark_grey_rnd_4)
        sold_out_label.setVisibility(View.VISIBLE)
        wine_price.setTextColor(Color.WHITE)
        wine_add_to_basket_label.setVisibility(View.INVISIBLE)
        quantity_widget.setVisibility(View.INVISIBLE)
    }
}
