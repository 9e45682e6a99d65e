/*
 * Hosts the orders screen: a toolbar above a ViewPager of order-list pages, kept in step with a
 * TabLayout. Analytics is injected in onCreate. onViewCreated then records the upcoming-orders
 * screen, builds the pager and wires the tabs. onActivityCreated then jumps to the page named in
 * the launching intent, and selecting the second tab records the past-orders screen.
 */
package com.brasaria.orders.ui.orderdetails

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.brasaria.account.R
import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class OrderDetailsFragment : Fragment() {

    /**
     * This is filled by injection in onCreate; because it is lateinit, reading it before then
     * throws.
     */
    @Inject
    lateinit var analytics: Analytics

    // Each call builds a new lazy holder; the tracking only runs once its value is read.
    private fun ordersUpcomingEvent() = lazy {
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.OrderListUpcoming)
    }

    private fun ordersPastEvent() = lazy {
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.OrderListPast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so analytics is set before any later lifecycle
        // callback reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.order_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading value runs the tracking at once, so it happens each time the view is created.
        ordersUpcomingEvent().value

        // set toolbar
        setupToolbar()

        // set tab layout
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)
        // The pages use childFragmentManager, so their fragments are nested inside this fragment.
        requireView().findViewById<ViewPager>(R.id.order_details_viewpager).adapter = mSectionsPagerAdapter
        // These two listeners sync the views both ways: swiping the pager selects the matching
        // tab, and tapping a tab moves the pager.
        requireView().findViewById<ViewPager>(R.id.order_details_viewpager)
            .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.order_details_tab_layout)))
        requireView().findViewById<TabLayout>(R.id.order_details_tab_layout).addOnTabSelectedListener(
        TabLayout.ViewPagerOnTabSelectedListener(requireView().findViewById<ViewPager>(R.id.order_details_viewpager))
        )
        // Only position 1 is tracked here; going back to position 0 records nothing, because the
        // upcoming event runs only in onViewCreated.
        requireView().findViewById<TabLayout>(R.id.order_details_tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        when (tab.position) {
                            1 -> ordersPastEvent().value
                        }
                    }
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onViewCreated, so the pager already has its adapter when the page is
        // chosen.
        val intent = requireActivity().intent
        intent?.let {
            // With no extra, the first page (0) is shown; ViewPager clamps out-of-range values, so
            // 5 becomes 1 when there are two pages.
            val tabPosition = it.getIntExtra(
                getString(R.string.key_orders_tab_position),
                0
            )

            requireView().findViewById<ViewPager>(R.id.order_details_viewpager).currentItem = tabPosition

        }
    }

    private fun setupToolbar(){
        // The title goes into a span builder so the font can be applied to the text itself.
        val setTitle = SpannableStringBuilder(getString(R.string.order_details_title))
        setTitle.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        requireView().findViewById<Toolbar>(R.id.order_details_toolbar).title = setTitle
        requireView().findViewById<Toolbar>(R.id.order_details_toolbar).setNavigationOnClickListener {
            // The navigation button closes the whole activity; the null check skips this if the
            // fragment is already detached.
            activity?.finish()
        }
    }

    /**
     * This is assigned in onViewCreated and must not be read before that.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, while the others
     * stop at STARTED. Each position is passed straight to OrdersFragment.newInstance.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return OrdersFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // The china flavor shows a third page.
            return if (BuildConfig.FLAVOR == "china") {
                3
            } else {
                // Every other flavor gets positions 0 and 1.
                2
            }
        }
    }
}
