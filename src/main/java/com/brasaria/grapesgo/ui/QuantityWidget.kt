/*
 * Plus/minus stepper view whose buttons never change quantity themselves. They only pass the
 * current and requested values to the listener. The owner must then assign quantity, which
 * refreshes the label and the add button. listener is lateinit and must be set before the first
 * click.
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
import kotlin.properties.Delegates

class QuantityWidget : ConstraintLayout {

    var quantity: Int by Delegates.observable(0) { _, oldValue, newValue ->
        findViewById<TextView>(R.id.qty).text = "$newValue"
        // The add button is enabled only below both limits. For example, with stockLevel 3 a
        // quantity of 3 disables it. Changing stockLevel alone takes effect only at the next
        // quantity assignment.
        findViewById<Button>(R.id.qty_add_btn).isEnabled = newValue < MAX_BASKET_QTY_PER_WINE &&  newValue < stockLevel
    }

    var stockLevel: Int = Int.MAX_VALUE

    lateinit var listener: QuantityChangeListener2

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    init {
        View.inflate(context, R.layout.merge_quantity_widget, this)
        findViewById<Button>(R.id.qty_remove_btn).setOnClickListener {
            // The decrement is clamped at zero, so a tap at quantity 0 reports (0, 0).
            listener.onProductQtyChange(quantity, Math.max(0, quantity - 1))
        }
        findViewById<Button>(R.id.qty_add_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, quantity + 1)
        }
    }

}
