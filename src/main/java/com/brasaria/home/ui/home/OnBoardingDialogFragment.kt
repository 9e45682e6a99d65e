/*
 * Shows a full-screen onboarding dialog that pairs a paged explanation with a Lighter overlay
 * highlighting views in the host activity. The pager and the overlay move together: in non-"uk"
 * flavors each Next press advances the pager one page and calls next() on the overlay, and on
 * PAGE_FILTERS the onboarding completes; in "uk" one press completes it. Completing or cancelling
 * with Back both store "seen_filters_onboarding" in AppPreferences and dismiss the overlay. The
 * filters page is rebuilt whenever the activity-scoped view model publishes new CategoryFilters.
 * The "china" flavor gets three pages and three highlights; other flavors get one of each.
 */
package com.brasaria.home.ui.home

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryFilters
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory
import com.brasaria.grapesgo.ui.views.LockableViewPager
import com.brasaria.home.BuildConfig
import com.brasaria.home.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import me.samlss.lighter.Lighter
import me.samlss.lighter.parameter.LighterParameter

import timber.log.Timber

/**
 * Dagger fills the three injected fields in onCreate, before any other lifecycle callback reads
 * them.
 */
class OnBoardingDialogFragment : DialogFragment() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var viewModelFactory: PagedViewModelFactory

    /**
     * Scoped to the activity, so the filters data is shared with the host screen; the factory is
     * only read on first access, which happens in onActivityCreated, after injection.
     */
    private val viewModel: PagedViewModel by activityViewModels { viewModelFactory }

    /** The highlights overlay, kept so that closing the dialog with Back removes it too. */
    private var lighter: Lighter? = null

    companion object {

        /**
         * Page indices; outside "china" the single page at PAGE_IN_STORE shows the filters layout
         * instead.
         */
        const val PAGE_IN_STORE = 0
        const val PAGE_DELIVER = 1
        const val PAGE_FILTERS = 2

    }

    /**
     * Swaps in a new adapter bound to the new filters, then restores the previous page without
     * animation so an update does not send the user back to page 0; it runs only while the view
     * exists because it is observed with viewLifecycleOwner.
     */
    private val categoryFiltersObserver = Observer<CategoryFilters> {
        val pager = requireView().findViewById<LockableViewPager>(R.id.filters_onboarding_pager)
        val current = pager.currentItem
        pager.adapter = OnBoardingPagerAdapter(it)
        pager.setCurrentItem(current, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede super.onCreate so the fields are ready if the fragment is being
        // restored.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog, which builds the dialog with it.
        setStyle(DialogFragment.STYLE_NORMAL, com.brasaria.grapesgo.R.style.FiltersDialogTheme_OnBoarding)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onboarding_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track("Onboarding Filters Begin")

        // Starts with no filters; the category lists stay unset until the observer supplies data.
        requireView().findViewById<LockableViewPager>(R.id.filters_onboarding_pager).adapter =
            OnBoardingPagerAdapter(null)
        // In "uk" a single press completes the onboarding, so the button shows the final label
        // from the start.
        if (BuildConfig.FLAVOR == "uk") {
            requireView().findViewById<Button>(R.id.filters_onboarding_next_btn).text =
                getString(com.brasaria.grapesgo.R.string.all_got_it)
        }
        // Kept in the field so onOnboardingComlpete and onCancel can dismiss the overlay.
        lighter = buildLighter(view)
        lighter?.show()

        requireView().findViewById<LockableViewPager>(R.id.filters_onboarding_pager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Only PAGE_FILTERS shows the final label; with three pages, page 0 and 1 read
                    // Next and page 2 reads Got it.
                    requireView().findViewById<Button>(R.id.filters_onboarding_next_btn)
                        .text = if (position == PAGE_FILTERS) {
                        getString(com.brasaria.grapesgo.R.string.all_got_it)
                    } else {
                        getString(com.brasaria.grapesgo.R.string.all_next)
                    }
                }
            })

        requireView().findViewById<Button>(R.id.filters_onboarding_next_btn).apply {
            setOnClickListener {
                when (BuildConfig.FLAVOR) {
                    "uk" -> onOnboardingComlpete(
                        lighter
                    )
                    else -> {
                        // Example in "china": on page 0 a press moves to page 1 and steps the
                        // overlay from the in-store highlight to the delivery one; on page 2 the
                        // press completes instead.
                        if (requireView().findViewById<LockableViewPager>(R.id.filters_onboarding_pager).currentItem != PAGE_FILTERS) {
                            requireView().findViewById<LockableViewPager>(R.id.filters_onboarding_pager).setCurrentItem(
                                requireView().findViewById<LockableViewPager>(R.id.filters_onboarding_pager).currentItem + 1,
                                true
                            )
                            lighter?.next()
                        } else {
                            onOnboardingComlpete(lighter)
                        }
                    }
                }
            }
        }

        // Waits for layout so the measured height is known, then slides the content up from one
        // full height below its place to 0 over 750 ms after a 300 ms delay.
        requireView().findViewById<ConstraintLayout>(R.id.filters_onboarding_content).doOnPreDraw {
            with(
                ObjectAnimator.ofFloat(
                    requireView().findViewById<ConstraintLayout>(R.id.filters_onboarding_content),
                    "translationY",
                    it.height.toFloat(),
                    0F
                )
            ) {
                duration = 750
                startDelay = 300
                start()
            }
        }

        // The window is laid out behind the navigation bar in onStart, so the content still needs
        // the bottom inset to keep clear of it.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.filters_onboarding_content)) { view, insets ->
            // only the bottom inset is passed on to the content
            val modInsets =
                insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom)
            ViewCompat.onApplyWindowInsets(view, modInsets)
            // the original insets are returned unchanged
            insets
        }
    }

    /**
     * dismissAllowingStateLoss avoids an exception if the button is pressed after state was saved;
     * the overlay is built on the activity, so it is dismissed separately from the dialog.
     */
    private fun onOnboardingComlpete(lighter: Lighter?) {
        analytics.track("Onboarding Filters Complete")
        appPreferences.put("seen_filters_onboarding", true)
        dismissAllowingStateLoss()
        lighter?.dismiss()
    }

    /** Back closes the onboarding as finishing it does: seen, and without its overlay. */
    override fun onCancel(dialog: DialogInterface) {
        // Unlike completion, cancelling tracks no analytics event.
        super.onCancel(dialog)
        appPreferences.put("seen_filters_onboarding", true)
        lighter?.dismiss()
    }

    /**
     * Highlights are added in page order, so each next() call in the click handler moves the
     * overlay in step with the pager; one shape instance is shared by all highlights.
     */
    private fun buildLighter(view: View): Lighter? {
        val shape =
            MyRectShape(
                view,
                resources.getDimension(R.dimen.cornerRadius),
                resources.getDimension(R.dimen.cornerRadius),
                0F
            )

        // Highlighted views are looked up in the activity, not in this dialog's view.
        val lighter = Lighter.with(requireActivity())

        if (BuildConfig.FLAVOR == "china") {
            lighter.addHighlight(
                LighterParameter.Builder()
                    .setHighlightedView(requireActivity().findViewById<View>(R.id.purchase_option_in_store))
                    .setLighterShape(shape)
                    .setTipLayoutId(R.layout.onboarding_tooltip)
                    .build()
            )
            lighter.addHighlight(
                LighterParameter.Builder()
                    .setHighlightedView(requireActivity().findViewById<View>(R.id.purchase_option_delivery))
                    .setLighterShape(shape)
                    .setTipLayoutId(R.layout.onboarding_tooltip)
                    .build()
            )
        }

        lighter.addHighlight(
            LighterParameter.Builder()
                .setHighlightedView(requireActivity().findViewById<View>(R.id.shop_fragment_filters_btn))
                .setLighterShape(shape)
                .setTipLayoutId(R.layout.onboarding_tooltip)
                .build()
        )
        return lighter
    }

    /**
     * Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
     * observer's requireView calls have a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.filtersData.observe(viewLifecycleOwner, categoryFiltersObserver)
    }

    /**
     * Runs once the dialog has a window: it is stretched to full screen and laid out behind the
     * navigation bar.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val decorView = it.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Each instance is bound to one filters snapshot; new data is shown by replacing the adapter,
     * not by updating this one.
     */
    inner class OnBoardingPagerAdapter(private val filters: CategoryFilters?) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            Timber.d("instantiate item: $position")
            // In "china" positions 0, 1 and 2 give in-store, delivery and filters; elsewhere only
            // position 0 exists and gives filters. Any other position falls back to the filters
            // layout without data.
            val view = when (position) {
                PAGE_IN_STORE -> if (BuildConfig.FLAVOR == "china") inflateInStoreView(
                    container
                ) else inflateFiltersView(container, filters)
                PAGE_DELIVER -> inflateDeliverView(container)
                PAGE_FILTERS -> inflateFiltersView(container, filters)
                else -> {
                    LayoutInflater.from(container.context)
                        .inflate(
                            R.layout.item_onboarding_filters_btn,
                            container,
                            false
                        )
                }
            }
            // As ViewPager requires, the page adds its own view and returns that view as its key,
            // which isViewFromObject matches by equality.
            container.addView(view)
            return view
        }

        private fun inflateFiltersView(container: ViewGroup, filters: CategoryFilters?) =
            LayoutInflater.from(container.context)
                .inflate(
                    R.layout.item_onboarding_filters_btn,
                    container,
                    false
                ).apply {
                    // With null filters both category lists are left untouched.
                    filters?.let {
                        findViewById<OnboardingCategoryRecyclerView>(R.id.filters_onboarding_countries_recycler).setCategories(
                            filters.countries
                        )
                        findViewById<OnboardingCategoryRecyclerView>(R.id.filters_onboarding_flavours_recycler).setCategories(
                            filters.flavours
                        )
                    }
                }

        private fun inflateDeliverView(container: ViewGroup) =
            LayoutInflater.from(container.context)
                .inflate(
                    R.layout.item_onboarding_deliver_btn,
                    container,
                    false
                )

        private fun inflateInStoreView(container: ViewGroup): View {
            return LayoutInflater.from(container.context)
                .inflate(R.layout.item_onboarding_instore_btn, container, false).also { view ->
                    with(container.context) {
                        // The address is found in the formatted text with indexOf to style it; for
                        // example, if the body were "Find us at X today" with address "X", indexOf
                        // gives 11 and the span covers 11 to 12. Only the first occurrence is
                        // styled.
                        val address = getString(R.string.lannorix_shanghai_bar_address)
                        val string =
                            SpannableStringBuilder(getString(R.string.onboarding_instore_body,
                                address))
                        string.applyTypefaceSpan(this,
                            com.brasaria.grapesgo.R.font.campton_semi_bold,
                            string.indexOf(address),
                            string.indexOf(address) + address.length)
                        string.applyColorSpan(this,
                            android.R.color.black,
                            string.indexOf(address),
                            string.indexOf(address) + address.length)
                        view.findViewById<TextView>(R.id.filters_onboarding_body).text = string
                    }
                }
        }

        /**
         * Removes the view that instantiateItem added for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            // Matches the number of highlights built in buildLighter: three in "china", one
            // elsewhere.
            return if (BuildConfig.FLAVOR == "china") 3 else 1
        }
    }

}
