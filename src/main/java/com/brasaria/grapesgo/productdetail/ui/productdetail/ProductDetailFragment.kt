/*
 * Shows one product's detail screen: a collapsing header with the product image, discount rosette
 * and bookmark button, a toolbar that appears once the header is collapsed, and a sections list of
 * reviews and stories fed by ProductDetailViewModel. Data arrives two ways. productFlow streams
 * the product with its basket line items into the header and toolbar. Each currentUser emission
 * triggers fetchProduct, whose Product.Detail is paired with the user and handed to the sections
 * list. Injection happens in onCreate, listeners are wired in onViewCreated and observers start in
 * onActivityCreated, so the view and its lifecycle exist before data arrives.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.brasaria.grapesgo.R as BaseR
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.defaultVariant
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.models.isDiscounted
import com.brasaria.grapesgo.data.models.percentDiscounted
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.startCreateStory
import com.brasaria.grapesgo.productdetail.BuildConfig
import com.brasaria.grapesgo.productdetail.R
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.ReviewListener
import com.brasaria.grapesgo.ui.products.ProductListener
import dagger.android.support.AndroidSupportInjection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.product_detail_fragment.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Implements ReviewListener so the sections list can route story and review actions back to this
 * fragment.
 */
class ProductDetailFragment : Fragment(), ErrorUI, ReviewListener {

    @Inject
    lateinit var analytics: Analytics

    /**
     * Remembers the toolbar state so toggleToolbarContent runs only when the collapsed state
     * actually changes, not on every offset event.
     */
    private var isShowingToolbarContent: Boolean = false
    /**
     * Kept on the fragment instance, so repeated productFlow emissions send the screen event only
     * once, even across view recreation.
     */
    private var isScreenTracked: Boolean = false
    /**
     * The viewModels delegate reads viewModelFactory only on first access, which must come after
     * injection in onCreate.
     */
    private val viewModel by viewModels<ProductDetailViewModel> { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ProductDetailViewModelFactory

    /**
     * Shared by review send and delete; a failure whose localized message is null shows no toast
     * at all.
     */
    private val postReviewExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.localizedMessage?.let { showErrorToast(requireContext(), it) }
    }

    private val appbarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val offsetAmount = abs(verticalOffset).toFloat()
        // Example: totalScrollRange 400 and verticalOffset -100 give dismissRange 0.25 and overlay
        // alpha 0.75; at -400 the alpha is 0.
        val dismissRange = offsetAmount / appBarLayout.totalScrollRange.toFloat()

        requireView().wine_detail_header_overlay.alpha = 1 - dismissRange

        // True only when fully collapsed, i.e. the offset equals minus the scroll range.
        val showToolbarContent = appBarLayout.totalScrollRange + verticalOffset == 0

