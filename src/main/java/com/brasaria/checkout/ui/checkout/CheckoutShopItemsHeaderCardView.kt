/*
 * Draws the footer's delivery promotion card in one of three states, chosen from the subtotal and
 * the surcharge data in the stock availability. It pulses the card while the order is under the
 * surcharge threshold. bindCheckout sets the icon, title, subtitle and background, starts or
 * cancels the pulse, and records the choice in pulsing. The attach and detach callbacks use that
 * flag to stop the animation off screen and resume it when the view comes back.
 */
package com.brasaria.checkout.ui.checkout

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.checkout.R
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.ext.togglePresence

internal class CheckoutShopItemsHeaderCardView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
  private val animator: ObjectAnimator
  /**
   * True when the last bindCheckout chose the below-threshold state; read again on reattach.
   */
  private var pulsing = false

  init {
    inflate(context, R.layout.merge_checkout_shop_items_header_card, this)
    // Each cycle scales the card from 100% to 105% and back over 2000 ms, repeating until
    // cancelled.
    animator = ObjectAnimator.ofPropertyValuesHolder(
      this,
      PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.05f, 1.0f),
      PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.05f, 1.0f)
    )
    animator.repeatCount = ObjectAnimator.INFINITE
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.duration = 2000
  }

  fun bindCheckout(subtotal: Price, availability: StockAvailability) {
    this.togglePresence(true)
    val belowSurchargeThreshold = subtotal.value < availability.meta.surcharge.threshold
    pulsing = belowSurchargeThreshold
    val freeShipping = availability.meta.surcharge.amountUntilFreeDelivery <= 0
    // Branches are checked in order. With threshold 50, a subtotal of 40 gives the warning state
    // whatever the free delivery amount; a subtotal of 60 with 15 left until free delivery gives
    // the van title with 15; 0 or less left gives the free delivery message.
    when {
      belowSurchargeThreshold -> {
        findViewById<ImageView>(R.id.header_card_image).setImageResource(R.drawable.ic_checkout_header_plus_one)
        findViewById<TextView>(R.id.header_card_title).text = context.getString(R.string.checkout_footer_card_title_1)
        findViewById<TextView>(R.id.header_card_subtitle).togglePresence(false)
        findViewById<ImageView>(R.id.header_card_plus_one).togglePresence(true)
        findViewById<ConstraintLayout>(R.id.header_card_root_view).setBackgroundResource(R.drawable.bg_warning_red_outline)
        // Skipping start while the pulse is already running keeps a rebind from restarting it
        // mid-cycle.
        if(!animator.isRunning) animator.start()
      }

      freeShipping.not() -> {
        findViewById<ImageView>(R.id.header_card_image).setImageResource(R.drawable.ic_checkout_header_delivery_van)
        findViewById<TextView>(R.id.header_card_title).text = context.getString(
          R.string.checkout_free_delivery_wines_title,
          availability.meta.surcharge.amountUntilFreeDelivery
        )
        findViewById<TextView>(R.id.header_card_subtitle).togglePresence(false)
        findViewById<ImageView>(R.id.header_card_plus_one).togglePresence(false)
        findViewById<ConstraintLayout>(R.id.header_card_root_view).background = null
        animator.cancel()
      }

      else -> {
        findViewById<ImageView>(R.id.header_card_image).setImageResource(R.drawable.ic_checkout_header_delivery_van)
        findViewById<TextView>(R.id.header_card_title).text = context.getString(R.string.checkout_free_delivery_label)
        findViewById<TextView>(R.id.header_card_subtitle).togglePresence(true)
        findViewById<TextView>(R.id.header_card_subtitle).text = context.getString(R.string.checkout_shop_items_title)
        findViewById<ImageView>(R.id.header_card_plus_one).togglePresence(false)
        findViewById<ConstraintLayout>(R.id.header_card_root_view).background = null
        animator.cancel()
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Resumes the pulse for a card that was detached while in the warning state, such as a
    // recycled footer scrolled back into view.
    if (pulsing && !animator.isRunning) animator.start()
  }

  override fun onDetachedFromWindow() {
    // Stops the infinite animator so it does not keep running while the card is off screen.
    animator.cancel()
    super.onDetachedFromWindow()
  }
}
