/*
 * Loads Cloudinary images into ImageViews and offers helpers for view visibility and dp/px
 * conversion. Both image loaders ask MediaManager for a URL sized to the view, which arrives later
 * in a callback. They then add a corner radius, request WebP, and pass the URL to Glide along with
 * the optional listener. The Media overload first sets the shared Cloudinary config's cloud name
 * from the media, which affects every later URL built by that MediaManager.
 */
package com.brasaria.grapesgo.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.cloudinary.Url
import com.cloudinary.android.MediaManager
import com.cloudinary.android.ResponsiveUrl
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.media.GlideApp

@Deprecated("use ImageView.loadCloudinaryImage instead")
fun ImageView.loadCloudinaryImage(
    cloudinaryPublicId: String,
    cornerRadius: Any = 0f,
    preset: ResponsiveUrl.Preset = ResponsiveUrl.Preset.AUTO_FILL,
    listener: RequestListener<Drawable>? = null
) {
    MediaManager.get().responsiveUrl(
        this,
        cloudinaryPublicId,
        preset,
        object : ResponsiveUrl.Callback {
            override fun onUrlReady(url: Url) {
                // cornerRadius is typed Any and passed straight to the radius transformation; the
                // default 0f means no rounding.
                url.transformation().radius(cornerRadius)
                val imageUrl = url.format("webp").generate()
                GlideApp.with(this@loadCloudinaryImage)
                    .load(imageUrl)
                    .addListener(listener)
                    .into(this@loadCloudinaryImage)
            }
        }
    )
}

fun ImageView.loadCloudinaryImage(
    media: Media,
    cornerRadius: Any = 0f,
    preset: ResponsiveUrl.Preset = ResponsiveUrl.Preset.AUTO_FILL,
    listener: RequestListener<Drawable>? = null
) {
    val mediaManager = MediaManager.get()
    mediaManager.cloudinary.config.cloudName = media.cloudinaryBucket
    mediaManager.responsiveUrl(
        this,
        media.publicId,
        preset,
        object : ResponsiveUrl.Callback {
            override fun onUrlReady(url: Url) {
                url.transformation().radius(cornerRadius)
                val imageUrl = url.format("webp").generate()
                GlideApp.with(this@loadCloudinaryImage)
                    .load(imageUrl)
                    .addListener(listener)
                    .into(this@loadCloudinaryImage)
            }
        }
    )
}

fun View.toggleVisibility(show: Boolean) {
    // INVISIBLE keeps the view's space in the layout, unlike togglePresence.
    visibility = if (show) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }
}

fun View.togglePresence(show: Boolean) {
    // GONE removes the view from layout, so its neighbours can take over its space.
    visibility = if (show) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.dpToPx(dp: Float): Float {
    // Scales by display density, so 8dp at density 2.75 gives 22px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    );
}

/**
 * toInt truncates, so 3dp at density 2.75 is 8.25px and becomes 8.
 */
fun View.dpToPx(dp: Int) = dpToPx(dp.toFloat()).toInt()

fun View.pxToDp(px: Float): Float {
    // This reverses dpToPx with the same density, so 22px at density 2.75 gives 8dp.
    return px / resources.displayMetrics.density;
}

fun Context.unwrap(): Activity {
    var context: Context? = this
    // Follows baseContext links until it reaches an Activity or a context that is not a
    // ContextWrapper.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    // The cast throws when the chain ends at a non-Activity context, such as the application
    // context, or at null.
    return context as Activity
}
