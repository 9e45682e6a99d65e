/*
 * A summary bar that inflates its own layout on an accent background and shows an item count and a
 * subtotal. Each of the two bind methods takes a different basket model. Both show the bar when
 * the count is positive and hide it when the count is zero.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Basket
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.format

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlinx.android.synthetic.main.merge_basket_widget.view.*

/**
 * An opinionated view that contains a basket summary.
 */
class BasketWidget : ConstraintLayout {

    // Every constructor repeats the inflate and background steps, because there is no shared init
    // block.
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.merge_basket_widget, this)
        setBackgroundResource(R.color.colorAccent)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.merge_basket_widget, this)
        setBackgroundResource(R.color.colorAccent)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.merge_basket_widget, this)
        setBackgroundResource(R.color.colorAccent)
    }

    fun bindBasket(basket: Basket) {

        // Only GONE-to-VISIBLE and VISIBLE-to-GONE transitions are made. A view that is INVISIBLE
        // stays INVISIBLE whatever the count.
        if (basket.itemCount > 0 && visibility == View.GONE) {
            visibility = View.VISIBLE
        } else if (basket.itemCount == 0 && visibility == View.VISIBLE) {
            visibility = View.GONE
        }

        basket_widget_item_count.text = "${basket.itemCount}"

        // The currency is fixed to GBP through Locale.UK. The digit grouping and symbol placement
        // still follow the device's default locale.
        val cf = NumberFormat.getCurrencyInstance()
        cf.currency = Currency.getInstance(Locale.UK)
        basket_widget_total.text = cf.format(basket.subtotal)
    }

    fun bindBasket2(basket: Basket2) {

        if (basket.itemCount > 0 && visibility == View.GONE) {
            visibility = View.VISIBLE
        } else if (basket.itemCount == 0 && visibility == View.VISIBLE) {
            visibility = View.GONE
        }

        basket_widget_item_count.text = "${basket.itemCount}"

        // Unlike bindBasket, the subtotal text here comes from the model's own format() extension
        // rather than NumberFormat.
        basket_widget_total.text = basket.subtotal.format()
    }

}
