/*
 * Shows one featured product card in a featured-shop section. The section supplies the header
 * texts, and a ProductCard supplies the name, basket quantity, image and discounted price. The
 * hosting context must implement ProductListener, which receives taps on the card, taps on the
 * plus button and quantity changes from the mini basket button. bindDisplayItem must run before
 * any tap or quantity change, because both read the lateinit product. The build flavour decides,
 * at construction, which of the two add controls is visible.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.formatOriginal
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.models.isDiscounted
import com.brasaria.grapesgo.ext.applyStrikeThroughSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.AddProductButton
import com.brasaria.grapesgo.ui.MiniAddToBasketButton2
import com.brasaria.grapesgo.ui.QuantityChangeListener2
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.home.BuildConfig
import com.brasaria.home.R

class FeaturedShopItemCardView : CardView, QuantityChangeListener2 {
    /**
     * All three constructors do the same setup. Kotlin runs the init block right after the super
     * call, so productListener is already set when each body runs.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.merge_featured_shop_item_card_view, this)

        // A tap before bindDisplayItem has run throws UninitializedPropertyAccessException,
        // because product is still unset.
        setOnClickListener({ productListener.onOpenProductDetail(product.id()) })

        // Quantity changes from the mini button come back to this card through onProductQtyChange.
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).listener = this
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn)
                .setQtyTextColor(Color.WHITE)

        // Button visibility depends on the build flavour ("china")
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).toggleVisibility(BuildConfig.FLAVOR == "uk")

        // Both flavour checks are exact string matches, so a flavour that is neither "uk" nor
        // "china" hides both add controls.
        findViewById<AddProductButton>(R.id.featured_shop_item_card_plus_btn).toggleVisibility(BuildConfig.FLAVOR == "china")
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.merge_featured_shop_item_card_view, this)

        setOnClickListener({ productListener.onOpenProductDetail(product.id()) })

        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).listener = this
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn)
                .setQtyTextColor(Color.WHITE)

        // Button visibility depends on the build flavour ("china")
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).toggleVisibility(BuildConfig.FLAVOR == "uk")

        findViewById<AddProductButton>(R.id.featured_shop_item_card_plus_btn).toggleVisibility(BuildConfig.FLAVOR == "china")
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.merge_featured_shop_item_card_view, this)

        setOnClickListener({ productListener.onOpenProductDetail(product.id()) })

        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).listener = this
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn)
                .setQtyTextColor(Color.WHITE)

        // Button visibility depends on the build flavour ("china")
        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).toggleVisibility(BuildConfig.FLAVOR == "uk")

        findViewById<AddProductButton>(R.id.featured_shop_item_card_plus_btn).toggleVisibility(BuildConfig.FLAVOR == "china")
    }

    val productListener: ProductListener

    init {
        // The cast throws ClassCastException if the view's context does not implement
        // ProductListener.
        this.productListener = context as ProductListener
    }

    /**
     * Only bindDisplayItem assigns it. The click listener and onProductQtyChange read it.
     */
    lateinit var product: ProductCard


    override fun onProductQtyChange(oldQty: Int, newQty: Int) {
        // Sends the change rather than the new total, always for the default variant. For example,
        // going from 2 to 3 sends +1, and going from 3 to 0 sends -3.
        productListener.onAddItemToBasket(product.id(), product.defaultVariant(), newQty - oldQty)
    }

    /**
     * Sets only the header texts. Product data arrives separately through bindDisplayItem.
     */
    fun bindSection(section: Section.FeaturedShopItem) {
        findViewById<TextView>(R.id.featured_shop_item_card_header).text = section.header
        findViewById<TextView>(R.id.featured_shop_item_card_subheader).text = section.subheader
    }

    fun bindDisplayItem(product: ProductCard) {
        this.product = product

        // The listener is rebuilt on every bind so it captures the product just bound.
        findViewById<AddProductButton>(R.id.featured_shop_item_card_plus_btn)
                .setOnClickListener(Product.generateAddToBasketListener(product, productListener))

        findViewById<TextView>(R.id.featured_shop_item_card_name).text = product.name()

        findViewById<MiniAddToBasketButton2>(R.id.featured_shop_item_card_add_to_basket_btn).quantity = product.qtyInBasket()

        val media = product.media().imageMedia()

        // Without image media, this bind leaves the image and the mask unchanged.
        if (media != null) {
            findViewById<ImageView>(R.id.featured_shop_item_card_image_bg).loadCloudinaryImage(media)
            findViewById<View>(R.id.featured_shop_item_card_image_mask).toggleVisibility(true)
        }

        val price = product.defaultVariant().price

        // Only a discounted price writes the price text. Otherwise the TextView keeps what it
        // already holds.
        if (price.isDiscounted()) {
            val originalPrice = price.formatOriginal()
            val discountedPrice = price.format()
            // The resource receives the discounted price first and the original second, for
            // example "£8.00" and "£10.00". Where each appears in the result depends on the
            // resource.
            val discountedWinePriceLinear = context.getString(com.brasaria.grapesgo.R.string.discounted_wine_price_linear,
                    discountedPrice,
                    originalPrice)

            val sb = SpannableStringBuilder(discountedWinePriceLinear)

            // The strike-through covers the first occurrence of the original price string in the
            // formatted text, located with indexOf.
            sb.applyStrikeThroughSpan(
                    sb.indexOf(originalPrice),
                    sb.indexOf(originalPrice) + originalPrice.length)

            sb.applyTypefaceSpan(context, com.brasaria.grapesgo.R.font.campton_semi_bold)

            findViewById<TextView>(R.id.featured_shop_item_card_price).text = sb

        }
    }
}
