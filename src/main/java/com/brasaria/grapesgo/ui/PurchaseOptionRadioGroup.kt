/*
 * Radio group offering two purchase options (in store or delivery), with the choice reported back
 * to the hosting Context through Listener. setAppMode only checks the matching button and does not
 * call the listener. A button tap goes through internalSetAppMode, which checks the button and
 * then calls the listener.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.AppMode
import timber.log.Timber

class PurchaseOptionRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RadioGroup(context, attrs) {

    interface Listener {
        fun onAppModeSelected(newMode: Int)
    }

    private val listener: Listener

    init {
        // The layout must be inflated here because the later init block looks up the two buttons,
        // and Kotlin runs init blocks in declaration order.
        View.inflate(context, R.layout.merge_purchase_option_radio_group, this)
        Timber.d("Init radio group")
        // The hosting Context must implement Listener, or this cast throws ClassCastException
        // during construction.
        listener = context as Listener
    }

    // 0 = in store, 1 = delivery
    fun setAppMode(mode: Int) {
        // Any mode other than the two AppMode constants leaves the current selection unchanged.
        when (mode) {
            AppMode.MODE_IN_STORE -> {
                check(R.id.purchase_option_in_store)
            }
            AppMode.MODE_DELIVERY -> {
                check(R.id.purchase_option_delivery)
            }
        }
    }

    private fun internalSetAppMode(mode: Int) {
        setAppMode(mode)
        listener.onAppModeSelected(mode)
    }

    init {
        findViewById<RadioButton>(R.id.purchase_option_in_store).setOnClickListener {
            internalSetAppMode(AppMode.MODE_IN_STORE)
        }
        findViewById<RadioButton>(R.id.purchase_option_delivery).setOnClickListener {
            internalSetAppMode(AppMode.MODE_DELIVERY)
        }
    }

}
