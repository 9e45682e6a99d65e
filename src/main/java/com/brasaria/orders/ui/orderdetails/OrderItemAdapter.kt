/*
 * Shows one row per order line item, with the product name, quantity, line price, image and
 * selected variant. Assigning orderItems redraws the whole list, and each bind reads its row from
 * that list by position.
 */
package com.brasaria.orders.ui.orderdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.formatDescription
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.formatAsPrice
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import kotlinx.android.extensions.LayoutContainer

class OrderItemAdapter : RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder>() {

    /**
     * Every assignment, even of the same list, triggers a full rebind through
     * notifyDataSetChanged, with no per-row diffing.
     */
    var orderItems: List<Order.Item> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_order_item, parent, false)
        return OrderItemViewHolder(view)
    }

    override fun getItemCount() = orderItems.size

    /**
     * Rows are recycled, so every field is always set, including the empty cases below, so that no
     * row keeps a previous item's image or variant.
     */
    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        val item = orderItems[position]

        holder.containerView.findViewById<TextView>(R.id.checkout_item_name).text = item.product.name

        // The quantity is passed to a string resource as its format argument.
        holder.containerView.findViewById<TextView>(R.id.checkout_item_quantity).text = holder.containerView.findViewById<TextView>(R.id.checkout_item_quantity).resources.getString(R.string.order_item_quantity, item.quantity)

        // The line total is unit price times quantity: a price of 4 with quantity 3 shows 12,
        // formatted in the product's currency.
        holder.containerView.findViewById<TextView>(R.id.checkout_item_price).text = (item.product.price.actual * item.quantity).formatAsPrice(item.product.price.currency)

        // When imageMedia gives null, the image view is cleared.
        item.product.media.imageMedia()?.also {
            holder.containerView.findViewById<ImageView>(R.id.checkout_item_image).loadCloudinaryImage(it, holder.containerView.findViewById<ImageView>(R.id.checkout_item_image).dpToPx(18))
        } ?: holder.containerView.findViewById<ImageView>(R.id.checkout_item_image).setImageDrawable(null)

        // Shows the variant whose id matches the product's variantId; with no match the text is
        // cleared.
        item.product.variants.firstOrNull { variant -> variant.variantId == item.product.variantId }?.let {
            holder.containerView.findViewById<TextView>(R.id.checkout_item_variant).text = it.formatDescription(holder.containerView.findViewById<TextView>(R.id.checkout_item_variant).context)
        } ?: run { holder.containerView.findViewById<TextView>(R.id.checkout_item_variant).text = "" }
    }

    /**
     * containerView is the inflated row, and onBindViewHolder searches it for each view.
     */
    inner class OrderItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
