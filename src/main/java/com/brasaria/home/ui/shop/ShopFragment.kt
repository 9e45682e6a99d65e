/*
 * Drives the shop home screen: a sectioned feed, a filter bar, delivery or in-store details,
 * search and pull-to-refresh with Lottie animations. onCreate injects dependencies and starts
 * loading two animation compositions in the background. onViewCreated wires the toolbar, search,
 * app bar and refresh header, then starts the postcode or onboarding prompts. onActivityCreated
 * gets the activity-scoped filter view model, registers every observer on the view lifecycle and
 * starts the first feed load; from then on, LiveData updates flow through the observers into
 * SectionsRecyclerView and the header text views. A pull runs onUIRefreshBegin, then
 * loadFeed(refresh = true), then endPtrAnimation, which holds the looping animation for a minimum
 * time before closing the header.
 */
package com.brasaria.home.ui.shop

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.appbar.AppBarLayout
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.REQUEST_CODE_QUIZ_COMPLETED
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.homepageDiscriptor
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.models.HomepageResult
import com.brasaria.grapesgo.ext.formatTime
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ext.startCreateStory
import com.brasaria.grapesgo.interfaces.Filterable
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.DeliveryInfoViewModel
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.PurchaseOptionRadioGroup
import com.brasaria.grapesgo.ui.SearchWidget
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.home.HomeActivity
import com.brasaria.home.R
import com.brasaria.home.di.HomeFiltersViewModelFactory
import com.brasaria.home.di.ShopViewModelFactory
import com.brasaria.home.ui.home.CategoryLayout
import com.brasaria.home.ui.home.HomeFiltersViewModel
import com.brasaria.home.ui.home.SectionsRecyclerView

import dagger.android.support.AndroidSupportInjection

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import retrofit2.HttpException

/**
 * Acts as the callback target for the category layout and the sections list, and as the UI handler
 * for the pull-to-refresh header.
 */
