/*
 * Shows a list of users as avatar-and-name rows and reports a tap on an avatar to the
 * ReferralListener passed in. Assigning referrals replaces the whole list and redraws every row.
 * The click handler is attached once, when a holder is created. At tap time it looks up the user
 * by the holder's current adapter position, so a recycled holder reports the user it shows now.
 * bindReferral fills in the avatar and the name.
 */
package com.brasaria.home.ui.refer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ui.ReferralListener
import com.brasaria.home.R

import kotlinx.android.synthetic.main.item_pending_referral.view.*

class PendingReferralAdapter(
    private val referralListener: ReferralListener
) : RecyclerView.Adapter<PendingReferralAdapter.PendingReferralVH>() {

    var referrals: List<User> = listOf()
        set(value) {
            field = value
            // Every row is rebound with no diffing, so each assignment costs a full refresh even
            // when only one user changed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingReferralVH {
        val layoutInflater = LayoutInflater.from(parent.context)
        val inflate = layoutInflater.inflate(R.layout.item_pending_referral, parent, false)
        val pendingReferralVH = PendingReferralVH(inflate)
        inflate.pendingReferralList_avatar_imageBtn.setOnClickListener { view ->
            val position = pendingReferralVH.adapterPosition
            // A holder that has been removed, or is waiting for a layout pass, reports
            // NO_POSITION; indexing referrals with it would throw.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val referral = referrals[position]
            referralListener.onViewPendingReferral(referral)
        }
        return pendingReferralVH
    }

    override fun getItemCount(): Int = referrals.size

    override fun onBindViewHolder(holder: PendingReferralVH, position: Int) {
        holder.bindReferral(referrals[position])
    }

    inner class PendingReferralVH(
        private val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bindReferral(
            referral: User
        ) {
            containerView.run {
                val imageMedia = referral.media.imageMedia()
                if (imageMedia != null) {
                    pendingReferralList_avatar_imageBtn.loadCloudinaryImage(imageMedia, "max")
                } else {
                    // Clearing the image stops a recycled holder from keeping the previous user's
                    // avatar when this user has no image.
                    pendingReferralList_avatar_imageBtn.setImageDrawable(null)
                }
                pendingReferralList_name_tv.setText(referral.displayName())
            }
        }
    }
}
