/*
 * A header row for the home screen that sends category taps and delivery-summary taps to one
 * listener and shows the current delivery address and time. It switches between the top-level
 * category buttons and a filters list, depending on whether the filter params are empty. The init
 * block inflates merge_category before any view lookup, so the other methods can be called at any
 * point after construction. Assigning the listener also hands it to the filters list as its
 * delegate, so one object gets category, delivery and filter callbacks.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.homepageDiscriptor
import com.brasaria.grapesgo.ext.formatTime
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.home.BuildConfig
import com.brasaria.home.R

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CategoryLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    interface Listener : FiltersAdapter.Listener {
        fun onCategorySelected(categorySlug: String)
        fun onDeliverySummaryClick()
    }

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_FILTERS_APPLIED = 1
    }

    /**
     * The setter is the only place the filters list gets its delegate, so replacing or clearing
     * the listener also replaces or clears the delegate.
     */
    var listener: Listener? = null
        set(value) {
            field = value
            findViewById<FiltersRecyclerView>(R.id.filters_recyclerview).delegate = value
        }

    private var mode = MODE_DEFAULT

    /**
     * All five category buttons share this listener and tell themselves apart only by their view
     * tag, which is passed on as the category slug.
     */
    private val categoryClickListener: OnClickListener = OnClickListener { view ->
        listener?.onCategorySelected(view.tag.toString())
    }

    init {
        // The merge layout puts its children straight into this view, so every findViewById below
        // depends on this call coming first.
        inflate(context, R.layout.merge_category, this)
        findViewById<Button>(R.id.wine_category_btn_red).setOnClickListener(categoryClickListener)
        findViewById<Button>(R.id.wine_category_btn_white).setOnClickListener(categoryClickListener)
        findViewById<Button>(R.id.wine_category_btn_rose).setOnClickListener(categoryClickListener)
        findViewById<Button>(R.id.wine_category_btn_sparkling).setOnClickListener(
            categoryClickListener
        )
        findViewById<Button>(R.id.wine_category_btn_food).setOnClickListener(categoryClickListener)

        // The market is fixed at build time: food is shown for "china", the delivery summary for "uk"
        findViewById<Button>(R.id.wine_category_btn_food).togglePresence(BuildConfig.FLAVOR == "china")
        findViewById<ConstraintLayout>(R.id.delivery_summary_btn).togglePresence(BuildConfig.FLAVOR == "uk")
        findViewById<ConstraintLayout>(R.id.delivery_summary_btn).setOnClickListener {
            listener?.onDeliverySummaryClick()
        }
    }

    /**
     * The two modes are opposites: MODE_FILTERS_APPLIED passes false for the categories and true
     * for the filters list, and MODE_DEFAULT does the reverse. Any other value only updates the
     * mode field.
     */
    private fun setMode(value: Int) {
        mode = value
        when (value) {
            MODE_FILTERS_APPLIED -> {
                findViewById<View>(R.id.top_level_categories).togglePresence(false)
                findViewById<FiltersRecyclerView>(R.id.filters_recyclerview).togglePresence(true)
            }
            MODE_DEFAULT -> {
                findViewById<View>(R.id.top_level_categories).togglePresence(true)
                findViewById<FiltersRecyclerView>(R.id.filters_recyclerview).togglePresence(false)
            }
        }
    }

    fun setFilterParams(params: FilterParams) {
        // For example, params that are not empty select MODE_FILTERS_APPLIED, and empty params
        // bring the category buttons back. The params are passed to the list in both cases, so it
        // stays current even while it is not shown.
        setMode(if (!params.isEmpty()) MODE_FILTERS_APPLIED else MODE_DEFAULT)
        findViewById<FiltersRecyclerView>(R.id.filters_recyclerview).setFilterParams(params)
    }

    fun setDeliveryAddress(address: Address?) {
        // The elvis covers the whole chain, so the not-set text appears both for a null address
        // and for a null result from homepageDiscriptor.
        findViewById<TextView>(R.id.delivery_location).text = address?.homepageDiscriptor(context)
            ?: context.getString(R.string.delivery_address_not_set)
    }

    fun setDeliveryTime(deliveryTime: DeliveryTime?) {
        findViewById<TextView>(R.id.delivery_time).text = deliveryTime.getDeliveryTimeString()
    }

    /**
     * A null DeliveryTime and an unknown type both fall through to deliver_not_set_to. The
     * on-demand cases put the formatTime text into their strings. The scheduled case uses only the
     * weekday name that the Joda pattern EEEE gives for it.time, such as "Friday", so the hour is
     * dropped.
     */
    private fun DeliveryTime?.getDeliveryTimeString() = this?.let {
            when (it.type) {
                DeliveryTime.TYPE_ON_DEMAND_ASAP -> context.getString(R.string.deliver_now_to)
                DeliveryTime.TYPE_ON_DEMAND_TODAY -> context.getString(R.string.deliver_today_on_demand_to,
                    it.formatTime(context)
                )
                DeliveryTime.TYPE_ON_DEMAND_TOMORROW -> context.getString(R.string.deliver_tomorrow_on_demand_to, it.formatTime(context))
                DeliveryTime.TYPE_SCHEDULED -> DateTimeFormat.forPattern("EEEE").print(DateTime(it.time)).let { day ->
                    context.getString(R.string.deliver_scheduled_to, day)
                }
                else -> context.getString(R.string.deliver_not_set_to)
            }
        } ?: context.getString(R.string.deliver_not_set_to)
}
