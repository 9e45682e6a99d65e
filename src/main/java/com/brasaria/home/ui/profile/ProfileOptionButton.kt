/*
 * A card-style option button that inflates its child views into itself, gives itself a rounded
 * white background, elevation and clickability, then applies optional text and icon from XML
 * attributes. The setters find those inflated children by id each time they are called.
 */
package com.brasaria.home.ui.profile

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brasaria.home.R
import com.brasaria.home.ui.NotificationDot

class ProfileOptionButton : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        // Passing this as the root attaches the merge layout's children directly to this
        // ConstraintLayout, with no extra wrapper view.
        View.inflate(context, R.layout.merge_profile_option_button, this)
        background = ContextCompat.getDrawable(context, com.brasaria.grapesgo.R.drawable.bg_white_fill_rnd_global)
        // Lets child views draw beyond this view's bounds instead of being cut off at its edges.
        clipChildren = false
        isClickable = true
        elevation =  resources.getDimension(com.brasaria.grapesgo.R.dimen.elevation)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ProfileOptionButton)

        // Attributes missing from the XML return null and are skipped, so the layout's own
        // defaults remain.
        attributes.getString(R.styleable.ProfileOptionButton_pob_text)?.let(::setText)
        attributes.getDrawable(R.styleable.ProfileOptionButton_pob_icon)?.let (::setImageDrawable)

        // The TypedArray must not be read after recycle, so every attribute is read above first.
        attributes.recycle()
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.profile_option_button_text).text = text
    }

    fun setImageResource(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.profile_option_button_icon).setImageResource(resId)
    }

    fun setImageDrawable(drawable: Drawable) {
        findViewById<ImageView>(R.id.profile_option_button_icon).setImageDrawable(drawable)
    }

    fun setNotificationCount(count: Int) {
        findViewById<NotificationDot>(R.id.profile_option_button_notification_dot).setCount(count)
    }
}
