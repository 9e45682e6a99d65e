/*
 * Shows payment methods as a horizontal row of cards. In the "uk" flavor the row ends with an
 * extra "add card" slot. Both kinds of item inflate the same layout. onBindViewHolder shows or
 * hides its child views depending on the item kind and the payment type. Click listeners attached
 * in onCreateViewHolder pass either the tapped method or an add request to the Listener. Assigning
 * paymentMethods or selectedPaymentMethod rebinds the whole list, and the highlighted card is
 * found by matching ids.
 */
package com.brasaria.checkout.ui.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.checkout.BuildConfig
import com.brasaria.checkout.R
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.ext.togglePresence

import kotlinx.android.extensions.LayoutContainer

class CreditCardAdapter(private val listener: Listener) :
    RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder>() {

    /**
     * Setting this rebinds every row so the highlight moves to the card whose id matches.
     */
    var selectedPaymentMethod: PaymentMethod? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * When the add slot is present, it sits at position paymentMethods.size, just past the last
     * method.
     */
    var paymentMethods: List<PaymentMethod.DisplayPaymentMethod> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface Listener {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod.DisplayPaymentMethod)
        fun onAddCreditCard()
    }

    companion object {
        private const val TYPE_CREDIT_CARD = 0
        private const val TYPE_ADD_CARD = 1
    }

    class CreditCardViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * With two methods, positions 0 and 1 are cards and position 2 is the add slot.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= paymentMethods.size) {
            TYPE_ADD_CARD
        } else {
            TYPE_CREDIT_CARD
        }
    }

    /**
     * The click listener is chosen once per holder from its view type. RecyclerView only reuses a
     * holder for items of the same type, so the listener stays correct after recycling.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_credit_card, parent, false)
        val holder = CreditCardViewHolder(view)
        if (viewType == TYPE_ADD_CARD) {
            holder.containerView.setOnClickListener {
                listener.onAddCreditCard()
            }
        } else {
            holder.containerView.setOnClickListener {
                val selectedCard: PaymentMethod.DisplayPaymentMethod
                // adapterPosition is -1 when the holder has been removed or its position is not
                // yet known, and indexing with it would throw.
                if (holder.adapterPosition == -1) {
                    return@setOnClickListener
                }
                // The position is read at click time rather than bind time, so it reflects any
                // changes to the list since binding.
                selectedCard = paymentMethods[holder.adapterPosition]
                listener.onPaymentMethodSelected(selectedCard)
            }
        }

        return holder
    }

    /**
     * For example, three methods give four items in the "uk" flavor and three items otherwise.
     */
    override fun getItemCount(): Int {
        // The "add card" slot is only shown for the UK build
        return paymentMethods.size + if (BuildConfig.FLAVOR == "uk") 1 else 0
    }

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CREDIT_CARD -> {
                val paymentMethod = paymentMethods[position]
                // Holders are recycled across rows, so each handled type sets every child view's
                // visibility rather than relying on what the layout starts with.
                when (paymentMethod.type) {
                    "card" -> {
                        holder.containerView.findViewById<ImageView>(R.id.payment_service_card_logo).togglePresence(false)
                        holder.containerView.findViewById<TextView>(R.id.credit_card_add_btn).visibility = View.GONE
                        // A null or unrecognised network clears the image, so a recycled holder
                        // does not keep the previous card's logo.
                        getCardTypeIconResId(paymentMethod.cc_network)?.let { resId ->
                            holder.containerView.findViewById<ImageView>(R.id.credit_card_image).setImageResource(resId)
                        } ?: run {
                            holder.containerView.findViewById<ImageView>(R.id.credit_card_image).setImageDrawable(null)
                        }
                        holder.containerView.findViewById<TextView>(R.id.credit_card_digits).visibility = View.VISIBLE
                        holder.containerView.findViewById<TextView>(R.id.credit_card_digits).text = paymentMethod.cc_display_digits
                        holder.containerView.findViewById<ImageView>(R.id.credit_card_image).visibility = View.VISIBLE
                    }
                    "wechat" -> {
                        // Wallet payment types show only the service logo; the digits, network
                        // image and add button are hidden.
                        holder.containerView.findViewById<ImageView>(R.id.payment_service_card_logo).setImageResource(R.drawable.ic_wechat_pay_logo)
                        holder.containerView.findViewById<ImageView>(R.id.payment_service_card_logo).togglePresence(true)
                        holder.containerView.findViewById<TextView>(R.id.credit_card_add_btn).togglePresence(false)
                        holder.containerView.findViewById<TextView>(R.id.credit_card_digits).togglePresence(false)
                        holder.containerView.findViewById<ImageView>(R.id.credit_card_image).togglePresence(false)
                    }
                    "google_pay" -> {
                        holder.containerView.findViewById<ImageView>(R.id.payment_service_card_logo).setImageResource(R.drawable.ic_google_pay_white)
                        holder.containerView.findViewById<ImageView>(R.id.payment_service_card_logo).togglePresence(true)
                        holder.containerView.findViewById<TextView>(R.id.credit_card_add_btn).togglePresence(false)
                        holder.containerView.findViewById<TextView>(R.id.credit_card_digits).togglePresence(false)
                        holder.containerView.findViewById<ImageView>(R.id.credit_card_image).togglePresence(false)
                    }
                }
                // Comparing ids means a different object with the same id still shows as selected.
                holder.containerView.findViewById<ConstraintLayout>(R.id.credit_card_layout).isSelected =
                        selectedPaymentMethod?.id == paymentMethod.id
            }
            // The add slot hides the logo, digits and network image and shows only the add button.
            TYPE_ADD_CARD -> {
                holder.containerView.findViewById<ImageView>(R.id.payment_service_card_logo).togglePresence(false)
                holder.containerView.findViewById<TextView>(R.id.credit_card_add_btn).visibility = View.VISIBLE
                holder.containerView.findViewById<TextView>(R.id.credit_card_digits).visibility = View.GONE
                holder.containerView.findViewById<ImageView>(R.id.credit_card_image).visibility = View.GONE
            }
        }
    }

    /**
     * Maps a card network to its drawable; null or unknown networks give null.
     */
    private fun getCardTypeIconResId(cardNetwork: String?): Int? {
        return when (cardNetwork) {
            "visa" -> R.drawable.ic_cc_visa
            "mastercard" -> R.drawable.ic_cc_mastercard
            "amex" -> R.drawable.ic_cc_amex
            "discover" -> R.drawable.ic_cc_discovery
            else -> null
        }
    }
}
