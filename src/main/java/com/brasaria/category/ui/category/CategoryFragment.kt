/*
 * Shows one category's detail screen: a collapsing app bar with a header image, and a recycler
 * that lists the category's items, backed by a view model shared with the host activity. Each
 * FilterParams value the view model emits starts a new request, and its LiveData result replaces
 * the previous one. A successful result fills the header, scrim colours and list, and records a
 * screen-tracking event; HTTP and unknown-host failures show a toast. As the app bar collapses and
 * expands, the toolbar title switches between the category name and a blank.
 */
package com.brasaria.category.ui.category

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.brasaria.category.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryDetail
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory

import dagger.android.support.AndroidSupportInjection

import java.net.UnknownHostException

import javax.inject.Inject

import kotlin.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import retrofit2.HttpException

import timber.log.Timber

class CategoryFragment : Fragment(), CategoryRecyclerView.Listener, ErrorUI {

    // Dependencies
    @Inject
    lateinit var viewModelFactory: PagedViewModelFactory
    @Inject
    lateinit var analytics: Analytics

    /**
     * Assigned in onActivityCreated; onPause, the button callbacks and loadMoreContent all use it,
     * so none of them may run before that point.
     */
    private lateinit var viewModel: CategoryViewModel
    /**
     * Set only when a result succeeds, so until then the collapsed toolbar title falls back to
     * "Unknown".
     */
    private var category: Category? = null
    /**
     * Records which title is showing, so the offset listener changes the toolbar only when the bar
     * crosses the collapsed state, not on every scroll offset.
     */
    private var isShowingToolbarContent = false
    /**
     * Holds the request currently being observed, so the next params can detach from it before a
     * newer result arrives.
     */
    private var filterResult: LiveData<Result<CategoryDetail>>? = null
    /**
     * Cancelled before a new collection starts, so only the latest category detail feeds the list.
     */
    private var displayItemsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate fills the factory and analytics fields before any
        // fragment lifecycle work depends on them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.category_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        view.findViewById<AppBarLayout>(R.id.category_fragment_appbar_layout)
            .addOnOffsetChangedListener(appbarOffsetListener)

