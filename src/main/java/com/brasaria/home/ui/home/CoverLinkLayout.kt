/*
 * A card for a single Link that shows an optional background image, three text fields and an
 * optional action button. Each of the three constructors inflates the same merge layout, clips the
 * view to a rounded outline and sets its elevation, so the card looks the same whether it is built
 * in code or from XML. bindLink fills everything from one Link and can be called again on the same
 * view. This class sets no click listener; the link's target is only stored as the action button's
 * tag.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.Link
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.RoundCornersOutlineProvider
import com.brasaria.home.R

class CoverLinkLayout : ConstraintLayout {
    /**
     * clipToOutline makes the children, including the background image, follow the rounded-corner
     * outline, not just the shadow.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.merge_cover_link_layout, this)
        outlineProvider = RoundCornersOutlineProvider(resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius))
        clipToOutline = true
        elevation = resources.getDimension(com.brasaria.grapesgo.R.dimen.medium)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.merge_cover_link_layout, this)
        outlineProvider = RoundCornersOutlineProvider(resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius))
        clipToOutline = true
        elevation = resources.getDimension(com.brasaria.grapesgo.R.dimen.medium)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.merge_cover_link_layout, this)
        outlineProvider = RoundCornersOutlineProvider(resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius))
        clipToOutline = true
        elevation = resources.getDimension(com.brasaria.grapesgo.R.dimen.medium)
    }

    fun bindLink(link: Link) {
        // Only the first media of type "image" is used; with none, the image view is cleared.
        val media = link.media.firstOrNull { it.type == "image" }
        media?.let { findViewById<ImageView>(R.id.cover_link_bg_image).loadCloudinaryImage(it, dpToPx(20)) }
            ?: findViewById<ImageView>(R.id.cover_link_bg_image).setImageDrawable(null)
        findViewById<TextView>(R.id.cover_link_header).text = link.header
        findViewById<TextView>(R.id.cover_link_subheader).text = link.subheader
        findViewById<TextView>(R.id.cover_link_description).text = link.description
        // The button is hidden when action is null or empty, but its text and tag are still set on
        // every bind.
        findViewById<Button>(R.id.cover_link_action_btn).togglePresence(!link.action.isNullOrEmpty())
        findViewById<Button>(R.id.cover_link_action_btn).text = link.action
        findViewById<Button>(R.id.cover_link_action_btn).tag = link.link
    }
}
