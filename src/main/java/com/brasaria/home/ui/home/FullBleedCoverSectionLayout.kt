/*
 * A full-width white section layout that inflates its merge layout and then fills in the
 * featured-user label and the rebuy indicator when bound. bindSection formats the label from a
 * string resource around a fixed name and colours that name with the accent colour.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ui.ReBuyPercentageIndicator
import com.brasaria.home.R

class FullBleedCoverSectionLayout : ConstraintLayout {

    /**
     * Each constructor repeats the inflate and the white background, so every way of creating the
     * view yields the same children.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.merge_full_bleed_cover_section_layout, this)
        setBackgroundColor(Color.WHITE)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.merge_full_bleed_cover_section_layout, this)
        setBackgroundColor(Color.WHITE)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.merge_full_bleed_cover_section_layout, this)
        setBackgroundColor(Color.WHITE)
    }

    fun bindSection(section: Section? = null) {

        val name = "Jane Doe"
        val featuredMessageUnstyled =
            context.getString(R.string.full_bleed_cover_featured_label, name)

        val builder = SpannableStringBuilder(featuredMessageUnstyled)
        // The span starts at the first place the name occurs in the formatted text and runs for
        // the name's length. This way the name is coloured wherever the translated string puts it.
        builder.applyColorSpan(context, com.brasaria.grapesgo.R.color.ukAccent, builder.indexOf(name), builder.indexOf(name) + name.length)

        val featuredAuthorHint = findViewById<TextView>(R.id.full_bleed_cover_section_featured_user)
        featuredAuthorHint.text = builder

        // The indicator receives a fixed value, not one taken from the section.
        findViewById<ReBuyPercentageIndicator>(R.id.rebuy_indicator).setPercentage(50)
    }
}