        if (showToolbarContent && !isShowingToolbarContent) {
            isShowingToolbarContent = true
            toggleToolbarContent()
        } else if (!showToolbarContent && isShowingToolbarContent) {
            isShowingToolbarContent = false
            toggleToolbarContent()
        }
    }

    private val shareBtnClickListener = View.OnClickListener {
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until a non-null product is emitted, so a tap before loading waits instead
            // of failing; the wait is cancelled with the view lifecycle.
            viewModel.productFlow.first { it != null }.let {
                it?.let { productAndLineItems ->
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // The share text is the share_wine resource filled with the product name,
                        // the producer and the store-link placeholder string.
                        putExtra(Intent.EXTRA_TEXT,
                                getString(
                                        BaseR.string.share_wine,
                                        productAndLineItems.name(),
                                        productAndLineItems.producer(),
                                        getString(BaseR.string.china_app_store_link_placeholder)
                                )
                        )
                        type = "text/plain"
                    }
                    startActivity(Intent.createChooser(sendIntent, resources.getText(BaseR.string.send_to)))
                }
            }
        }
    }

    private val viewInstagramClickListener = View.OnClickListener {
    }

    private val upNavigationClickListener = View.OnClickListener {
        // checkNotNull throws IllegalStateException if the activity declares no parent activity.
        val upIntent: Intent =
                checkNotNull(NavUtils.getParentActivityIntent(requireActivity()))

        if (NavUtils.shouldUpRecreateTask(requireActivity(), upIntent)) {

            // This activity is not part of the application's task, so create a new task
            // with a synthesized back stack.
            createSyntheticBackStackOnFinish(upIntent)
        } else {

            // This activity is part of the application's task, so simply
            // navigate up to the hierarchical parent activity.
            requireActivity().apply {
                // Finishing a non-root activity returns to the screen below it; finishing the task
                // root would leave an empty task, so a parent stack is built instead.
                if (!isTaskRoot) {
                    requireActivity().finish()
                } else {
                    createSyntheticBackStackOnFinish(upIntent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate sets analytics and viewModelFactory before anything in
        // the fragment reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            inflater.inflate(R.layout.product_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Review and story events come back here, while category clicks go to the host activity; a
        // host that is not a CategoryClickListener makes this cast throw ClassCastException.
        requireView().productDetail_sections_recyclerView.reviewDelegate = this
        requireView().productDetail_sections_recyclerView.categoryDelegate = activity as CategoryClickListener

        requireView().wine_detail_app_bar_layout.addOnOffsetChangedListener(appbarOffsetListener)
        requireView().wine_detail_header_share_btn.setOnClickListener(shareBtnClickListener)
        requireView().wine_detail_header_view_instagram_btn.setOnClickListener(viewInstagramClickListener)
        requireView().toolbar_up_navigation_btn.setOnClickListener(upNavigationClickListener)

        requireView().productDetail_bookmark_btn.setOnClickListener {
            // Selection is flipped first, so the view model receives the new state; only a change
            // to selected plays the animation.
            it.isSelected = !it.isSelected
            viewModel.bookmarkProduct(it.isSelected)

            if (it.isSelected) {
                runSaveWineToProfileAnimation()
            }
        }

        // Login is checked once per view creation, so the button's presence does not follow later
        // login changes on this screen.
        requireView().productDetail_bookmark_btn.togglePresence(UserRepository.isUserLoggedIn())

        val winedetail: View = requireView().winedetail

        // Insets reaching the root are also dispatched to the overlay buttons container, then
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(winedetail) { _, insets ->
            ViewCompat.dispatchApplyWindowInsets(requireView().wine_detail_header_overlay_buttons, insets)
            insets
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the offset listener, whose body calls requireView, so it is not left attached
        // to an app bar being torn down.
        requireView().wine_detail_app_bar_layout.removeOnOffsetChangedListener(appbarOffsetListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.productFlow.onEach {
            // Null emissions are skipped; collection stops when the view lifecycle ends.
            it?.let { updateUi(it) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each user emission starts a fresh product fetch through currentUserObserver.
        viewModel.currentUser.observe(viewLifecycleOwner, currentUserObserver)

        // check if launching activity from a deep link with bookmark param
        if (this.activity?.intent?.data?.getQueryParameter("bookmark") == "true") {
            viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
                // The same flow as a tap, but after 2 seconds and with the animation before the
                // bookmark call; leaving the view cancels both.
                delay(TimeUnit.SECONDS.toMillis(2))
                runSaveWineToProfileAnimation()
                viewModel.bookmarkProduct(true)
            }
        }
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        analytics.track(
            "Video review opened",
            args = mapOf(
                "screen" to Analytics.TrackerScreen.ProductDetail.screenName()
            )
        )
        // apply stamps every passed review with this product's id, mutating the caller's objects,
        // before the list is bundled.
        findNavController().navigate(R.id.action_wineDetailActivity_to_viewStoriesActivity,
                bundleOf(
                        getString(BaseR.string.key_video_reviews) to videoReviews.apply { forEach { it.shopItemId = viewModel.productId } },
                        getString(BaseR.string.key_start_index) to startIndex,
                        getString(BaseR.string.key_wine_id) to viewModel.productId
                )
        )
    }

    override fun onCreateNewStory(wineId: Int?) {
        // The story strip's new-story cell names no wine: a story made on this page is of this wine.
        startCreateStory(wineId ?: viewModel.productId)
    }

    override fun onSendReview(review: String) {
        // On failure the handler shows the error and the remaining steps (refresh, snackbar,
        // tracking) are skipped.
        viewLifecycleOwner.lifecycleScope.launch(postReviewExceptionHandler) {
            val result: Product.Detail = viewModel.sendReview(review)
            updateUi(result)
            Snackbar.make(requireView().winedetail, getString(BaseR.string.review_sent_success), Snackbar.LENGTH_SHORT).show()
            analytics.track("Left a Review", args = mapOf(
                    "product_id" to result.id.toString(),
                    "product_name" to result.name
            ))
        }
    }

    override fun onDeleteReview() {
        viewLifecycleOwner.lifecycleScope.launch(postReviewExceptionHandler) {
            val result: Product.Detail = viewModel.deleteReview()
            updateUi(result)
            Snackbar.make(requireView().winedetail, getString(BaseR.string.review_deleted_success), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Intentionally does nothing on this screen.
     */
    override fun onSeeMoreReviewsBtnClick() {}

    private fun updateUi(productDetail: Product.Detail) {
        // The current user may still be null if currentUser has not emitted yet; the list receives
        // the pair as is.
        val data: Pair<CurrentUser?, Product.Detail> = Pair(viewModel.currentUser.value, productDetail)
        requireView().productDetail_sections_recyclerView.setProductDetail(data)
    }

    private fun updateUi(productAndLineItems: ProductAndLineItems) {

        // Replaced on every emission, so the listener always holds the latest line items; the
        // context must implement ProductListener or the cast throws.
        requireView().toolbar_plus_btn.setOnClickListener(
                Product.generateAddToBasketListener(productAndLineItems, requireContext() as ProductListener)
        )

        val product: Product = productAndLineItems.product

        if (!isScreenTracked) {
            isScreenTracked = true
            // analyticsEvent builds a new Lazy on each call and .value runs it at once, so
            // isScreenTracked alone limits tracking to one event.
            analyticsEvent(product).value
        }

        // PRODUCT DETAIL TOP IMAGE
        val originalImage = product.media.imageMedia()
        // Without image media the header image keeps whatever it showed before.
        originalImage?.let {
            requireView().wine_detail_image.loadCloudinaryImage(it)
        }

        // Server state overrides the local toggle whenever the product is re-emitted.
        requireView().productDetail_bookmark_btn.isSelected = product.isBookmarked

        // STICKER ROSETTE
        requireView().wine_detail_sale_rosette.apply {
            // The rosette shows only for a discounted default-variant price, though its percentage
            // is set either way.
            togglePresence(product.defaultVariant().price.isDiscounted())
            setDiscountPercentage(product.defaultVariant().price.percentDiscounted())
        }

        // TOOLBAR PRODUCT PRICE
        requireView().toolbar_plus_btn_price_textView.text = productAndLineItems.defaultVariant().price.format()
    }

    /**
     * Reports the actual price and currency of the default variant alongside the product id and
     * name.
     */
    private fun analyticsEvent(product: Product) = lazy {
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.ProductDetail, mapOf(
                "product_id" to product.id,
                "product_name" to product.name,
                "product_price" to product.defaultVariant().price.actual,
                "currency" to product.defaultVariant().price.currency
        ))
    }

    //----------------------------------------
    //      Navigation
    //----------------------------------------

    private fun createSyntheticBackStackOnFinish(upIntent: Intent) {
        // Builds the parent chain declared for upIntent and starts it as a new back stack.
        TaskStackBuilder.create(requireActivity())
                // Add all of this activity's parents to the back stack
                .addNextIntentWithParentStack(upIntent)
                // Navigate up to the closest parent
                .startActivities()
    }

    //----------------------------------------
    //      Animations
    //----------------------------------------

    private fun toggleToolbarContent() {
        // The delayed transition animates the visibility changes made below.
        TransitionManager.beginDelayedTransition(requireView().custom_toolbar_layout)
        // INVISIBLE rather than GONE keeps the views' space, so the toolbar layout does not shift
        // as they fade.
        val toolbarContentVisibility = if (isShowingToolbarContent) VISIBLE else INVISIBLE

        // The uk flavor toggles the title and add-to-basket button, china the price and plus
        // button; any other flavor leaves the toolbar unchanged.
        if (BuildConfig.FLAVOR == "uk") {
            requireView().toolbar_title.apply {
                visibility = toolbarContentVisibility
            }
            requireView().toolbar_add_to_basket_btn.apply {
                visibility = toolbarContentVisibility
            }
        }

        if (BuildConfig.FLAVOR == "china") {
            requireView().toolbar_plus_btn_price_textView.apply {
                visibility = toolbarContentVisibility
            }

            requireView().toolbar_plus_btn.apply {
                visibility = toolbarContentVisibility
            }
        }
    }

    /**
     * The emitted user is ignored; each emission simply triggers a refetch.
     */
    private val currentUserObserver: Observer<CurrentUser> = Observer<CurrentUser> {
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, t ->
            t.printStackTrace()
            // The loader is hidden only while attached, and the toast falls back to the generic
            // error title when the throwable has no message.
            if (isAdded) {
                requireView().product_detail_loader.togglePresence(false)
            }
            context?.let { context ->
                t.localizedMessage?.let { msg ->
                    showErrorToast(context, msg)
                } ?: showErrorToast(context, context.getString(BaseR.string.error_dialog_title))
            }
        }) {
            val result: Product.Detail = viewModel.fetchProduct()
            // The loader is hidden only after a successful fetch; on failure the handler above
            // hides it.
            requireView().product_detail_loader.togglePresence(false)
            updateUi(result)
        }
    }

    /**
     * Swaps the header to a saved scrim with a check and text, then restores the gradient and
     * bookmark button after SAVED_TO_PROFILE_ANIM_LENGTH.
     */
    internal fun runSaveWineToProfileAnimation() {
        TransitionManager.beginDelayedTransition(requireView().wine_detail_header_overlay)
        requireView().productDetail_bookmark_btn.visibility = INVISIBLE
        requireView().wine_detail_header_overlay.setBackgroundResource(R.color.wineDetailSavedToProfileScrim)
        requireView().wine_detail_saved_to_profile_check.visibility = VISIBLE
        requireView().wine_detail_saved_to_profile_text.visibility = VISIBLE

        requireView().wine_detail_header_overlay.postDelayed({
            // The callback may fire after the fragment is detached, so it restores the header only
            // while still added.
            if (isAdded) {
                // Forced to selected because the deep-link path runs this without a tap having set
                // it.
                requireView().productDetail_bookmark_btn.isSelected = true

                TransitionManager.beginDelayedTransition(requireView().wine_detail_header_overlay)
                requireView().wine_detail_header_overlay.setBackgroundResource(R.drawable.wine_detail_header_gradient_scrim)
                requireView().wine_detail_saved_to_profile_check.visibility = GONE
                requireView().wine_detail_saved_to_profile_text.visibility = GONE
                requireView().productDetail_bookmark_btn.visibility = VISIBLE
            }
        }, SAVED_TO_PROFILE_ANIM_LENGTH)
    }

    companion object {
        /**
         * Milliseconds the saved-to-profile overlay stays visible: 2000 ms, i.e. 2 seconds.
         */
        private const val SAVED_TO_PROFILE_ANIM_LENGTH = 2000L
    }
}
