/*
 * Forwards analytics calls to every injected Tracker and defines the screen and event names they
 * receive. identify, track, trackScreen and flush log through Timber where they log, then call
 * each non-null tracker in list order. The two order-detail methods reach only the first tracker
 * that is an IntercomEventLogger, and do nothing if there is none. TrackerScreen supplies the
 * name, screen name and event name for each screen, and the companion holds the event-name strings
 * that callers pass to track.
 */
package com.brasaria.grapesgo.analytics

import android.app.Activity
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Order
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class Analytics @Inject constructor(private val trackers: List<Tracker>) {

    /**
     * A null currentUser is not filtered out. It is logged and handed to every tracker as is.
     */
    fun identify(currentUser: CurrentUser?) {
        Timber.d("Tracking user: $currentUser")
        trackers.filterNotNull().forEach { tracker ->
            tracker.identify(currentUser)
        }
    }

    /**
     * args defaults to null, and that null reaches the trackers unchanged. The same map instance
     * goes to each tracker.
     */
    fun track(eventName: String, args: Map<String, Any>? = null) {
        Timber.i("Tracking Event: $eventName. Args: $args.")
        trackers.filterNotNull().forEach { tracker ->
            tracker.track(eventName, args)
        }
    }

    /**
     * The log shows screenName(), not name, so Checkout logs "Checkout" even though its name is
     * "Basket". Trackers get the whole TrackerScreen object and can read all three values.
     */
    fun trackScreen(activity: Activity, trackerScreen: TrackerScreen, args: Map<String, Any>? = null) {
        Timber.i("Tracking Screen: ${trackerScreen.screenName()}. Args: $args.")
        trackers.filterNotNull().forEach { tracker ->
            tracker.trackScreen(activity, trackerScreen, args)
        }
    }

    /**
     * Unlike the fan-out methods, this one writes no log and reaches at most one tracker. If no
     * IntercomEventLogger was injected, the call is a silent no-op.
     */
    fun updateUserLastOrderDetails(currentUser: CurrentUser, order: Order) {
        trackers.filterIsInstance<IntercomEventLogger>().firstOrNull()?.updateUserLastOrderDetails(currentUser, order)
    }

    fun updateUserLifetimeAttributes(currentUser: CurrentUser) {
        trackers.filterIsInstance<IntercomEventLogger>().firstOrNull()?.updateUserLifetimeAttributes(currentUser)
    }

    /**
     * Calls flush on each tracker with no log line. As with track, a tracker that throws stops the
     * later ones from flushing.
     */
    fun flush() {
        trackers.filterNotNull().forEach { tracker ->
            tracker.flush()
        }
    }

    /**
     * Both defaults read name through its open getter, so a subclass that overrides name also
     * changes screenName and eventName unless it overrides those too.
     */
    sealed class TrackerScreen(open val name: String) {
        open fun screenName(): String = name
        /**
         * For example, Home gives "Visited Home Page".
         */
        open fun eventName(): String = "Visited $name Page"

        /**
         * screenName is "Checkout", but eventName uses name and gives "Viewed Basket", not
         * "Visited Basket Page".
         */
        object Checkout : TrackerScreen("Basket") {
            override fun screenName() = "Checkout"
            override fun eventName(): String = "Viewed $name"
        }

        object SignUpPhoneNumber : TrackerScreen("Sign Up Phone Number")
        object SignUpName : TrackerScreen("Sign Up Name")
        object SignUpEmail : TrackerScreen("Sign Up Email")
        object SignUpReferralCode : TrackerScreen("Sign Up Referral Code")
        object SignUpVerificatonCode : TrackerScreen("Sign Up Verification Code")
        object SignUpIntro : TrackerScreen("Sign Up Intro")
        object Home : TrackerScreen("Home")
        object Search : TrackerScreen("Search")
        object CouriersUnavailable : TrackerScreen("Couriers Unavailable")
        object Explore : TrackerScreen("Explore")
        /**
         * name is computed on every access from CategoryTrackingName(type).print(). Every category
         * therefore shares the screen name "Categories" but gets its own event name "Opened <name>
         * Page". As a data class, two instances with equal type are equal.
         */
        data class Category(private val type: String) : TrackerScreen("Category") {
            override val name: String
                get() = CategoryTrackingName(type).print()

            override fun screenName(): String = "Categories"

            override fun eventName(): String = "Opened $name Page"
        }

        object PostCheckout : TrackerScreen("Post Checkout")
        object Profile : TrackerScreen("Profile")
        object QrCodeIntro : TrackerScreen("QR Code Intro")
        object QrCodeScanner : TrackerScreen("QR Code Scanner")
        object CardList : TrackerScreen("Card List")
        object AddressSearch : TrackerScreen("Address Search")
        object AddressNicknameEditor : TrackerScreen("Address Nickname Editor")
        object AddressNonDeliverableArea : TrackerScreen("Address Non-Deliverable Area")
        object OrderListUpcoming : TrackerScreen("Order List Upcoming")
        object OrderListPast : TrackerScreen("Order List Past")
        object OrderSingle : TrackerScreen("Order Single")
        object AddressEditor : TrackerScreen("Address Editor")
        object AddressRefineMap : TrackerScreen("Address Refine Map")
        object CardEditor : TrackerScreen("Card Editor")
        object CardEditorCountryList : TrackerScreen("Card Editor Country List")
        object OrderTrackingMap : TrackerScreen("Order Tracking Map")
        object AccountCredit : TrackerScreen("Account Credit")
        /**
         * screenName is "Producers" and eventName is "Opened Productmaker Page". The base name is
         * kept in the event.
         */
        object Producer : TrackerScreen("Productmaker") {
            override fun screenName() = "Producers"
            override fun eventName() = "Opened $name Page"
        }
        /**
         * Gives screen "Product Details" and event "Opened Full Product Page".
         */
        object ProductDetail : TrackerScreen("Full Product") {
            override fun screenName() = "Product Details"
            override fun eventName() = "Opened $name Page"
        }
        object Rating : TrackerScreen("Rating")
        object RatingStart : TrackerScreen("Rating Start")
        object RatingEmpty : TrackerScreen("Rating Empty")
        object RatingFinish : TrackerScreen("Rating Finish")
        object ReferralCodeRedeemed : TrackerScreen("Referral Code Redeemed")
        object ReferredUsersList : TrackerScreen("Referred Users List")
        object VoucherCodeEditor : TrackerScreen("Voucher Code Editor")
        object Support : TrackerScreen("Help")
        /**
         * Only the screen name changes. eventName keeps the default, "Visited Video Player Page".
         */
        object VideoPlayer : TrackerScreen("Video Player") {
            override fun screenName() = "Productmaker Video"
        }
        object StoryCreator : TrackerScreen("Story Creator")
        object StoryPreview : TrackerScreen("Story Preview")
        object VideoReviewsPlayer : TrackerScreen("Video Reviews Player")
        object IntroSlider : TrackerScreen("Intro Slider")

        /**
         * IntroTour(2) has name and screenName "Intro Tour Page 2", and its default eventName is
         * "Visited Intro Tour Page 2 Page". The "Intro Tour" passed to the constructor is never
         * read.
         */
        data class IntroTour(private val page: Int) : TrackerScreen("Intro Tour") {
            override val name: String
                get() = "Intro Tour Page $page"
        }

        object QuizIntro : TrackerScreen("Quiz Intro")
        /**
         * QuizPage(3) gives "Quiz Page 3" and the event "Visited Quiz Page 3 Page". The
         * constructor value "Quiz Page" is never read.
         */
        data class QuizPage(private val question: Int) : TrackerScreen("Quiz Page") {
            override val name: String
                get() = "Quiz Page $question"
        }

        object PostcodeFlowLocationRequest : TrackerScreen("Postcode Flow Location Request")
        object PostcodeFlowPostalCodeRequest : TrackerScreen("Postcode Flow Postal Code Request")
        object PostcodeFlowUndeliverableZone : TrackerScreen("Postcode Flow Undeliverable Zone")
        object PostcodeFlowSlowDeliveryZone : TrackerScreen("Postcode Flow Slow Delivery Zone")
    }

    companion object {
        /**
         * Begins with a space, so appending it to EVENT_USER_LOGGED_IN gives "User Logged In -
         * ANDROID".
         */
        const val ANDROID_EVENT_NAME_APPENDAGE = " - ANDROID"

        /**
         * Trackers receive these strings exactly as written. Changing a value renames the event
         * rather than aliasing it.
         */
        const val EVENT_USER_SIGNED_UP = "User Signed Up"

        /**
         * Its value differs from EVENT_BOOKMARKED_A_WINE's value, so moving a caller to the
         * replacement changes the event name the trackers record.
         */
        @Deprecated(message = "use EVENT_BOOKMARKED_A_WINE")
        const val EVENT_SAVED_A_WINE = "Saved A Product"
        const val EVENT_BOOKMARKED_A_WINE = "Bookmarked A Product"
        const val EVENT_ADDED_WINE_TO_BASKET = "Added Product To Basket"
        const val EVENT_USER_LOGGED_IN = "User Logged In"
        const val EVENT_USER_LOGGED_OUT = "User Logged Out"
        const val EVENT_USER_REQUESTED_NEW_VERIFICATION_CODE = "User Requested New Verification Code"
        const val EVENT_RATED_A_WINE = "Rated a Product"
        const val EVENT_COMPLETED_CHECKOUT = "Completed Checkout"
        const val EVENT_APPLIED_WINE_FILTER = "Applied Product Filter"
        const val EVENT_STARTED_CHECKOUT = "Started Checkout"
        const val EVENT_REMOVED_WINE_FROM_BASKET = "Removed Product From Basket"
        const val EVENT_DELETED_WINE_FROM_BASKET = "Deleted Product From Basket"
        const val EVENT_EDITED_CARD = "Edited Card"
        const val EVENT_SAVED_NEW_CARD = "Saved New Card"
        const val EVENT_SAVED_NEW_ADDRESS = "Saved New Address"
        const val EVENT_LEFT_A_REVIEW = "Left a Review"
        const val EVENT_VIDEO_STARTED = "Video Started"
        const val EVENT_VIDEO_PLAYED_THROUGH = "Video Played Through"
        const val EVENT_VIDEO_WINES_HIDDEN = "Video Products Hidden"
        const val EVENT_VIDEO_WINES_SHOWN = "Video Products Shown"
        const val EVENT_VIDEO_STALLED = "Video Stalled"
        const val EVENT_VIDEO_PAUSED = "Video Paused"
        const val EVENT_VIDEO_UNMUTED = "Video Unmuted"
        const val EVENT_VIDEO_MUTED = "Video Muted"
        const val EVENT_VIDEO_CLOSED = "Video Closed"
        /**
         * These video-review names use lower case after the first word, unlike most constants
         * here. track passes them on unchanged, so they stay distinct from any title-cased
         * spelling.
         */
        const val EVENT_VIDEO_REVIEW_OPENED = "Video review opened"
        const val EVENT_VIDEO_REVIEW_BACK = "Video review back"
        const val EVENT_VIDEO_REVIEW_FORWARD = "Video review forward"
        const val EVENT_VIDEO_REVIEW_REPLAYED = "Video review replayed"
        const val EVENT_VIDEO_REVIEW_SKIPPED = "Video review skipped"
        const val EVENT_VIDEO_REVIEW_WATCHED = "Video review watched"
        const val EVENT_VIDEO_REVIEW_EXITED = "Video review exited"
        const val EVENT_STARTED_INTRO_TOUR = "Started Intro Tour"
        const val EVENT_COMPLETED_INTRO_TOUR = "Completed Intro Tour"
        const val EVENT_STARTED_QUIZ = "Started Quiz"
        const val EVENT_SEARCHED_FOR_SOMETHING = "Searched For Something"
        const val EVENT_WINE_LIKED = "Product Liked"
        const val EVENT_COMPLETED_QUIZ = "Completed Quiz"
        const val EVENT_PENDING_USER_REMINDED = "Pending User Reminded"
        const val EVENT_ONBOARDING_FILTERS_BEGIN = "Onboarding Filters Begin"
        const val EVENT_ONBOARDING_FILTERS_COMPLETE = "Onboarding Filters Complete"
        const val EVENT_WINE_DISLIKED = "Product Disliked"
        const val EVENT_SHARED_REFERRAL_CODE = "Shared Referral Code"
        const val EVENT_REDEEMED_REFERRAL_CODE = "Redeemed Referral Code"
        const val EVENT_SUCCESSFULLY_REFERRED_A_FRIEND = "Successfully Referred A Friend"
        const val EVENT_REDEEMED_VOUCHER_CODE = "Redeemed Voucher Code"
        const val EVENT_SCANNED_A_QR_CODE = "Scanned a QR Code"
        const val EVENT_DISPLAYED_PRODUCT_FILTER_SHEET = "Displayed Product Filter Sheet"
        const val EVENT_DISPLAYED_DELIVERY_LOCATION_SHEET = "Displayed Delivery Location Sheet"
        const val EVENT_DISPLAYED_DELIVERY_TIME_SHEET = "Displayed Delivery Time Sheet"
        const val EVENT_DISPLAYED_PAYMENT_METHODS_SHEET = "Displayed Payment Methods Sheet"
    }
}
