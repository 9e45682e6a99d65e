/*
 * Shows one producer's screen. It takes the producer id from the launching intent, builds a Dagger
 * component for that id and injects this activity. It then observes a shared ActiveInfoViewModel
 * to keep the info bar's basket, delivery time, address and next order current. Clicks from the
 * info bar and product list either navigate through the producer_nav_host graph or are forwarded
 * to that view model. Injection must finish before either view model is created, because both
 * factories are injected fields.
 */
package com.brasaria.category

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.brasaria.category.di.DaggerProducerComponent
import com.brasaria.category.di.ProducerModule
import com.brasaria.category.ui.category.ProducerViewModel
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
import kotlinx.coroutines.Deferred

class ProducerActivity : AppCompatActivity(),
    HasAndroidInjector,
    ActiveInfoLayout.Listener,
    ProductListener,
    CategoryClickListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Set once in onCreate before injection. It is "-1" when the intent has neither a producer_id
     * extra nor a URI path segment.
     */
    private lateinit var producerId: String
    private lateinit var producerViewModel: ProducerViewModel

    @Inject
    lateinit var viewModelFactory: ActiveInfoViewModelFactory

    @Inject
    lateinit var producerViewModelFactory: PagedViewModelFactory

    /**
     * Created lazily on first access. The first access is the observe calls in onCreate, which run
     * after viewModelFactory has been injected.
     */
    private val viewModel: ActiveInfoViewModel by viewModels { viewModelFactory }
    /**
     * Null baskets are skipped, so the layout keeps its last basket. The other observers pass null
     * through to their bind methods.
     */
    private val basket2Observer = Observer<Basket2> { basket ->
        basket?.let {
            findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindBasket2(it)
        }
    }
    private val deliveryTimeObserver = Observer<DeliveryTime?> {
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindDeliveryTime(it)
    }
    private val deliveryAdressObserver = Observer<Address?> {
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindDeliveryAddress(it)
    }
    private val nextDeliveryObserver = Observer<Order?> {
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).bindNextDeliveryOrder(it)
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = this.intent.extras
        producerId = extras?.getString("producer_id") ?: "-1"
        // A deep-link path segment overrides the extra. For example, extra "42" with data URI
        // ".../producers/7" gives producerId "7".
        intent?.data?.lastPathSegment?.let { l ->
            producerId = l
        }

        // This runs before super.onCreate, which may restore fragments that ask androidInjector
        // for injection. It also has to come before producerViewModelFactory is used just below.
        initializeDependencyInjector(producerId)
        // The provider is keyed by PagedViewModel and the result is cast to ProducerViewModel. The
        // cast throws ClassCastException if the factory returns any other type.
        producerViewModel =
            ViewModelProvider(this, producerViewModelFactory).get(
                PagedViewModel::class.java
            ) as ProducerViewModel

        super.onCreate(savedInstanceState)
        setContentView(R.layout.producer_activity)

        // The observers call findViewById, so they are registered only after setContentView. Using
        // this activity as lifecycle owner stops updates once it is destroyed.
        viewModel.deliveryTime.observe(this, deliveryTimeObserver)
        viewModel.deliveryAddress.observe(this, deliveryAdressObserver)
        viewModel.nextDelivery.observe(this, nextDeliveryObserver)
        viewModel.basket2.observe(this, basket2Observer)
        // This routes the info bar's widget clicks to the listener callbacks below.
        findViewById<ActiveInfoLayout>(R.id.active_info_layout).listener = this
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun finish() {
        super.finish()
        // This is called after super.finish so the slide animation replaces the default exit
        // transition.
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    override fun onNextDeliveryWidgetClick(orderId: Int) {
        findNavController(R.id.producer_nav_host)
            .navigate(R.id.action_producerActivity_to_ordersActivity)

        // The order is marked seen after navigation has been requested.
        viewModel.markOrderAsSeen(orderId)
    }

    override fun onCategoryClicked(category: Category) {
    }

    override fun onBasketWidgetClick() {
        findNavController(R.id.producer_nav_host)
            .navigate(R.id.action_producerActivity_to_checkoutActivity)
    }

    override fun onOpenProductVariantSheet(productId: Int) {
        findNavController(R.id.producer_nav_host)
            .navigate(
                R.id.action_addProductDialog,
                bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
            )
    }

    override fun onAddItemToBasket(
        productId: Int,
        variant: ProductVariant,
        qtyDelta: Int
    ) {
        // producerViewModel.analyticsScreen is passed so basket changes made here are attributed
        // to this producer's screen.
        viewModel.addItemToBasket(productId, variant, qtyDelta, producerViewModel.analyticsScreen)
    }

    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        viewModel.bookmarkProduct(productId, isBookmarked)
    }

    override fun onFetchStockCountAsync(
        productId: Int,
        variantId: String,
        qtyInBasket: Int
    ): Deferred<Int> = viewModel.fetchStockCountAsync(productId, variantId, qtyInBasket)

    override fun onOpenProductDetail(productId: Int) {
        findNavController(R.id.producer_nav_host).navigate(
            R.id.action_producerActivity_to_productDetailActivity,
            bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
        )
    }

    /**
     * ProducerModule receives producerId, so producer-scoped bindings, including the paged view
     * model factory, are built for this producer.
     */
    private fun initializeDependencyInjector(producerId: String) {
        DaggerProducerComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .producerModule(ProducerModule(producerId))
            .build()
            .inject(this)
    }
}
