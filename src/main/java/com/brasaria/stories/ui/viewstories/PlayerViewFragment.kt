/*
 * Plays one video review as a story page, with playback gated by two things: the fragment must be
 * resumed, and the shared view model must report that the pager is not animating. The player is
 * built in onCreate and released in onDestroy. onViewCreated prepares it with a Cloudinary mp4 URL
 * and attaches it to the PlayerView. Taps on the overlay either seek 15 seconds or pass control to
 * the parent fragment. The parent must implement Listener, and it is also told when playback ends
 * naturally. The mute state lives in the activity-scoped view model, so it carries across pages.
 */
package com.brasaria.stories.ui.viewstories

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cloudinary.android.MediaManager
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.stories.R
import com.brasaria.stories.ui.viewstories.widgets.StoryViewerUiOverlay
import dagger.android.support.AndroidSupportInjection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class PlayerViewFragment : Fragment(), StoryViewerUiOverlay.TouchListener, Player.EventListener {

    /**
     * Set in onAttach from the parent fragment. If the cast fails, the exception is only printed,
     * and the first callback then throws because the property was never assigned.
     */
    private lateinit var listener: Listener

    private lateinit var videoReview: VideoReview

    // Whether playback is allowed (fragment is resumed)
    private var canPlayVideo = false

    /**
     * Created in onCreate, which runs before onViewCreated uses it to build the media source.
     */
    private lateinit var dataSourceFactory: DefaultDataSourceFactory

    private lateinit var player: SimpleExoPlayer

    @Inject
    lateinit var viewModelFactory: ViewStoriesViewModelFactory

    @Inject lateinit var analytics: Analytics

    /**
     * Activity-scoped, so every page and the parent share its animation flag and mute state.
     */
    private val viewModel: ViewStoriesViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Page index read from the arguments, or -1 if absent. It is passed back unchanged in every
     * Listener callback.
     */
    private var position = -1

    companion object {
        /**
         * 15 000 ms, used as the seek step and as the margin for handing off to the previous or
         * next story.
         */
        val SKIP_TIME = TimeUnit.SECONDS.toMillis(15)

        @JvmStatic
        fun newInstance(args: Bundle): PlayerViewFragment {
            return PlayerViewFragment().apply {
                arguments = args
            }
        }
    }

    interface Listener {
        fun onClosePlayer()

        fun onEndOfVideoReached(userEvent: Boolean, position: Int)

        fun onBeginningOfVideoReached(position: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = parentFragment as Listener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        Timber.d("Paused: $this")

        // Stored before playWhenReady because the animation observer reads it to decide whether
        // playback may start.
        canPlayVideo = false
        player.playWhenReady = canPlayVideo
    }

    override fun onResume() {
        super.onResume()

        Timber.d("Resumed: $this")

        canPlayVideo = true
        // A null animation value counts as animating, so playback waits until the observer sees
        // false.
        player.playWhenReady = !(viewModel.viewPagerAnimating.value ?: true)

        requireView().apply {
            val muteBtn = findViewById<ImageButton>(R.id.story_viewer_volume_toggle_btn)
            // Selected means sound on, so it is the inverse of the muted flag.
            muteBtn.isSelected = !viewModel.volumeMuted

            player.volume = if (viewModel.volumeMuted) 0f else 1f

            // Reading the lazy property fires the watched event on the first resume only. Later
            // resumes reuse the cached value.
            lazyAnalytics
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.player_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            args.getParcelable<VideoReview>(getString(com.brasaria.grapesgo.R.string.key_video_review))?.let { videoReview ->
                this.videoReview = videoReview
                view.findViewById<StoryViewerUiOverlay>(R.id.story_viewer_ui_overlay)
                    .bindVideoReview(videoReview)

                // Builds the delivery URL for the review's public id as an mp4 video.
                val videoUrl =
                    MediaManager.get().url().resourceType("video").publicId(videoReview.media.publicId)
                        .format("mp4").generate()

                videoUrl?.let { stringUrl ->

                    val uri = Uri.parse(stringUrl)

                    uri?.let {
                        val mediaSourceFactory = ExtractorMediaSource.Factory(
                            dataSourceFactory
                        )

                        val source = mediaSourceFactory.createMediaSource(uri)

                        source?.let { mediaSource ->
                            player.prepare(mediaSource, false, false)

                            player.seekTo(1L)
                        }
                    }
                }
            }
        }

        view.findViewById<StoryViewerUiOverlay>(R.id.story_viewer_ui_overlay)
            .touchListener = this

        view.findViewById<ImageButton>(R.id.story_viewer_close_btn).setOnClickListener {
            listener.onClosePlayer()
        }

        view.findViewById<ImageButton>(R.id.story_viewer_volume_toggle_btn).setOnClickListener {
            it.isSelected = !it.isSelected

            // Selected means the sound is on
            viewModel.toggleMute(!it.isSelected)
            // Mirrors the new selection: selected gives volume 1, unselected gives 0.
            player.volume = if (it.isSelected) 1f else 0f
        }

        view.findViewById<PlayerView>(R.id.player_view).apply {
            // Re-binds the same player each time a view is created, since the player outlives the
            // view.
            this.player = this@PlayerViewFragment.player
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.viewPagerAnimating.observe(viewLifecycleOwner, Observer<Boolean> {isAnimating ->
            player.playWhenReady = !isAnimating && canPlayVideo
        })

        arguments?.getParcelable<VideoReview>(getString(com.brasaria.grapesgo.R.string.key_video_review))?.let {
            viewModel.observeShopItem(it.shopItemId).onEach { shopItem ->
                shopItem?.let {
                    requireView().findViewById<StoryViewerUiOverlay>(R.id.story_viewer_ui_overlay)
                        .bindShopItem(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Read here, after the view exists, so taps before this point would report -1.
        position = arguments?.getInt(getString(com.brasaria.grapesgo.R.string.key_position)) ?: -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)

        Timber.d("Create player view fragment: $this")

        val renderersFactory = DefaultRenderersFactory(requireContext())

        val trackSelector = DefaultTrackSelector()

        // Buffers at least 20 s and at most 35 s. It needs 2.5 s of data to start playing and 5 s
        // to resume after a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(20000, 35000, 2500, 5000)
            .createDefaultLoadControl()

        player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, loadControl).apply {
            // Starts paused; onResume and the animation observer decide when to play. Registering
            // this fragment routes end-of-playback to onPlayerStateChanged.
            this.playWhenReady = false
            this.addListener(this@PlayerViewFragment)
        }

        dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), getString(R.string.app_name)))
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("Destroy player view fragment: $this")

        // Paired with creation in onCreate, not with the view, so the player survives view
        // recreation.
        player.release()
    }

    override fun onTapLeftSide() {
        // At 40 s, a left tap seeks to 25 s. At 10 s, it asks the parent to go back instead.
        if (player.currentPosition > SKIP_TIME) {
            analytics.track("Video review back", mapOf("name" to videoReview.media.publicId))
            player.seekTo(player.currentPosition - SKIP_TIME)
        } else {
            listener.onBeginningOfVideoReached(position)
        }
    }

    override fun onTapRightSide() {
        player.apply {
            // With a 60 s duration at 50 s, only 10 s remain, which is under 15 s. The parent is
            // told the end was reached, with userEvent true.
            if (duration - currentPosition < SKIP_TIME) {
                listener.onEndOfVideoReached(true, position)
            } else {
                analytics.track("Video review forward", mapOf("name" to videoReview.media.publicId))
                seekTo(currentPosition + SKIP_TIME)
            }
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            Timber.e("PLAYBACK HAS ENDED $this")
            // userEvent false marks a natural end rather than a tap.
            listener.onEndOfVideoReached(false, position)

            // Seek back to the start
            player.apply {
                // Rewinds to 1 ms so the page is ready if it is shown again.
                seekTo(1L)
            }
        }
    }

    /**
     * Evaluates at most once per fragment instance. If the review was never set, the early return
     * still caches Unit, so the event is never tracked for this instance.
     */
    private val lazyAnalytics : Unit by lazy {
        Timber.d("Lazy analytics")
        if (!::videoReview.isInitialized) return@lazy
        Timber.d("Video id: ${videoReview.media.publicId}")
        analytics.track("Video review watched", mapOf("name" to videoReview.media.publicId))
    }

    /**
     * Part of the overlay's touch interface; this page does nothing for it.
     */
    override fun onViewStoryViewers() {}


}
