/*
 * Shows one producer's detail screen. onCreate injects dependencies, and onViewCreated wires the
 * toolbar up navigation, the app bar collapse listener and the recycler listener.
 * onActivityCreated then gets the activity-scoped view model and observes filter params and filter
 * counts. Each filter change goes through FilterParamsObserver, which starts a request, while the
 * recycler's callbacks open the filters dialog, clear filters or page more data. The toolbar title
 * shows the producer name only while the app bar is fully collapsed.
 */
package com.brasaria.category.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.brasaria.category.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Producer
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ProducerFragment : Fragment(), CategoryRecyclerView.Listener {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: PagedViewModelFactory

    internal lateinit var viewModel: ProducerViewModel
    private var isShowingToolbarContent: Boolean = false

    /**
     * Returns a new Lazy on every call, and trackScreen runs only when its value is read. The
     * producer's id and name are passed as screen parameters.
     */
    internal fun analyticsEvent(producer: Producer) = lazy {
        analytics.trackScreen(
            requireActivity(),
            Analytics.TrackerScreen.Producer,
            mapOf(
                "producer_id" to producer.id,
                "producer_name" to producer.name
            )
        )
    }
    /**
     * Set by ProducerDetailObserver on each detail and read by toggleToolbarContent. It stays null
     * until the first detail arrives.
     */
    internal var producer: Producer? = null


    /**
     * Injection fills analytics and viewModelFactory, so both are ready before onActivityCreated
     * uses the factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.category_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        requireView().findViewById<AppBarLayout>(R.id.category_fragment_appbar_layout).addOnOffsetChangedListener(appbarOffsetListener)
        requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler).let { it.listener = this }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so every fragment of that activity that asks this way gets the
        // same instance. The cast throws ClassCastException if the factory builds any other
        // PagedViewModel subclass.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PagedViewModel::class.java) as ProducerViewModel

        // Observers tied to viewLifecycleOwner are dropped when the view is destroyed. LiveData
        // delivers the current filter params on start, and that starts the first request.
        viewModel.filterParams.observe(viewLifecycleOwner, filterParamsObserver)
        viewModel.filtersCount.observe(viewLifecycleOwner, filtersCountObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.producerNetworkState.removeObservers(this)
    }

    override fun onCategoryFilterBtnClick() {
        // parentFragmentManager throws when the fragment is not attached, so clicks after detach
        // are ignored.
        if (isAdded)
            FiltersDialogFragment.newInstance("producer").show(parentFragmentManager, FiltersDialogFragment.TAG)
    }

    override fun onCategoryClearFiltersBtnClick() {
        viewModel.clearParams()
    }

    override fun loadMoreContent() {
        viewModel.paginateData()
    }

    /** Observers
     ***********/

    private val filterParamsObserver = FilterParamsObserver(this)
    /**
     * Null counts are skipped, and the recycler keeps its previous count.
     */
    private val filtersCountObserver = Observer<Int> {
        it?.let { requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler).setFiltersCount(it) }
    }

    /***
     * LISTENERS
     */

    private val upNavigationClickListener = View.OnClickListener {
        // checkNotNull throws IllegalStateException when the activity declares no parent.
        val upIntent: Intent = checkNotNull(NavUtils.getParentActivityIntent(requireActivity()))

        // This is true when the parent does not belong to the current task, for example when the
        // screen was opened from another app. The parent stack is then rebuilt.
        if (NavUtils.shouldUpRecreateTask(requireActivity(), upIntent)) {
            createSyntheticBackStackOnFinish(upIntent)
        } else {

            // When this activity is the task root, finishing it would leave no parent screen, so
            // the stack is rebuilt here as well.
            if (requireActivity().isTaskRoot)
                createSyntheticBackStackOnFinish(upIntent) else
                requireActivity().finish()
        }
    }

    private val appbarOffsetListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            appBarLayout!!.let { abl ->
                val isShown = (abl.totalScrollRange + verticalOffset == 0)
                // The flag changes only when the collapsed state flips, so the title is set once
                // per crossing and not on every scroll step.
                if (isShown && !isShowingToolbarContent) {
                    isShowingToolbarContent = true
                    toggleToolbarContent()
                } else if (!isShown && isShowingToolbarContent) {
                    isShowingToolbarContent = false
                    toggleToolbarContent()
                }

            }
        }

    }


    /**
     * PRIVATE FUNCS
     */

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(upNavigationClickListener)
    }

    /**
     * Starts the parent stack built from upIntent. This method does not finish the current
     * activity.
     */
    private fun createSyntheticBackStackOnFinish(upIntent: Intent) {
        TaskStackBuilder.create(requireActivity())
            .addNextIntentWithParentStack(upIntent)
            .startActivities()
    }

    private fun toggleToolbarContent() {
        val toolbarTitle = if (isShowingToolbarContent)
            // Falls back to "Unknown" while no detail has arrived. A single space blanks the
            // visible title while the app bar is expanded.
            producer?.name ?: "Unknown"
        else
            " "

        requireView().findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle
    }

}
