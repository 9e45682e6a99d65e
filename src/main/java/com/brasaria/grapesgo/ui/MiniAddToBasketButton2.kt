/*
 * Compact quantity picker that inflates one layout and switches between three looks: a single
 * initial add button, a minus/count/plus group, or a sold-out label. Taps never change quantity
 * themselves. Each button reports the current and the requested quantity to listener, and the
 * count on screen only changes when quantity is assigned. Assigning quantity refreshes the count
 * text, enables or disables the plus button and picks the state. The state setter then shows and
 * hides the child views.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.constants.MAX_BASKET_QTY_PER_WINE
import kotlin.properties.Delegates

/**
 * View logic:
 *
 * default state: show only the initialAddBtn by default
 * qtyRemoveBtn: show on (quantity > 0)
 * qtyAddBtn: show on (quantity >0)
 *
 */
class MiniAddToBasketButton2 : ConstraintLayout {


    /**
     * Must be assigned before any button is tapped, because every click handler calls it and
     * reading an unassigned lateinit property throws.
     */
    lateinit var listener: QuantityChangeListener2
    /**
     * The initializer stores DEFAULT without running this setter, so child visibility stays as the
     * layout defines it until state or quantity is first assigned.
     */
    var state: State = State.DEFAULT
        set(value) {
            field = value
            when(state) {
                State.DEFAULT -> configForDefaultState()
                State.ADD -> configForAddingToBasketState()
                State.SOLD_OUT -> configForSoldOutState()
            }
        }

    private var stockLevel = Int.MAX_VALUE

    /**
     * Runs on every assignment, even when the value is unchanged. Because the last step sets
     * DEFAULT or ADD, assigning quantity after SOLD_OUT replaces the sold-out look.
     */
    var quantity : Int by Delegates.observable(0) { property, old, new ->
        findViewById<TextView>(R.id.qty).text = new.toString()
        findViewById<Button>(R.id.qty_add_btn).isEnabled = new < MAX_BASKET_QTY_PER_WINE && new < stockLevel
        state = if(new == 0) State.DEFAULT else State.ADD

    }



    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.merge_mini_add_to_basket_btn, this)
        findViewById<Button>(R.id.qty_remove_btn).setOnClickListener {
            // Clamped at zero, so tapping minus at quantity 1 reports (1, 0) and at quantity 0
            // reports (0, 0).
            listener.onProductQtyChange(quantity, Math.max(0, quantity - 1) )
        }
        findViewById<Button>(R.id.qty_add_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, quantity+1)
        }
        findViewById<Button>(R.id.initial_add_btn).setOnClickListener {
            // Always requests 1 whatever the current quantity is, since this button is visible
            // only in the DEFAULT state.
            listener.onProductQtyChange(quantity, 1)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.merge_mini_add_to_basket_btn, this)
        findViewById<Button>(R.id.qty_remove_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, Math.max(0, quantity - 1) )
        }
        findViewById<Button>(R.id.qty_add_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, quantity+1)
        }
        findViewById<Button>(R.id.initial_add_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, 1)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.merge_mini_add_to_basket_btn, this)
        findViewById<Button>(R.id.qty_remove_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, Math.max(0, quantity - 1) )
        }
        findViewById<Button>(R.id.qty_add_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, quantity+1)
        }
        findViewById<Button>(R.id.initial_add_btn).setOnClickListener {
            listener.onProductQtyChange(quantity, 1)
        }
    }

    fun setQtyTextColor(color: Int) {
        findViewById<TextView>(R.id.qty).setTextColor(color)
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden children taking part in layout.
     */
    private fun configForDefaultState() {
        findViewById<Button>(R.id.qty_remove_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.qty_add_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.initial_add_btn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sold_out_label).visibility = View.INVISIBLE
    }

    private fun configForAddingToBasketState() {
        // Only builds whose flavor is "uk" force the whole view visible here; no state in this
        // class hides the view itself.
        if(BuildConfig.FLAVOR == "uk") {
            visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.qty_remove_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.qty_add_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.initial_add_btn).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.sold_out_label).visibility = View.INVISIBLE
    }

    /**
     * Every button is hidden, and invisible views get no touches, so no click handler can fire
     * while sold out.
     */
    private fun configForSoldOutState() {
        findViewById<Button>(R.id.qty_remove_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.qty_add_btn).visibility = View.INVISIBLE
        findViewById<Button>(R.id.initial_add_btn).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.sold_out_label).visibility = View.VISIBLE
    }

    enum class State {
        DEFAULT, ADD, SOLD_OUT
    }
}
