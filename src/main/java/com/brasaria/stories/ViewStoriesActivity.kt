/*
 * Opens a story viewer built from the video reviews, start index and shop item id passed in the
 * launching intent. Before super.onCreate it builds a Dagger stories component that fills the
 * injected fields, then lays the content out full screen. As a ProductListener it sends stock
 * counts, bookmarks and basket additions to the view model, and opens product details through the
 * navigation graph. The view model is created lazily from the injected factory, so nothing may
 * touch it before injection has run.
 */
package com.brasaria.stories

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.stories.di.DaggerStoriesComponent
import com.brasaria.stories.di.ViewStoriesModule
import com.brasaria.stories.ui.viewstories.ViewStoriesViewModel
import com.brasaria.stories.ui.viewstories.ViewStoriesViewModelFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import timber.log.Timber

class ViewStoriesActivity : AppCompatActivity(), HasAndroidInjector, ProductListener {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewStoriesViewModelFactory

    /**
     * Created on first access from viewModelFactory, which is set only when the intent carried
     * video reviews and injection ran.
     */
    private val viewModel: ViewStoriesViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        val videoReviews: List<VideoReview>? = intent.getParcelableArrayListExtra(
            getString(com.brasaria.stories.R.string.key_video_reviews)
        )

        // Falls back to the first story, index 0, when the extra is missing.
        val startIndex: Int = intent.getIntExtra(getString(com.brasaria.stories.R.string.key_start_index), 0)

        // Is -1 when absent, and here it is only logged.
        val startShopItemId: Int = intent.getIntExtra(getString(com.brasaria.grapesgo.R.string.key_wine_id), -1)

        // With no reviews extra the component is never built, so both lateinit fields stay unset.
        videoReviews?.let { initializeDependencyInjector(videoReviews, startIndex, startShopItemId) }

        // After injection, so that fragments restored here find androidInjector set.
        super.onCreate(savedInstanceState)

        // Lets content draw behind the status and navigation bars while the system insets stay
        // stable.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        setContentView(R.layout.view_stories_activity)
    }

    override fun finish() {
        super.finish()
        // Set right after finish, so the screen slides out toward the bottom and the next screen
        // gets no enter animation (0).
        overridePendingTransition(0, com.brasaria.grapesgo.R.anim.slide_out_bottom)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onOpenProductDetail(productId: Int) {
        val navController = Navigation.findNavController(this, R.id.view_stories_nav_host)
        val bundle = bundleOf(getString(R.string.key_product_id) to productId)
        navController.navigate(R.id.action_viewStoriesActivity_to_wineDetailActivity, bundle)
    }

    /**
     * Left empty, so variant sheet requests from stories do nothing.
     */
    override fun onOpenProductVariantSheet(productId: Int) {}

    /**
     * Returns the view model's Deferred as is; the caller awaits the count.
     */
    override fun onFetchStockCountAsync(
        productId: Int,
        variantId: String,
        qtyInBasket: Int
    ): Deferred<Int> = viewModel.fetchStockCountAsync(productId, variantId, qtyInBasket)

    /**
     * imageMedia is ignored; only the id and the new bookmark state are passed on.
     */
    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        viewModel.bookmarkProduct(productId, isBookmarked)
    }

    override fun onAddItemToBasket(
        productId: Int,
        variant: ProductVariant,
        qtyDelta: Int
    ) {
        // Tags the addition with the StoryPreview screen name so analytics can tell it came from
        // stories.
        viewModel.addItemToBasket(
            productId,
            variant,
            qtyDelta,
            Analytics.TrackerScreen.StoryPreview.screenName()
        )
    }

    /**
     * Gives the reviews and start index to the component through ViewStoriesModule and takes app
     * bindings from BrasaRiaApp.appComponent; startShopItemId is only logged.
     */
    private fun initializeDependencyInjector(
        videoReviews: List<VideoReview>,
        startIndex: Int,
        startShopItemId: Int
    ) {
        Timber.d("Start shop item id = $startShopItemId")
        Timber.d("Init DI")

        // Requires BrasaRiaApp.appComponent to be ready, because app-level bindings such as
        // ShopItemRepository come from it.
        DaggerStoriesComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .viewStoriesModule(ViewStoriesModule(videoReviews, startIndex))
            .build()
            .inject(this)
    }
}