        view.findViewById<CategoryRecyclerView>(R.id.category_detail_recycler).listener = this
    }

    override fun onPause() {
        super.onPause()
        // The table is cleared only when the activity is finishing, so paged data survives
        // backgrounding.
        if (activity?.isFinishing == true)
            viewModel.clearPaginationTable()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is shared with the activity under the PagedViewModel key
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PagedViewModel::class.java) as CategoryViewModel
        // Both observers are bound to the view lifecycle and stop when the view is destroyed.
        viewModel.filterParams.observe(viewLifecycleOwner, filterParamsObserver)
        viewModel.filtersCount.observe(viewLifecycleOwner, filtersCountObserver)
    }

    /**
     * Shows the loader, detaches from the previous request, then observes the new one; the loader
     * hides again when that request delivers a result.
     */
    private val filterParamsObserver = Observer<FilterParams> { params ->
        requireView().findViewById<ContentLoadingProgressBar>(R.id.category_fragment_loader)
            .toggleVisibility(true)

        filterResult?.removeObservers(viewLifecycleOwner)
        filterResult = viewModel.onNewFilterParams(params)
        filterResult?.observe(viewLifecycleOwner) { result ->
            requireView().findViewById<ContentLoadingProgressBar>(R.id.category_fragment_loader)
                .toggleVisibility(false)
            handleResult(result)
        }
    }

    private val filtersCountObserver = Observer<Int> { count ->
        count?.also {
            requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler)
                .setFiltersCount(count)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<AppBarLayout>(R.id.category_fragment_appbar_layout)
            .removeOnOffsetChangedListener(appbarOffsetListener)
    }

    /**
     * The dialog opens only when a fragment manager is attached, and it is given this view model's
     * category type.
     */
    override fun onCategoryFilterBtnClick() {
        fragmentManager?.also {
            FiltersDialogFragment.newInstance(viewModel.categoryType)
                .show(it, FiltersDialogFragment.TAG)
        }
    }

    override fun onCategoryClearFiltersBtnClick() {
        viewModel.clearParams()
    }

    /**
     * A synthetic parent stack is built either when the platform says the task must be recreated
     * or when this activity is the task root, for example a screen opened directly; otherwise
     * finishing returns to the existing parent. checkNotNull throws IllegalStateException if no
     * parent activity is declared.
     */
    private val upNavigationClickListener = View.OnClickListener {
        checkNotNull(NavUtils.getParentActivityIntent(requireActivity())).let { upIntent: Intent ->
            if (NavUtils.shouldUpRecreateTask(requireActivity(), upIntent)) {
                createSyntheticBackStackOnFinish(upIntent)
            } else {
                if (requireActivity().isTaskRoot) {
                    createSyntheticBackStackOnFinish(upIntent)
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    private fun createSyntheticBackStackOnFinish(upIntent: Intent) {
        TaskStackBuilder.create(requireActivity())
            .addNextIntentWithParentStack(upIntent).startActivities()
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(upNavigationClickListener)
    }

    @Suppress("RemoveRedundantQualifierName")
    private val appbarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val isCollapsed = appBarLayout.totalScrollRange + verticalOffset == 0
        if (isCollapsed && !isShowingToolbarContent) {
            isShowingToolbarContent = true
            toggleToolbarContent()
        } else if (!isCollapsed && isShowingToolbarContent) {
            isShowingToolbarContent = false
            toggleToolbarContent()
        }
    }

    private fun toggleToolbarContent() {
        // A single space is used while the bar is expanded, so the toolbar shows no title.
        val title = if (isShowingToolbarContent) category?.name ?: "Unknown" else " "
        requireView().findViewById<Toolbar>(R.id.toolbar)?.run {
            this.title = title
        }
    }

    /**
     * Called by the recycler listener when it needs more rows, and hands pagination to the view
     * model.
     */
    override fun loadMoreContent() {
        Timber.i("load more per favor")
        viewModel.paginateData()
    }

    /**
     * Only one branch runs, depending on whether the Result holds a value or an exception.
     */
    fun handleResult(result: Result<CategoryDetail>) {
        result.onSuccess { categoryDetail ->
            handleSuccess(categoryDetail)
        }
        result.onFailure { throwable ->
            handleException(throwable)
        }
    }

    private fun handleSuccess(categoryDetail: CategoryDetail) {
        categoryDetail.category.media.imageMedia()?.also { media ->
            requireView().findViewById<ImageView>(R.id.category_fragment_image_background)
                .loadCloudinaryImage(media)
            // The colour is applied only when the image media carries one, and it is used for both
            // the content scrim and the status bar scrim.
            media.backgroundColor?.let { Color.parseColor(it) }?.also { backgroundColor ->
                requireView().findViewById<CollapsingToolbarLayout>(R.id.category_fragment_collapsing_toolbar_layout)
                    .setContentScrimColor(backgroundColor)
                requireView().findViewById<CollapsingToolbarLayout>(R.id.category_fragment_collapsing_toolbar_layout)
                    .setStatusBarScrimColor(backgroundColor)
            }
        }

        category = categoryDetail.category
        requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler)
            .setCategoryDetail(categoryDetail)

        // Reading value runs the lazy block, so one tracking call is made per successful result,
        // and only when the category has a type.
        analyticsEvent(categoryDetail.category).value

        displayItemsJob?.cancel()
        // Collection runs in the view lifecycle scope, so it also stops when the view is
        // destroyed.
        displayItemsJob = categoryDetail.displayItems.onEach { items ->
            requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler).setDisplayItems(items)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun analyticsEvent(category: Category) = lazy {
        category.type?.also {
            analytics.trackScreen(
                requireActivity(),
                Analytics.TrackerScreen.Category(it),
                mapOf(
                    "category_id" to category.id,
                    "category_name" to category.name,
                    "category_slug" to category.slug
                )
            )

        }
    }

    private fun handleException(throwable: Throwable) {
        throwable.printStackTrace()
        // Any other throwable is only printed, and no error is shown to the user.
        when (throwable) {
            is HttpException -> showErrorToast(
                requireContext(),
                throwable.localizedMessage ?: getString(R.string.http_error_dialog_title)
            )
            is UnknownHostException -> showErrorToast(
                requireContext(),
                getString(R.string.intercom_no_network_connection)
            )
        }
    }
}
