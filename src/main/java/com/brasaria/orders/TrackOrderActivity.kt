/*
 * Shows a live map that tracks one order's courier and delivery point, with an ETA banner and a
 * support button. onCreate injects dependencies, works out the order id, adds two hidden markers
 * to the AMap and subscribes to the view model's tracking coordinates. onResume starts a polling
 * Timer through viewModel.trackOrder, and onPause cancels it. Each coordinate update moves both
 * markers and, when an ETA is present, shows the banner and follows the courier until the user
 * first touches the map. The map view's lifecycle calls are forwarded from the activity's own.
 */
package com.brasaria.orders

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.brasaria.account.R
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.orders.di.DaggerOrderComponent
import com.brasaria.orders.ui.orderdetails.OrdersViewModel
import com.brasaria.orders.ui.orderdetails.OrdersViewModelFactory
import io.intercom.android.sdk.Intercom
import java.util.Timer
import javax.inject.Inject
import kotlinx.android.synthetic.main.track_order_activity.*
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class TrackOrderActivity : AppCompatActivity(), ErrorUI {

    @Inject
    lateinit var viewModelFactory: OrdersViewModelFactory
    /**
     * The factory lambda runs only on first access, so viewModel must not be read before
     * initializeDependencyInjector has set viewModelFactory.
     */
    private val viewModel: OrdersViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var intercom: Intercom

    @Inject
    lateinit var analytics: Analytics

    private var orderId: Int? = null
    /**
     * Holds the Timer returned by trackOrder so that onResume and onPause can cancel it.
     */
    private var trackOrderTimer: Timer? = null

    /**
     * Starts true and is set false by the first touch on the map; nothing shown sets it back, so
     * following stops for the rest of this activity instance.
     */
    private var canFollowCourier: Boolean = true

    private lateinit var amap: AMap

    private lateinit var userMarker: Marker

    private lateinit var courierMarker: Marker

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before anything else so the lateinit injected fields are set before analytics and
        // the view model use them.
        initializeDependencyInjector()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.track_order_activity)

        analytics.trackScreen(this, Analytics.TrackerScreen.OrderTrackingMap)

        setupToolbar()

        // A deep link's numeric last path segment wins; a non-numeric segment is ignored.
        // Otherwise the "order_id" extra is used, or -3 if it is missing.
        // With no data and no extras, orderId stays null and tracking never starts.
        orderId = intent.data?.lastPathSegment?.toIntOrNull()
            ?: intent?.extras?.getInt("order_id", -3)

        track_order_get_help_button.setOnClickListener(getHelpClickListener)

        // The map view needs the saved bundle forwarded here before its map is read on the next
        // line.
        track_order_map.onCreate(savedInstanceState)

        amap = track_order_map.map

        // The anchor puts the icon's horizontal centre and a point 60% of the way down it on the
        // coordinate. Both markers start hidden until the first coordinates arrive.
        val userMarkerOptions = com.amap.api.maps.model.MarkerOptions()
            .anchor(0.5f, 0.6f)
            .visible(false).icon(
                com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(
                    R.drawable
                        .ic_home_map_marker
                )
            )

        val courierMarkerOptions = com.amap.api.maps.model.MarkerOptions()
            .visible(false).icon(
                com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(
                    R.drawable
                        .ic_courier_map_marker
                )
            )

        userMarker = amap.addMarker(userMarkerOptions)

        courierMarker = amap.addMarker(courierMarkerOptions)

        amap.setAMapGestureListener(object : com.amap.api.maps.model.AMapGestureListener {
            override fun onMapStable() {}
            override fun onLongPress(p0: Float, p1: Float) {}
            override fun onDoubleTap(p0: Float, p1: Float) {}
            // Any touch-down, including the start of a tap or a drag, turns off camera following.
            override fun onDown(p0: Float, p1: Float) {
                canFollowCourier = false
            }

            override fun onUp(p0: Float, p1: Float) {}
            override fun onFling(p0: Float, p1: Float) {}
            override fun onSingleTap(p0: Float, p1: Float) {}
            override fun onScroll(p0: Float, p1: Float) {}
        })

        viewModel.trackingCoords.observe(this, trackingCoordsObserver)
    }

    override fun onResume() {
        super.onResume()
        track_order_map.onResume()

        // Cancelling first means resuming again never leaves an earlier timer still polling
        // alongside the new one.
        trackOrderTimer?.cancel()
        orderId?.let {
            trackOrderTimer = viewModel.trackOrder(it)
        }
    }

    override fun onPause() {
        super.onPause()
        track_order_map.onPause()
        trackOrderTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        track_order_map.onDestroy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        track_order_map.onSaveInstanceState(outState)
    }

    /**
     * Places both markers on every update. The ETA decides whether the courier is shown and
     * followed or hidden with an error.
     */
    private val trackingCoordsObserver = Observer<com.brasaria.grapesgo.data.models.OrderTrackingCoords> {
        val userMarkerNewCoords =
            com.amap.api.maps.model.LatLng(it.userLat.toDouble(), it.userLng.toDouble())

        userMarker.position = userMarkerNewCoords

        userMarker.isVisible = true

        val courierMarkerNewCoords =
            com.amap.api.maps.model.LatLng(
                it.courierLat.toDouble(),
                it.courierLng.toDouble()
            )

        courierMarker.position = courierMarkerNewCoords

        courierMarker.isVisible = true

        if (it.eta != null) {
            courierMarker.alpha = 1f

            val dateTime = DateTime(it.eta)

            // shortTime prints only the hour and minute in the device locale's format.
            val simpleHourDateFormat = DateTimeFormat.shortTime()

            track_order_map_fragment_banner_eta_time.text =
                simpleHourDateFormat.print(dateTime)

            track_order_map_fragment_banner.togglePresence(true)

            if (canFollowCourier) {

                // The pan and the zoom are two separate camera moves. The zoom keeps the centre
                // that the pan has just set.
                amap.moveCamera(
                    com.amap.api.maps.CameraUpdateFactory.newLatLng(courierMarkerNewCoords)
                )

                amap.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(17F))
            }
        } else {
            // With no ETA the courier marker stays in place but becomes fully transparent, the
            // view zooms out to level 1, and a toast is shown on every such update.
            track_order_map_fragment_banner.togglePresence(false)

            amap.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(1F))

            courierMarker.alpha = 0f

            showErrorToast(
                this,
                getString(com.brasaria.grapesgo.R.string.trackOrder_courierCoords_errorMsg)
            )
        }
    }

    private val getHelpClickListener = View.OnClickListener {
        analytics.trackScreen(this, Analytics.TrackerScreen.Support)
        // Logs the support screen before opening the Intercom messenger.
        intercom.displayMessenger()
    }

    private fun setupToolbar() {
        val title = getString(R.string.track_order_title)
        val currentOrderTitle = SpannableStringBuilder(title)

        currentOrderTitle.applyTypefaceSpan(
            this,
            com.brasaria.grapesgo.R.font.campton_semi_bold
        )
        track_order_toolbar.title = currentOrderTitle

        track_order_toolbar.setNavigationOnClickListener(upNavigationClickListener)
        setSupportActionBar(track_order_toolbar)
    }

    private val upNavigationClickListener = View.OnClickListener {
        // Throws IllegalStateException if no parent activity is declared for this activity.
        val upIntent: Intent = checkNotNull(NavUtils.getParentActivityIntent(this))
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.
            createSyntheticBackStackOnFinish(upIntent)
        } else if (isTaskRoot) {
            createSyntheticBackStackOnFinish(upIntent)
        } else {
            finish()
        }
    }

    private fun createSyntheticBackStackOnFinish(upIntent: Intent) {
        // Starts the parent chain from the manifest, ending with upIntent, as a fresh set of
        // activities.
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(upIntent)
            .startActivities()
    }

    private fun initializeDependencyInjector() {
        val orderAppComponent =
            DaggerOrderComponent.builder()
                .brasaRiaAppComponent(BrasaRiaApp.appComponent)
                .build()
        // Relies on BrasaRiaApp.appComponent already being set when this activity is created.
        orderAppComponent.inject(this)
    }
}
