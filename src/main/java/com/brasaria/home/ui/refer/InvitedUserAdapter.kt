/*
 * Shows a referral list in a RecyclerView: position 0 is a header card, position 1 is an
 * empty-state row, and every later position is a paged referral shifted back by two. Paged data
 * goes through an AsyncPagedListDiffer whose update callback adds the same offset, so diff results
 * land on the right adapter rows. Setting the current user or the referral meta rebinds every row,
 * because binding the header reads both fields. Each row's view type comes from the referral's
 * type string, and each holder finds its views in its container view when it is bound.
 */
package com.brasaria.home.ui.refer

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.Referral
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.toPrice
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.util.OffsetListUpdateCallback
import com.brasaria.home.R

import java.util.Currency
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import timber.log.Timber

/**
 * Header and pending-referral rows send their button clicks to the listener.
 */
class InvitedUserAdapter(
    private val listener: ReferFragment.FragmentInteractionListener
) : RecyclerView.Adapter<InvitedUserAdapter.InvitedUserViewHolder>() {

    /**
     * The share button label and the share and reminder clicks read this value when they run, so
     * those clicks do nothing while it is null.
     */
    var currentUser: CurrentUser? = null
        set(value) {
            field = value
            this.notifyDataSetChanged() //Use this to update the card with the referral code
        }

    /**
     * Supplies the credits per referral, the uses count and the pending users that the header
     * shows.
     */
    var referralMeta: Referral.Meta? = null
        set(value) {
            field = value
            this.notifyDataSetChanged() //Use this to update the card with the pending referrals
        }

    /**
     * The offset of 2 must equal the number of fixed rows before the data, because item count,
     * view type and binding all subtract callback.dataOffset.
     */
    private val callback: OffsetListUpdateCallback<InvitedUserViewHolder> = OffsetListUpdateCallback(this, dataOffset = 2)
    /**
     * Loads pages asynchronously, so getItem can return null for a row whose page is not loaded
     * yet.
     */
    private val differ = AsyncPagedListDiffer<Referral>(callback, Referral.ASYNC_DIFF_CONFIG)

    // The header's helper text and credits button depend on the list, so it is rebound once the list is in.
    fun submitList(list: PagedList<Referral>) { differ.submitList(list) { notifyItemChanged(0) } }

    /**
     * Worked example: position 5 reads differ item 3, and a type of "Pending" is lowercased to
     * "pending", giving an expected referral. Unknown types and null (unloaded) items both fall
     * back to TYPE_REFERRAL.
     */
    override fun getItemViewType(position: Int): Int {
        Timber.d("Get view type for position: $position")
        return when (position) {
            0 -> TYPE_HEADER
            1 -> TYPE_EMPTY_STATE
            else -> {
                // Adjust for the header and empty state rows before the data.
                val referral = differ.getItem(position - callback.dataOffset)
                referral?.let {
                    Timber.d("Got referral: $it")
                    when (it.type.toLowerCase(Locale.UK)) {
                        "pending" -> TYPE_EXPECTED_REFERRAL
                        "confirmed" -> TYPE_REFERRAL
                        else -> TYPE_REFERRAL
                    }
                } ?: TYPE_REFERRAL
            }
        }
    }

    /**
     * With no submitted list or an empty one this still returns 2, so the header and empty-state
     * rows always exist; 10 referrals give 12 rows.
     */
    override fun getItemCount(): Int = (differ.currentList?.size ?: 0) + callback.dataOffset

    /**
     * Click listeners are attached once, when the holder is created, and they read currentUser at
     * click time, so later user updates still reach them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitedUserViewHolder =
        when (viewType) {
            TYPE_HEADER -> {
                InvitedUserViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.recycler_referred_friends_header, parent, false)
                ).apply {
                    containerView.findViewById<Button>(R.id.refer_a_friend_share_btn).setOnClickListener {
                        currentUser?.let { listener.onShareReferralCodeBtnClick(it, getReferralAmount()) }
                    }
                    containerView.findViewById<Button>(R.id.refer_a_friend_see_credits_btn).setOnClickListener {
                        listener.onSeeMyCreditsBtnClick()
                    }
                }
            }
            TYPE_EMPTY_STATE -> {
                InvitedUserViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_referrals_empty_state, parent, false)
                )
            }
            TYPE_EXPECTED_REFERRAL -> {
                InvitedUserViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_expected_referral, parent, false)
                ).apply {
                    containerView.findViewById<Button>(R.id.expected_referral_send_reminder_btn).setOnClickListener {
                        currentUser?.let { listener.onSendReferralReminder(it) }
                    }
                }
            }
            else -> {
                InvitedUserViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_invited_user, parent, false)
                )
            }
        }

    /** Formats the credits per referral from the referral meta.
     * If the referral meta hasn't been set yet we fall back
     * to a default amount in the device locale's currency.
     */
    private fun getReferralAmount(): String =
        (referralMeta?.creditsPerReferral ?: DEFAULT_REFERRAL_AMOUNT).format()

    /**
     * The view type is worked out again from the position, so a placeholder row binds through the
     * TYPE_REFERRAL branch.
     */
    override fun onBindViewHolder(holder: InvitedUserViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_REFERRAL -> {
                Timber.d("bind invited")
                val referral = differ.getItem(position - callback.dataOffset)
                if(referral != null) { //Always have to check this in case the item isn't loaded yet
                    Timber.d("Binding referral: $referral")
                    // Holders are recycled, so the avatar is reset to the default before the
                    // optional image load; otherwise a row without an image would keep the
                    // previous user's picture.
                    holder.containerView.findViewById<ImageView>(R.id.invited_user_avatar).setImageResource(R.drawable.ic_default_avatar_invited)
                    referral.user.media.firstOrNull { it.type == "image" }?.let {
                        holder.containerView.findViewById<ImageView>(R.id.invited_user_avatar).loadCloudinaryImage(it, "max")
                    }
                    holder.containerView.findViewById<TextView>(R.id.invited_user_name).toggleVisibility(true)
                    holder.containerView.findViewById<TextView>(R.id.invited_user_name).apply {
                        toggleVisibility(true)
                        text = referral.user.displayName()
                        setTextColor(ContextCompat.getColor(context, com.brasaria.grapesgo.R.color.text1))
                    }
                    holder.containerView.findViewById<TextView>(R.id.invited_user_credit_amount).apply {
                        toggleVisibility(true)
                        text = context.getString(R.string.past_invites_credit_amount, referral.toPrice().format())
                    }

                    // Hides the loading placeholder once real data is bound, reversing the else
                    // branch below.
                    holder.containerView.findViewById<Group>(R.id.item_invited_user_placeholder_group).toggleVisibility(false)

                } else {
                    // Placeholder state for a row that is not loaded yet: the name and amount are
                    // hidden and the placeholder group is shown.
                    holder.containerView.elevation = 0.0f
                    holder.containerView.findViewById<ImageView>(R.id.invited_user_avatar).setImageResource(R.drawable.circle_avatar_bg)
                    holder.containerView.findViewById<TextView>(R.id.invited_user_name).toggleVisibility(false)
                    holder.containerView.findViewById<TextView>(R.id.invited_user_credit_amount).toggleVisibility(false)
                    holder.containerView.findViewById<Group>(R.id.item_invited_user_placeholder_group).toggleVisibility(true)
                    holder.containerView.findViewById<TextView>(R.id.invited_user_credit_amount).togglePresence(false)
                }
            }
            TYPE_EXPECTED_REFERRAL -> {
                // Null items map to TYPE_REFERRAL in getItemViewType, so a row normally reaches
                // this branch only once its referral is loaded.
                val referral = differ.getItem(position - callback.dataOffset)
                if(referral != null) { //Always have to check this in case the item isn't loaded yet
                    Timber.d("Binding referral: $referral")
                    holder.containerView.findViewById<ImageView>(R.id.expected_referral_avatar).setImageResource(R.drawable.ic_default_avatar_invited)
                    referral.user.media.firstOrNull { it.type == "image" }?.let {
                        holder.containerView.findViewById<ImageView>(R.id.expected_referral_avatar).loadCloudinaryImage(it, "max")
                    }
                    holder.containerView.findViewById<TextView>(R.id.expected_referral_name).toggleVisibility(true)
                    holder.containerView.findViewById<TextView>(R.id.expected_referral_name).apply {
                        toggleVisibility(true)
                        text = referral.user.displayName()
                        setTextColor(ContextCompat.getColor(context, com.brasaria.grapesgo.R.color.text1))
                    }
                    holder.containerView.findViewById<TextView>(R.id.expected_referral_credit_amount).apply {
                        toggleVisibility(true)
                        text = context.getString(R.string.past_invites_credit_amount, referral.toPrice().format())
                    }
                }
            }

            TYPE_HEADER -> {
                // The colour span covers only the first occurrence of the highlight string,
                // because its bounds come from indexOf.
                SpannableStringBuilder(holder.containerView.context.getString(R.string.refer_a_friend_subtitle, getReferralAmount()))
                    .apply {
                        val highlightedSubtitle = holder.containerView.context.getString(R.string.refer_a_friend_subtitle_highlight)
                        applyColorSpan(holder.containerView.context, com.brasaria.grapesgo.R.color.colorPrimary, indexOf(highlightedSubtitle), indexOf(highlightedSubtitle) + highlightedSubtitle.length)
                        holder.containerView.findViewById<TextView>(R.id.refer_a_friend_title).text = this
                    }

                // The formatted highlight string is both inserted into the body and bolded there.
                // The order count uses usesCount, or 0 when the meta is null.
                holder.containerView.context.getString(R.string.refer_a_friend_body_highlight, getReferralAmount())
                    .also { boldText ->
                        holder.containerView.context.getString(R.string.refer_a_friend_body,
                            boldText,
                            holder.containerView.resources.getQuantityString(com.brasaria.grapesgo.R.plurals.numberOfOrders, referralMeta?.usesCount ?: 0, referralMeta?.usesCount ?: 0))
                            .apply {
                                holder.containerView.findViewById<TextView>(R.id.refer_a_friend_body).setHighlightedText(this, boldText)
                            }
                    }

                // The logged-in group appears only for a logged-in user. A null list counts as
                // empty, so before the first submit a logged-in user sees the helper text and not
                // the credits button or label.
                holder.containerView.findViewById<Group>(R.id.refer_a_friend_logged_in_group).togglePresence(UserRepository.isUserLoggedIn())
                holder.containerView.findViewById<TextView>(R.id.refer_a_friend_helper_text).togglePresence(UserRepository.isUserLoggedIn().and(differ.currentList.isNullOrEmpty()))
                holder.containerView.findViewById<Button>(R.id.refer_a_friend_see_credits_btn).togglePresence(UserRepository.isUserLoggedIn().and(!differ.currentList.isNullOrEmpty()))
                holder.containerView.findViewById<TextView>(R.id.refer_a_friend_label).togglePresence(UserRepository.isUserLoggedIn().and(!differ.currentList.isNullOrEmpty()))
                holder.containerView.findViewById<Button>(R.id.refer_a_friend_share_btn).run {
                    // The share button shows the referral code itself, or no text while the user
                    // or its info is null.
                    text = currentUser?.userInfo?.referralCode
                }
                // The pending layout is updated only when the meta carries a pending list. If the
                // meta or the list is null, the layout keeps whatever it showed before.
                referralMeta?.pendingReferredOrderUsers
                    ?.let {
                        holder.containerView.findViewById<PendingReferralsLayout>(R.id.referralsListHeader_pendingReferrals)
                            .togglePresence(it.isNotEmpty())
                        holder.containerView.findViewById<PendingReferralsLayout>(R.id.referralsListHeader_pendingReferrals)
                            .setReferrals(it)
                    }
            }

            TYPE_EMPTY_STATE -> {
                // Shown only when a submitted list is empty. Before the first submit currentList
                // is null, so the empty state stays hidden.
                holder.containerView.findViewById<LinearLayout>( R.id.referral_empty_state).togglePresence(differ.currentList?.isEmpty() == true)
            }
        }
    }

    /**
     * Bolds the first occurrence of boldText in string and sets the result as this view's text.
     */
    private fun TextView.setHighlightedText(string: String, boldText: String) {
            SpannableStringBuilder(string).apply {
                applyTypefaceSpan(context, com.brasaria.grapesgo.R.font.campton_bold, indexOf(boldText), indexOf(boldText) + boldText.length)
            }.also { text = it }
    }

    /**
     * Exposes the row's root view as containerView, so binding can find child views on it.
     */
    class InvitedUserViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    companion object {
        /**
         * These values are returned from getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val TYPE_REFERRAL: Int = 0
        const val TYPE_EXPECTED_REFERRAL = 1
        const val TYPE_HEADER = 2
        const val TYPE_EMPTY_STATE = 3
        /**
         * The fallback price takes the currency of the default locale, so the header amount's
         * currency depends on the device until the meta arrives.
         */
        private val DEFAULT_REFERRAL_AMOUNT = Price(15.0, Currency.getInstance(Locale.getDefault()).currencyCode)
    }
}
