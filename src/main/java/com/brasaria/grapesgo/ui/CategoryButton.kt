/*
 * A clickable, rounded category tile whose layout is picked once, at construction, from the
 * cb_buttonStyle attribute, and is then filled by setText and setImage. Each style inflates its
 * own merge layout into this ConstraintLayout. The later methods find children by shared ids, so
 * every layout must hold grid_item_text_overlay, while grid_item_image and grid_item_image_scrim
 * may be absent. The selection state shows or hides the scrim and marks the label as selected.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility

import timber.log.Timber

class CategoryButton @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {
    /**
     * Integer values read from cb_buttonStyle and matched in init; square (0) is used when the
     * attribute is absent.
     */
    companion object {
        const val BUTTON_STYLE_SQUARE = 0
        const val BUTTON_STYLE_PILL = 1
        const val BUTTON_MATCH_PARENT = 2
        const val BUTTON_SMALL_SQUARE = 3
    }

    init {
        isClickable = true
        elevation = resources.getDimension(R.dimen.elevation)

        // Null when context is null; the when below then matches no branch and nothing is
        // inflated, as also happens for a value outside 0–3.
        val styles = context?.theme?.obtainStyledAttributes(attrs, R.styleable.CategoryButton, 0, 0)

        when (styles?.getInt(R.styleable.CategoryButton_cb_buttonStyle, BUTTON_STYLE_SQUARE)) {
            BUTTON_MATCH_PARENT -> {
                Timber.d("Match Parent")
                View.inflate(context, R.layout.merge_category_button_match_parent, this)
                setBackgroundResource(R.drawable.placeholder_2_global_corners)
                // Clipping children to the rounded outline makes the loaded image follow the
                // background's corners.
                outlineProvider = RoundCornersOutlineProvider(resources.getDimension(R.dimen.cornerRadius))
                clipToOutline = true
            }
            BUTTON_SMALL_SQUARE -> {
                Timber.d("Square")
                View.inflate(context, R.layout.merge_category_button_small_square, this)
                setBackgroundResource(R.drawable.placeholder_2_global_corners)
                outlineProvider = RoundCornersOutlineProvider(resources.getDimension(R.dimen.cornerRadius))
                clipToOutline = true
                (findViewById<TextView>(R.id.grid_item_text_overlay)).textSize = 8f
            }
            BUTTON_STYLE_PILL -> {
                Timber.d("Pill")
                // Pill sets no background, outline or clipping here, unlike the other three
                // styles.
                View.inflate(context, R.layout.merge_category_button_pill, this)
            }
            BUTTON_STYLE_SQUARE -> {
                Timber.d("Square")
                View.inflate(context, R.layout.merge_category_button_square, this)
                setBackgroundResource(R.drawable.placeholder_2_global_corners)
                outlineProvider = RoundCornersOutlineProvider(resources.getDimension(R.dimen.cornerRadius))
                clipToOutline = true
            }
        }
        // The TypedArray must be recycled once its values are read.
        styles?.recycle()
    }

    /**
     * True shows the scrim and marks both the scrim and the label selected, so their state
     * drawables can react; layouts without a scrim update only the label.
     */
    var userSelected = false
        set(value) {
            field = value
            findViewById<View>(R.id.grid_item_image_scrim)?.run {
                isSelected = value
                toggleVisibility(value)
            }
            findViewById<TextView>(R.id.grid_item_text_overlay).isSelected = value
        }

    fun setText(text: String) {
        findViewById<TextView>(R.id.grid_item_text_overlay).text = text
    }

    fun setImage(media: Media) {
        // The scrim stays hidden while the image loads and is shown again in onResourceReady.
        findViewById<View>(R.id.grid_item_image_scrim)?.toggleVisibility(false)
        findViewById<ImageView>(R.id.grid_item_image)?.loadCloudinaryImage(
                media,
                resources.getDimension(R.dimen.cornerRadius),
                listener = object : RequestListener<Drawable> {
                    // Returning false lets Glide run its own failure handling; the scrim stays
                    // hidden.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

                    override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Shows the scrim whatever userSelected holds; returning false lets Glide
                        // still put the drawable into the view.
                        findViewById<View>(R.id.grid_item_image_scrim).toggleVisibility(true)
                        return false
                    }
                })
    }

    /** For a category without image media: a recycled button drops the image and scrim it showed. */
    fun clearImage() {
        findViewById<View>(R.id.grid_item_image_scrim)?.toggleVisibility(false)
        findViewById<ImageView>(R.id.grid_item_image)?.setImageDrawable(null)
    }

    fun toggleUserSelected() {
        // Goes through the setter, so the scrim and label update too.
        userSelected = !userSelected
    }
}
