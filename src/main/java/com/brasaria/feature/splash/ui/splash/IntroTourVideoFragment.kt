/*
 * Decides what the splash screen leads to, and runs the intro tour that may follow it. After the
 * activity is created, a coroutine tied to the view lifecycle does three things. It prepares a
 * looping video from a raw resource when the user's address book is empty, requests the app
 * version on the IO dispatcher, and waits two seconds. Then it either shows a blocked-client
 * dialog, reveals the intro tour, or navigates to the home activity. The ExoPlayer instance is
 * created in onCreate, started and paused by onResume and onPause, and released in onDestroy. The
 * tour's buttons start other screens for a result, and the listed postcode lookup results also
 * lead to the main app.
 */
package com.brasaria.feature.splash.ui.splash

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionManager
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.brasaria.feature.splash.BuildConfig
import com.brasaria.feature.splash.R
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_DELIVERY_DAYS
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_INVALID
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_ADDRESS_VALID
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_USER_AUTHENTICATED
import com.brasaria.grapesgo.constants.ACTIVITY_RESULT_USER_DECLINED_LOCATION_SERVICES
import com.brasaria.grapesgo.data.models.AppVersion
import com.brasaria.grapesgo.ext.applyClickSpan
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleLightNavigationBar
import com.brasaria.grapesgo.ext.toggleLightStatusBar
import com.brasaria.grapesgo.ui.dialogs.DialogHelper
import com.brasaria.grapesgo.ui.dialogs.DialogInterface
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Splash and intro tour screen. All permission callbacks are empty. showDialogFragment comes from
 * the DialogInterface implementation delegated to DialogHelper.
 */
class IntroTourVideoFragment : Fragment(), OnPermissionCallback, DialogInterface by DialogHelper {

    /**
     * Analytics
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * Application preferences
     */
    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Media player
     */
    private lateinit var player: SimpleExoPlayer

    /**
     * Media player data source
     */
    private lateinit var dataSourceFactory: DefaultDataSourceFactory

    /**
     * View model
     */
    @Inject
    lateinit var viewModelFactory: IntroTourVideoViewModelFactory
    /**
     * The viewModels delegate is lazy, so viewModelFactory only has to be injected before the
     * first access to viewModel. onCreate injects it before anything else runs.
     */
    private val viewModel: IntroTourVideoViewModel by viewModels { viewModelFactory }

