/*
 * Lists the user's payment methods in a RecyclerView and reports card deletion requests to a
 * Listener. Assigning methods replaces the list and redraws every row. Each row's look depends on
 * the method's type. Card rows show a network logo, the upper-cased network name and an
 * ending-digits line. WeChat and Google Pay rows show a fixed label and no description. Binding
 * always disables the logo. A long press on a row flips it to enabled, and only then does a click
 * on a card row's logo ask the listener to delete that method.
 */
package com.brasaria.account.ui.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_account_credit_card.view.*

import java.util.Locale

class PaymentMethodAdapter(
        private val listener: Listener
)  : RecyclerView.Adapter<PaymentMethodAdapter.CardViewHolder>() {

    var methods: List<PaymentMethod.DisplayPaymentMethod> = emptyList()
        set(value) {
            field = value
            // Rebinds every row with no diffing, which also disables again any logo that a long
            // press had enabled.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_account_credit_card, parent, false)

        return CardViewHolder(view).apply {
            containerView.setOnLongClickListener {
                containerView.cards_recycler_card_logo.isEnabled =
                        !containerView.cards_recycler_card_logo.isEnabled
                // Returning false leaves the long press unconsumed, so the toggle is its only
                // effect here.
                false
            }
            containerView.cards_recycler_card_logo.setOnClickListener {
                // The position is NO_POSITION while a row is being removed or is not yet laid out,
                // and methods[-1] would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Only "card" rows react to a logo click. Every other type ignores it.
                methods[adapterPosition].let { paymentMethod ->

                    when (paymentMethod.type) {
                        "card" -> listener.onDeletePaymentMethod(paymentMethod)
                    }
                }
            }
        }
    }

    override fun getItemCount() = methods.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {

        val displayPaymentMethod = methods[position]
        // Any other type matches no branch, so a recycled row keeps whatever views it was last
        // bound with.
        when (displayPaymentMethod.type) {
            "card" -> {
                // A null or unmapped network clears the image, so a recycled row does not show the
                // last row's logo; "discover" maps to null and gets no drawable.
                getCardTypeIconResId(displayPaymentMethod.cc_network)?.let {
                    holder.containerView.cards_recycler_card_logo.setImageResource(it)
                } ?: holder.containerView.cards_recycler_card_logo.setImageDrawable(null)
                holder.containerView.cards_recycler_card_logo.toggleVisibility(true)
                holder.containerView.cards_recycler_card_logo.isEnabled = false
                // Locale.UK keeps upper-casing independent of the device language, so "visa"
                // becomes "VISA". A null network sets a null text.
                holder.containerView.cards_recycler_card_type.text = displayPaymentMethod.cc_network?.toUpperCase(
                        Locale.UK
                )
                holder.containerView.cards_recycler_card_desrciption.apply {
                    // Inserts cc_display_digits into the "ending" format string and shows the
                    // description, which the other types hide.
                    text = resources.getString(R.string.payment_method_cc_ending, displayPaymentMethod.cc_display_digits)
                    togglePresence(true)
                }

            }
            "wechat" -> {
                holder.containerView.cards_recycler_card_logo.toggleVisibility(false)
                holder.containerView.cards_recycler_card_logo.isEnabled = false
                holder.containerView.cards_recycler_card_type.text = holder.containerView.context.getString(R.string.paymentMehods_wechatPay)
                holder.containerView.cards_recycler_card_desrciption.togglePresence(false)
            }
            "google_pay" -> {
                holder.containerView.cards_recycler_card_logo.setImageResource(R.drawable.ic_cc_google_pay)
                holder.containerView.cards_recycler_card_logo.toggleVisibility(true)
                holder.containerView.cards_recycler_card_logo.isEnabled = false
                holder.containerView.cards_recycler_card_type.text = holder.containerView.context.getString(R.string.google_pay_title)
                holder.containerView.cards_recycler_card_desrciption.togglePresence(false)
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Visa" or "VISA" returns null.
     */
    private fun getCardTypeIconResId(cardNetwork: String?) = when (cardNetwork) {
        "visa" -> R.drawable.ic_visa_selector
        "amex" -> R.drawable.ic_amex_selector
        "mastercard" -> R.drawable.ic_mastercard_selector
        else -> null
    }

    interface Listener {
        /**
         * Called only from a logo click on a "card" row, with the method at the clicked position.
         */
        fun onDeletePaymentMethod(method: PaymentMethod.DisplayPaymentMethod)
    }

    inner class CardViewHolder(
            override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
