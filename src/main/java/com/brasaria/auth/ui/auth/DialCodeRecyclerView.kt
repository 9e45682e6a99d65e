/*
 * A RecyclerView that installs its own DialCodeAdapter with a vertical linear layout and offers
 * setters that pass the list and the selection to that adapter. Assigning a selection also scrolls
 * it into view when the list contains it. Taps from the adapter are only relayed to
 * selectionListener, and highlighting waits until the owner calls setSelectedDialCode.
 */
package com.brasaria.auth.ui.auth

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.DialCode

class DialCodeRecyclerView : RecyclerView, DialCodeAdapter.Listener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * While this is null, taps on rows are dropped.
     */
    var selectionListener: DialCodeAdapter.Listener? = null

    init {
        // The setters below cast adapter and layoutManager to these exact types, so they rely on
        // the instances installed here.
        adapter = DialCodeAdapter(this)
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
    }

    fun setDialCodes(dialCodes: List<DialCode>) {
        (adapter as DialCodeAdapter).apply {
            this.dialCodes = dialCodes
        }
    }

    fun setSelectedDialCode(dialCode: DialCode) {
        (adapter as DialCodeAdapter).apply {
            selectedDialCode = dialCode
            // An index of -1 means the adapter ignored the selection too, so no scroll happens for
            // an unknown code.
            val index = dialCodes.indexOf(dialCode)
            if (index != -1) {
                // Keep the selected code 90dp below the top of the list
                val offset = run {
                    val displayMetrics = context?.let { context.resources?.displayMetrics }
                    // With DIP units, the 90 is multiplied by the screen density, so on a density
                    // of 2.0 the offset becomes 180 px.
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, displayMetrics).toInt()
                }
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, offset)
            }
        }
    }

    override fun onDialCodeSelected(code: DialCode) {
        // The call is only relayed; the adapter's selection stays as it was.
        selectionListener?.onDialCodeSelected(code)
    }
}
