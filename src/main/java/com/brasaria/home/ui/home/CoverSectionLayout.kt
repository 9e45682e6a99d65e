/*
 * A cover section made of a header text above a nested links list. bindSection writes the header
 * and passes the section's links to that list.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.Section
import com.brasaria.home.R

class CoverSectionLayout : ConstraintLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.merge_cover_section_layout, this)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.merge_cover_section_layout, this)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.merge_cover_section_layout, this)
    }

    fun bindSection(section: Section.Cover) {
        findViewById<TextView>(R.id.cover_section_header).text = section.header
        findViewById<LinksRecyclerView>(R.id.cover_section_links_recycler).setLinks(section.links)
    }

    /**
     * Each assignment is passed straight to the links list, so it works before or after
     * bindSection, since both act on the same inflated list.
     */
    var delegate: LinkClickListener? = null
        set(value) {
            field = value
            findViewById<LinksRecyclerView>(R.id.cover_section_links_recycler).delegate = value
        }
}
