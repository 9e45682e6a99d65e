/*
 * Shows up to five restaurant logos for a wine. Each restaurant's first image-type media with a
 * public id is loaded through Cloudinary into the slot matching the restaurant's list position,
 * and that slot is made visible.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cloudinary.android.ResponsiveUrl
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.productdetail.R
import kotlinx.android.synthetic.main.merge_wine_restaurants_layout.view.*

class WineRestaurantsLayout(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.merge_wine_restaurants_layout, this)
    }

    fun setRestaurants(restaurants: List<Wine.Restaurant>) {
        // Positions come from the full list, so a restaurant without a usable image leaves its own
        // slot untouched rather than shifting later logos up.
        restaurants.forEachIndexed { index, restaurant ->
            onRestaurant(index, restaurant)
        }
    }

    private fun onRestaurant(index: Int, restaurant: Wine.Restaurant) {
        // Only the first image-type media is considered; if its publicId is null, no later image
        // is tried.
        restaurant.media.firstOrNull { media ->
            media.type == "image"
        }?.let { media ->
            media.publicId?.let { nonNullCloudinaryPublicId ->
                onMedia(index, nonNullCloudinaryPublicId)
            }
        }
    }

    // Only the first five restaurants have a logo slot
    private fun onMedia(index: Int, cloudinaryPublicId: String) {
        when (index) {
            0 -> bindRestaurantImageToView(wine_detail_restaurant_logo_1, cloudinaryPublicId)
            1 -> bindRestaurantImageToView(wine_detail_restaurant_logo_2, cloudinaryPublicId)
            2 -> bindRestaurantImageToView(wine_detail_restaurant_logo_3, cloudinaryPublicId)
            3 -> bindRestaurantImageToView(wine_detail_restaurant_logo_4, cloudinaryPublicId)
            4 -> bindRestaurantImageToView(wine_detail_restaurant_logo_5, cloudinaryPublicId)
        }
    }

    private fun bindRestaurantImageToView(view: ImageView, cloudinaryPublicId: String) {
        view.loadCloudinaryImage(cloudinaryPublicId, preset = ResponsiveUrl.Preset.FIT)
        // Slots are only ever made visible here, never hidden, so a logo shown by an earlier call
        // stays shown.
        view.visibility = View.VISIBLE
    }
}
