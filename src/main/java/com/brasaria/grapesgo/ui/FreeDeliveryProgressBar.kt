/*
 * A compound view that shows how far a basket's subtotal is from the free-delivery threshold,
 * using a text line, a progress bar and a celebration animation. Each bind method stores one input
 * and calls calculateProgress. That method does nothing until an item count, a subtotal and a
 * delivery time are all known. It then recomputes the remaining amount, decides whether the
 * threshold was just crossed, rewrites the text, toggles visibility and animates the bar on a
 * 0–1000 scale. The shared animator plays the celebration only when it finishes with the crossing
 * flag set.
 */
package com.brasaria.grapesgo.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Basket
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import kotlin.math.min
import timber.log.Timber

class FreeDeliveryProgressBar(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    private var basket: Basket? = null
    private var basket2: Basket2? = null
    private var deliveryTime: DeliveryTime? = null
    private var amountRemainingToGetFreeDelivery: Double = 0.0
    /**
     * Changed only when the remaining amount changes; it is true when that amount went from
     * positive to zero or below, and the animator reads it when it finishes.
     */
    private var shouldFireAnimation = false
    private var basketItemCount = 0
    /**
     * The last bar position animated to, on the 0–1000 scale; because it starts at 0, a first
     * calculation with a zero subtotal starts no animation.
     */
    private var targetEndPosition = 0

    /**
     * Created without values; setIntValues supplies the start and end before each start.
     */
    private val valueAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
        duration = 700L
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { updatedAnim ->
            findViewById<ProgressBar>(R.id.free_delivery_progress_bar_bar).progress =
                updatedAnim.animatedValue as Int

            // A fraction of 1 arrives only when the animation runs to its end; cancel stops it
            // before that, so an interrupted run plays no celebration.
            if (updatedAnim.animatedFraction == 1f) {
                Timber.d("animation finished. Should fire? $shouldFireAnimation")

                if (shouldFireAnimation) {
                    findViewById<LottieAnimationView>(R.id.free_delivery_met_animation).playAnimation()
                }
            }
        }
    }

    init {
        View.inflate(context, R.layout.merge_free_delivery_progress_bar, this)

        setBackgroundColor(Color.WHITE)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        valueAnimator.cancel()
    }

    fun bindDeliveryTime(deliveryTime: DeliveryTime) {
        this.deliveryTime = deliveryTime

        calculateProgress()
    }

    fun bindBasket(basket: Basket) {
        this.basket = basket

        calculateProgress()
    }

    fun bindBasket2(basket: Basket2) {
        this.basket2 = basket

        calculateProgress()
    }

    private fun calculateProgress() {
        // Either basket form may be bound; the hosts bind Basket2.
        val itemCount = basket?.itemCount ?: basket2?.itemCount
        // When both forms are bound, Basket takes precedence for both item count and subtotal.
        val subtotal = basket?.subtotal?.toDouble() ?: basket2?.subtotal?.value

        val deliveryTime = this.deliveryTime

        if (itemCount != null && subtotal != null && deliveryTime != null) {
            this.basketItemCount = itemCount

            val oldAmount = amountRemainingToGetFreeDelivery
            // The threshold keeps its fraction, so 49.99 stays 49.99.
            val freeShippingThresholdValue = deliveryTime.freeShippingThreshold.value

            this.amountRemainingToGetFreeDelivery =
                freeShippingThresholdValue - subtotal

            val newAmount = amountRemainingToGetFreeDelivery

            if(oldAmount != newAmount) {
                // Example: a threshold of 50.0 and a subtotal of 45.0 leave 5.0 remaining; a later
                // subtotal of 52.0 leaves -2.0, so the flag turns true, and returning to 45.0
                // turns it false again.
                shouldFireAnimation = oldAmount > 0 && newAmount <= 0
            }

            configText()

            togglePresence(shouldShowFreeDeliveryProgressBar())

            val progressBar = findViewById<ProgressBar>(R.id.free_delivery_progress_bar_bar)
            val currentStartPosition = progressBar.progress
            val basketValue = subtotal
            val maxValue =
                deliveryTime.freeShippingThreshold.value

            // The subtotal divided by the threshold, capped at 1 and then scaled: 25.0 of 50.0
            // gives 500, and 60.0 of 50.0 gives 1000.
            val percentage = min((basketValue / maxValue), 1.0) * 1000

            val desiredEndPosition = percentage.toInt()

            // Text and visibility were already updated above, so only the animation is skipped
            // when the target has not moved.
            if (desiredEndPosition == targetEndPosition) return

            targetEndPosition = desiredEndPosition

            if (valueAnimator.isRunning) {
                valueAnimator.cancel()
            }

            // The animation starts from the bar's current progress, read before the cancel, so an
            // interrupted animation continues from where it stopped instead of jumping.
            valueAnimator.setIntValues(currentStartPosition, targetEndPosition)
            valueAnimator.start()
        }
    }

    fun bindDeliveryAddress(currentDeliveryAddress: Address?) {
    }

    private fun shouldShowFreeDeliveryProgressBar(): Boolean {
        val deliveryTime = this.deliveryTime

        return when {
            basketItemCount <= 0 || deliveryTime == null -> false
            // toInt truncates, so a threshold of 0.5 counts as 0 and hides the bar.
            deliveryTime.freeShippingThreshold.value.toInt() <= 0 -> false
            else -> true
        }
    }

    private fun configText() {
        // A remaining amount of exactly 0.0 already counts as met.
        val progressBarMet: Boolean = this.amountRemainingToGetFreeDelivery <= 0.0
        val highlightResId = if (progressBarMet)
            R.string.free_delivery_met_progress_bar_title_highlight
        else
            R.string.free_delivery_progress_bar_title_highlight
        val highlightedText = context.getString(highlightResId)

        val rawText = if (progressBarMet)
            context.getString(R.string.free_delivery_met_progress_bar_title, highlightedText)
        else
            context.getString(
                R.string.free_delivery_progress_bar_title,
                Price(amountRemainingToGetFreeDelivery).format(),
                highlightedText
            )

        with(SpannableStringBuilder(rawText)) {
            // Both spans start at the first occurrence of the highlighted text within the
            // formatted string.
            applyTypefaceSpan(
                context,
                R.font.campton_bold,
                indexOf(highlightedText)
            )

            applyColorSpan(
                context,
                R.color.colorPrimary,
                indexOf(highlightedText)
            )

            findViewById<TextView>(R.id.free_delivery_progress_bar_text).text = this
        }
    }
}