class ShopFragment : Fragment(),
    CategoryLayout.Listener,
    SectionsRecyclerView.Listener,
    PtrUIHandler,
    ErrorUI {
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var appPreferences: AppPreferences
    @Inject
    lateinit var viewModelFactory: ShopViewModelFactory
    /**
     * Created lazily with the injected factory and scoped to this fragment, so it must not be
     * touched before injection in onCreate.
     */
    private val viewModel: ShopViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var filtersViewModelFactory: HomeFiltersViewModelFactory
    /**
     * Assigned in onActivityCreated; every observer and filter callback depends on that having run
     * first.
     */
    private lateinit var filtersViewModel: HomeFiltersViewModel
    @Inject
    lateinit var deliveryInfoViewModelFactory: DeliveryInfoViewModelFactory
    /**
     * Scoped to the activity, so the selected delivery time and app mode are shared with other
     * screens of the same activity.
     */
    private val deliveryInfoViewModel: DeliveryInfoViewModel by
        activityViewModels { deliveryInfoViewModelFactory }
    /**
     * Both compositions are filled in asynchronously by listeners set in onCreate and may still be
     * unset when a refresh starts, which is why the animation methods check isInitialized.
     */
    internal lateinit var ptrRepeaterComposition: LottieComposition
    internal lateinit var ptrUpDownComposition: LottieComposition
    /**
     * Wall-clock time the looping refresh animation started; endPtrAnimation measures against it.
     */
    internal var ptrAnimStartTime: Long = 0
    /**
     * Last vertical offset reported by the app bar; 0 means fully expanded, and only then may a
     * pull start a refresh.
     */
    private var appBarOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, as dagger-android expects, so the factories
        // exist before any view model is requested.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        LottieCompositionFactory
            .fromRawRes(requireContext(), R.raw.ptr_repeater_grey)
            .addListener { composition -> ptrRepeaterComposition = composition }
        LottieCompositionFactory
            .fromRawRes(requireContext(), R.raw.ptr_up_down_grey)
            .addListener { composition -> ptrUpDownComposition = composition }
    }

    private fun setupToolbar() {
        // The host must be an AppCompatActivity; the toolbar becomes the support action bar so
        // menu items are inflated into it.
        val appCompatActivity = (activity as AppCompatActivity).also { activity ->
            val toolbar = activity.findViewById<Toolbar>(R.id.shop_fragment_toolbar)
            activity.setSupportActionBar(toolbar)
        }
        appCompatActivity.supportActionBar?.apply {
            // A blank title plus disabled title, home and custom views leaves the bar showing only
            // its menu and layout content.
            title = " "
            setDisplayShowHomeEnabled(false)
            setDisplayShowCustomEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_shop_toolbar, menu)
        // Binds the menu search widget to the searchable configuration of HomeActivity, so
        // submitted queries are delivered to that activity.
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.menu_item_search)?.actionView as SearchWidget
        searchView.setSearchableInfo(searchManager.getSearchableInfo(ComponentName(requireContext(), HomeActivity::class.java)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.shop_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Tapping the frame opens search through openSearchActivity, which animates the toolbar
        // search plate into the next screen.
        requireView().findViewById<ShopFrameLayout>(R.id.shop_frame_layout).setOnClickListener {
            openSearchActivity()
        }
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler).listener = this
        requireView().findViewById<ImageButton>(R.id.shop_fragment_filters_btn).setOnClickListener(filtersBtnClickListener)
        requireView().findViewById<AppBarLayout>(R.id.shop_fragment_app_bar_layout)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(p0: AppBarLayout?, offset: Int) {
                    appBarOffset = offset
                }
            })
        requireView().findViewById<PtrFrameLayout>(R.id.shop_page_ptr_frame)
            .apply {
                setPtrHandler(object : PtrHandler {
                    // A pull is allowed only when the app bar is fully expanded and the content is
                    // scrolled to its top; otherwise the gesture belongs to the collapsing app bar
                    // or the list.
                    override fun checkCanDoRefresh(
                        frame: PtrFrameLayout?,
                        content: View?,
                        header: View?
                    ) = appBarOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(
                        frame,
                        content,
                        header
                    )

                    // Refresh work is started from onUIRefreshBegin in the UI handler, not here.
                    override fun onRefreshBegin(frame: PtrFrameLayout) {}
                })
                addPtrUIHandler(this@ShopFragment)
                // Horizontal drags do not start a pull, so horizontally scrolling rows inside
                // sections still work.
                disableWhenHorizontalMove(true)
            }
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        requireView().findViewById<SearchWidget>(R.id.shop_search_Widget).setSearchableInfo(searchManager.getSearchableInfo(ComponentName(requireContext(), HomeActivity::class.java)))
        // Runs last so the views it may use, such as the filters button, are already wired.
        handleUserActionRequests()
    }

    override fun onPause() {
        super.onPause()
        // Pagination data is cleared only when the activity is really finishing, so it survives
        // rotation and backgrounding.
        if (activity?.isFinishing == true) viewModel.clearSectionsPaginationData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The instance is keyed by PagedViewModel and cast to HomeFiltersViewModel, so it depends
        // on the injected factory returning that subtype; every fragment of the activity asking
        // the same way gets the same instance.
        filtersViewModel = ViewModelProvider(requireActivity(),
            filtersViewModelFactory).get(PagedViewModel::class.java) as HomeFiltersViewModel
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed; their
        // requireView calls depend on that.
        filtersViewModel.filterParams.observe(viewLifecycleOwner, filterParamsObserver)
        filtersViewModel.filteredProductsRequest.observe(viewLifecycleOwner, filteredProductsRequestObserver)
        filtersViewModel.filteredProductsData.observe(viewLifecycleOwner, filteredProductsObserver)
        viewModel.feed.observe(viewLifecycleOwner, feedObserver)
        viewModel.deliveryAddress.observe(viewLifecycleOwner, deliveryAddressObserver)
        deliveryInfoViewModel.selectedTime.observe(viewLifecycleOwner, deliveryTimeObserver)
        deliveryInfoViewModel.appMode().observe(viewLifecycleOwner, appModeObserver)
        // First load without refresh: once it finishes, the full-screen loader is hidden rather
        // than the refresh animation ended.
        loadFeed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A completed quiz reloads the feed through the refresh path, which also runs
        // endPtrAnimation.
        if (requestCode == REQUEST_CODE_QUIZ_COMPLETED && resultCode == Activity.RESULT_OK) {
            loadFeed(refresh = true)
        }
    }

    override fun onCategorySelected(categorySlug: String) {
        // Selection by slug always sends the fixed category type "wine_color", while
        // onCategoryClicked passes the category's own type.
        Navigation.findNavController(requireActivity(), R.id.home_nav_host).navigate(R.id.action_homeActivity_to_categoryActivity, bundleOf("category_slug" to categorySlug, "category_type" to "wine_color"))
    }

    override fun onCategoryClicked(category: Category) {
        Navigation.findNavController(requireActivity(), R.id.home_nav_host).navigate(R.id.action_homeActivity_to_categoryActivity, bundleOf("category_slug" to category.slug, "category_type" to category.type))
    }

    override fun onStartQuiz() {
        val quizIntent = Intent(Intent.ACTION_VIEW)
        quizIntent.data = Uri.parse("lannorix-cn://quiz")
        // The request code lets onActivityResult recognise the quiz result.
        startActivityForResult(quizIntent, REQUEST_CODE_QUIZ_COMPLETED)
    }

    override fun onLinkClicked(uri: String) {
        val sectionIntent = Intent(Intent.ACTION_VIEW)
        sectionIntent.data = Uri.parse(uri)
        // If no installed activity handles the uri, the exception is printed and nothing opens, so
        // no transition is applied.
        try {
            startActivity(sectionIntent)
            // override the default transition
            activity?.overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_right, com.brasaria.grapesgo.R.anim.slide_out_left)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onVideoClicked(section: Section.Video) {
        // The first link of the section must exist or first() throws; public_video_id is null when
        // that link has no media of type "video".
        NavHostFragment.findNavController(this).navigate(R.id.action_homeActivity_to_videoPlayerActivity,
                bundleOf(
                        "public_video_id" to section.links.first().media.firstOrNull {it.type == "video"}?.publicId,
                        "section_id" to section.id.toString(),
                        "producer_name" to section.links.first().header
                )
        )
    }

    override fun loadMoreContent() {
        // More results for an active filter are paged by the filter view model; the results come
        // back through filteredProductsObserver.
        filtersViewModel.paginateData()
    }

    /**
     * Starts the looping animation and a refresh load; the header stays open until endPtrAnimation
     * calls refreshComplete.
     */
    override fun onUIRefreshBegin(frame: PtrFrameLayout) {
        startPtrAnimation()
        loadFeed(refresh = true)
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout) {
    }

    /**
     * Runs after the header has closed, stopping whatever composition was playing.
     */
    override fun onUIReset(frame: PtrFrameLayout) {
        requireView().findViewById<LottieAnimationView>(R.id.shop_fragment_ptr_anim_view)
                .cancelAnimation()
    }

    override fun onUIPositionChange(
        frame: PtrFrameLayout,
        isUnderTouch: Boolean,
        status: Byte,
        ptrIndicator: PtrIndicator
    ) {
    }

    /**
     * Plays the current composition while the user is still pulling, before the refresh begins.
     */
    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
        requireView().findViewById<LottieAnimationView>(R.id.shop_fragment_ptr_anim_view)
                .playAnimation()
    }

    override fun onClearAllFilters() {
        filtersViewModel.apply {
            clearParams()
            clearPaginationTable()
        }
    }

    /**
     * The filter id picks what is cleared: "price_range" clears both bounds, "price_min" only the
     * minimum, "price_max" only the maximum, an id in SORT_PARAMS clears the sort, and any other
     * id is toggled as a category filter, which removes it because it was active.
     */
    override fun onRemoveFilter(filter: Filterable) {
        when (filter.id()) {
            "price_range" -> {
                filtersViewModel.setPriceMin(null)
                filtersViewModel.setPriceMax(null)
            }
            "price_min" -> filtersViewModel.setPriceMin(null)
            "price_max" -> filtersViewModel.setPriceMax(null)
            else -> {
                if (FilterParams.SORT_PARAMS.contains(filter.id())) {
                    filtersViewModel.setSortBy(null)
                } else {
                    filtersViewModel.toggleCategoryFilter(filter)
                }
            }
        }
        // Applied once after whichever branch ran, so each removal triggers exactly one new
        // filtered request.
        filtersViewModel.applyFilters()
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        // Tracked before navigating, tagged with the home screen name.
        analytics.track("Video review opened", mapOf("screen" to Analytics.TrackerScreen.Home.screenName()))
        NavHostFragment.findNavController(this).navigate(R.id.action_homeActivity_to_viewStoriesActivity, bundleOf(
                getString(R.string.key_video_reviews) to videoReviews,
                getString(R.string.key_start_index) to startIndex
        ))
    }

    override fun onSeeMoreReviewsBtnClick() {
    }

    override fun onCreateNewStory(wineId: Int?) {
        startCreateStory(wineId)
    }

    override fun onDeliverySummaryClick() {
    }

    override fun onDeleteReview() {
    }

    override fun onSendReview(review: String) {
    }

    private fun startPtrAnimation() {
        // If the looping composition has not loaded yet, the pull shows no looping animation and
        // no start time is recorded.
        if (!this::ptrRepeaterComposition.isInitialized) return
        ptrAnimStartTime = System.currentTimeMillis()
        requireView().findViewById<LottieAnimationView>(R.id.shop_fragment_ptr_anim_view).apply {
            setComposition(ptrRepeaterComposition)
            // Loops until endPtrAnimation swaps in the one-shot composition.
            repeatCount = ValueAnimator.INFINITE
            progress = 0f
            playAnimation()
        }
    }

    /**
     * Launched in the view lifecycle scope, so a pending delay is cancelled when the view is
     * destroyed.
     */
    internal fun endPtrAnimation() = viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
        // Returns early when the closing composition has not loaded yet.
        if (!this@ShopFragment::ptrUpDownComposition.isInitialized) return@launch
        val currentTime = System.currentTimeMillis()
        val animTimeMs = 1500
        val timeDiff = currentTime - ptrAnimStartTime
        // Keeps the looping animation visible for at least 1.5 s: if the feed returns 400 ms after
        // the pull began, it waits another 1100 ms; after 2000 ms it does not wait.
        if (timeDiff < animTimeMs) {
            delay(animTimeMs - timeDiff)
        }
        requireView().findViewById<LottieAnimationView>(R.id.shop_fragment_ptr_anim_view).apply {
            setComposition(ptrUpDownComposition)
            // Plays the closing composition once, from its first frame.
            repeatCount = 0
            progress = 0f
            addAnimatorListener(object : Animator.AnimatorListener {
                // Only when the closing animation ends is the refresh header told to complete, so
                // the header never collapses mid-animation.
                override fun onAnimationEnd(animation: Animator?) {
                    requireView().findViewById<PtrFrameLayout>(R.id.shop_page_ptr_frame)
                            .refreshComplete()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            playAnimation()
        }
    }

    private fun handleResult(result: Result<HomepageResult>) {
        // Exactly one of the two callbacks runs, depending on whether the result holds a value or
        // an exception.
        result.onSuccess(::handleSuccess)
        result.onFailure(::handleException)
    }

    private fun handleSuccess(it: HomepageResult) {
        // Tells the list whether the filtered request came back with no content.
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler).setFiltersResult(it.emptyContent)
    }

    private fun handleException(exception: Throwable) {
        exception.printStackTrace()
        // HTTP errors are only printed and a missing network host shows a no-connection toast; any
        // other exception type is printed only.
        when (exception) {
            is HttpException -> {}
            is UnknownHostException -> {
                showErrorToast(requireContext(), getString(R.string.intercom_no_network_connection))
            }
        }
    }

    private fun openSearchActivity() {
        // The search plate view inside the toolbar is the shared element; the target screen must
        // use the same transition name for the animation to match.
        val searchPlate =
            requireView().findViewById<Toolbar>(R.id.shop_fragment_toolbar).findViewById<LinearLayout>(R.id.search_plate)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                searchPlate, "searchViewSharedElement")
        // Activity options reach the search activity through ActivityNavigator extras, since
        // navigate takes no options bundle directly.
        val extras = ActivityNavigator.Extras.Builder().setActivityOptions(options).build()

        NavHostFragment.findNavController(this).navigate(R.id.action_homeActivity_to_searchActivity, null, null, extras)
    }

    /**
     * Failures of viewModel.loadFeed go to feedExceptionHandler, which handles both the refresh
     * animation and the loader, so one handler covers both paths.
     */
    private fun loadFeed(refresh: Boolean = false) = viewLifecycleOwner.lifecycleScope.launch(feedExceptionHandler) {
        viewModel.loadFeed()
        if (refresh) {
            endPtrAnimation()
        } else {
            requireView().findViewById<View>(R.id.shop_page_loader).togglePresence(show = false)
        }
    }

    private val feedObserver = Observer<List<Section>> {
        // Sections are shown in ascending position order; sortedBy is stable, so sections with
        // equal positions keep their feed order.
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler).setSections(it.sortedBy { section -> section.position })
    }

    private val filterParamsObserver = Observer<FilterParams> { params ->
        requireView().findViewById<PtrFrameLayout>(R.id.shop_page_ptr_frame).isEnabled = params.isEmpty()
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler).setFilterParams(params)
    }

    private val filteredProductsRequestObserver = Observer<Result<HomepageResult>> {
        handleResult(it)
    }

    private val filteredProductsObserver = Observer<List<ProductAndLineItems>> {
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler).setFilterWines(it)
    }

    private val deliveryTimeObserver = Observer<DeliveryTime?> {
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler).setDeliveryTime(it)
        requireView().findViewById<TextView>(R.id.shop_fragment_delivery_time).text = getDeliveryTimeString(it)
    }

    private val deliveryAddressObserver = Observer<Address?> { address ->
        requireView().findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler)
            .setDeliveryAddress(address)
        // With no address, or an address that yields no descriptor, the header shows the not-set
        // text.
        requireView().findViewById<TextView>(R.id.shop_fragment_delivery_details_delivery).text = address?.homepageDiscriptor(requireContext())?.let {
            getString(R.string.delivery_details_delivery_address, it)
        } ?: getString(R.string.delivery_address_not_set)
    }

    private val appModeObserver = Observer<AppMode?> { mode ->
        when(mode?.mode) {
            // in store
            AppMode.MODE_IN_STORE -> {
                requireView().findViewById<PurchaseOptionRadioGroup>(R.id.purchase_option_radio_group).check(R.id.purchase_option_in_store)
                requireView().findViewById<TextView>(R.id.shop_fragment_delivery_details_in_store).toggleVisibility(true)
                requireView().findViewById<TextView>(R.id.shop_fragment_delivery_details_delivery).toggleVisibility(false)
                requireView().findViewById<TextView>(R.id.shop_fragment_delivery_details_in_store).apply {
                    // A missing table number shows the not-set text instead.
                    text = mode?.tableNumber?.let {
                        getString(R.string.delivery_details_in_store_table, it)
                    } ?: getString(R.string.shop_table_number_not_set)
                }
            }
            // delivery
            AppMode.MODE_DELIVERY -> {
                requireView().findViewById<TextView>(R.id.shop_fragment_delivery_details_in_store).toggleVisibility(false)
                requireView().findViewById<TextView>(R.id.shop_fragment_delivery_details_delivery).toggleVisibility(true)
                requireView().findViewById<PurchaseOptionRadioGroup>(R.id.purchase_option_radio_group).check(R.id.purchase_option_delivery)
            }
        }
    }

    private val filtersBtnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            val fm = fragmentManager
            fm?.let {
                // Nothing is shown when the fragment has no fragment manager.
                FiltersDialogFragment.newInstance("").show(it, FiltersDialogFragment.TAG)
            }
        }
    }

    /**
     * Used by the feed load coroutine: prints the error, shows its message (or an empty text),
     * ends the refresh animation after its minimum time and hides the loader.
     */
    private val feedExceptionHandler = CoroutineExceptionHandler { context, exception ->
        exception.printStackTrace()
        showErrorToast(requireContext(), exception.localizedMessage ?: "")
        endPtrAnimation()
        requireView().findViewById<FrameLayout>(R.id.shop_page_loader).togglePresence(show = false)
    }

    internal suspend fun showPostcodeLookupIfZeroAddressesDetected(): Boolean {
        // Logged-out users are never redirected, and the address count is not queried for them.
        if (!UserRepository.isUserLoggedIn()) return false
        // Returns true only when a logged-in user has no saved addresses, and in that case it has
        // already navigated to postcode lookup with the zero-addresses flag.
        return (viewModel.getAddressCount() == 0).also {
            if (it) {
                NavHostFragment.findNavController(this).navigate(R.id.action_homeActivity_to_postcodeLookupActivity,
                        bundleOf("zero_addresses_detected" to true))
            }
        }
    }

    private fun handleUserActionRequests() = viewLifecycleOwner.lifecycleScope.launch {
        // The postcode prompt takes precedence; the filters onboarding is considered only when no
        // redirect happened and the seen flag is unset.
        if (showPostcodeLookupIfZeroAddressesDetected()) return@launch
        if (!appPreferences.getBoolean(SEEN_FILTERS_DIALOG_KEY, false)) showFiltersOnboardingDialog()
    }

    private fun showFiltersOnboardingDialog() {
        // Waits until the filters button is about to draw, so layout is complete before the
        // onboarding dialog opens.
        requireView().findViewById<ImageButton>(R.id.shop_fragment_filters_btn).doOnPreDraw { view ->
            val elementWindowRect = Rect().also { view.getGlobalVisibleRect(it) }
            Navigation.findNavController(view).navigate(R.id.action_onBoardingDialog)
        }
    }

    /**
     * Maps the delivery type to header text; today and tomorrow include the formatted time, while
     * a scheduled delivery shows only the full weekday name, such as "Friday" for a time falling
     * on a Friday.
     */
    private fun getDeliveryTimeString(deliveryTime: DeliveryTime?): String =
        when (deliveryTime?.type) {
            // deliver asap
            DeliveryTime.TYPE_ON_DEMAND_ASAP -> getString(R.string.deliver_now_to)
            // delivery today
            DeliveryTime.TYPE_ON_DEMAND_TODAY -> getString(R.string.deliver_today_on_demand_to, deliveryTime.formatTime(requireContext()))
            // delivery tomorrow
            DeliveryTime.TYPE_ON_DEMAND_TOMORROW -> getString(R.string.deliver_tomorrow_on_demand_to, deliveryTime.formatTime(requireContext()))
            // scheduled for future days
            DeliveryTime.TYPE_SCHEDULED ->
                getString(R.string.deliver_scheduled_to,
                    DateTimeFormat.forPattern("EEEE").print(DateTime(deliveryTime.time)))
            // A missing delivery time and an unknown type both show the not-set text.
            null -> getString(R.string.deliver_not_set_to)
            else -> getString(R.string.deliver_not_set_to)
        }
}

/**
 * Preference key for the seen flag of the filters onboarding, read by handleUserActionRequests
 * with a default of false.
 */
private const val SEEN_FILTERS_DIALOG_KEY = "seen_filters_onboarding"
