/*
 * Wraps RecyclerView so the checkout screen gets a vertical list already wired to a
 * CheckoutAdapter. It exposes one setter per checkout value, each forwarding to the matching
 * adapter property, whose own setter then triggers the row refreshes. Because the adapter is built
 * from this view's context, that context must implement CheckoutAdapter.Listener.
 */
package com.brasaria.checkout.ui.checkout

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability

internal class CheckoutRecyclerView : RecyclerView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  /**
   * Each constructor runs this block, so every instance gets the adapter and layout manager
   * however it was created.
   */
  init {
    adapter = CheckoutAdapter(context)
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
  }

  /**
   * Narrows the return type so the setters below can reach CheckoutAdapter's properties; the cast
   * relies on init having installed that adapter.
   */
  override fun getAdapter(): CheckoutAdapter {
    return super.getAdapter() as CheckoutAdapter
  }

  fun setRecommendedProducts(products: List<ProductAndLineItems>) {
    adapter.recommendedProducts = products
  }

  fun setDeliveryTime(deliveryTime: DeliveryTime?) {
    adapter.deliveryTime = deliveryTime
  }

  fun setDeliveryAddress(address: Address?) {
    adapter.deliveryAddress = address
  }

  fun setPaymentMethod(method: PaymentMethod?) {
    adapter.paymentMethod = method
  }

  fun setAvailability(stockAvailability: StockAvailability) {
    adapter.availability = stockAvailability
  }

  fun setSubtotal(subtotal: Price) {
    adapter.subtotal = subtotal
  }

  fun setVoucherCode(voucherCode: VoucherCode?) {
    adapter.voucherCode = voucherCode
  }

  fun setAppMode(appMode: AppMode?) {
    adapter.appMode = appMode
  }

  fun setLineItems(items: List<LineItem>) {
    adapter.lineItems = items
  }
}
