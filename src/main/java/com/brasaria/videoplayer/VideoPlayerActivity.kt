/*
 * Hosts the video player screen. It reads three launch strings from the intent and builds a Dagger
 * component around them that injects this activity, and the same injector is then handed to
 * fragments through androidInjector(). Product actions from the ProductListener callbacks either
 * navigate inside the video player nav host or go to the view model.
 */
package com.brasaria.videoplayer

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
import com.brasaria.grapesgo.di.modules.FormatterModule
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.videoplayer.di.DaggerVideoPlayerComponent
import com.brasaria.videoplayer.di.VideoPlayerModule
import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerViewModel
import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerViewModelFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Deferred

class VideoPlayerActivity : AppCompatActivity(), HasAndroidInjector, ProductListener {

    @Inject
    lateinit var viewModelFactory: VideoPlayerViewModelFactory

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Created lazily, so viewModelFactory must already be injected by the first access, or the
     * lateinit read throws.
     */
    private val viewModel: VideoPlayerViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extras bundle or a missing key both give an empty string, so an empty ID
        // reaches the module rather than null.
        val publicVideoId = intent.extras?.getString("public_video_id", "") ?: ""
        val sectionId = intent.extras?.getString("section_id", "") ?: ""
        val producerName = intent.extras?.getString("producer_name", "") ?: ""

        // Injection runs before super.onCreate because fragments restored there can ask
        // androidInjector() for injection, which would fail on the uninitialized lateinit field.
        initializeDependencyInjector(
            publicVideoId = publicVideoId,
            sectionId = sectionId,
            producerName = producerName
        )
        super.onCreate(savedInstanceState)
        // The layout flags let the content draw under the status and navigation bars while keeping
        // its layout stable as they show or hide.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // The navigation callbacks below look up video_player_nav_host, so they only work once
        // this layout is set.
        setContentView(R.layout.video_player_activity)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun finish() {
        super.finish()
        // Exit animation slides this screen down, and 0 means the screen underneath gets no enter
        // animation.
        overridePendingTransition(0, com.brasaria.grapesgo.R.anim.slide_out_bottom)
    }

    override fun onOpenProductDetail(productId: Int) {
        // Passes the product ID under the shared key_product_id string resource, which the
        // destination reads back.
        Navigation.findNavController(this, R.id.video_player_nav_host).navigate(
            R.id.action_videoPlayerActivity_to_wineDetailActivity,
            bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
        )
    }

    override fun onOpenProductVariantSheet(productId: Int) {
        Navigation.findNavController(this, R.id.video_player_nav_host).navigate(
            R.id.action_addProductDialog,
            bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
        )
    }

    /**
     * imageMedia is not used; only the ID and the new bookmark state go to the view model.
     */
    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        viewModel.bookmarkProduct(productId, isBookmarked)
    }

    override fun onAddItemToBasket(productId: Int, variant: ProductVariant, qtyDelta: Int) {
        // The video player screen name is passed along to label where the basket change came from
        // for analytics.
        viewModel.addItemToBasket(
            productId,
            variant,
            qtyDelta,
            Analytics.TrackerScreen.VideoPlayer.screenName()
        )
    }

    override fun onFetchStockCountAsync(
        productId: Int,
        variantId: String,
        qtyInBasket: Int
    ): Deferred<Int> {
        // Returns the view model's Deferred unchanged; the caller awaits it for the stock count.
        return viewModel.fetchStockCountAsync(productId, variantId, qtyInBasket)
    }

    private fun initializeDependencyInjector(
        publicVideoId: String,
        sectionId: String,
        producerName: String
    ) {
        // BrasaRiaApp.appComponent must be set up before this runs, and "HH:mm" gives the
        // formatter a 24-hour hour:minute pattern.
        DaggerVideoPlayerComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .videoPlayerModule(VideoPlayerModule(publicVideoId, sectionId, producerName))
            .formatterModule(FormatterModule("HH:mm"))
            .build()
            .inject(this)
    }
}
