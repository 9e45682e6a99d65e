/*
 * Shows the explore feed, a list of sections the view model loads and a SectionsRecyclerView
 * draws, with pull-to-refresh from PtrFrameLayout and two Lottie animations. onCreate injects the
 * factory and starts loading both animation compositions in the background. onViewCreated wires
 * the toolbar, the search tap, the recycler listener and the refresh frame. onActivityCreated
 * observes viewModel.feed and starts the first load. A pull runs onUIRefreshBegin, which loops one
 * animation while the feed reloads; endPtrAnimation then plays the closing animation and calls
 * refreshComplete, and recycler callbacks turn taps into navigation, external intents or the quiz.
 */
package com.brasaria.home.ui.explore

import android.animation.Animator
import android.app.Activity
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.brasaria.grapesgo.constants.REQUEST_CODE_QUIZ_COMPLETED
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.startCreateStory
import com.brasaria.grapesgo.interfaces.Filterable
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.SearchWidget
import com.brasaria.home.HomeActivity
import com.brasaria.home.R
import com.brasaria.home.ui.home.SectionsRecyclerView
import dagger.android.support.AndroidSupportInjection
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ExploreFragment : Fragment(),
    SectionsRecyclerView.Listener,
    PtrUIHandler,
    ErrorUI {

    /**
     * Set by AndroidSupportInjection in onCreate; the viewModels delegate only reads it on first
     * access to viewModel, so that access has to come after injection.
     */
    @Inject
    lateinit var viewModelFactory: ExploreViewModelFactory

    private val viewModel by viewModels<ExploreViewModel> { viewModelFactory }

    /**
     * Wall-clock milliseconds when the looping refresh animation started; endPtrAnimation
     * subtracts it to enforce a minimum on-screen time.
     */
    private var ptrAnimStartTime = 0L

    /**
     * Assigned later from a Lottie load listener, so startPtrAnimation and endPtrAnimation check
     * isInitialized and skip the animation when a refresh starts before loading has finished.
     */
    private lateinit var ptrRepeaterComposition: LottieComposition

    private lateinit var ptrUpDownComposition: LottieComposition

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory field is set before anything can
        // read the view model.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // fromRawRes returns a task that loads in the background, and the listener stores the
        // composition whenever it is ready.
        LottieCompositionFactory.fromRawRes(
            requireContext(),
            R.raw.ptr_repeater
        ).addListener {
            ptrRepeaterComposition = it
        }

        LottieCompositionFactory.fromRawRes(
            requireContext(),
            R.raw.ptr_up_down
        ).addListener {
            ptrUpDownComposition = it
        }

        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.explore_fragment, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("Creating options menu")
        inflater.inflate(R.menu.menu_explore_toolbar, menu)

        // The searchable configuration comes from the HomeActivity component, so the SearchWidget
        // in the menu submits queries under that activity's search setup.
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.menu_item_search)
        (searchMenuItem?.actionView as SearchWidget).setSearchableInfo(
            searchManager.getSearchableInfo(
                ComponentName(
                    requireContext(),
                    HomeActivity::class.java
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // Tapping the app bar opens the search screen with a shared-element transition.
        requireView()
            .findViewById<ExploreAppBarLayout>(R.id.explore_fragment_app_bar_layout)
            .setOnClickListener {
                openSearchActivity()
            }
        requireView()
            .findViewById<SectionsRecyclerView>(R.id.explore_fragment_sections_recycler)
            .listener = this

        requireView()
            .findViewById<PtrFrameLayout>(R.id.explore_page_ptr_frame)
            .setPtrHandler(
                object : PtrHandler {
                    override fun checkCanDoRefresh(
                        frame: PtrFrameLayout,
                        content: View,
                        header: View
                    ): Boolean {
                        // Pulling is allowed only when the recycler's scrollY is 0 and the
                        // library's default check agrees that the content is at its top.
                        val recyclerView =
                            requireView()
                                .findViewById<SectionsRecyclerView>(R.id.explore_fragment_sections_recycler)
                        if (recyclerView.scrollY != 0) {
                            return false
                        }

                        return PtrDefaultHandler.checkContentCanBePulledDown(
                            frame,
                            content,
                            header
                        )
                    }

                    // Left empty because loading starts in onUIRefreshBegin, which this fragment
                    // gets as the PtrUIHandler registered below.
                    override fun onRefreshBegin(frame: PtrFrameLayout) {
                    }
                }
            )
        requireView()
            .findViewById<PtrFrameLayout>(R.id.explore_page_ptr_frame)
            .addPtrUIHandler(this)

        // Horizontal drags do not start a pull, so sideways scrolling inside the content keeps
        // working.
        requireView()
            .findViewById<PtrFrameLayout>(R.id.explore_page_ptr_frame)
            .disableWhenHorizontalMove(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed with the view; it calls
        // requireView and needs a live view.
        viewModel.feed.observe(viewLifecycleOwner, exploreFeedObserver)
        // First load with refresh=false, so it hides the full-page loader rather than ending the
        // refresh animation.
        loadFeed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("Request code: $requestCode. Result Code: $resultCode")
        // Request code 1 is the quiz started in onStartQuiz
        if (requestCode == REQUEST_CODE_QUIZ_COMPLETED && resultCode == Activity.RESULT_OK) {
            // The view model is told about the completed quiz before the confetti plays; the
            // listener added below only logs start and end.
            viewModel.onQuizCompleted()
            Timber.d("playing confetti animation")
            requireView()
                .findViewById<LottieAnimationView>(R.id.quiz_complete_confetti_animation).apply {
                    addAnimatorListener(object : Animator.AnimatorListener {

                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            Timber.d("Ended anim")
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            Timber.d("started anim")
                        }
                    })
                    playAnimation()
                }
        }
    }

    override fun onStartQuiz() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("lannorix-cn://quiz")
        }
        // The result comes back to onActivityResult under the same request code, which is where
        // the confetti is triggered.
        startActivityForResult(intent, REQUEST_CODE_QUIZ_COMPLETED)
    }

    override fun onLinkClicked(uri: String) {
        val vinesApp = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(uri)
        )
        // When no installed activity handles the URI, the exception is only printed; the slide
        // transition runs only after a successful start.
        try {
            startActivity(vinesApp)
            activity?.overridePendingTransition(
                com.brasaria.grapesgo.R.anim.slide_in_right,
                com.brasaria.grapesgo.R.anim.slide_out_left
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun loadMoreContent() {
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
    }

    override fun onCreateNewStory(wineId: Int?) {
        startCreateStory(wineId)
    }

    override fun onSendReview(review: String) {
    }

    override fun onCategorySelected(categorySlug: String) {
    }

    override fun onCategoryClicked(category: Category) {
        // The slug and type go in the bundle under the keys "category_slug" and "category_type".
        Navigation
            .findNavController(requireActivity(), R.id.home_nav_host)
            .navigate(
                R.id.action_homeActivity_to_categoryActivity,
                bundleOf(
                    "category_slug" to category.slug,
                    "category_type" to category.type
                )
            )
    }

    override fun onVideoClicked(section: Section.Video) {
    }

    override fun onSeeMoreReviewsBtnClick() {
    }

    override fun onDeleteReview() {
    }

    override fun onDeliverySummaryClick() {
    }

    override fun onRemoveFilter(filter: Filterable) {
    }

    override fun onClearAllFilters() {
    }

    /**
     * Called by the frame when a pull is released past the refresh point; the feed load started
     * here ends the animation when it finishes or fails.
     */
    override fun onUIRefreshBegin(frame: PtrFrameLayout?) {
        startPtrAnimation()
        loadFeed(true)
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout?) {
    }

    override fun onUIPositionChange(
        frame: PtrFrameLayout,
        isUnderTouch: Boolean,
        status: Byte,
        ptrIndicator: PtrIndicator
    ) {
    }

    /**
     * Plays whatever composition the view currently holds while the user is still pulling.
     */
    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
        requireView()
            .findViewById<LottieAnimationView>(R.id.explore_fragment_ptr_anim_view).apply {
                playAnimation()
            }
    }

    /**
     * Stops the animation once the frame has returned the header to its rest position.
     */
    override fun onUIReset(frame: PtrFrameLayout) {
        requireView()
            .findViewById<LottieAnimationView>(R.id.explore_fragment_ptr_anim_view).apply {
                cancelAnimation()
            }
    }

    /**
     * Each emission replaces the recycler's full section list.
     */
    private val exploreFeedObserver = Observer<List<Section>> { sections ->
        requireView()
            .findViewById<SectionsRecyclerView>(R.id.explore_fragment_sections_recycler)
            .setSections(sections)
    }

    /**
     * The coroutine lives in the view's lifecycle scope and is cancelled with the view; the loaded
     * data reaches the screen only through viewModel.feed and its observer. With refresh=true it
     * ends the pull animation, otherwise it hides the loader.
     */
    private fun loadFeed(refresh: Boolean = false): Job =
        viewLifecycleOwner.lifecycleScope.launch(feedExceptionHandler) {
            viewModel.loadFeed()
            if (refresh) {
                endPtrAnimation()
            } else {
                requireView().findViewById<FrameLayout>(R.id.explore_page_loader)
                    .togglePresence(false)
            }
        }

    /**
     * Handles a failed load from either mode by showing the message, ending the refresh animation
     * and hiding the loader, so neither the spinner state nor the overlay is left on screen.
     */
    private val feedExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                exception.printStackTrace()
                showErrorToast(requireContext(), exception.localizedMessage)
                endPtrAnimation()
                requireView()
                    .findViewById<FrameLayout>(R.id.explore_page_loader)
                    .togglePresence(false)
            }
        }

    /**
     * The toolbar's search_plate is the shared element, under the transition name
     * "searchViewSharedElement".
     */
    private fun openSearchActivity() {
        val searchView =
            (requireView().findViewById<Toolbar>(R.id.explore_fragment_toolbar))
                .findViewById<LinearLayout>(R.id.search_plate)

        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(), searchView, "searchViewSharedElement"
        )

        NavHostFragment.findNavController(this).navigate(
            R.id.action_homeActivity_to_searchActivity,
            null,
            null,
            ActivityNavigator
                .Extras
                .Builder()
                .setActivityOptions(options)
                .build()
        )
    }

    private fun startPtrAnimation() {
        // Without the looping composition nothing is played and ptrAnimStartTime keeps its old
        // value.
        if (!::ptrRepeaterComposition.isInitialized) {
            return
        }
        ptrAnimStartTime = System.currentTimeMillis()
        requireView().findViewById<LottieAnimationView>(R.id.explore_fragment_ptr_anim_view)
            .apply {
                setComposition(ptrRepeaterComposition)
                // Loops until endPtrAnimation replaces the composition.
                repeatCount = LottieDrawable.INFINITE
                progress = 0f
                playAnimation()
            }
    }

    private fun endPtrAnimation(): Job =
        viewLifecycleOwner
            .lifecycleScope
            .launch(globalExceptionHandler) {
                // The finishing animation is skipped when its composition has not loaded yet.
                if (!::ptrUpDownComposition.isInitialized) {
                    return@launch
                }

                // Keep the repeating animation on screen for a minimum time before the end animation
                val elapsed = System.currentTimeMillis() - ptrAnimStartTime
                // Example: a load that ends 400 ms after the loop started waits 1100 ms more, and
                // one that took 2000 ms continues without waiting.
                val animMinDuration = 1500L
                if (elapsed < animMinDuration) {
                    delay(animMinDuration - elapsed)
                }
                requireView().findViewById<LottieAnimationView>(R.id.explore_fragment_ptr_anim_view)
                    ?.apply {
                        setComposition(ptrUpDownComposition)
                        // Plays once so onAnimationEnd fires and can finish the refresh.
                        repeatCount = 0
                        progress = 0f
                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                // refreshComplete lets the frame slide the header back, after
                                // which onUIReset cancels the animation view.
                                requireView().findViewById<PtrFrameLayout>(R.id.explore_page_ptr_frame)
                                    .refreshComplete()
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }

                        })
                        playAnimation()
                    }
            }

    /**
     * Makes the fragment's toolbar the support action bar with title and home display turned off;
     * the cast means the host must be an AppCompatActivity.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(findViewById(R.id.explore_fragment_toolbar))
            supportActionBar?.apply {
                title = " "
                setDisplayShowHomeEnabled(false)
                setDisplayShowCustomEnabled(false)
                setDisplayShowTitleEnabled(false)
            }
        }
    }
}
