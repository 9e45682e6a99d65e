/*
 * A card that inflates one of two layouts chosen by a styled attribute, fills it from a
 * ProductCard in bindProduct and clears it in unbind. Card, bookmark and add-button taps are
 * forwarded to the hosting Context, which must implement ProductListener. Quantity changes from
 * the mini basket button arrive in onProductQtyChange, which reports the difference and then
 * fetches a stock count in the background. The low-stock warning is shown only if the card still
 * holds the same product when that count arrives. bindProduct must run before any click or
 * quantity change, because product is lateinit.
 */
package com.brasaria.grapesgo.ui.horizontalproducts

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.constants.LOW_STOCK_WARNING_THRESHOLD
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.formatOriginal
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.models.isDiscounted
import com.brasaria.grapesgo.data.models.percentDiscounted
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.applyAbsoluteSizeSpan
import com.brasaria.grapesgo.ext.applyStrikeThroughSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.AddProductButton
import com.brasaria.grapesgo.ui.MiniAddToBasketButton2
import com.brasaria.grapesgo.ui.QuantityChangeListener2
import com.brasaria.grapesgo.ui.ReBuyPercentageIndicator
import com.brasaria.grapesgo.ui.products.ProductListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Product card that inflates either a horizontal or a vertical layout,
 * depending on the layoutDirection attribute.
 */
class ProductCardView(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs), QuantityChangeListener2 {

    /**
     * Set only by bindProduct. The click handlers and onProductQtyChange read it, so if any of
     * them fires before the first bind, it throws UninitializedPropertyAccessException.
     */
    private lateinit var product: ProductCard
    /**
     * The cast runs during construction, so building the view from a Context that is not a
     * ProductListener throws ClassCastException.
     */
    private val productListener = context as ProductListener

    private var style: Int = STYLE_VERTICAL
    companion object {
        const val STYLE_HORIZONTAL = 0
        const val STYLE_VERTICAL = 1
    }

    init {
        //set defaults quickly
        style = STYLE_VERTICAL

        val a = context.obtainStyledAttributes(attrs, R.styleable.ProductCardView)
        // Any value other than STYLE_HORIZONTAL (0) selects the vertical layout, and so does a
        // missing attribute, since STYLE_VERTICAL is the default.
        style = a.getInt(R.styleable.ProductCardView_layoutDirection, STYLE_VERTICAL)

        // Select the right layout file based on style properties
        if(style == STYLE_HORIZONTAL){
            // Inflating with this card as root attaches the merge layout's children directly to
            // the card, so every later findViewById call resolves against them.
            View.inflate(context, R.layout.merge_horizontal_wine_card, this)
        } else {
            View.inflate(context, R.layout.merge_vertical_wine_card, this)
        }

        // Registering the card as listener routes quantity changes from this button into
        // onProductQtyChange.
        findViewById<MiniAddToBasketButton2>(R.id.wine_card_add_btn)
            .listener = this
        // Only one of the two add buttons is shown, depending on the market
        findViewById<MiniAddToBasketButton2>(R.id.wine_card_add_btn)
            .togglePresence(BuildConfig.FLAVOR == "uk")
        findViewById<AddProductButton>(R.id.wine_card_plus_btn)
            .togglePresence(BuildConfig.FLAVOR == "china")
        // The TypedArray is recycled only after its last read.
        a.recycle()

        setOnClickListener { productListener.onOpenProductDetail(product.id()) }
        findViewById<ImageButton>(R.id.wine_card_bookmark_btn).setOnClickListener {
            it.isSelected = !it.isSelected
            // The toggled selected state is sent, so the listener receives the new bookmark state,
            // not the old one.
            productListener.onBookmarkProduct(product.id(), it.isSelected, (product.media().imageMedia()))
        }
    }

