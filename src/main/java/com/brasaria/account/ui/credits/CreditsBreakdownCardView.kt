/*
 * Renders a credits card whose look and wording depend on a type read once from the cbcv_type XML
 * attribute: referral, expected or account credits. The init block inflates the layout, wires the
 * action button and calls configView to set default icon, border and text for that type. Callers
 * later fill in data with setAmount or setReferralCredits, which overwrite those defaults. Button
 * clicks are reported to the listener as an action code chosen by getAction from the same type.
 */
package com.brasaria.account.ui.credits

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence

class CreditsBreakdownCardView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    companion object {
        const val ACTION_VIEW_REFER_PAGE = 0
        const val ACTION_VIEW_EXPLORE_PAGE = 1

        const val TYPE_REFERRAL_CREDITS = 0
        const val TYPE_EXPECTED_CREDITS = 1
        const val TYPE_ACCOUNT_CREDITS = 2
    }

    /**
     * Set only in init and never changed afterwards, so every later branch on it sees the XML
     * value.
     */
    private var type = 0

    interface Listener {
        fun onCreditsBreakdownActionClick(action: Int)
    }

    lateinit var listener: Listener

    init {
        // The layout must be merged in before any findViewById below, or those lookups find
        // nothing.
        View.inflate(context, R.layout.merge_credits_breakdown_card, this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.CreditsBreakdownCardView)
        // When the attribute is absent the card behaves as a referral card.
        type = ta.getInt(R.styleable.CreditsBreakdownCardView_cbcv_type, TYPE_REFERRAL_CREDITS)

        ta.recycle()

        findViewById<Button>(R.id.credits_breakdown_card_action_btn).setOnClickListener {
            // The listener is lateinit, so a click before it is assigned is silently dropped
            // instead of throwing.
            if (::listener.isInitialized) {
                listener.onCreditsBreakdownActionClick(getAction(type))
            }
        }

        configView(type)
    }

    /**
     * Replaces the title set by configView with a version that embeds the formatted price;
     * expected-credits cards keep their title unchanged.
     */
    fun setAmount(price: Price) {
        when (type) {
            TYPE_REFERRAL_CREDITS -> findViewById<TextView>(R.id.credits_breakdown_card_title).text =
                context.getString(R.string.credits_breakdown_title_referral_credits, price.format())
            TYPE_ACCOUNT_CREDITS -> findViewById<TextView>(R.id.credits_breakdown_card_title).text =
                context.getString(R.string.credits_breakdown_title_account_credits, price.format())
            TYPE_EXPECTED_CREDITS -> Unit
        }
    }

    /**
     * Writes the button, subtitle and banner without checking type, so it can be called on a card
     * of any type.
     */
    fun setReferralCredits(referralCredits: Credit.Summary.CreditsBreakdown.ReferralCredits) {
        val orderAmount = referralCredits.usesCount

        findViewById<Button>(R.id.credits_breakdown_card_action_btn).run {
            text = this@CreditsBreakdownCardView.context.getString(
                R.string.credits_breakdown_action_referral_credits,
                referralCredits.rewardAmount.format()
            )
        }

        findViewById<TextView>(R.id.credits_breakdown_card_subtitle).run {
            // The plural form follows usesCount, so a count of 1 and a count of 3 pick different
            // wordings.
            val orderCount =
                resources.getQuantityString(com.brasaria.grapesgo.R.plurals.numberOfOrders, orderAmount, orderAmount)
            val text = context.getString(R.string.credits_breakdown_subtitle_referral_credits, orderCount)
            // Highlight the order count inside the subtitle
            this.text = SpannableStringBuilder(text).apply {
                // The colour and bold spans cover only the first place where the order-count text
                // appears in the subtitle.
                val orderCountStartIndex = indexOf(orderCount)
                val orderCountEndIndex = orderCountStartIndex + orderCount.length
                applyColorSpan(context, com.brasaria.grapesgo.R.color.text1, orderCountStartIndex, orderCountEndIndex)
                applyTypefaceSpan(
                    context,
                    com.brasaria.grapesgo.R.font.campton_bold,
                    orderCountStartIndex,
                    orderCountEndIndex
                )
            }

            // The subtitle text is always built, but it is shown only when usesCount is above
            // zero.
            togglePresence(orderAmount > 0)
        }

        findViewById<TextView>(R.id.credits_breakdown_card_banner).run {
            // The banner stays hidden until referral data arrives, then always shows the reward
            // and use amounts.
            togglePresence(true)
            text = context.getString(
                R.string.referral_credits_banner_text,
                referralCredits.rewardAmount.format(),
                referralCredits.useAmount.format()
            )
        }
    }

    private fun configView(type: Int) {
        when (type) {
            TYPE_REFERRAL_CREDITS -> {
                findViewById<ImageView>(R.id.creditsBreakdownCard_icon_imageView).setImageResource(R.drawable.ic_credits_breakdown_referral)
                findViewById<ConstraintLayout>(R.id.credits_breakdown_card_root).setBackgroundResource(R.drawable.bg_gold_border)
                findViewById<TextView>(R.id.credits_breakdown_card_title).text =
                    context.getString(R.string.credits_breakdown_title_referral_credits)
            }
            // Expected-credits cards keep whatever the inflated layout shows by default.
            TYPE_EXPECTED_CREDITS -> {
            }
            TYPE_ACCOUNT_CREDITS -> {
                findViewById<ImageView>(R.id.creditsBreakdownCard_icon_imageView).setImageResource(R.drawable.ic_credits_breakdown_account)
                findViewById<TextView>(R.id.credits_breakdown_card_title).text =
                    context.getString(R.string.credits_breakdown_title_account_credits)
                findViewById<TextView>(R.id.credits_breakdown_card_subtitle).text =
                    context.getString(R.string.credits_breakdown_subtitle_account_credits)
                findViewById<Button>(R.id.credits_breakdown_card_action_btn).text =
                    context.getString(R.string.credits_breakdown_action_account_credits)
                // The button text is set but the button is hidden, so account cards offer no
                // action after init.
                findViewById<Button>(R.id.credits_breakdown_card_action_btn).togglePresence(false)
            }
        }
    }

    /**
     * Only account cards map to the explore page; referral and expected cards both map to the
     * refer page.
     */
    private fun getAction(type: Int): Int =
        when (type) {
            TYPE_ACCOUNT_CREDITS -> ACTION_VIEW_EXPLORE_PAGE
            else -> ACTION_VIEW_REFER_PAGE
        }
}
