/*
 * Adapts a list of Product.Info entries to label/value cells, inflating one
 * item_product_info_label row per entry. Replacing items redraws the whole list through
 * notifyDataSetChanged, and onBindViewHolder picks the label string and value text by the entry's
 * subtype.
 */
package com.brasaria.grapesgo.ui.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Product

class ProductInfoAdapter() : RecyclerView.Adapter<ProductInfoAdapter.InfoVH>() {

    /**
     * Each assignment, even of an equal list, triggers a full rebind of every visible cell.
     */
    var items: List<Product.Info> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class InfoVH(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoVH {
        LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product_info_label, parent, false)
                .let { return InfoVH(it) }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InfoVH, position: Int) {
        // Only Vintage, Measurement and Abv entries write to the cell's two TextViews; any other
        // subtype leaves them as they were.
        items[position].apply {

            if (this is Product.Info.Vintage) {
                holder.itemView.apply {
                    findViewById<TextView>(R.id.productInfoLabel).text =
                        context.getString(R.string.about_wine_year_label)

                    // A null vintage shows the wine_year_nv string; otherwise the value's own
                    // toString() text is shown.
                    findViewById<TextView>(R.id.productInfoValue).text =
                            value?.toString() ?: context.getString(R.string.wine_year_nv)
                }
            } else if (this is Product.Info.Measurement) {
                holder.itemView.apply {
                    findViewById<TextView>(R.id.productInfoLabel).text =
                            context.getString(R.string.about_wine_size_label)

                    findViewById<TextView>(R.id.productInfoValue).text =
                            value.format()
                }
            } else if (this is Product.Info.Abv) {
                holder.itemView.apply {
                    findViewById<TextView>(R.id.productInfoLabel).text =
                            context.getString(R.string.about_wine_alcohol_label)

                    // ABV is shown as its plain toString(), with no unit added here.
                    findViewById<TextView>(R.id.productInfoValue).text =
                            value.toString()
                }
            }


        }
    }

}