    fun bindProduct(product: ProductCard) {
        this.product = product

        // The listener is replaced on every bind, so a reused card adds the product it currently
        // holds.
        findViewById<AddProductButton>(R.id.wine_card_plus_btn)
            .setOnClickListener(
                Product.generateAddToBasketListener(product, productListener)
            )

        findViewById<MiniAddToBasketButton2>(R.id.wine_card_add_btn)
            .quantity = product.qtyInBasket()

        findViewById<AddProductButton>(R.id.wine_card_plus_btn).isEnabled = product.isAvailable()

        findViewById<TextView>(R.id.wine_card_title).text = product.producer()
        findViewById<TextView>(R.id.wine_card_subtitle).text = product.name()

        // The rebuy indicator is hidden when the percentage is zero or below.
        findViewById<View>(R.id.wine_card_rebuy_indicator).toggleVisibility(product.rebuyPercentage() > 0)
        findViewById<ReBuyPercentageIndicator>(R.id.rebuy_indicator).setPercentage(product.rebuyPercentage())

        // With no image media, the ImageView is left as it was; unbind clears it so a reused card
        // does not keep the previous product's image.
        product.media().imageMedia()?.let {
            findViewById<ImageView>(R.id.wine_card_image).loadCloudinaryImage(it)
        }
        val defaultVariant = product.defaultVariant()

        // Handles discounts
        if (defaultVariant.price.isDiscounted()) {
            val originalPriceStr = defaultVariant.price.formatOriginal()
            val finalPriceStr = defaultVariant.price.format()

            // Both formatted prices go into one resource string, and each span range is then found
            // by searching that string. For example, if the result were "£9.00 £12.00", the
            // original price would start at index 6, and the strike-through would cover 6 to 12.
            val priceStr =
                context.getString(R.string.discounted_wine_price_stacked, finalPriceStr, originalPriceStr)

            val builder = SpannableStringBuilder(priceStr)

            // Strikethrough the base price
            builder.applyStrikeThroughSpan(
                priceStr.indexOf(originalPriceStr),
                priceStr.indexOf(originalPriceStr) + originalPriceStr.length
            )

            // Applies discounted price text size
            builder.applyAbsoluteSizeSpan(
                17,
                priceStr.indexOf(finalPriceStr),
                priceStr.indexOf(finalPriceStr) + finalPriceStr.length
            )

            // Applies non discounted price text size
            builder.applyAbsoluteSizeSpan(
                10,
                priceStr.indexOf(originalPriceStr),
                priceStr.indexOf(originalPriceStr) + originalPriceStr.length
            )

            builder.applyTypefaceSpan(
                context,
                R.font.campton_semi_bold
            )
            findViewById<TextView>(R.id.wine_card_price).text = builder


            // The sale rosette text carries the discount percentage from percentDiscounted.
            findViewById<TextView>(R.id.wine_card_sale_rosette).text =
                resources.getString(R.string.sale_rosette, defaultVariant.price.percentDiscounted())

            findViewById<TextView>(R.id.wine_card_sale_rosette).visibility = VISIBLE
        } else {
            // This branch hides the rosette and sets plain text, so a reused card does not keep an
            // earlier product's sale styling.
            findViewById<TextView>(R.id.wine_card_sale_rosette).visibility = GONE
            findViewById<TextView>(R.id.wine_card_price).text = defaultVariant.price.format()
        }

        findViewById<ImageButton>(R.id.wine_card_bookmark_btn).isSelected = product.isBookmarked()

        // The bookmark button is shown only while a user is logged in.
        findViewById<ImageButton>(R.id.wine_card_bookmark_btn)
            .togglePresence(UserRepository.isUserLoggedIn())

        // Shows the quantity already in the basket
        findViewById<ConstraintLayout>(R.id.wine_card_added_to_basket_overlay).apply {
            // Inside apply, findViewById searches within the overlay.
            findViewById<TextView>(R.id.wine_card_added_to_basket_overlay_text).text =
                this.resources.getString(
                    R.string.all_qty_in_basket_label,
                    product.qtyInBasket()
                )
            // The overlay is visible only when at least one unit is in the basket.
            toggleVisibility(product.qtyInBasket() > 0)
        }


    }

    /**
     * Only the low-stock warning, the image and the three texts are reset; product keeps its last
     * value until the next bind.
     */
    fun unbind() {
        findViewById<TextView>(R.id.wine_card_added_to_basket_overlay_low_stock_warning)
            .toggleVisibility(false)
        findViewById<ImageView>(R.id.wine_card_image).setImageDrawable(null)

        findViewById<TextView>(R.id.wine_card_title).text = null
        findViewById<TextView>(R.id.wine_card_subtitle).text = null
        findViewById<TextView>(R.id.wine_card_price).text = null
    }

    @Deprecated("use Product Listener")
    interface OnClickListener {
        @Deprecated("use ProductListener instead")
        fun onWineClicked(wine: Wine)

        @Deprecated("use ProductListener instead")
        fun onWineBookmarked(wine: Wine)
    }

    override fun onProductQtyChange(oldQty: Int, newQty: Int) {
        // The difference is sent as the amount to add: going from 2 to 5 adds 3, and going from 5
        // to 2 sends -3.
        productListener.onAddItemToBasket(product.id(), product.defaultVariant(), newQty - oldQty)

        // The stock request starts here, before the coroutine, and is only awaited inside it.
        val deferred = productListener.onFetchStockCountAsync(
            product.id(),
            product.defaultVariant().variantId,
            newQty
        )

        // The id is captured now, so if the card is rebound to another product while the request
        // is pending, the stale count is not shown.
        val requestedId = product.id()
        // A null result skips binding, and exceptions from the await go to globalExceptionHandler.
        GlobalScope.launch(globalExceptionHandler) {
            deferred.await()?.let { if (product.id() == requestedId) bindStockAvailable(it) }
        }
    }

    /**
     * Views may only be touched on the main thread, so this switches to Dispatchers.Main before
     * updating them.
     */
    suspend internal fun bindStockAvailable(stockAvailable: Int) = withContext(Dispatchers.Main) {
        Timber.d("Bind stock level: $stockAvailable Resources: $resources")
        // The text is set even when the warning stays hidden.
        findViewById<TextView>(R.id.wine_card_added_to_basket_overlay_low_stock_warning)
            .text = resources.getString(R.string.wine_card_stock_warning, stockAvailable)
        // Low stock warning is shown below 13 bottles
        findViewById<TextView>(R.id.wine_card_added_to_basket_overlay_low_stock_warning)
            .toggleVisibility(stockAvailable < LOW_STOCK_WARNING_THRESHOLD)
    }
}
