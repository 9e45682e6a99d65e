/*
 * Shows a raffle result as a list whose row 0 is a header chosen from the validation response and
 * the raffle status, followed by one product card per entry in products. Setting validation
 * refreshes only the header row, while setting products or raffleStatus redraws everything.
 * getItemViewType picks the header type and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills only the won header and the product cards, and the other headers are
 * static layouts. A tap on the won header's button goes to the Listener given at construction.
 */
package com.brasaria.home.ui.promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.unwrap
import com.brasaria.grapesgo.network.responses.RaffleValidateJson
import com.brasaria.grapesgo.ui.horizontalproducts.ProductCardView

import timber.log.Timber

import kotlinx.android.extensions.LayoutContainer

class CreditRaffleResultAdapter(
    private val wonListener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType; only row 0 can get a header type.
     */
    companion object {
        const val TYPE_WON_HEADER = 0
        const val TYPE_LOST_HEADER = 1
        const val TYPE_ENDED_HEADER = 2
        const val TYPE_DUPLICATE_HEADER = 3
        const val TYPE_INVALID_HEADER = 4
        const val TYPE_WINE = 5
    }

    interface Listener {
        fun onSpendRaffleCreditsNow()
    }

    var validation: RaffleValidateJson? = null
        set(value) {
            field = value
            // Only the header depends on validation, so just row 0 is rebound; its view type is
            // asked again and may change, for example from lost to won.
            notifyItemChanged(0)
        }

    var products: List<ProductAndLineItems> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts as "valid", which, when credits are neither zero nor positive, yields the invalid
     * header.
     */
    var raffleStatus: String = "valid"
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Credits decide first, then the status. Credits 0.0 give the lost header and 12.5 give the
     * won header, while a null validation with status "ended" falls through to the ended header. A
     * null or negative credit value counts as not positive, because the elvis operator binds
     * before the comparison. Any status other than the four listed makes row 0 a product card,
     * which onBindViewHolder leaves unbound since its product index is -1.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) {
            if (validation?.credits?.value == 0.0) {
                TYPE_LOST_HEADER
            } else if (validation?.credits?.value ?: 0.0 > 0) {
                TYPE_WON_HEADER
            } else if (raffleStatus == "duplicate") {
                TYPE_DUPLICATE_HEADER
            } else if (raffleStatus == "ended") {
                TYPE_ENDED_HEADER
            } else if (raffleStatus == "invalid" || raffleStatus == "valid") {
                TYPE_INVALID_HEADER
            } else {
                TYPE_WINE
            }
        } else {
            TYPE_WINE
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_WON_HEADER -> {
                WonVH(
                    LayoutInflater.from(parent.context).inflate(
                        com.brasaria.home.R.layout.item_credit_raffle_won,
                        parent,
                        false
                    )
                ).apply {
                    // The click listener is attached once when the holder is created, so rebinding
                    // never stacks listeners.
                    containerView.findViewById<Button>(com.brasaria.home.R.id.creditRaffleWon_action_btn)
                        .setOnClickListener { wonListener.onSpendRaffleCreditsNow() }
                }
            }
            TYPE_LOST_HEADER -> {
                LostVH(
                    LayoutInflater.from(parent.context).inflate(
                        com.brasaria.home.R.layout.item_credit_raffle_lost,
                        parent,
                        false
                    )
                )
            }
            TYPE_ENDED_HEADER -> {
                EndedVH(
                    LayoutInflater.from(parent.context).inflate(
                        com.brasaria.home.R.layout.item_credit_raffle_ended,
                        parent,
                        false
                    )
                )
            }
            TYPE_DUPLICATE_HEADER -> {
                DuplicateVH(
                    LayoutInflater.from(parent.context).inflate(
                        com.brasaria.home.R.layout.item_credit_raffle_duplicate,
                        parent,
                        false
                    )
                )
            }
            TYPE_INVALID_HEADER -> {
                // The invalid layout is held in an EndedVH, which binds nothing.
                EndedVH(
                    LayoutInflater.from(parent.context).inflate(com.brasaria.home.R.layout.item_credit_raffle_invalid, parent, false)
                )
            }
            else -> WineVH(LayoutInflater.from(parent.context.unwrap())
                .inflate(R.layout.item_vertical_list_product_card, parent, false)
                .apply {
                    findViewById<ProductCardView>(R.id.product_card)
                })
        }


    // The first row is always the result header, followed by the wines.
    override fun getItemCount() = products.size + 1

    /**
     * Holders other than WonVH and WineVH have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("Binding -- $itemCount $position")
        when (holder) {
            is WonVH -> {
                validation?.let { holder.bind(it) }
            }
            is WineVH -> {
                // Row n shows products[n - 1] because row 0 is the header; the range check skips a
                // card sitting at row 0.
                val p = position - 1
                if (p >= 0 && p < products.size) {
                    holder.bind(products[position - 1])
                }
            }
        }
    }

    inner class WonVH(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Fills the title with the formatted credit amount and the body with the number of days
         * until expiry, both through string resources with placeholders.
         */
        fun bind(json: RaffleValidateJson) {
            with(containerView.findViewById<TextView>(com.brasaria.home.R.id.creditRaffleWon_title)) {
                text = context.getString(com.brasaria.home.R.string.creditRaffleWon_title, json.credits.format())
            }
            with(containerView.findViewById<TextView>(com.brasaria.home.R.id.creditRaffleWon_body)) {
                text = context.getString(com.brasaria.home.R.string.creditRaffleWon_body, json.expirationDays)
            }
        }
    }

    inner class LostVH(containerView: View) : RecyclerView.ViewHolder(containerView)
    inner class EndedVH(containerView: View) : RecyclerView.ViewHolder(containerView)
    inner class DuplicateVH(containerView: View) : RecyclerView.ViewHolder(containerView)
    inner class InvalidVH(containerView: View) : RecyclerView.ViewHolder(containerView)

    inner class WineVH(private val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        /**
         * Does nothing when the inflated layout has no product card view.
         */
        fun bind(product: ProductAndLineItems) {
            containerView.findViewById<ProductCardView?>(R.id.product_card)?.let {
                it.bindProduct(product)
            }
        }
    }
}
