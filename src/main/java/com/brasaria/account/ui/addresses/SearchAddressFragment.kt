package com.brasaria.account.ui.addresses

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.brasaria.account.R
import com.brasaria.account.data.models.AmapAddressSearchResult
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.toggleVisibility

import dagger.android.support.AndroidSupportInjection

import kotlinx.android.synthetic.main.fragment_gps_location.view.*

import javax.inject.Inject

class SearchAddressFragment : Fragment(), AMapLocationListener,
    PoiSearch.OnPoiSearchListener {
    @Inject
    lateinit var analytics: Analytics

    private lateinit var locationClient: AMapLocationClient

    companion object {
        //        Companies           公司企业
        private const val SEARCH_TYPE_COMPANIES =
            "公司企业"

        //        Household Services  住宅区
        private const val SEARCH_TYPE_RESIDENTIAL_AREA = "住宅区"

        //        Life Services       生活服务
        private const val SEARCH_TYPE_LIVING_SERVICES = "生活服务"

        //        Food and Beverage Services   餐饮服务
        private const val SEARCH_TYPE_CATERING_SERVICES =
            "餐饮服务"

        //        Shopping Services   购物服务
        private const val SEARCH_TYPE_SHOPPING_SERVICES =
            "购物服务"

        //        Sports and Leisure Services 体育休闲服务
        private const val SEARCH_TYPE_SPORTS_AND_LEISURE_SERVICES =
            "体育休闲服务"

        //        Accommodation Services 住宿服务
        private const val SEARCH_TYPE_ACCOMODATION_SERVICES =
            "住宿服务"

        //        Scenic Spots           风景名胜
        private const val SEARCH_TYPE_SCENIC_SPOTS =
            "风景名胜"

        //        Business Residences    商务住宅
        private const val SEARCH_TYPE_BUSINESS_RESIDENCIES =
            "商务住宅"

        //        Government Agencies and Social Organizations 政府机构及社会团体
        private const val SEARCH_TYPE_GOVERNMENT_AGENCIES_SERVICES =
            "政府机构及社会团体"

        //        Science, Education     科教文化服务
        private const val SEARCH_TYPE_SCIENCE_AND_EDUCATION_SERVICES =
            "科教文化服务"

        //        Transportation facilities Services  交通设施服务
        private const val SEARCH_TYPE_TRANSPORTATION_SERVICES =
            "交通设施服务"

        /**
         * Every POI query is limited to this city, whatever the delivery city button shows.
         */
        private const val SEARCH_CITY_SHANGHAI = "上海"

        /**
         * Joins the categories into one pipe-separated type string, e.g. "住宅区|餐饮服务|...|公司企业";
         * every search is filtered to these types in this order.
         */
        private val SEARCHABLE_CATEGORIES = arrayOf(
            SEARCH_TYPE_RESIDENTIAL_AREA,
            SEARCH_TYPE_CATERING_SERVICES,
            SEARCH_TYPE_SHOPPING_SERVICES,
            SEARCH_TYPE_LIVING_SERVICES,
            SEARCH_TYPE_SPORTS_AND_LEISURE_SERVICES,
            SEARCH_TYPE_ACCOMODATION_SERVICES,
            SEARCH_TYPE_SCENIC_SPOTS,
            SEARCH_TYPE_BUSINESS_RESIDENCIES,
            SEARCH_TYPE_GOVERNMENT_AGENCIES_SERVICES,
            SEARCH_TYPE_SCIENCE_AND_EDUCATION_SERVICES,
            SEARCH_TYPE_TRANSPORTATION_SERVICES,
            SEARCH_TYPE_COMPANIES
        ).joinToString("|")

        // View - visible when results were found
        const val PAGE_RESULTS = 0
        // View - visible when location permission is not granted
        const val PAGE_LOCATION_SERVICES_OFF = 1
        // View - visible when no results were found
        const val PAGE_LOCATION_NOT_FOUND = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so analytics is set before any later lifecycle
        // callback uses it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Set the aMap location options
        val options = AMapLocationClientOption()
        // One fix per startLocation call; onResume starts a new request each time the fragment
        // returns.
        options.isOnceLocation = true
        options.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Create the aMap location client
        locationClient = AMapLocationClient(requireContext())
        locationClient.setLocationOption(options)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gps_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.AddressSearch)

        requireView().gpsLocation_address_editText.setOnEditorActionListener(editorActionListener)
        requireView().gpsLocation_address_editText.addTextChangedListener(textWatcher)

        // "Didn't find matching address" positive action
        requireView().gpsLocation_notFound_btn.setOnClickListener {
            requireView().gpsLocation_address_editText.text.clear()
        }

        // "Location services are off" - takes you to the app's system settings
        requireView().gpsLocation_openSettings_btn.setOnClickListener {
            // Open app "settings"
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().packageName, null))
            // The settings screen has no caller task to join, so it opens in a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // Delivery city is locked to the first city in deliverable_cities
        val deliverableCities = resources.getStringArray(R.array.deliverable_cities)
        // first() throws if deliverable_cities is empty, so the array needs at least one entry.
        val deliveryCity = deliverableCities.first()

        requireView().gpsLocation_citySelect_btn.text = deliveryCity
    }

    override fun onDestroyView() {
        super.onDestroyView()

        requireView().gpsLocation_address_editText.setOnEditorActionListener(null)
        requireView().gpsLocation_address_editText.removeTextChangedListener(textWatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Set up location request listener
        locationClient.setLocationListener(this)
        // Begin location request for this device
        locationClient.startLocation()

        // The location request above starts regardless of permission; this check only picks the
        // page, and onLocationChanged checks again before searching.
        when {
            deviceHasLocationPermission() -> requireView().gpsLocation_viewFlipper.displayedChild =
                PAGE_RESULTS
            else -> {
                Toast.makeText(requireContext(), "Location permission not granted",
                    Toast.LENGTH_SHORT).show()
                // Location permission is not granted on this device
                requireView().gpsLocation_viewFlipper.displayedChild = PAGE_LOCATION_SERVICES_OFF
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Release location listener resources
        locationClient.unRegisterLocationListener(this)
        // Stop location request
        locationClient.stopLocation()
    }

    // Determines if fine location permission is granted for this device
    private fun deviceHasLocationPermission(): Boolean {
        // Only fine location counts; a coarse-only grant is treated as not granted.
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    // region LOCATION LISTENER

    override fun onLocationChanged(location: AMapLocation?) {
        // Begin search near location
        if (location != null && location.errorCode == 0 && deviceHasLocationPermission()) performSearch(
            query = "",
            location = location
        )
    }

    // endregion

    // region POI SEARCH

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
        // Single-item results are not used; this only hides the spinner.
        requireView().gpsLocation_search_progressBar.toggleVisibility(false)
    }

    override fun onPoiSearched(result: PoiResult?, resultCode: Int) {
        if (view == null) return
        requireView().gpsLocation_search_progressBar.toggleVisibility(false)

        // On failure or a null result the previous list and page stay as they were; only the
        // spinner is hidden.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.pois == null) {
            return
        }

        // 0 for results near a location, 1 for keyword results
        val addressResults = result.pois.map {
            // result.bound is non-null only when performSearch was given a location, so nearby
            // searches map to 0 and keyword searches to 1.
            AmapAddressSearchResult(
                if (result.bound != null) {
                    0
                } else {
                    1
                }, it
            )
        }

        // The list is replaced before the page is chosen, so an empty result also clears earlier
        // addresses.
        requireView().gpsLocation_searchResults_recyclerView.setAddresses(addressResults)

        if (addressResults.isEmpty()) {
            // No results found for current gps location or search query
            requireView().gpsLocation_viewFlipper.displayedChild =
                PAGE_LOCATION_NOT_FOUND
        } else {
            // Results were found, show them
            requireView().gpsLocation_viewFlipper.displayedChild =
                PAGE_RESULTS
        }
    }

    //endregion

    private fun performSearch(query: String, location: AMapLocation? = null) {
        requireView().gpsLocation_search_progressBar.toggleVisibility(true)

        // Perform keyword search with the ui search query
        val poiSearchQuery = PoiSearch.Query(query, SEARCHABLE_CATEGORIES, SEARCH_CITY_SHANGHAI)
        // Only the first page is requested, so at most 20 addresses are shown and no further pages
        // are fetched.
        poiSearchQuery.pageSize = 20
        poiSearchQuery.pageNum = 0

        val searchPoi = PoiSearch(requireContext(), poiSearchQuery)

        // Keyword searches from the keyboard pass no location and search the whole city;
        // resetResultsUi may pass a null lastKnownLocation, giving an unbounded empty-query
        // search.
        if (location != null) {
            // A 1000 m radius around the current fix.
            val searchBound = PoiSearch.SearchBound(
                LatLonPoint(
                    location.latitude,
                    location.longitude
                ), 1000
            )
            // The bound has to be set before searchPOIAsyn, since the request is built when it is
            // sent.
            searchPoi.bound = searchBound
        }

        searchPoi.setOnPoiSearchListener(this)
        // Runs asynchronously; results arrive in onPoiSearched, which hides the spinner again.
        searchPoi.searchPOIAsyn()
    }

    /**
     * The results page is shown first so a previous not-found page does not stay up while the
     * nearby search runs.
     */
    private fun resetResultsUi() {
        requireView().gpsLocation_viewFlipper.displayedChild = PAGE_RESULTS
        requireView().gpsLocation_searchResults_recyclerView.clear()
        // Reload ui with results near current location
        performSearch(query = "", location = locationClient.lastKnownLocation)
    }

    // Listen to the search action on keyboard
    private val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView, action: Int, event: KeyEvent?): Boolean {
            // User tapped the search action on the keyboard
            return if (action == EditorInfo.IME_ACTION_SEARCH) {
                // Search with the query
                val query = view.text.toString().trim()
                // The trimmed query can be empty; it is still sent, with no location bound.
                performSearch(query = query)
                // Returning true consumes the search action so the default IME handling does not
                // run.
                true
            } else false
        }
    }

    /**
     * Listens for text changes on the address input. At the moment it's only triggered when
     * it gets empty, and in this case it immediately pull addresses nearby.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Doesn't support this callback yet.
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Doesn't support this callback yet.
        }

        // The results are reset only when the text is empty, as when it is cleared by the
        // not-found button.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Default to search near results unless user is searching for a location
            if (s.isNullOrEmpty()) resetResultsUi()
        }
    }
}
