/*
 * Hosts a category screen: it reads a category slug and type from intent extras or a deep link,
 * builds a Dagger component with them, and then gets a paged view model that it casts to
 * CategoryViewModel. Four LiveData streams on ActiveInfoViewModel (basket, delivery time, address
 * and next delivery) are observed and bound into the ActiveInfoLayout. That layout's widget clicks
 * come back here and lead to navigation. Product callbacks pass basket, bookmark and stock
 * requests on to ActiveInfoViewModel, and basket additions are tagged with the category view
 * model's analytics screen. Injection has to finish before either view model is requested.
 */
package com.brasaria.category

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.brasaria.category.di.CategoryModule
import com.brasaria.category.di.DaggerCategoryComponent
import com.brasaria.category.ui.category.CategoryViewModel
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory
import com.brasaria.grapesgo.ui.ActiveInfoLayout
import com.brasaria.grapesgo.ui.ActiveInfoViewModel
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory
import com.brasaria.grapesgo.ui.products.ProductListener
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class CategoryActivity : AppCompatActivity(),
    HasAndroidInjector, ActiveInfoLayout.Listener, ProductListener,
    CategoryClickListener {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ActiveInfoViewModelFactory

    @Inject
    lateinit var categoryViewModelFactory: PagedViewModelFactory

    private val viewModel by viewModels<ActiveInfoViewModel> { viewModelFactory }

    private lateinit var categoryType: String

    private lateinit var categorySlug: String

    private lateinit var categoryViewModel: CategoryViewModel

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // The defaults "-1" and "other" apply when the extras are missing, and the deep link below
        // can override both values.
        categorySlug = intent.extras?.getString("category_slug") ?: "-1"
        categoryType = intent.extras?.getString("category_type") ?: "other"

        val deepLinkUri = intent.data // Get the data using the getData() method
        // For a path such as /a/b, the type becomes "a" and the slug becomes "b". For /b there is
        // one segment, so the type falls back to "other" while the slug still becomes "b".
        if (deepLinkUri != null) {
            // We have a deepLinkUri parameter, so we can use the ID that it provides
            categoryType =
                if (deepLinkUri.pathSegments.size == 2) deepLinkUri.pathSegments.first() else "other"
            deepLinkUri.lastPathSegment?.apply { categorySlug = this }
        }

        // This has to run first, because the factory properties are lateinit and reading them
        // before injection would throw.
        initializeDependencyInjector(categorySlug, categoryType)
        // The factory is asked for the PagedViewModel key and the result is cast. This relies on
        // the injected factory producing a CategoryViewModel for that key.
        categoryViewModel = ViewModelProvider(this, categoryViewModelFactory)
            .get(PagedViewModel::class.java) as CategoryViewModel

        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_activity)

        // Each observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.basket2.observe(this, basketObserver)
        viewModel.deliveryTime.observe(this, deliveryTimeObserver)
        viewModel.deliveryAddress.observe(this, deliveryAdressObserver)
        viewModel.nextDelivery.observe(this, nextDeliveryObserver)

        findViewById<ActiveInfoLayout>(R.id.active_info_layout).listener = this
    }


    override fun finish() {
        super.finish()
        // Called after super.finish so that the closing animation slides the screen out to the
        // right.
        overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_left, com.brasaria.grapesgo.R.anim.slide_out_right)
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onCategoryClicked(category: Category) {
    }

    /**
     * Navigates to the orders screen and then marks the tapped order as seen through the view
     * model.
     */
    override fun onNextDeliveryWidgetClick(orderId: Int) {
        Navigation.findNavController(this, R.id.category_nav_host)
            .navigate(R.id.action_categoryActivity_to_ordersActivity)
        viewModel.markOrderAsSeen(orderId)
    }

    override fun onBasketWidgetClick() {
        Navigation.findNavController(this, R.id.category_nav_host)
            .navigate(R.id.action_categoryActivity_to_checkoutActivity)
    }

    override fun onOpenProductVariantSheet(productId: Int) {
        Navigation.findNavController(this,
            R.id.category_nav_host
        )
            .navigate(
                R.id.action_addProductDialog,
                bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
            )
    }

    override fun onAddItemToBasket(productId: Int, variant: ProductVariant, qtyDelta: Int) {
        // The category view model's analytics screen is passed along so the addition is attributed
        // to this category screen.
        viewModel.addItemToBasket(productId, variant, qtyDelta, categoryViewModel.analyticsScreen)
    }

    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        viewModel.bookmarkProduct(productId, isBookmarked)
    }

    override fun onOpenProductDetail(productId: Int) {
        Navigation.findNavController(this,
            R.id.category_nav_host
        )
            .navigate(
                R.id.action_categoryActivity_to_productDetailActivity,
                bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
            )
    }

    override fun onFetchStockCountAsync(productId: Int, variantId: String, qtyInBasket: Int) =
        viewModel.fetchStockCountAsync(productId, variantId, qtyInBasket)

    /**
     * The categoryId parameter receives the slug, which can be the "-1" default. Both values go
     * into CategoryModule, and the component built from it injects this activity's fields.
     */
    private fun initializeDependencyInjector(categoryId: String, categoryType: String) {
        DaggerCategoryComponent
            .builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .categoryModule(
                CategoryModule(
                    categoryId,
                    categoryType
                )
            )
            .build()
            .inject(this)
    }

    /**
     * A null basket is ignored and leaves the layout unchanged, while the other observers pass
     * null through to their bind calls.
     */
    private val basketObserver = Observer<Basket2> { basket ->
        basket ?: return@Observer
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindBasket2(basket)
    }

    private val deliveryTimeObserver = Observer<DeliveryTime?> { time ->
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindDeliveryTime(time)
    }

    private val deliveryAdressObserver = Observer<Address?> { address ->
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindDeliveryAddress(address)
    }

    private val nextDeliveryObserver = Observer<Order?> { order ->
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindNextDeliveryOrder(order)
    }
}