    /**
     * Coroutine exception handler
     */
    private val navigationLogicExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // Any exception thrown in the navigation coroutine or its children reaches this handler
        // and falls back to opening the main app. This includes a failed version request or a
        // failed address book check.
        launchMainApp()
    }

    /**
     * Click listeners
     */
    private val logInBtnClickListener = View.OnClickListener {
        // The log-in screen is started from the host activity, not the fragment. This fragment's
        // onActivityResult has no branch for REQUEST_CODE_AUTHENTICATION in any case. The pending
        // transition override applies to that same activity start.
        activity?.apply {
            startActivityForResult(
                Intent(Intent.ACTION_VIEW).apply {
                    data = "lannorix-cn://auth".toUri()
                    putExtra("is_log_in", true)
                },
                REQUEST_CODE_AUTHENTICATION
            )

            // Activity transition
            overridePendingTransition(
                com.brasaria.grapesgo.R.anim.slide_in_right,
                com.brasaria.grapesgo.R.anim.slide_out_left
            )
        }
    }
    /**
     * Started through the fragment, so the result returns to this fragment's onActivityResult
     * under REQUEST_CODE_POSTCODE_LOOKUP.
     */
    private val getStartedBtnClickListener = View.OnClickListener {
        startActivityForResult(
            Intent(Intent.ACTION_VIEW).apply {
                data = "lannorix-cn://postcodelookup".toUri()
            },
            REQUEST_CODE_POSTCODE_LOOKUP
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate and before any injected field or viewModel
        // is touched.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Init a new player
        player = ExoPlayerFactory.newSimpleInstance(requireContext())

        // Prepare data source factory
        dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            Util.getUserAgent(requireContext(), "Lannorix")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.intro_tour_video_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Request window insets for the overlay
        ViewCompat.requestApplyInsets(view.findViewById<ConstraintLayout>(R.id.intro_tour_video_overlay))

        // Toggle status and navigation bar
        activity?.apply {
            // Light bars are set while the splash shows. showIntroTour switches both toggles back
            // to false when the tour appears.
            toggleLightNavigationBar(true)
            toggleLightStatusBar(true)
        }

        // Prepare texts
        configText()

        // Attach click listeners
        view.findViewById<Button>(R.id.intro_tour_video_get_started_btn)
            .setOnClickListener(getStartedBtnClickListener)

        view.findViewById<Button>(R.id.intro_tour_video_log_in)
            .setOnClickListener(logInBtnClickListener)

        // Terms and conditions
        val termsStr = getString(R.string.terms)
        // Both link words are inserted into a formatted sentence, then located again with indexOf.
        // Each span covers the first occurrence only. For example, if the terms word also appears
        // earlier in the sentence, that earlier copy is coloured and made clickable instead.
        val privacyStr = getString(R.string.privacy)

        val spannableStr = SpannableStringBuilder(
            getString(R.string.terms_and_conditions, termsStr, privacyStr)
        )

        val termsPosition = spannableStr.indexOf(termsStr)
        val privacyPosition = spannableStr.indexOf(privacyStr)
        spannableStr.applyColorSpan(
            requireContext(),
            android.R.color.white,
            termsPosition,
            termsPosition + termsStr.length
        )
        spannableStr.applyColorSpan(
            requireContext(),
            android.R.color.white,
            privacyPosition,
            privacyPosition + privacyStr.length
        )
        // These click spans open web pages through ACTION_VIEW. They only respond to taps because
        // the TextView below is given LinkMovementMethod.
        spannableStr.applyClickSpan(termsPosition, termsPosition + termsStr.length) {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = "https://vineyard-shop.example/user-terms.html".toUri()
                }
            )
        }
        spannableStr.applyClickSpan(privacyPosition, privacyPosition + privacyStr.length) {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = "https://vineyard-shop.example/privacy-policy.html".toUri()
                }
            )
        }

        view.findViewById<TextView>(R.id.intro_tour_terms).apply {
            // Without this movement method the spans still render, but touches are never
            // dispatched to their click handlers.
            movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<TextView>(R.id.intro_tour_terms).text = spannableStr
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * The player is created in onCreate and released in onDestroy, so it survives view recreation.
     * It must not be used after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clean up player
        player.release()
    }

    /**
     * Only playWhenReady is toggled here. Whether anything actually plays depends on
     * prepareVideoPlayer having prepared a source, which happens only when the address book is
     * empty.
     */
    override fun onPause() {
        super.onPause()
        // Pause player
        player.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Start playing video
        player.playWhenReady = true
    }

    override fun onPermissionPreGranted(permissionsName: String) {
        // Nothing
    }

    override fun onPermissionNeedExplanation(permissionName: String) {
        // Nothing
    }

    override fun onPermissionReallyDeclined(permissionName: String) {
        // Nothing
    }

    override fun onNoPermissionNeeded() {
        // Nothing
    }

    override fun onPermissionGranted(permissionName: Array<out String>) {
        // Nothing
    }

    override fun onPermissionDeclined(permissionName: Array<out String>) {
        // Nothing
    }

    /**
     * Only postcode lookup results are acted on. Any of the five listed codes opens the main app,
     * and every other result code leaves the intro tour on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Postcode lookup result
        when (requestCode) {
            REQUEST_CODE_POSTCODE_LOOKUP -> when (resultCode) {
                ACTIVITY_RESULT_USER_AUTHENTICATED,
                ACTIVITY_RESULT_ADDRESS_DELIVERY_DAYS,
                ACTIVITY_RESULT_USER_DECLINED_LOCATION_SERVICES,
                ACTIVITY_RESULT_ADDRESS_VALID,
                ACTIVITY_RESULT_ADDRESS_INVALID -> {
                    launchMainApp()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The flow starts here, after onViewCreated, so viewLifecycleOwner and requireView are
        // both available inside the coroutine.
        startSplashNavigationLogic() // Start splash navigation logic
    }

    private fun launchMainApp() {
        // Finishing the host activity after navigating means Back from the home screen does not
        // return to the splash.
        NavHostFragment.findNavController(this).navigate(R.id.action_splashActivity_to_homeActivity)
        requireActivity().finish()
    }

    private fun configText() {
        // Highlight part of the intro body text
        val body1HighlightStr = getString(R.string.intro_video_tour_body_1_highlight)

        // This uses the same format-then-indexOf approach as the terms text. The same builder and
        // position variables are reused for the log-in button label.
        var spannableStr = SpannableStringBuilder(
            getString(R.string.intro_video_tour_body_1, body1HighlightStr)
        )
        var textPosition = spannableStr.indexOf(body1HighlightStr)
        spannableStr.applyTypefaceSpan(
            requireContext(),
            com.brasaria.grapesgo.R.font.campton_bold,
            textPosition,
            textPosition + body1HighlightStr.length
        )

        // Update text view's content
        requireView()
            .findViewById<TextView>(R.id.intro_tour_video_body_1)
            .text = spannableStr

        // Highlight part of the log in button text
        val loginBtnHighlightStr = getString(R.string.intro_login_btn_highlight)

        spannableStr = SpannableStringBuilder(
            getString(R.string.intro_login_btn, loginBtnHighlightStr)
        )
        textPosition = spannableStr.indexOf(loginBtnHighlightStr)
        spannableStr.applyTypefaceSpan(
            requireContext(),
            com.brasaria.grapesgo.R.font.campton_book,
            textPosition,
            textPosition + loginBtnHighlightStr.length
        )

        // Update button's content
        requireView()
            .findViewById<Button>(R.id.intro_tour_video_log_in)
            .text = spannableStr
    }

    private fun prepareVideoPlayer() {
        requireView()
            .findViewById<PlayerView>(R.id.intro_tour_video_player_view)
            .setPlayer(player)

        // The raw video is read through the shared data source factory. Wrapping it in
        // LoopingMediaSource at prepare time makes it repeat with no end.
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).run {
            createMediaSource(
                RawResourceDataSource.buildRawResourceUri(
                    R.raw.splash_video_240p
                )
            )
        }

        player.apply {
            addListener(object : Player.EventListener {
                override fun onLoadingChanged(isLoading: Boolean) {
                }
            })

            addVideoListener(object : VideoListener {
                override fun onRenderedFirstFrame() {
                }
            })

            // Play the intro video in a loop
            prepare(LoopingMediaSource(mediaSource))
        }
    }

    /**
     * This reveals the tour in place. It resets the bar toggles, sends an analytics event, and
     * animates the removal of the splash overlay through a delayed transition on the root layout.
     * It also stores seen_intro_tour, which the "china" flavor reads on later launches.
     */
    private fun showIntroTour() {
        // Toggle status and navigation bar
        activity?.apply {
            toggleLightNavigationBar(false)
            toggleLightStatusBar(false)
        }

        // Track intro video tour
        analytics.track("Started Intro Tour")

        // Animate intro tour content transition
        TransitionManager.beginDelayedTransition(
            requireView().findViewById(R.id.intro_tour_video_root)
        )

        // Hide splash overlay
        requireView().findViewById<ConstraintLayout>(R.id.splash_overlay).togglePresence(false)

        // Persist that the user has seen the intro tour
        appPreferences.put("seen_intro_tour", true)
    }

    /**
     * The coroutine runs on the view lifecycle scope, so it is cancelled if the view is destroyed
     * before the two-second wait ends.
     */
    private fun startSplashNavigationLogic() = viewLifecycleOwner.lifecycleScope.launch(
        context = navigationLogicExceptionHandler
    ) {

        // Running this as a child launch lets video preparation proceed alongside the version
        // check instead of delaying it.
        launch {

            /**
             * Check if user has any addresses. If they don't then prepare the intro video.
             */
            val userAddressBookEmptyDeffered = viewModel.isUserAddressBookEmptyAsync()

            if (userAddressBookEmptyDeffered.await()) {
                prepareVideoPlayer()
            }
        }

        // The seen flag is read once, before the delay, so a value written during the delay is not
        // seen in this run.
        val isIntroTourSeen = appPreferences.getBoolean(
            "seen_intro_tour",
            false
        )

        // Make an async request to check the app's version
        val appVersionInfoDeferred = async(Dispatchers.IO) {
            // execute() is a synchronous request, so it runs on Dispatchers.IO to keep the main
            // thread free.
            viewModel.checkAppVersion().execute()
        }

        /**
         * A 2 seconds delay to wait for the remote app version check
         */
        delay(2 * 1000)

        /**
         *  Wait for the app version request and check if the
         *  provided version is blocked
         */
        val isAppDeprecated = appVersionInfoDeferred.await().body()?.status?.toLowerCase(
            Locale.getDefault()
        ) == "blocked"
        val showIntroTour: Boolean

        // The && short-circuits, so the address book is only queried here for the "uk" flavor.
        // Examples: "uk" with no addresses gives true; "china" with the seen flag false gives
        // true; "china" after the tour was seen once gives false, which leads to the main app.
        if (BuildConfig.FLAVOR == "uk" && viewModel.isUserAddressBookEmptyAsync().await()) {
            /**
             * If UK, then show intro tour when user has no addresses.
             */
            showIntroTour = true
        } else if (BuildConfig.FLAVOR == "china" && !isIntroTourSeen) {
            /**
             * If China, then show intro tour for the first time, only.
             */
            showIntroTour = true
        } else {
            showIntroTour = false
        }

        // A blocked status takes priority over both the tour and the main app. The dialog receives
        // !showIntroTour so it knows whether a tour is still to follow.
        if (isAppDeprecated) {
            // Awaiting the completed Deferred again returns the same response without sending a
            // second request.
            showClientBlockedDialog(appVersionInfoDeferred.await().body(), !showIntroTour)
        } else if (showIntroTour) {
            showIntroTour()
        } else {
            launchMainApp()
        }
    }

    /**
     * Client blocked dialog
     */

    private fun showClientBlockedDialog(appVersion: AppVersion?, introTourCompleted: Boolean) {
        if (appVersion != null && fragmentManager != null) {
            val clientBlockedDialog = ClientBlockedDialogFragment.newInstance(
                appVersion.updateUrl,
                appVersion.force,
                introTourCompleted
            )

            clientBlockedDialog.listener = object :
                ClientBlockedDialogFragment.FragmentInteractionListener {
                // Skip goes straight to the main app when no tour is needed. Otherwise it
                // dismisses the dialog and reveals the tour underneath.
                override fun onSkipBtnClicked() {
                    if (introTourCompleted) {
                        launchMainApp()
                    } else {
                        clientBlockedDialog.dismissAllowingStateLoss()

                        showIntroTour()
                    }
                }
            }

            showDialogFragment(
                fragmentManager!!,
                clientBlockedDialog,
                ClientBlockedDialogFragment.TAG,
                false
            )
        }
    }

    companion object {
        /**
         * These request codes tell the log-in launch and the postcode lookup launch apart, so the
         * two values must differ.
         */
        const val REQUEST_CODE_AUTHENTICATION = 2001
        const val REQUEST_CODE_POSTCODE_LOOKUP = 2002
    }
}
