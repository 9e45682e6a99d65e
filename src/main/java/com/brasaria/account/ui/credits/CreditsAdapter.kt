/*
 * Shows a paged list of credits beneath one summary header row. Position 0 is always the header,
 * which is bound from summary, and every later position p shows paged item p - 1. To keep that
 * offset consistent, getItemCount adds one and each registered data observer is wrapped so that
 * positions reported by the paged list are shifted by one. Each credit is classed as consumed,
 * expired or active, and that class picks its amount styling, label and dated info line. The two
 * Calendar fields are shared by every bind and are used only to compare years.
 */
package com.brasaria.account.ui.credits

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.account.BuildConfig
import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.data.models.expiringToPrice
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.toPrice
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyStrikeThroughSpan
import com.brasaria.grapesgo.ext.togglePresence
import java.util.Calendar
import java.util.Date
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_credits.view.*
import kotlinx.android.synthetic.main.recycler_credits_header.view.*
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * The listener is handed to both breakdown cards in the header when the header holder is created.
 */
class CreditsAdapter(private val listener: CreditsAdapter.Listener) : PagedListAdapter<Credit, CreditsAdapter.CreditViewHolder>(Credit.DIFF_UTIL) {

    /**
     * Summary data arrives separately from the paged credits. Assigning it rebinds every row so
     * the header reflects it; while it is null, the header views keep their inflated content.
     */
    var summary: Credit.Summary? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * baseCalendar is captured once, when the adapter is created, and is never updated, so it
     * fixes the "current year" used by getDateFormatPattern. creditCalendar is reused to read each
     * credit's year.
     */
    private val baseCalendar = Calendar.getInstance()
    private val creditCalendar = Calendar.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder {
        return when (viewType) {
            /**
             * Credits header view, includes a total of all credits and a list
             * of breakdown card views with types of credits
             */
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_credits_header, parent, false)
                CreditViewHolder(view).apply {
                    // The listeners are wired once per header holder rather than on every bind.
                    containerView.credit_header_referral_credits_card.listener = listener
                    containerView.credit_header_account_credits_card.listener = listener
                }
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_credits, parent, false)
                CreditViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        Timber.d("Get item count: ${super.getItemCount()}")
        // Add +1 for the header item
        return super.getItemCount() + 1
    }

    /**
     * Paged list updates report credit positions, so they are shifted past the header row.
     */
    private val headerOffsetObservers = mutableMapOf<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver>()

    /**
     * Each outside observer gets exactly one wrapper, which is reused if the same observer
     * registers again. The wrapper moves each reported position past the header: an insertion of 3
     * items at 0 reaches the observer as an insertion of 3 at 1, so row 0 stays the header.
     * onChanged covers the whole list and needs no shift.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        val offsetObserver = headerOffsetObservers.getOrPut(observer) {
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = observer.onChanged()
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = observer.onItemRangeChanged(positionStart + 1, itemCount)
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = observer.onItemRangeChanged(positionStart + 1, itemCount, payload)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = observer.onItemRangeInserted(positionStart + 1, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = observer.onItemRangeRemoved(positionStart + 1, itemCount)
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = observer.onItemRangeMoved(fromPosition + 1, toPosition + 1, itemCount)
            }
        }
        super.registerAdapterDataObserver(offsetObserver)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Unregistering removes the stored wrapper. An observer that was never wrapped is passed
        // through unchanged.
        super.unregisterAdapterDataObserver(headerOffsetObservers.remove(observer) ?: observer)
    }

    override fun onBindViewHolder(holder: CreditViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                // Don't crash here if the summary is unavailable
                summary?.let { summary ->
                    with(holder.containerView) {
                        credit_header_amount.text = summary.toPrice().format()
                        with(credit_header_expiry_warning) {
                            // The expiry date is printed as day and full month name. When
                            // dateExpiring is null, null is passed as that format argument.
                            text = context.getString(R.string.credits_expiry_warning,
                                    summary.expiringToPrice().format(),
                                    summary.dateExpiring?.let { DateTimeFormat.forPattern("d MMMM").print(DateTime(it)) })
                            // The warning is visible only when amountExpiring is non-null and its
                            // compareTo(0) returns exactly 1. A null amount hides it.
                            togglePresence(summary.amountExpiring?.compareTo(0) == 1)
                        }
                        with(credit_header_referral_credits_card) {
                            setAmount(summary.creditsBreakdown.referralCredits.amount)
                            setReferralCredits(summary.creditsBreakdown.referralCredits)
                        }
                        credit_header_account_credits_card.setAmount(summary.creditsBreakdown.accountCredits)
                    }
                }
            }

            // The adapter position is shifted back by one to index the paged list. A null item,
            // such as a placeholder that is not yet loaded, is not bound.
            TYPE_CREDIT -> getItem(position - 1)?.let { credit ->
                with(holder.containerView) {
                    credits_amount.text = getStyledCreditAmount(credits_amount, credit)
                    credits_label.text = getCreditHeader(credits_label, getCreditState(credit))
                    credits_info.text = getInfoText(credits_info, credit)
                }
            }
        }
    }

    /**
     * The order of checks matters: a credit that has both consumedAt and expiredAt is treated as
     * consumed.
     */
    private fun getCreditState(credit: Credit) = when {
        credit.consumedAt != null -> CREDIT_STATE_CONSUMED
        credit.expiredAt != null -> CREDIT_STATE_EXPIRED
        else -> CREDIT_STATE_ACTIVE
    }

    private fun getCreditHeader(view: View, creditState: Int) = when (creditState) {
        CREDIT_STATE_CONSUMED -> view.context.getString(R.string.credit_used_header)
        else -> view.context.getString(R.string.credit_header)
    }

    /**
     * An active amount gets the active colour. A consumed amount gets a leading minus, so
     * formatted price text X becomes "-X". An expired amount gets the expired colour plus a
     * strike-through.
     */
    private fun getStyledCreditAmount(view: View, credit: Credit): SpannableStringBuilder {
        val amount = SpannableStringBuilder(credit.toPrice().format())
        when (getCreditState(credit)) {
            CREDIT_STATE_ACTIVE -> {
                amount.applyColorSpan(view.context, R.color.credit_active)
            }

            CREDIT_STATE_CONSUMED -> {
                amount.insert(0, "-")
            }

            CREDIT_STATE_EXPIRED -> {
                amount.applyColorSpan(view.context, R.color.credit_expired)
                amount.applyStrikeThroughSpan()
            }
        }
        return amount
    }

    /**
     * The date shown follows the state: the consumption date, the expiry date, or otherwise the
     * insertion date.
     */
    private fun getInfoText(view: View, credit: Credit) = when (getCreditState(credit)) {
        CREDIT_STATE_CONSUMED -> view.context.getString(R.string.credit_consumed, getDateFormatPattern(credit.consumedAt))
        CREDIT_STATE_EXPIRED -> view.context.getString(R.string.credit_expired, getDateFormatPattern(credit.expiredAt))
        else -> view.context.getString(R.string.credit_added, getDateFormatPattern(credit.insertedAt))
    }

    // Only show year, if credit is not inserted in the current year
    private fun getDateFormatPattern(creditDate: Date?): String =
            if (BuildConfig.FLAVOR == "china") {
                // For the "china" flavor, the locale's medium date style is used whatever the
                // year.
                DateTimeFormat.mediumDate().print(DateTime(creditDate))
            } else {
                // The credit's year is compared with the year of baseCalendar. When they differ,
                // the pattern is "d MMMM yyyy"; otherwise it is "d MMMM".
                creditCalendar.time = creditDate
                with(DateTimeFormat.forPattern(
                        if (creditCalendar.get(Calendar.YEAR) != baseCalendar.get(Calendar.YEAR)) "d MMMM yyyy"
                        else "d MMMM")) {
                    print(DateTime(creditDate))
                }
            }

    /**
     * Only position 0 is the header; every other position is a credit row.
     */
    override fun getItemViewType(position: Int) =
            when (position) {
                0 -> TYPE_HEADER
                else -> TYPE_CREDIT
            }

    /**
     * Adds nothing of its own; it exists so that one object can serve both breakdown cards.
     */
    interface Listener : CreditsBreakdownCardView.Listener

    class CreditViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    companion object {
        /**
         * These view types must stay distinct because getItemViewType and onBindViewHolder branch
         * on them.
         */
        const val TYPE_HEADER = 0
        const val TYPE_CREDIT = 1

        /**
         * These internal credit states are produced only by getCreditState.
         */
        private const val CREDIT_STATE_ACTIVE = 0
        private const val CREDIT_STATE_CONSUMED = 1
        private const val CREDIT_STATE_EXPIRED = 2
    }

}
