/*
 * A card view that inflates its own layout and fills it from a RatingProduct in bindWine with the
 * image, producer, name, purchase date and category tags.
 */
package com.brasaria.account.ui.rating

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.network.responses.RatingProduct
import com.brasaria.grapesgo.ui.products.ProductTagRecyclerView

import kotlinx.android.synthetic.main.rating_cardview.view.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class RatingCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    init {
        inflate(context, R.layout.rating_cardview, this)
    }

    fun bindWine(product: RatingProduct) {
        // The image is loaded only when imageMedia yields a URL; otherwise the image view keeps
        // whatever it showed before.
        product.media.imageMedia()?.let {url->
            rating_card_image.loadCloudinaryImage(url)
        }

        rating_card_producer.text = product.producer.name
        rating_card_wine_name.text = product.name
        // The purchase date is printed in Joda's short date style for the default locale.
        rating_card_purchase_date.text = context.getString(R.string.rating_card_purchase_date, DateTimeFormat.shortDate().print(DateTime(product.purchased_at)))
        (rating_card_tags_recyclerView as ProductTagRecyclerView).setTags(product.categories)
    }
}
