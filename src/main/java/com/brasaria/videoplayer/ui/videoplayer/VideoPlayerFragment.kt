/*
 * Plays one video from the view model's URL with ExoPlayer, with custom play/pause, mute and seek
 * controls and an elapsed-time label, and reports playback events to analytics. The player and
 * data source factory are built in onCreate, attached to the view in onViewCreated and given a
 * media source in onActivityCreated, so that order must hold; onDestroy releases the player. A
 * frame-metadata listener sends each rendered position to the UI thread to move the seek bar and
 * label, while a timeline listener sets the seek bar's range. A bottom sheet shows the view
 * model's shop items and switches a light navigation bar, and a completed swipe-back finishes the
 * activity.
 */
package com.brasaria.videoplayer.ui.videoplayer

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.db.requests.ShopItem
import com.brasaria.videoplayer.R
import com.gw.swipeback.SwipeBackLayout
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class VideoPlayerFragment : Fragment(), VideoShopItemAdapter.Listener, SwipeBackLayout.OnSwipeBackListener {

    /**
     * onCreate applies the mm:ss pattern to this injected formatter instance before any position
     * is formatted.
     */
    @Inject
    lateinit var sdf: SimpleDateFormat

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: VideoPlayerViewModelFactory

    private val viewModel by activityViewModels<VideoPlayerViewModel> { viewModelFactory }

    private lateinit var player: SimpleExoPlayer
    private lateinit var dataSourceFactory: DefaultDataSourceFactory
    /**
     * Starts true and is cleared by any pause or by onPause, so "Video Played Through" is sent
     * only when playback reaches the end without an interruption.
     */
    private var videoPlayedThrough = true

    /**
     * Reused on every frame to turn a millisecond position into a Date that sdf can format.
     */
    internal val calendar: Calendar = Calendar.getInstance()
    /**
     * Set by onViewSwipeFinished; once true, the frame listener stops writing the elapsed-time
     * text.
     */
    internal var swipeEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because sdf, analytics and the view model factory are used later in
        // this method and by the player listeners.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        sdf.applyPattern(MM_SS_PATTERN)
        // initialize player
        player = ExoPlayerFactory.newSimpleInstance(requireContext()).apply {
            addAnalyticsListener(object: AnalyticsListener {
                override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
                    // Only the exact values 0 and 1 are reported, and these are the only values
                    // the volume button sets; any other volume sends no event.
                    when (volume) {
                        0f -> {
                            analytics.track("Video Muted", analyticsEventMetadata())
                        }
                        1f -> {
                            analytics.track("Video Unmuted", analyticsEventMetadata())
                        }
                    }
                }

                override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
                    // This check runs before the READY branch, so an ended video only counts when
                    // videoPlayedThrough survived every pause.
                    if (playbackState == Player.STATE_ENDED && videoPlayedThrough) {
                        analytics.track("Video Played Through", mapOf("name" to viewModel.publicVideoId))
                    }

                    when (playbackState) {
                        Player.STATE_READY -> {
                            // READY with playWhenReady true counts as a start; READY while paused
                            // counts as a pause and rules out a played-through event.
                            when (playWhenReady) {
                                true -> analytics.track("Video Started", analyticsEventMetadata())
                                else -> {
                                    videoPlayedThrough = false
                                    analytics.track("Video Paused", analyticsEventMetadata())
                                }
                            }
                        }
                    }
                }
            })

            // presentationTimeUs is in microseconds, so dividing by 1000 gives milliseconds, e.g.
            // 83_500_000 µs becomes 83500 ms, the same unit as the seek bar max.
            setVideoFrameMetadataListener { presentationTimeUs, _, _, _ ->
                // update seek bar and elapsed time as each frame is rendered
                val position = (presentationTimeUs / 1000f)
                // The view updates run on the UI thread and only while the fragment still has its
                // view.
                activity?.runOnUiThread {
                    val root = view ?: return@runOnUiThread
                    val seekbar = root.findViewById<SeekBar>(R.id.video_player_playback_seekbar)
                    // Progress is not moved while the user holds the bar, so the thumb does not
                    // jump away from the finger.
                    if (!seekbar.isPressed) {
                        seekbar.progress = position.toInt()
                    }
                    // For example, 83500 ms formats as "01:23" with the mm:ss pattern.
                    calendar.timeInMillis = position.toLong()
                    // The text update checks again that the fragment is still added and no
                    // finished swipe is closing the screen.
                    if (isAdded && !swipeEnd) {
                        root.findViewById<TextView>(R.id.video_player_video_duration)
                            .setText(sdf.format(calendar.time))
                    }
                }
            }

            addListener(object : Player.EventListener {
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    if (player.duration > 0) { // duration is only known once the timeline is available
                        val seekbar = requireView().findViewById<SeekBar>(R.id.video_player_playback_seekbar)
                        // The seek bar range is the duration in milliseconds, matching the
                        // progress values set by the frame listener and read by seekTo.
                        seekbar.max = player.duration.toInt()
                    }
                }
            })
        }

        // Used in onActivityCreated to build the extractor media source for the video URL.
        dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), "Lannorix"))
    }

    override fun onDestroy() {
        super.onDestroy()

        // clean up player
        player.release()

        // analytics
        analytics.track("Video Closed", analyticsEventMetadata())
    }

    override fun onResume() {
        super.onResume()
        val playbackToggle = requireView().findViewById<ImageButton>(R.id.video_player_playback_toggle_btn)
        // Playback resumes only if the toggle is still selected, so a video the user paused stays
        // paused after returning; the toggle starts selected, so the first resume starts playback.
        player.playWhenReady = playbackToggle.isSelected
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen counts as an interruption, and setting playWhenReady directly leaves
        // the toggle's state for onResume to restore.
        videoPlayedThrough = false
        player.playWhenReady = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.video_player_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<SwipeBackLayout>(R.id.swipeBackLayout).setSwipeBackListener(null)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This listener is removed again in onDestroyView.
        requireView().findViewById<SwipeBackLayout>(R.id.swipeBackLayout).setSwipeBackListener(this)
        // initialize video player configuration
        val playerView = requireView().findViewById<PlayerView>(R.id.video_player_view)
        playerView.player = player
        val volumeBtn = requireView().findViewById<ImageButton>(R.id.video_player_volume_toggle_btn)
        // Both toggles start selected, meaning sound on and playing, which matches the volume
        // values 1 and 0 used by the button below.
        volumeBtn.isSelected = true
        val playbackBtn = requireView().findViewById<ImageButton>(R.id.video_player_playback_toggle_btn)
        playbackBtn.isSelected = true

        // pass only the bottom system window inset on to the bottom sheet
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            ViewCompat.dispatchApplyWindowInsets(
                requireView().findViewById<ConstraintLayout>(R.id.video_player_fragment_bottom_sheet),
                insets.replaceSystemWindowInsets(
                    0, 0, 0, insets.systemWindowInsetBottom
                ))
            // The sheet gets a copy with left, top and right set to 0 and only the bottom inset
            // kept; the original insets are returned unchanged.
            insets
        }

        requireView().findViewById<ImageButton>(R.id.video_player_volume_toggle_btn).setOnClickListener { v ->
            v.isSelected = !v.isSelected
            // These are the exact volumes the analytics listener reports as muted or unmuted.
            player.volume = if (v.isSelected) 1f else 0f
        }
        val behavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.video_player_fragment_bottom_sheet))
        behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Expanded gives a light navigation bar and collapsed clears it; dragging,
                // settling and other states leave the bar as it is.
                when(newState){
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        toggleLightNavigationBar(true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        toggleLightNavigationBar(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        requireView().findViewById<Button>(R.id.video_player_see_wines_btn).setOnClickListener {
            analytics.track("Video Products Shown", analyticsEventMetadata())
            // Setting the state also fires the callback above, which updates the navigation bar.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        requireView().findViewById<ImageButton>(R.id.video_player_bottom_sheet_fragment_close_btn).setOnClickListener {
            analytics.track("Video Products Hidden", analyticsEventMetadata())
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        requireView().findViewById<ImageButton>(R.id.video_player_playback_toggle_btn).setOnClickListener { v ->
            v.isSelected = !v.isSelected
            // The analytics listener then reports the start or pause once the player is in the
            // READY state.
            player.playWhenReady = v.isSelected
        }
        requireView().findViewById<ImageButton>(R.id.video_player_close_btn).setOnClickListener {
            // Finishing the activity leads to onDestroy, which releases the player and sends
            // "Video Closed".
            activity?.finish()
        }

        requireView().findViewById<SeekBar>(R.id.video_player_playback_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by the frame listener arrives with fromUser false, so only user
                // drags seek and there is no feedback loop.
                if (fromUser) {
                    player.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onViewSwipeFinished(mView: View?, isEnd: Boolean) {
        // Recorded before finishing so that frame updates already queued on the UI thread skip the
        // text update.
        swipeEnd = isEnd
        if (isEnd) {
            activity?.finish()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each emission sets the sheet title to the producer name and replaces the listed shop
        // items.
        viewModel.shopItems.observe(this@VideoPlayerFragment, Observer { shopItems ->
            requireView()
                .findViewById<TextView>(R.id.video_player_bottom_sheet_fragment_title)
                .text = viewModel.producerName
            requireView()
                .findViewById<VideoShopItemRecyclerView>(R.id.video_player_bottom_sheet_fragment_shop_item_recycler)
                .setShopItems(shopItems)
        })

        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(viewModel.videoUrl))
        // Preparing starts loading; playback itself starts only when playWhenReady is set true,
        // which onResume does from the toggle state.
        player.prepare(videoSource)
    }

    override fun onShopItemQuantityChange(shopItem: ShopItem) {
    }

    override fun onViewPositionChanged(
        mView: View,
        swipeBackFraction: Float,
        swipeBackFactor: Float
    ) {
    }

    /**
     * Shared payload for most events: the video id, the whole-second position and the position as
     * a fraction of the duration.
     */
    private fun analyticsEventMetadata(): Map<String, Any> {
        return mapOf(
            "name" to viewModel.publicVideoId,
            "position" to analyticsCurrentVideoPosition(),
            "relative_position" to analyticsRelativeVideoPosition()
        )
    }

    private fun analyticsCurrentVideoPosition(): Int {
        // Truncates toward zero, e.g. 83500 ms gives 83.
        return (player.currentPosition / 1000f).toInt()
    }

    private fun analyticsRelativeVideoPosition(): String {
        // For example, 30000 ms of 120000 ms gives "0.25"; Locale.US keeps a dot as the decimal
        // separator whatever the device locale is.
        return String.format(Locale.US, "%.2f", player.currentPosition.toFloat() / player.duration)
    }

    private fun toggleLightNavigationBar(light: Boolean) {
        // only API 26 or higher
        if (Build.VERSION.SDK_INT >= 26) {
            activity?.window?.decorView?.run {
                systemUiVisibility = if (light)
                    // OR sets only the light-navigation bit, and AND with its inverse clears only
                    // that bit, so all other system UI flags stay as they were.
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }

    companion object {
        private const val MM_SS_PATTERN = "mm:ss"
    }
}
