/*
 * Hosts the home screen, with a navigation host under a bottom tab bar and an active-info panel,
 * and turns clicks from child fragments, dialogs and product widgets into navigation actions or
 * view model calls. On create it injects its dependencies, builds the layout, routes any deep link
 * in the launching intent, and subscribes the panel and badge views to ActiveInfoViewModel
 * LiveData. It then runs a single coroutine that shows announcements, a rating screen or a pending
 * Intercom push, stopping at the first one that applies. While the activity is resumed, a Timer
 * returned by the view model polls the next delivery. The selected tab is kept across recreation
 * in the saved-instance bundle.
 */
package com.brasaria.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import com.fastaccess.permission.base.PermissionHelper
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.google.android.gms.common.GoogleApiAvailability
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Announcement
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory
import com.brasaria.grapesgo.ui.ActiveInfoLayout
import com.brasaria.grapesgo.ui.ActiveInfoViewModel
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.DeliveryInfoViewModel
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory
import com.brasaria.grapesgo.ui.DeliverySummaryDialogFragment
import com.brasaria.grapesgo.ui.PurchaseOptionRadioGroup
import com.brasaria.grapesgo.ui.ReferralListener
import com.brasaria.grapesgo.ui.dialogs.DialogHelper
import com.brasaria.grapesgo.ui.dialogs.DialogInterface
import com.brasaria.grapesgo.ui.horizontalproducts.ProductCardView
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.home.di.DaggerHomeComponent
import com.brasaria.home.ui.NotificationDot
import com.brasaria.home.ui.home.BottomNavigationLayout
import com.brasaria.home.ui.refer.ReferFragment
import com.brasaria.home.ui.refer.SuccessfulFriendReferralDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.com.bumptech.glide.Glide
import java.util.Timer
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity(), BottomNavigationLayout.Listener,
    HasAndroidInjector,
    ActiveInfoLayout.Listener,
    UnreadConversationCountListener,
    SuccessfulFriendReferralDialogFragment.FragmentInteractionListener,
    DialogInterface by DialogHelper, ProductCardView.OnClickListener,
    ReferFragment.FragmentInteractionListener,
    ProductListener,
    PurchaseOptionRadioGroup.Listener,
    DeliverySummaryDialogFragment.OnFragmentInteractionListener,
    ReferralListener, CategoryClickListener,
    OnPermissionCallback {

    /**
     * Returned from androidInjector(), which is how child fragments get their own dependencies
     * injected.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ActiveInfoViewModelFactory
    /**
     * Created lazily on first access. The factory lambda reads a lateinit field, so touching
     * viewModel before initializeDependencyInjector runs would throw
     * UninitializedPropertyAccessException.
     */
    private val viewModel: ActiveInfoViewModel by ViewModelLazy(
        ActiveInfoViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )
    @Inject
    lateinit var deliveryInfoViewModelFactory: DeliveryInfoViewModelFactory

    @Inject
    lateinit var intercom: Intercom
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Same lazy rule as viewModel: it is only usable after injection, and it shares the activity's
     * ViewModelStore.
     */
    private val deliveryInfoViewModel: DeliveryInfoViewModel by ViewModelLazy(
        DeliveryInfoViewModel::class,
        { viewModelStore },
        { deliveryInfoViewModelFactory }
    )

    /**
     * Holds the polling timer from pollNextDelivery. It is cancelled before every replacement and
     * on pause, so at most one poll runs, and only while the activity is resumed.
     */
    private var nextDeliveryTimer: Timer? = null
    /**
     * A null basket is skipped, so the panel keeps showing its last bound basket.
     */
    private val basket2Observer =
        Observer<Basket2?> { it?.let { findViewById<ActiveInfoLayout>(R.id.homepage_active_info).bindBasket2(it) } }
    /**
     * Unlike basket2Observer, this observer and the two after it pass null straight to the panel's
     * bind method.
     */
    private val deliveryTimeObserver =
        Observer<DeliveryTime?> {
            findViewById<ActiveInfoLayout>(R.id.homepage_active_info).bindDeliveryTime(it)
        }
    private val deliveryAdressObserver =
        Observer<Address?> {
            findViewById<ActiveInfoLayout>(R.id.homepage_active_info).bindDeliveryAddress(it)
        }
    private val nextDeliveryObserver = Observer<Order?> {
        findViewById<ActiveInfoLayout>(R.id.homepage_active_info).bindNextDeliveryOrder(it)
    }

    override fun onClick(v: View) {
        // The qualified super call picks ActiveInfoLayout.Listener's onClick body from among the
        // supertypes.
        super<ActiveInfoLayout.Listener>.onClick(v)
    }

    /**
     * Assigned in onCreate before any permission request. Its callbacks come back to the empty
     * OnPermissionCallback methods at the end of the class.
     */
    private lateinit var permissionsHelper: PermissionHelper

    // Count type 1 feeds the profile dot, type 0 the refer dot.
    private val appCountsObserver = Observer<List<AppCount>> { counts ->
        counts.forEach { count ->
            when (count.type) {
                1 -> findViewById<NotificationDot>(R.id.homepage_nav_profile_notification_dot).setCount(
                    count.count
                )
                0 -> findViewById<NotificationDot>(R.id.homepage_nav_refer_notification_dot).setCount(
                    count.count
                )
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate so that the injector and view model factories are
        // already set when fragments restored by the superclass ask for them.
        initializeDependencyInjector()

        super.onCreate(savedInstanceState)


        // Request storage permission on the China flavour.
        permissionsHelper = PermissionHelper.getInstance(this, this)
        permissionsHelper.setSkipExplanation(true)
        if (BuildConfig.FLAVOR == "china") {
            permissionsHelper.request(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }


        // A window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setContentView(R.layout.home_activity)
        findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).listener = this
        findViewById<ActiveInfoLayout>(R.id.homepage_active_info).listener = this


        // Deep links are handled only after setContentView, because handleIntent looks up the
        // navigation controller inside the inflated layout.
        handleIntent(intent)
        registerObservers()
        registerNavigationListener()

        // The Play Services check runs only on the uk flavour. On other flavours,
        // checkForGooglePlayServices is never called.
        if (BuildConfig.FLAVOR == "uk") {
            checkForGooglePlayServices()
        }
        registerCoinDropAnimationListener()
        // Paired with the removal in onDestroy, so Intercom stops calling onCountUpdate on a
        // destroyed activity.
        this.intercom.addUnreadConversationCountListener(this)
        handleUserActionRequests()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused activity routes the new intent's deep link the same way onCreate does. A null
        // intent is ignored.
        intent?.let(::handleIntent)
    }

    override fun onShareReferralCodeBtnClick(currentUser: CurrentUser, referralPrice: String) {
        // A missing referral code is tracked as an empty string.
        analytics.track("Shared Referral Code", mapOf("voucher_code" to currentUser.userInfo.referralCode.orEmpty()))
        // Inside apply, `this` is the new Intent, so createChooser wraps it. startActivity and
        // resources resolve to the activity, because Intent has neither.
        Intent().apply {
            action = Intent.ACTION_SEND
            // The share text is the referral_code_share format string filled with the code, the
            // price, an emoji and an install link, in that order.
            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    com.brasaria.grapesgo.R.string.referral_code_share,
                    currentUser.userInfo.referralCode,
                    referralPrice,
                    "🍷",
                    "https://shop.example/install"
                )
            )
            type = "text/plain"
            startActivity(
                Intent.createChooser(
                    this,
                    resources.getText(com.brasaria.grapesgo.R.string.send_to)
                )
            )
        }
    }

    override fun onSeeMyCreditsBtnClick() {
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(R.id.action_homeActivity_to_creditsActivity)
    }

    /**
     * Builds the same plain-text chooser share as the referral-code button, but with the reminder
     * string filled with only the referral code.
     */
    override fun onSendReferralReminder(currentUser: CurrentUser) {
        analytics.track("Pending User Reminded")
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    R.string.send_a_reminder_to_expected_referral,
                    currentUser.userInfo.referralCode
                )
            )
            type = "text/plain"
            startActivity(
                Intent.createChooser(
                    this,
                    resources.getText(com.brasaria.grapesgo.R.string.send_to)
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Referral counts are rechecked each time the screen comes back to the foreground, not
        // only on creation.
        viewModel.checkReferralsCount()

        // Any old timer is cancelled before the new one is stored, in case onPause did not run.
        nextDeliveryTimer?.cancel()
        nextDeliveryTimer = viewModel.pollNextDelivery()
    }

    override fun onPause() {
        super.onPause()
        nextDeliveryTimer?.cancel()
        // Image requests are paused only when the activity is finishing, not on an ordinary pause.
        if (isFinishing) {
            Glide.with(this).pauseRequestsRecursive()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.intercom.removeUnreadConversationCountListener(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // A missing key makes getInt return 0, which puts the bar back on the first tab.
            findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).selectedTab = it.getInt(STATE_SELECTED_TAB)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            STATE_SELECTED_TAB,
            findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).selectedTab
        )
    }

    // Tabs: 0 shop, 1 explore, 2 chat (Intercom's messenger, as the profile's Help), 3 refer, 4 profile.
    override fun onNavigationItemSelected(itemSelected: Int) {
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        when (itemSelected) {
            // The chat tab opens Intercom's messenger over the current screen and does not
            // navigate. Any value not matched below does nothing.
            BottomNavigationLayout.TAB_CHAT -> intercom.displayMessenger()
            0 -> {
                navController.navigate(
                    R.id.action_shopFragment
                )
            }
            1 -> {
                navController.navigate(
                    R.id.action_exploreFragment
                )

            }
            4 -> {
                navController.navigate(
                    R.id.action_profileFragment
                )
            }
            3 -> {
                navController.navigate(
                    R.id.action_referFragment
                )
            }
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * Navigates first, then marks the order as seen, so the next-delivery widget can change once
     * the view model updates.
     */
    override fun onNextDeliveryWidgetClick(orderId: Int) {
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        navController.navigate(
            R.id.action_homeActivity_to_ordersActivity
        )
        viewModel.markOrderAsSeen(orderId)
    }

    override fun onBasketWidgetClick() {
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        navController.navigate(
            R.id.action_homeActivity_to_checkoutActivity
        )
    }

    /**
     * Intercom's unread count is stored as app count type 1, which appCountsObserver shows on the
     * profile dot. The bottom bar's profile count is also set directly.
     */
    override fun onCountUpdate(count: Int) {
        viewModel.setAppCount(1, count)
        findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).setProfileNotificationCount(
            count
        )
    }

    /**
     * The coin drop is queued whether or not the user chose to view referrals. When that animation
     * ends, the listener from registerCoinDropAnimationListener plays the tab bar's referral
     * animation.
     */
    override fun onDoneWithSuccessfulReferDialog(viewReferrrals: Boolean) {
        if (viewReferrrals) {
            val navController = Navigation.findNavController(this, R.id.home_nav_host)
            navController.navigate(
                R.id.action_referFragment
            )
        }
        runCoindropAnimation()
        viewModel.markAnnouncementsAsSeen()
    }

    override fun onViewPendingReferral(user: User) {
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        navController.navigate(
            R.id.action_pendingReferralDialog,
            bundleOf(getString(R.string.key_user) to user)
        )
    }

    override fun onOpenProductDetail(productId: Int) {
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        navController.navigate(
            R.id.action_homeActivity_to_productDetailActivity,
            bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
        )
    }

    override fun onOpenProductVariantSheet(productId: Int) {
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        navController.navigate(
            R.id.action_addProductDialog,
            bundleOf(getString(com.brasaria.grapesgo.R.string.key_product_id) to productId)
        )
    }

    override fun onAddItemToBasket(productId: Int, variant: ProductVariant, qtyDelta: Int) {
        viewModel.addItemToBasket(productId, variant, qtyDelta, Analytics.TrackerScreen.Home.screenName())
    }

    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        viewModel.bookmarkProduct(productId, isBookmarked)
        // The bar animation runs only when bookmarking, not when removing a bookmark, and only
        // when there is an image to animate.
        if (isBookmarked && imageMedia != null) {
            findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).runBookmarkAnimation(
                imageMedia
            )
        }
    }

    override fun onFetchStockCountAsync(
        productId: Int,
        variantId: String,
        qtyInBasket: Int
    ): Deferred<Int> {
        // Hands the view model's Deferred straight back to the caller, who awaits the stock count.
        return viewModel.fetchStockCountAsync(productId, variantId, qtyInBasket)
    }

    /**
     * The mode is saved before the summary dialog opens, so the dialog reads the new mode.
     */
    override fun onAppModeSelected(newMode: Int) {
        deliveryInfoViewModel.setAppMode(newMode)
        val navController = Navigation.findNavController(this, R.id.home_nav_host)
        // The start index is 1 only for mode 1. For example, mode 1 gives 1, while mode 0 or 2
        // gives 0.
        navController.navigate(
            R.id.action_deliverySummaryDialog,
            bundleOf(getString(R.string.key_start_index) to if (newMode != 1) 0 else 1)
        )
    }

    override fun onWineBookmarked(wine: Wine) {
        // Do Nothing
    }

    override fun onWineClicked(wine: Wine) {
        // Do Nothing
    }

    override fun onCategoryClicked(category: Category) {
        // Do Nothing
    }

    override fun onChangeDeliveryTime() {
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(R.id.action_deliveryTimesDialog)
    }

    override fun onAddNewAddress() {
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(R.id.action_homeActivity_to_editAddressActivity)
    }

    override fun onChangeDeliveryAddress() {
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(R.id.action_deliveryAddressDialog)
    }

    /**
     * Unlike the other bundles here, this key is a literal string rather than a string resource.
     */
    override fun onEditAddress(addressId: String) {
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(
                R.id.action_homeActivity_to_editAddressActivity,
                bundleOf("address_id" to addressId)
            )
    }

    private fun registerCoinDropAnimationListener() {
        // The update listener fires on every animation frame. Only the frame whose fraction is
        // exactly 1.0f starts the tab bar animation.
        findViewById<LottieAnimationView>(R.id.homepage_coin_drop_anim).addAnimatorUpdateListener { animation ->
            if (animation.animatedFraction == 1.0f) {
                findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).runSuccessfulReferralAnimation()
            }
        }
    }

    private fun registerNavigationListener() {
        // This cast throws if the fragment in home_nav_host is not a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.home_nav_host) as NavHostFragment).navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // Only reaching the refer destination moves the bar, to tab 3, whatever route led
                // there. Other destinations leave the selected tab as it is.
                R.id.referFragment -> {
                    findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).selectedTab = 3
                }
            }
        }
    }

    private fun registerObservers() {
        this.viewModel.basket2.observe(this, basket2Observer)
        this.viewModel.deliveryTime.observe(this, deliveryTimeObserver)
        this.viewModel.deliveryAddress.observe(this, deliveryAdressObserver)
        this.viewModel.nextDelivery.observe(this, nextDeliveryObserver)
        this.viewModel.appCounts.observe(this, appCountsObserver)
    }

    private fun handleIntent(intent: Intent) {
        val intentData = intent.data
        // With no data URI, nothing happens. For example, a custom-scheme URI with host explore
        // opens explore, and any other URI whose path ends in /refer opens refer.
        intentData?.let {
            // For the lannorix-cn scheme the target is the URI host; any other URI uses its last
            // path segment. Unknown targets are ignored.
            if (it.scheme == "lannorix-cn") {
                when (it.host) {
                    "refer" -> navigateToReferPage()
                    "explore" -> navigateToExplorePage()
                    "raffle" -> openRaffleDialog()
                }
                // This return stops the custom scheme from also being matched by its last path
                // segment below.
                return
            }
            when (it.lastPathSegment) {
                "refer" -> navigateToReferPage()
                "explore" -> navigateToExplorePage()
                "raffle" -> openRaffleDialog()
            }
        }
    }

    private fun openRaffleDialog() {
            // Opens the raffle dialog without changing the selected tab.
            Navigation.findNavController(this, R.id.home_nav_host)
                .navigate(R.id.action_creditRaffleDialog)
    }

    private fun navigateToExplorePage() {
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(R.id.action_exploreFragment)
        // The tab is set by hand because this navigation bypasses the bar's own selection
        // callback.
        findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).selectedTab = 1
    }

    private fun navigateToReferPage() {
        Navigation.findNavController(this, R.id.home_nav_host).navigate(R.id.action_referFragment)
        // Selects tab 3 to match the refer screen, as the destination listener also does.
        findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view).selectedTab = 3
    }

    /**
     * Runs in lifecycleScope, so the pending 700 ms delay is cancelled if the activity is
     * destroyed first.
     */
    private fun runCoindropAnimation(): Job = lifecycleScope.launch(globalExceptionHandler) {
        delay(700)
        findViewById<LottieAnimationView>(R.id.homepage_coin_drop_anim).playAnimation()
    }

    private fun initializeDependencyInjector() {
        // The home component is built on top of the application-wide component, and then this
        // activity's @Inject fields are filled.
        DaggerHomeComponent.builder().brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build().inject(this)
    }

    /**
     * Asks the device to make Google Play Services available and logs any failure.
     */
    private fun checkForGooglePlayServices() {
        GoogleApiAvailability.getInstance()
            .makeGooglePlayServicesAvailable(this)
            .addOnCompleteListener { task ->
                task.exception?.printStackTrace()
            }
    }

    /**
     * At most one prompt appears per creation. Any announcement ends the sequence, and otherwise a
     * pending rating flag ends it before Intercom's push handling.
     */
    private fun handleUserActionRequests(): Job = lifecycleScope.launch(globalExceptionHandler) {
        if (showAnnoucements()) return@launch
        // Any failure while checking for unrated products is caught, so announcements or push
        // handling still go ahead.
        runCatching { viewModel.checkForUnratedProducts() }
        if (showRateableWines()) return@launch
        intercom.handlePushMessage()
    }

    private suspend fun showAnnoucements(): Boolean {
        val announcements = viewModel.getAnnouncements()
        // The result is true for any non-empty list, even when no announcement has a handled type.
        // A non-empty list therefore still stops the prompt sequence.
        val showAnnouncements = announcements.isNotEmpty()
        if (showAnnouncements) {
            // Each referral announcement navigates to its own dialog, in list order. Other types
            // are skipped.
            for (announcement in announcements) {
                when (announcement.type) {
                    "referral_credits_rewarded" -> {
                        showReferralAnnouncementDialog(announcement)
                    }
                }
            }
        }
        return showAnnouncements
    }

    private fun showReferralAnnouncementDialog(firstAnnouncement: Announcement) {
        // The dialog gets the referred-user count, the first referred user's display name and the
        // formatted credit total from the announcement's data.
        Navigation.findNavController(this, R.id.home_nav_host)
            .navigate(
                R.id.action_successfulReferralDialog,
                bundleOf(
                    getString(com.brasaria.grapesgo.R.string.key_referred_users_count) to firstAnnouncement.data.referredUsersCount,
                    getString(com.brasaria.grapesgo.R.string.key_first_referred_user_name) to firstAnnouncement.data.firstReferredUser.displayName(),
                    getString(com.brasaria.grapesgo.R.string.key_referral_total_amount) to firstAnnouncement.data.creditsTotal.format()
                )
            )
    }

    private fun showRateableWines(): Boolean {
        val hasUnratedProductsAvailable =
            appPreferences.getBoolean("unrated_products_available", false)
        if (hasUnratedProductsAvailable) {
            // The flag is cleared before navigating, so the rating screen opens once per flag and
            // not on every recreation.
            appPreferences.put("unrated_products_available", false)
            Navigation.findNavController(this, R.id.home_nav_host)
                .navigate(R.id.action_homeActivity_to_ratingActivity)
        }
        return hasUnratedProductsAvailable
    }

    companion object {
        /**
         * Bundle key under which the selected tab index is saved and restored.
         */
        private const val STATE_SELECTED_TAB = "STATE_SELECTED_TAB"
    }

    /**
     * Every permission callback is empty, so the outcome of the storage request made in onCreate
     * changes nothing in this activity.
     */
    override fun onPermissionReallyDeclined(permissionName: String) {}
    override fun onPermissionNeedExplanation(permissionName: String) {}
    override fun onPermissionPreGranted(permissionsName: String) {}
    override fun onNoPermissionNeeded() {}
    override fun onPermissionGranted(permissionName: Array<out String>) {}
    override fun onPermissionDeclined(permissionName: Array<out String>) {}
}
