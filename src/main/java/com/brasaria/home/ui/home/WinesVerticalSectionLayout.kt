/*
 * Section layout that inflates its merged vertical-wines layout in every constructor. On bind it
 * logs the section's user and preferences, sets a fixed title and hands the user and preferences
 * to the banner card.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.home.R
import timber.log.Timber

class WinesVerticalSectionLayout : ConstraintLayout {
    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.merge_section_wines_vertical, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.merge_section_wines_vertical, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.merge_section_wines_vertical, this)
    }

    fun bindSection(section: Section.WinesVertical) {
        Timber.d("Section current user: ${section.currentUser}")
        Timber.d("Section app prefs: ${section.appPreferences}")

        // The title comes from a string resource, not from the section, so every bound section
        // shows the same header.
        findViewById<TextView>(R.id.wines_vertical_section_title).also {
            it.text = context.getString(R.string.recommened_shop_items_section_header)
        }

        // All other binding is left to the banner card; this layout keeps no state of its own.
        findViewById<RecommendedShopItemsHeaderCardView>(R.id.wines_vertical_section_banner_card)
            .also {
                it.bindData(section.currentUser, section.appPreferences)
            }
    }
}
