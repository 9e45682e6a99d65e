/*
 * Feeds the checkout list. Position 0 is a header showing the voucher, delivery address, delivery
 * time, payment method and app mode. Positions 1 to n are the line items. The last position is a
 * footer with the subtotal, surcharge, promotion card, recommended products and a statement line.
 * Callers push state through the mutable properties, and each setter asks RecyclerView to rebind
 * the rows that read that value. The delete button does not remove anything here; it reports the
 * line item to the hosting context through Listener.
 */
package com.brasaria.checkout.ui.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.brasaria.checkout.BuildConfig
import com.brasaria.checkout.R
import com.brasaria.checkout.ui.CheckoutItemLayout
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.PurchaseOptionRadioGroup
import com.brasaria.grapesgo.ui.horizontalproducts.ProductsRecyclerview

import kotlinx.android.extensions.LayoutContainer

internal class CheckoutAdapter(context: Context) : RecyclerView.Adapter<CheckoutAdapter.CheckoutViewHolder>() {
  /**
   * Remembers each swipe row's open or closed state by line item id, so a recycled view does not
   * show another item's revealed delete button.
   */
  private val viewBinderHelper = ViewBinderHelper()

  init {
    // Stable ids let RecyclerView match rows across notifyDataSetChanged calls; getItemId supplies
    // them.
    setHasStableIds(true)
  }

  /**
   * The constructing context must implement Listener, otherwise this cast throws
   * ClassCastException when the adapter is created.
   */
  private val listener = context as Listener

  var lineItems: List<LineItem> = emptyList()
    set(value) {
      field = value
      // The row count depends on this list, so every row is refreshed.
      notifyDataSetChanged()
    }

  var subtotal: Price = Price()
    set(value) {
      field = value
      // Only the footer reads the subtotal, and itemCount - 1 is the footer position because there
      // is exactly one header and one footer around the items.
      notifyItemChanged(itemCount - 1)
    }

  var recommendedProducts: List<ProductAndLineItems> = emptyList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  var availability: StockAvailability? = null
    set(value) {
      field = value
      notifyItemChanged(itemCount - 1)
    }

  /**
   * Header and footer use the fixed ids -1 and -2, and item rows use their line item id, so two
   * items give the ids -1, id0, id1, -2.
   */
  override fun getItemId(position: Int): Long {
    return when (position) {
      0 -> -1 // header
      (itemCount - 1) -> -2 // footer
      else -> lineItems[position - 1].id.toLong()
    }
  }

