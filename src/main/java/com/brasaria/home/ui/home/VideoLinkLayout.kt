/*
 * Shows a video section as a rounded, elevated card whose background is a muted, looping video
 * streamed from Cloudinary, with header texts and an optional action button. Each constructor
 * inflates the merged layout, routes clicks to the listener and creates one muted, autoplaying
 * player. bindSection then fills the texts, and once the view has a size, loadVideoMedia builds a
 * video URL cropped to the view's pixel size and prepares the player. Window attach, detach and
 * focus callbacks start and pause playback, and detach saves the position that the next load seeks
 * to. The owner must call releasePlayer when the view is no longer needed.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.cloudinary.android.MediaManager
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.brasaria.grapesgo.data.models.Link
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.RoundCornersOutlineProvider
import com.brasaria.home.R
import kotlinx.android.synthetic.main.merge_video_link_layout.view.*
import timber.log.Timber

class VideoLinkLayout : ConstraintLayout {

    /**
     * Set only by bindSection; the click handlers read it, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var section: Section.Video
    var listener: OnClickListener? = null

    /**
     * Playback position saved at detach; loadVideoMedia seeks to it, so it is 0 until the view has
     * been detached once.
     */
    private var cachedCurrentPosition = 0L
    private val dataSourceFactory: DefaultDataSourceFactory
    private val player: SimpleExoPlayer

    constructor(context: Context) : super(context) {
        Timber.i("Init: $this")

        View.inflate(context, R.layout.merge_video_link_layout, this)

        outlineProvider =
            RoundCornersOutlineProvider(resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius))
        clipToOutline = true
        elevation = resources.getDimension(com.brasaria.grapesgo.R.dimen.elevation)

        // Both handlers, here and in the other constructors, read the section at click time, so
        // they follow the latest bind; the button always reports the first link.
        this.setOnClickListener { listener?.onVideoClicked(this.section) }
        video_link_action_btn.setOnClickListener { listener?.onLinkClicked(this.section.links.first().link) }

        player = ExoPlayerFactory.newSimpleInstance(context)
        // Muted and set to play as soon as media is prepared.
        player.volume = 0f
        player.playWhenReady = true
        video_link_bg_video.player = player

        dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "Lannorix")
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        Timber.i("Init: $this")

        View.inflate(context, R.layout.merge_video_link_layout, this)

        outlineProvider =
            RoundCornersOutlineProvider(resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius))
        clipToOutline = true
        elevation = resources.getDimension(com.brasaria.grapesgo.R.dimen.elevation)

        this.setOnClickListener { listener?.onVideoClicked(this.section) }
        video_link_action_btn.setOnClickListener { listener?.onLinkClicked(this.section.links.first().link) }

        player = ExoPlayerFactory.newSimpleInstance(context)
        player.volume = 0f
        player.playWhenReady = true
        video_link_bg_video.player = player

        dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "Lannorix")
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        Timber.i("Init: $this")

        View.inflate(context, R.layout.merge_video_link_layout, this)

        outlineProvider =
            RoundCornersOutlineProvider(resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius))
        clipToOutline = true
        elevation = resources.getDimension(com.brasaria.grapesgo.R.dimen.elevation)

        this.setOnClickListener { listener?.onVideoClicked(this.section) }
        video_link_action_btn.setOnClickListener { listener?.onLinkClicked(this.section.links.first().link) }

        player = ExoPlayerFactory.newSimpleInstance(context)
        player.volume = 0f
        player.playWhenReady = true
        video_link_bg_video.player = player

        dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "Lannorix")
        )
    }

    /**
     * Playback pauses while the window lacks focus and resumes when focus returns.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        player.playWhenReady = hasWindowFocus
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.d("Attached to window: $this")
        player.playWhenReady = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.d("Detached from window: $this")
        player.playWhenReady = false
        // Saved after pausing so the position matches the frame playback stopped on.
        cachedCurrentPosition = player.currentPosition
    }

    /**
     * The player is created by this view and is never released by it, so the owner calls this; the
     * player cannot be used afterwards.
     */
    fun releasePlayer() {
        Timber.d("releasing player")
        player.release()
    }

    fun bindSection(section: Section.Video) {
        Timber.i("Bind video")
        this.section = section

        // first() throws NoSuchElementException on an empty list, so every bound section needs at
        // least one link.
        val link = section.links.first()

        this.video_link_header.text = section.header
        this.video_link_subheader.text = section.subheader
        this.video_link_description.text = section.description

        // The button is shown only when the action text is non-null and non-empty.
        this.video_link_action_btn.togglePresence(!link.action.isNullOrEmpty())
        this.video_link_action_btn.text = link.action
        this.video_link_action_btn.tag = link.link

        // A prepared looping source reports a next window, so an already loaded video is not
        // reloaded on rebind. If no video was found, the player stays unprepared and each bind
        // queues another load.
        if (!player.hasNext()) loadVideoMedia(link)
    }

    private fun loadVideoMedia(link: Link) {
        // Runs once just before the next draw, when the video view has its measured width and
        // height; before layout both would be 0 in the URL.
        OneShotPreDrawListener.add(this.video_link_bg_video) {
            val video = link.media.firstOrNull { it.type == "video" }
            video?.let {
                val videoUri = MediaManager.get().url().resourceType("video")
                    .publicId(video.publicId).format("mp4")
                // Asks Cloudinary for a video filled to the view's exact pixel size, cropped
                // around the centre.
                videoUri.transformation().width(this.video_link_bg_video.width)
                    .height(this.video_link_bg_video.height).crop("fill")
                    .gravity("center")
                val videoUrl = videoUri.generate()

                val videoSource =
                    ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(videoUrl))

                // Looping keeps the background video repeating without further calls.
                this.player.prepare(LoopingMediaSource(videoSource))
                this.player.seekTo(cachedCurrentPosition)
            }

            // Without a video, show the link's image instead
            if (video == null) {
                // Only the first image is used; with neither a video nor an image, the video view
                // stays visible and nothing is loaded.
                val image = link.media.firstOrNull { it.type == "image" }
                image?.let {
                    this.video_link_bg_image.loadCloudinaryImage(image.publicId, dpToPx(20))
                    this.video_link_bg_video.toggleVisibility(false)
                }
            }
        }
    }

    interface OnClickListener : LinkClickListener {
        fun onVideoClicked(section: Section.Video)
    }
}
