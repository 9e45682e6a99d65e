/*
 * Renders one product card on the video screen and forwards taps to the hosting context, which
 * must implement ProductListener. Each constructor casts the context, inflates the merge layout,
 * whitens the quantity text and attaches click handlers. bindProduct must run before any tap,
 * because the handlers read the lateinit product. How the price button adds to the basket depends
 * on the build flavor.
 */
package com.brasaria.videoplayer.ui.videoplayer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.MiniAddToBasketButton2
import com.brasaria.grapesgo.ui.QuantityChangeListener2
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.videoplayer.BuildConfig
import com.brasaria.videoplayer.R

class VideoShopItemLayout : ConstraintLayout, QuantityChangeListener2 {

  /**
   * Set only by bindProduct. A tap or quantity change before the first bind throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var product: ProductCard
  /**
   * Cast from the view's own context. Creating this view in a context that isn't a ProductListener
   * throws ClassCastException.
   */
  private val productListener: ProductListener

  constructor(context: Context?) : super(context) {
    productListener = getContext() as ProductListener
    View.inflate(getContext(), R.layout.merge_recycler_video_shop_item, this)
    findViewById<MiniAddToBasketButton2>(R.id.video_shop_item_add_to_basket_btn).setQtyTextColor(Color.WHITE)
    // flavor check
    if (BuildConfig.FLAVOR == "uk") {
      // In "uk" the price button adds one unit of the default variant. It disables itself first,
      // so repeated taps add nothing more until bindProduct re-enables it.
      findViewById<Button>(R.id.video_shop_item_price_btn).setOnClickListener {
        it.isEnabled = false
        productListener.onAddItemToBasket(
            product.id(),
            product.defaultVariant(),
            1
        )
      }
    }
    // A tap elsewhere on the card opens the detail for the currently bound product's id.
    setOnClickListener { productListener.onOpenProductDetail(product.id()) }
  }
  /**
   * Same setup as the one-argument constructor; this is the form used when the view is inflated
   * from XML with attributes.
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    productListener = getContext() as ProductListener
    View.inflate(getContext(), R.layout.merge_recycler_video_shop_item, this)
    findViewById<MiniAddToBasketButton2>(R.id.video_shop_item_add_to_basket_btn).setQtyTextColor(Color.WHITE)
    // flavor check
    if (BuildConfig.FLAVOR == "uk") {
      findViewById<Button>(R.id.video_shop_item_price_btn).setOnClickListener {
        it.isEnabled = false
        productListener.onAddItemToBasket(
            product.id(),
            product.defaultVariant(),
            1
        )
      }
    }
    setOnClickListener { productListener.onOpenProductDetail(product.id()) }
  }
  /**
   * Same setup again, for callers that also pass a default style attribute.
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    productListener = getContext() as ProductListener
    View.inflate(getContext(), R.layout.merge_recycler_video_shop_item, this)
    findViewById<MiniAddToBasketButton2>(R.id.video_shop_item_add_to_basket_btn).setQtyTextColor(Color.WHITE)
    // flavor check
    if (BuildConfig.FLAVOR == "uk") {
      findViewById<Button>(R.id.video_shop_item_price_btn).setOnClickListener {
        it.isEnabled = false
        productListener.onAddItemToBasket(
            product.id(),
            product.defaultVariant(),
            1
        )
      }
    }
    setOnClickListener { productListener.onOpenProductDetail(product.id()) }
  }

  override fun onProductQtyChange(
    oldQty: Int,
    newQty: Int
  ) {
    // Sends the change, not the new total: going from 2 to 5 adds 3, and going from 3 to 1 sends
    // -2.
    productListener.onAddItemToBasket(product.id(), product.defaultVariant(), newQty - oldQty)
  }

  fun bindProduct(product: ProductCard) {
    this.product = product

    // flavor check
    if (BuildConfig.FLAVOR == "china") {
      // In "china" the handler is replaced on every bind with one built for this product. A
      // recycled card therefore never adds the product it showed before.
      findViewById<Button>(R.id.video_shop_item_price_btn).setOnClickListener(
          Product.generateAddToBasketListener(
              product,
              productListener
          )
      )
    }

    // Without image media the ImageView is cleared, so it does not keep whatever an earlier bind
    // loaded.
    product.media().imageMedia()?.also { cloudinaryMedia ->
      findViewById<ImageView>(R.id.video_shop_item_image).apply {
        loadCloudinaryImage(
            cloudinaryMedia,
            dpToPx(8)
        )
      }
    } ?: findViewById<ImageView>(R.id.video_shop_item_image).setImageDrawable(null)
    findViewById<TextView>(R.id.video_shop_item_name).apply { text = product.name() }

    findViewById<Button>(R.id.video_shop_item_price_btn).apply {
      text = product.defaultVariant().price.format()
      // the price button is only enabled while the product isn't in the basket
      if (BuildConfig.FLAVOR == "uk") {
        // Both states are recomputed on every bind. A price button disabled by a tap becomes
        // usable again once the product's basket quantity comes back as 0.
        this@VideoShopItemLayout.findViewById<MiniAddToBasketButton2>(R.id.video_shop_item_add_to_basket_btn).toggleVisibility(
            product.qtyInBasket() > 0
        )
        isEnabled = product.qtyInBasket() ==
            0
      }
    }
  }
}
