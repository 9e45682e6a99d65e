/*
 * Shows a map centred on the address held in an activity-scoped EditAddressViewModel and lets the
 * user pan it. On confirm, the point under the map's centre is written back to that view model as
 * the new latitude and longitude, and the fragment pops itself off the navigation stack. The
 * MapView is looked up by id in each lifecycle callback, and each of those callbacks is forwarded
 * to it. Centring uses the STREETS zoom constant.
 */
package com.brasaria.account.ui.addresses

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class RefineAddressEntranceFragment : Fragment() {

    /**
     * Assigned in onActivityCreated from the MapView, so the confirm listener and centring depend
     * on that callback having run first.
     */
    private lateinit var amap: AMap

    /**
     * Zoom levels for the map
     */
    companion object ZoomLevel {
        /**
         * Zoom levels passed to the map camera; a larger value shows a closer view.
         */
        const val CITY = 10f
        const val STREETS = 15f
        const val BUILDINGS = 20f
        const val DEFAULT = 17f
    }

    // Lateinit because the view model cannot be initialised until the activity is created.
    private lateinit var viewModel: EditAddressViewModel

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: EditAddressViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so analytics and viewModelFactory are set before
        // onViewCreated and onActivityCreated read them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        Timber.i("Created")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refine_address_entrance_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.AddressRefineMap)
        setupToolbar()
        requireView().findViewById<Button>(R.id.map_search_confirm_btn).setOnClickListener(confirmBtnClickListener)
    }

    override fun onPause() {
        super.onPause()
        // The MapView does not observe the fragment lifecycle itself, so pause and resume are
        // forwarded by hand.
        requireView().findViewById<MapView>(R.id.refine_location_map).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.refine_location_map).onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("View destroyed")
        // Detaches the confirm listener and destroys the map along with the view.
        requireView().findViewById<Button>(R.id.map_search_confirm_btn).setOnClickListener(null)
        requireView().findViewById<MapView>(R.id.refine_location_map).onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i("destroyed")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity rather than this fragment, so the address read here and the
        // update written on confirm live in the activity-level instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[EditAddressViewModel::class.java]
        // MapView.onCreate must run before its map is read on the next line, and the saved bundle
        // lets it restore its own state.
        requireView().findViewById<MapView>(R.id.refine_location_map).onCreate(savedInstanceState)
        amap = requireView().findViewById<MapView>(R.id.refine_location_map).map
        centerMap()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.refine_location_map).onSaveInstanceState(outState)
    }

    /**
     * Sets current set address as center of the map based on details in view model.
     */
    private fun centerMap() {
        Timber.d("Centering map...${viewModel.address.value}")
        // With no address set, the camera is left where the map starts.
        viewModel.address.value?.let {
            centerMapOnLatLng(LatLng(it.latitude, it.longitude))
        }
    }

    private val confirmBtnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The camera target is the point at the centre of the visible map, which is where the
            // user has panned to.
            val newCenter: LatLng? = amap.cameraPosition.target
            newCenter?.let {
                Timber.d("Setting address entrance to ${it.latitude} ${it.longitude}")
                viewModel.updateLatLng(it.latitude, it.longitude)
            }

            // Pops back even when no target was available, in which case the address stays
            // unchanged.
            NavHostFragment.findNavController(this@RefineAddressEntranceFragment).popBackStack()
        }
    }

    /**
     * Centers the map on the given geographic location
     * @param latLng the location to center on
     */
    private fun centerMapOnLatLng(latLng: LatLng) {
        Timber.d("Centering map on ${latLng.latitude} ${latLng.longitude}")
        // For example, an address at 31.23, 121.47 is placed at the centre at zoom 15.
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZoomLevel.STREETS))
    }

    private fun setupToolbar() {
        val titleFont = SpannableStringBuilder(getString(R.string.map_search_address_fragment_title)).apply {
            // Applies the semi-bold typeface as a span over the whole title text.
            applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        }
        val toolbar = this@RefineAddressEntranceFragment.requireView().findViewById<Toolbar>(R.id.refine_location_toolbar)
        toolbar.title = titleFont
        requireView().findViewById<Toolbar>(R.id.refine_location_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The navigation icon finishes the whole activity instead of popping back to the
                // previous fragment.
                activity?.finish()
            }
        })
    }
}
