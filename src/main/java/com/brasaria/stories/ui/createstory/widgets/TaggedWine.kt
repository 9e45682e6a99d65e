/*
 * A compound view that shows a tagged product's image, producer and name, with a delete button
 * that hides the view and tells the listener.
 */
package com.brasaria.stories.ui.createstory.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.stories.R

class TaggedWine(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    interface Listener {
        fun onRemoveTaggedWine()
    }

    var listener: Listener? = null

    init {
        // Inflates the merge layout directly into this ConstraintLayout, so the child ids below
        // are found on this view.
        inflate(context, R.layout.merge_tagged_wine, this)

        // The view hides itself before notifying, so the listener does not have to hide it.
        findViewById<ImageButton>(R.id.tagged_wine_delete_btn).setOnClickListener {
            togglePresence(show = false)
            listener?.onRemoveTaggedWine()
        }
    }

    fun bindProduct(product: ProductCard) {

        // Image
        val imageMedia = product.media().imageMedia()
        // Without image media the ImageView is left as it was, so an image from an earlier
        // bindProduct call stays visible.
        if (imageMedia != null) {
            findViewById<ImageView>(R.id.tagged_wine_image)
                .loadCloudinaryImage(imageMedia, cornerRadius = dpToPx(8f))
        }

        // Producer
        findViewById<TextView>(R.id.tagged_wine_producer).text = product.producer()

        // Name
        findViewById<TextView>(R.id.tagged_wine_name).text = product.name()
    }
}
