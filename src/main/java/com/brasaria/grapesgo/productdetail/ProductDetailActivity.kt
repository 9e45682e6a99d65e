/*
 * Shows a product's detail screen: it works out which product to show, builds a per-product Dagger
 * component, and hosts a navigation graph whose fragments call back into this activity. The id
 * comes from the intent extras, or from the deep-link path when that parses as an integer, and
 * goes into ProductModule before super.onCreate runs. Four LiveData streams from
 * ActiveInfoViewModel keep the ActiveInfoLayout's basket, delivery time, address and next-order
 * widgets current. Listener callbacks either navigate the product_detail_nav_host controller to
 * another destination with a bundle of arguments, or forward to the view model for basket, stock
 * and bookmark work.
 */
package com.brasaria.grapesgo.productdetail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.common.wrappers.InstantApps
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory
import com.brasaria.grapesgo.interfaces.DeepLinkListener
import com.brasaria.grapesgo.productdetail.R
import com.brasaria.grapesgo.productdetail.di.DaggerProductDetailComponent
import com.brasaria.grapesgo.productdetail.di.ProductModule
import com.brasaria.grapesgo.ui.ActiveInfoLayout
import com.brasaria.grapesgo.ui.ActiveInfoViewModel
import com.brasaria.grapesgo.ui.AuthListener
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.products.ProductListener
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import timber.log.Timber

class ProductDetailActivity : AppCompatActivity(),
    HasAndroidInjector, ActiveInfoLayout.Listener, ProductListener,
    CategoryClickListener, DeepLinkListener, AuthListener, ErrorUI {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ActiveInfoViewModelFactory
    /**
     * The lazy delegate reads viewModelFactory only on first access, which happens in onCreate
     * after injection; touching viewModel before initializeDependencyInjector would throw, because
     * the lateinit factory would still be unset.
     */
    private val viewModel by viewModels<ActiveInfoViewModel> { viewModelFactory }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * A value of -1 means neither the extras nor a numeric deep-link segment supplied an id.
     */
    private var productId: Int = -1

    override fun finish() {
        super.finish()
        // Calling this after super.finish makes the closing activity slide out to the right
        // instead of using the default exit animation.
        overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_left, com.brasaria.grapesgo.R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no extras, or no value under the key, the id falls back to -1; for example, a deep
        // link ending in "/42" later replaces that with 42.
        productId = intent.extras?.getInt(getString(com.brasaria.grapesgo.R.string.key_product_id), -1) ?: -1
        // A deep link's last path segment overrides the product id from the extras
        intent.data?.let { uri ->
            uri.lastPathSegment?.toIntOrNull()?.let { pathSegmentId -> productId = pathSegmentId }
        }

        // Injection must happen before super.onCreate, so androidInjector is already set when
        // fragments restored during super.onCreate ask the activity to inject them.
        initializeDependencyInjector(productId)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // The observer properties are declared further down, but their initializers run during
        // construction, so they already exist when these observe calls run.
        viewModel.basket2.observe(this@ProductDetailActivity, basketObserver)
        viewModel.deliveryTime.observe(this@ProductDetailActivity, deliveryTimeObserver)
        viewModel.deliveryAddress.observe(this@ProductDetailActivity, deliveryAdressObserver)
        viewModel.nextDelivery.observe(this@ProductDetailActivity, nextDeliveryObserver)
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).listener = this
        // The navigation graph is attached only when the app is not running as an instant app.
        if (!InstantApps.isInstantApp(this)) {
            (supportFragmentManager.findFragmentById(R.id.product_detail_nav_host) as NavHostFragment)
                .navController
                .setGraph(R.navigation.wine_detail_nav_graph)
        }
    }

    private val basketObserver = Observer<Basket2> { basket ->
        basket?.let { findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindBasket2(it) }
    }

    private val deliveryTimeObserver = Observer<DeliveryTime?> { deliveryTime ->
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindDeliveryTime(deliveryTime)
    }

    private val deliveryAdressObserver = Observer<Address?> { deliveryAddress ->
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindDeliveryAddress(deliveryAddress)
    }

    private val nextDeliveryObserver = Observer<Order?> { order ->
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindNextDeliveryOrder(order)
    }

    override fun onNextDeliveryWidgetClick(orderId: Int) {
        Navigation.findNavController(this@ProductDetailActivity, R.id.product_detail_nav_host)
            .navigate(R.id.action_wineDetailActivity_to_ordersActivity)
        // Navigation to the orders screen happens first; the order is then marked as seen in the
        // view model.
        viewModel.markOrderAsSeen(orderId)
    }

    override fun onBasketWidgetClick() {
        Navigation.findNavController(this@ProductDetailActivity, R.id.product_detail_nav_host)
            .navigate(R.id.action_wineDetailActivity_to_checkoutActivity)
    }

    /**
     * This navigates to the same product-detail destination with a new id in the bundle, so
     * related products open as a fresh detail screen.
     */
    override fun onOpenProductDetail(productId: Int) {
        Navigation.findNavController(this@ProductDetailActivity, R.id.product_detail_nav_host)
            .navigate(R.id.action_wineDetailActivity_to_wineDetailActivity,
                bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId))
    }

    override fun onOpenProductVariantSheet(productId: Int) {
        Navigation.findNavController(this@ProductDetailActivity, R.id.product_detail_nav_host)
            .navigate(R.id.action_addProductDialog,
                bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId))
    }

    override fun onAddItemToBasket(productId: Int, variant: ProductVariant, qtyDelta: Int) {
        // The ProductDetail screen name is passed along with each basket change so the view model
        // can tag the change with its source screen.
        viewModel.addItemToBasket(productId, variant, qtyDelta,
            Analytics.TrackerScreen.ProductDetail.screenName())
    }

    /**
     * The Deferred from the view model is returned unchanged; callers await it, and a null result
     * means no stock count was produced.
     */
    override fun onFetchStockCountAsync(productId: Int, variantId: String, qtyInBasket: Int): Deferred<Int?> =
        viewModel.fetchStockCountAsync(productId, variantId, qtyInBasket)

    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        viewModel.bookmarkProduct(productId, isBookmarked)
    }

    override fun onCategoryClicked(category: Category) {
        Navigation.findNavController(this@ProductDetailActivity, R.id.product_detail_nav_host)
            .navigate(R.id.action_wineDetailActivity_to_categoryActivity,
                bundleOf(getString(com.brasaria.grapesgo.R.string.key_category_slug) to category.slug))
    }

    override fun onAuthRequest(logInRequest: Boolean) {
        Navigation.findNavController(this@ProductDetailActivity, R.id.product_detail_nav_host)
            .navigate(R.id.action_wineDetailActivity_to_authActivity, bundleOf("is_log_in" to logInRequest))
    }

    override fun onDeepLinkUri(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            // The slide animation runs only after startActivity succeeds, because a failed start
            // jumps straight to the catch block.
            this.overridePendingTransition( com.brasaria.grapesgo.R.anim.slide_in_right, com.brasaria.grapesgo.R.anim.slide_out_left)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // The exception's localized message is shown when present; otherwise a fixed fallback
            // message from resources is used.
            showErrorToast(this, e.localizedMessage ?: getString(R.string.activity_not_found_exception_msg))
        }
    }

    private fun initializeDependencyInjector(productId : Int) {
        Timber.d("Injecting product id $productId")
        // The product id is captured in ProductModule when the component is built, so later
        // changes to the productId field do not reach the objects already injected.
        DaggerProductDetailComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .productModule(ProductModule(productId))
            .build()
            .inject(this@ProductDetailActivity)
    }
}
