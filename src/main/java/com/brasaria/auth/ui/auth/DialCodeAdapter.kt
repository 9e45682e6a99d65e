/*
 * Lists dial codes as rows of code and name, coloring the selected row with the accent color and
 * every other row with the regular text color. A tap does not change the selection here: it looks
 * up the tapped code and hands it to the listener, and the highlight moves only when
 * selectedDialCode is assigned. Assigning either the list or a selection that the list contains
 * redraws every row. The list has to be set before the selection, because a selection that the
 * current list lacks is dropped.
 */
package com.brasaria.auth.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.DialCode

import kotlinx.android.extensions.LayoutContainer

class DialCodeAdapter(private val listener: Listener) : RecyclerView.Adapter<DialCodeAdapter.DialCodeViewHolder>() {

    /**
     * Both colors are resource ids, resolved to actual colors at bind time through each TextView's
     * context.
     */
    val selectedColor = R.color.colorAccent

    val unselectedColor = R.color.text1

    /**
     * Replacing the list keeps the old selectedDialCode, so it stays highlighted if the new list
     * holds an equal DialCode.
     */
    var dialCodes: List<DialCode> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Only codes that are present in the list can be selected
    var selectedDialCode: DialCode? = null
        set(value) {
            // indexOf compares with equals, and the list holds no nulls, so assigning null is
            // always ignored and the selection cannot be cleared this way.
            val index = dialCodes.indexOf(value)
            if (index != -1) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialCodeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(com.brasaria.auth.R.layout.recycler_dial_code, parent, false)
        return DialCodeViewHolder(view).apply {
            itemView
                .apply {
                    setOnClickListener {
                        // The position is read at click time rather than bind time, so it follows
                        // rows that moved; it is NO_POSITION while the holder is being removed or
                        // a data change is not yet laid out.
                        val position = adapterPosition
                        if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                        val dialCode = dialCodes[adapterPosition]
                        listener.onDialCodeSelected(dialCode)
                    }
                }
        }
    }

    override fun getItemCount(): Int {
        return dialCodes.size
    }

    override fun onBindViewHolder(holder: DialCodeViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        // Both TextViews use equality with selectedDialCode, so the code and the name of one row
        // always share the same color.
        val dialCode = dialCodes[position]
        holder.containerView
            .findViewById<TextView>(com.brasaria.auth.R.id.dial_code_recycler_code)
            .apply {
                text = dialCode.dialCode
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (dialCode == selectedDialCode) {
                            selectedColor
                        } else {
                            unselectedColor
                        }
                    )
                )
            }

        holder.containerView
            .findViewById<TextView>(com.brasaria.auth.R.id.dial_code_recycler_name)
            .apply {
                text = dialCode.name
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (dialCode == selectedDialCode) {
                            selectedColor
                        } else {
                            unselectedColor
                        }
                    )
                )
            }
    }

    /**
     * LayoutContainer supplies containerView, which onBindViewHolder uses to find the row's
     * TextViews.
     */
    class DialCodeViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    interface Listener {
        fun onDialCodeSelected(code: DialCode)
    }
}
