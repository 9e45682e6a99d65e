/*
 * A full-screen dialog edits product filter settings held in a PagedViewModel scoped to the host
 * activity. It covers wine colour toggles, four category rows, a price range bar and sort radio
 * buttons. Each user action writes straight into the view model. Observers of the view model's
 * filterParams and filtersData LiveData then push state back into every widget, so the widgets
 * follow the view model rather than keeping their own truth. Listeners are wired in onViewCreated
 * but only work once onActivityCreated has assigned the view model. Done applies the filters and
 * dismisses; clear resets the params and the category rows.
 */
package com.brasaria.grapesgo.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryFilters
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.network.params.Filter
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.params.maxToPrice
import com.brasaria.grapesgo.network.params.minToPrice
import com.brasaria.grapesgo.ui.CategoriesHorizontalScrollableLayout
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.innovattic.rangeseekbar.RangeSeekBar
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FiltersDialogFragment : DialogFragment(), CategoryClickListener {

    /**
     * Shared with the host activity through ViewModelProvider and assigned in onActivityCreated;
     * any listener or observer that reads it earlier throws, because it is lateinit.
     */
    private lateinit var viewModel: PagedViewModel


    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: PagedViewModelFactory


    companion object {

        val TAG: String = FiltersDialogFragment::class.java.simpleName

        /**
         * Argument key for the category type; onViewCreated reads it to hide the one section that
         * matches it.
         */
        private val PARAM_CATEGORY_TYPE = "category_type"

        /**
         * The category type goes into the arguments bundle rather than a field, so it is still
         * there when the framework recreates the fragment.
         */
        fun newInstance(categoryType: String): FiltersDialogFragment {
            val fragment = FiltersDialogFragment()
            fragment.arguments = bundleOf(
                PARAM_CATEGORY_TYPE to categoryType
            )
            return fragment
        }

        private val PRICE_CHINA_FILTER_MAX = 15000
        private val PRICE_CHINA_FILTER_MIN = 0
        private val PRICE_FILTER_MAX = 150
        private val PRICE_FILTER_MIN = 0

        /**
         * Price bounds depend on the build's APP_LOCALE: the "china" build uses 0 to 15000 and
         * every other build uses 0 to 150. The range bar works in offsets from this minimum.
         */
        @JvmStatic
        val filterMinForLocale: Int
            get() = if (BuildConfig.APP_LOCALE == "china") PRICE_CHINA_FILTER_MIN else PRICE_FILTER_MIN

        @JvmStatic
        val filterMaxForLocale: Int
            get() = if (BuildConfig.APP_LOCALE == "china") PRICE_CHINA_FILTER_MAX else PRICE_FILTER_MAX
    }

    /**
     * Thumb values are offsets from filterMinForLocale, so the listener adds the minimum back. A
     * bound sitting at the locale limit is sent as null, meaning unbounded. For example, in a
     * non-china build, thumbs at 20 and 150 give setPriceMin(20) and setPriceMax(null).
     */
    private val rangeBarListener = object : RangeSeekBar.SeekBarChangeListener {
        override fun onValueChanged(minThumbValue: Int, maxThumbValue: Int) {
            val min = (minThumbValue + filterMinForLocale)
            val max = (maxThumbValue + filterMinForLocale)

            // A minimum at the floor means no lower bound, so null is stored instead of 0.
            if (min != filterMinForLocale) {
                viewModel.setPriceMin(min)
            } else {
                viewModel.setPriceMin(null)
            }

            // The label is updated at once and shows the limit value even when null was stored.
            requireView().findViewById<TextView>(R.id.filters_dialog_min_price).text =
                    Price(min.toDouble()).format(0)

            if (max != filterMaxForLocale) {
                viewModel.setPriceMax(max)
            } else {
                viewModel.setPriceMax(null)
            }
            requireView().findViewById<TextView>(R.id.filters_dialog_max_price).text =
                    Price(max.toDouble()).format(0)
        }

        // Stops the enclosing ScrollView from taking over the drag while a thumb moves. It also
        // shows the clear button as soon as the price starts to change.
        override fun onStartedSeeking() {
            requireView().findViewById<ScrollView>(R.id.scrollview).requestDisallowInterceptTouchEvent(true)
            requireView().findViewById<Button>(R.id.filters_dialog_clear_btn).togglePresence(true)
        }

        override fun onStoppedSeeking() = Unit
    }

    /**
     * Flips the button's selected state locally, then maps its tag (a category slug) to a display
     * label. A tag that matches none of the four slugs throws IllegalStateException, so every
     * button using this listener must carry one of those slug strings as its tag.
     */
    private val wineColorBtnClickListener = View.OnClickListener {
        it.isSelected = !it.isSelected

        val redWineColorSlug = getString(R.string.category_slug_red_wine)
        val whiteWineColorSlug = getString(R.string.category_slug_white_wine)
        val roseWineColorSlug = getString(R.string.category_slug_rose_wine)
        val sparklingWineColorSlug = getString(R.string.category_slug_sparkling_wine)

        val slug = it.tag as String
        val label = when (slug) {
            redWineColorSlug -> getString(R.string.button_label_wine_category_red)
            whiteWineColorSlug -> getString(R.string.button_label_wine_category_white)
            roseWineColorSlug -> getString(R.string.button_label_wine_category_rose)
            sparklingWineColorSlug -> getString(R.string.button_label_wine_category_sparkling)
            else -> throw IllegalStateException()
        }

        viewModel.toggleCategoryFilter(Filter(slug, label))
    }


    /**
     * Only a checked button sets a sort key. Clicking another child of the group does nothing, and
     * nothing here clears the sort; clearing happens when filterParamsObserver sees an unknown or
     * null sortBy.
     */
    private val sortOptionClickListener = View.OnClickListener { option ->
        val isChecked = (option as RadioButton).isChecked
        when (option.id) {
            R.id.sort_option_price_low_to_high -> {
                if (isChecked) {
                    viewModel.setSortBy("price_low_high")
                }
            }

            R.id.sort_option_price_high_to_low -> {
                if (isChecked) {
                    viewModel.setSortBy("price_high_low")
                }
            }
        }
    }


    /**
     * Besides resetting the view model's params, clears the selection inside each of the four
     * category rows.
     */
    private val clearBtnClickListener = View.OnClickListener {
        viewModel.clearParams()

        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_country_filters)
                .clearSelectedCategories()
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_flavour_filters)
                .clearSelectedCategories()
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_body_filters)
                .clearSelectedCategories()
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_grapes_filters)
                .clearSelectedCategories()
    }

    /**
     * Applies the pending filters before dismissing. dismissAllowingStateLoss still dismisses if
     * the host state has already been saved.
     */
    private val doneBtnClickListener = View.OnClickListener {
        viewModel.applyFilters()
        dismissAllowingStateLoss()
    }

    /**
     * Fills the four category rows each time new filter data arrives. Only the body row hides
     * itself when its list is empty; the other rows stay visible even with no categories.
     */
    private val categoryFiltersObserver = Observer<CategoryFilters> { filtersData ->
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_country_filters).apply {
            setHeader(getString(R.string.filters_dialog_countries_title))
            setCategories(filtersData.countries)
        }
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_flavour_filters).apply {
            setHeader(getString(R.string.filters_dialog_flavours_title))
            setCategories(filtersData.flavours)
        }
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_body_filters).apply {
            setHeader(getString(R.string.filters_dialog_bodies_title))
            setCategories(filtersData.bodies)
            togglePresence(!filtersData.bodies.isEmpty())
        }
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_grapes_filters).apply {
            setHeader(getString(R.string.filters_dialog_grapes_title))
            setCategories(filtersData.primaryGrapes)
        }
    }

    private val clearBtnVisibilityObserver = Observer<Boolean> { show ->
        requireView().findViewById<Button>(R.id.filters_dialog_clear_btn).togglePresence(show)
    }

    /**
     * Copies every part of the current params into the widgets. A wine colour button is selected
     * when its slug appears among the ids of includeCategories.
     */
    private val filterParamsObserver = Observer<FilterParams> { filterParams ->
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_country_filters)
                .setFilterParams(filterParams)
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_flavour_filters)
                .setFilterParams(filterParams)
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_body_filters)
                .setFilterParams(filterParams)
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_grapes_filters)
                .setFilterParams(filterParams)

        requireView().findViewById<Button>(R.id.filters_dialog_red_btn).isSelected = filterParams
                .includeCategories.map { it.id() }
                .contains(getString(R.string.category_slug_red_wine))
        requireView().findViewById<Button>(R.id.filters_dialog_white_btn).isSelected = filterParams
                .includeCategories.map { it.id() }
                .contains(getString(R.string.category_slug_white_wine))
        requireView().findViewById<Button>(R.id.filters_dialog_rose_btn).isSelected = filterParams
                .includeCategories.map { it.id() }
                .contains(getString(R.string.category_slug_rose_wine))
        requireView().findViewById<Button>(R.id.filters_dialog_sparkling_btn).isSelected = filterParams
                .includeCategories.map { it.id() }
                .contains(getString(R.string.category_slug_sparkling_wine))

        // When a bound is null, the label falls back to the locale limit, matching what the range
        // bar listener shows at the ends.
        requireView().findViewById<TextView>(R.id.filters_dialog_min_price).text =
                (filterParams.minToPrice() ?: Price(filterMinForLocale.toDouble())).format(0)

        requireView().findViewById<TextView>(R.id.filters_dialog_max_price).text =
                (filterParams.maxToPrice() ?: Price(filterMaxForLocale.toDouble())).format(0)

        requireView().findViewById<RangeSeekBar>(R.id.filters_dialog_price_range_bar).apply {
            // Converts stored prices back to thumb offsets; for example, priceMin 20 with minimum
            // 0 gives thumb 20. A null max puts the thumb at the full span, which is 150 outside
            // the china build.
            minThumbValue = filterParams.priceMin?.minus(filterMinForLocale) ?: 0
            maxThumbValue = filterParams.priceMax?.minus(filterMinForLocale) ?: (filterMaxForLocale - filterMinForLocale)
        }
        requireView().findViewById<RadioGroup>(R.id.filters_dialog_sort_options).apply {
            when (filterParams.sortBy) {
                "price_low_high" -> check(R.id.sort_option_price_low_to_high)
                "price_high_low" -> check(R.id.sort_option_price_high_to_low)
                else -> clearCheck()
            }
        }
        // Clear-button visibility is only observed once the first params emission arrives. Later
        // emissions repeat the same observer and owner, which LiveData ignores.
        viewModel.clearBtnVisibility.observe(this.viewLifecycleOwner, clearBtnVisibilityObserver)
    }

    /**
     * Injection runs before super.onCreate, so analytics and viewModelFactory are set before any
     * later lifecycle step reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * setStyle must come before super.onCreateDialog so the theme applies to the dialog being
     * built; the title bar is removed as well.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FiltersDialogTheme)
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.filters_dialog_fragment, container, false)

    /**
     * Wires every listener and sets up the range bar. Row clicks reach onCategoryClicked through
     * the delegate assignments at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configViewForWindowInsets()
        analytics.track("Displayed Product Filter Sheet")
        requireView().findViewById<Button>(R.id.filters_dialog_rose_btn).setOnClickListener(wineColorBtnClickListener)
        requireView().findViewById<Button>(R.id.filters_dialog_sparkling_btn).setOnClickListener(wineColorBtnClickListener)
        requireView().findViewById<Button>(R.id.filters_dialog_red_btn).setOnClickListener(wineColorBtnClickListener)
        requireView().findViewById<Button>(R.id.filters_dialog_white_btn).setOnClickListener(wineColorBtnClickListener)
        requireView().findViewById<Button>(R.id.filters_dialog_done_btn).setOnClickListener(doneBtnClickListener)
        requireView().findViewById<Button>(R.id.filters_dialog_clear_btn).setOnClickListener(clearBtnClickListener)
        // The bar's maximum is the span between the locale bounds, since thumbs hold offsets; for
        // example, 15000 minus 0 in the china build.
        requireView().findViewById<RangeSeekBar>(R.id.filters_dialog_price_range_bar)
                .max = filterMaxForLocale - filterMinForLocale
        requireView().findViewById<RangeSeekBar>(R.id.filters_dialog_price_range_bar)
                .setSeekBarChangeListener(rangeBarListener)

        requireView().findViewById<RadioGroup>(R.id.filters_dialog_sort_options).children
                .forEach {
                    it.setOnClickListener(sortOptionClickListener)
                }

        // Hides the section for the given category type. A missing or unrecognised type hides
        // nothing.
        arguments?.getString(PARAM_CATEGORY_TYPE)?.apply {
            when (this) {
                "wine_color" -> {
                    requireView().findViewById<Group>(R.id.wine_color_buttons).togglePresence(false)
                }
                "primary_flavor" -> {
                    requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_flavour_filters).togglePresence(false)
                }
                "body" -> {
                    requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_body_filters).togglePresence(false)
                }
                "grape" -> {
                    requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_grapes_filters).togglePresence(false)
                }
                "country" -> {
                    requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_country_filters).togglePresence(false)
                }
            }
        }

        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_country_filters)
                .delegate = this
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_flavour_filters)
                .delegate = this
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_body_filters)
                .delegate = this
        requireView().findViewById<CategoriesHorizontalScrollableLayout>(R.id.filters_dialog_grapes_filters)
                .delegate = this
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed while
     * the fragment lives on. filtersData is registered before filterParams, so the rows get their
     * categories before the selection state is applied, provided both already hold values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PagedViewModel::class.java)
        viewModel.filtersData.observe(this.viewLifecycleOwner, categoryFiltersObserver)
        viewModel.filterParams.observe(this.viewLifecycleOwner, filterParamsObserver)
    }

    /**
     * The dialog's window is available here, so it is made full screen and laid out behind the
     * navigation bar.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Lay the content out behind the navigation bar
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * A tap in any of the four category rows toggles that category in the view model; the rows
     * then refresh through filterParamsObserver.
     */
    override fun onCategoryClicked(category: Category) {
        viewModel.toggleCategoryFilter(category)
    }

    /**
     * Lets the action bar apply only the bottom system window inset.
     */
    private fun configViewForWindowInsets() {
        // Returning the original insets leaves them unconsumed, so the rest of the view hierarchy
        // still receives the full insets.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.filters_dialog_actions)) { v, insets ->
            ViewCompat.onApplyWindowInsets(v, insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom))
            insets
        }
    }
}