  /**
   * With two line items, position 0 is the header, 1 and 2 are items and 3 (lineItems.size + 1) is
   * the footer, which matches the itemCount - 1 check in getItemId.
   */
  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0 -> TYPE_HEADER
      (lineItems.size + 1) -> TYPE_FOOTER
      else -> TYPE_CHECKOUT_ITEM
    }
  }

  var deliveryAddress: Address? = null
    set(value) {
      field = value
      // Delivery address, delivery time and voucher are shown only in the header at position 0.
      notifyItemChanged(0)
    }

  var deliveryTime: DeliveryTime? = null
    set(value) {
      field = value
      notifyItemChanged(0)
    }

  var paymentMethod: PaymentMethod? = null
    set(value) {
      field = value
      // The payment method is read by both the header and the footer statement, so every row is
      // rebound.
      notifyDataSetChanged()
    }

  var voucherCode: VoucherCode? = null
    set(value) {
      field = value
      notifyItemChanged(0)
    }

  var appMode: AppMode? = null
    set(value) {
      field = value
      // The app mode is read by the header, every item row and the footer card, so every row is
      // rebound.
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutViewHolder {
    return when (viewType) {
      TYPE_HEADER -> CheckoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_checkout_header, parent, false)
      ).also {
        // The purchase option group is shown or hidden by build flavor once per created header
        // view, not on each bind.
        val hasRewards = when (BuildConfig.FLAVOR) {
          "china" -> true
          else -> false
        }
        it.containerView.findViewById<PurchaseOptionRadioGroup>(R.id.checkout_purchase_option_radio_group)
          .togglePresence(hasRewards)
      }
      TYPE_FOOTER -> CheckoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_checkout_footer, parent, false)
      )
      else -> CheckoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recycler_checkout_item, parent, false)
      ).apply {
        containerView.findViewById<TextView>(R.id.checkout_item_layout_delete_btn).setOnClickListener {
          // A holder that is being removed or is not yet laid out has no position, and indexing
          // with it would fail.
          if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
          // Subtract one for the header row to get the index into lineItems.
          val lineItem = lineItems[adapterPosition - 1]
          listener.onDeleteCheckoutItem(lineItem)
        }
      }
    }
  }

  override fun getItemCount() = lineItems.size + 2

  override fun onBindViewHolder(holder: CheckoutViewHolder, position: Int) {
    if (RecyclerView.NO_POSITION == position) return

    when (getItemViewType(position)) {
      TYPE_CHECKOUT_ITEM -> {
        val lineItem = lineItems[position - 1]
        holder.containerView.findViewById<SwipeRevealLayout>(R.id.checkout_item_swipe_reveal_layout).let {
          // Binding by the id string lets the helper restore this row's swipe state after
          // recycling.
          viewBinderHelper.bind(it, lineItem.id.toString())
        }
        holder.containerView.findViewById<CheckoutItemLayout>(R.id.checkout_item_layout).bindCheckoutItem(lineItem)
        // Without availability, the stock count keeps whatever was last bound.
        if (availability != null) {
          holder.containerView.findViewById<CheckoutItemLayout>(R.id.checkout_item_layout)
            .bindStockCount(availability!!)
        }
        holder.containerView.findViewById<CheckoutItemLayout>(R.id.checkout_item_layout).bindAppMode(appMode)

      }
      TYPE_FOOTER -> {
        holder.containerView.findViewById<TextView>(R.id.checkout_footer_subtotal_price).text = subtotal.format()
        // The surcharge views and the promotion card are updated only once availability is set;
        // before that they keep their layout defaults or their earlier state.
        if (availability != null) {
          val item = availability!!
          holder.containerView.findViewById<TextView>(R.id.checkout_footer_surcharge_label).let {
            it.text = it.context.getString(
              R.string.checkout_surcharge_label,
              Price(item.meta.surcharge.threshold, item.meta.surcharge.currency).format()
            )
          }
          holder.containerView.findViewById<TextView>(R.id.checkout_footer_surcharge_price).text =
            Price(item.meta.surcharge.amount, item.meta.surcharge.currency).format()
          // Shown only while the subtotal is below the surcharge threshold: with threshold 50, a
          // subtotal of 40 shows the group and a subtotal of 50 hides it.
          holder.containerView.findViewById<Group>(R.id.checkout_footer_surcharge_group)
            .togglePresence(subtotal.value < item.meta.surcharge.threshold)
          holder.containerView.findViewById<CheckoutShopItemsHeaderCardView>(R.id.checkout_footer_header_card_view)
            .bindCheckout(subtotal, item)
          // This must follow bindCheckout, which always makes the card visible; here the card is
          // hidden again unless the app is in delivery mode.
          holder.containerView.findViewById<CheckoutShopItemsHeaderCardView>(R.id.checkout_footer_header_card_view)
            .togglePresence(appMode?.mode == AppMode.MODE_DELIVERY)
        }
        holder.containerView.findViewById<ProductsRecyclerview>(R.id.checkout_footer_wine_recycler)
          .adapter.submitList(recommendedProducts)
        // The statement text appears only when the payment method has a credit card.
        holder.containerView.findViewById<TextView>(R.id.checkout_footer_statement_textView)
          .togglePresence(paymentMethod?.creditCard != null)
      }

      TYPE_HEADER -> {
        holder.containerView.findViewById<CheckoutHeaderLayout>(R.id.checkout_header_layout)
          .bindVoucherCode(voucherCode)
        holder.containerView.findViewById<CheckoutHeaderLayout>(R.id.checkout_header_layout)
          .bindDeliveryAddress(deliveryAddress)
        // A null delivery time or payment method skips the bind, so the header keeps what it last
        // showed, while voucher and address are bound even when null.
        if (deliveryTime != null) {
          holder.containerView.findViewById<CheckoutHeaderLayout>(R.id.checkout_header_layout)
            .bindDeliveryTime(deliveryTime!!)
        }
        if (paymentMethod != null) {
          holder.containerView.findViewById<CheckoutHeaderLayout>(R.id.checkout_header_layout)
            .bindPaymentMethod(paymentMethod!!)
        }
        appMode?.let {
          holder.containerView.findViewById<PurchaseOptionRadioGroup>(R.id.checkout_purchase_option_radio_group)
            .setAppMode(it.mode)
          holder.containerView.findViewById<CheckoutHeaderLayout>(R.id.checkout_header_layout).setAppMode(it)
        }
      }

      else -> return
    }
  }

  /**
   * LayoutContainer exposes containerView, through which every bind looks up its child views.
   */
  class CheckoutViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer

  interface Listener {
    fun onDeleteCheckoutItem(checkoutItem: LineItem)
  }

  /**
   * View types returned by getItemViewType and switched on in onCreateViewHolder and
   * onBindViewHolder.
   */
  companion object {
    const val TYPE_HEADER = 0
    const val TYPE_CHECKOUT_ITEM = 1
    const val TYPE_FOOTER = 2
  }
}
