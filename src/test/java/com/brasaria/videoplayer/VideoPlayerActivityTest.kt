/*
 * Covers the video player screen: its shop sheet title and playback toggle, closing after a
 * completed swipe back, and opening from the home feed's video section. start() launches
 * VideoPlayerActivity with the public video id, section id and producer name as extras. fragment()
 * finds the one VideoPlayerFragment among the children of the activity's fragments, so the test
 * can call its swipe callback directly. The last test logs out, opens the home screen by deep link
 * and scrolls the feed until a video link is laid out. It then replays the intent that link
 * started.
 */
package com.brasaria.videoplayer

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServerRule
import com.brasaria.category.awaitUntil
import com.brasaria.home.findAll
import com.brasaria.home.logOut
import com.brasaria.home.startHome
import com.brasaria.home.ui.home.SectionsRecyclerView
import com.brasaria.home.ui.home.VideoLinkLayout
import com.brasaria.videoplayer.ui.videoplayer.VideoShopItemRecyclerView
import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerFragment
import com.gw.swipeback.SwipeBackLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    @get:Rule
    val server = ApiServerRule()

    private fun start() = Robolectric.buildActivity(
        VideoPlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra("public_video_id", "producer-1")
            .putExtra("section_id", "1")
            .putExtra("producer_name", "Château Lamorel")
    ).setup().get()

    /**
     * Searches one level down, in each top-level fragment's child manager; single() fails unless
     * exactly one player fragment is there.
     */
    private fun VideoPlayerActivity.fragment() = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<VideoPlayerFragment>().single()

    @Test
    fun showsTheProducersShopSheetAndTogglesPlayback() {
        val activity = start()
        // The title matches the producer_name extra once the sheet is set up.
        awaitUntil("shop sheet title") {
            activity.findViewById<TextView>(R.id.video_player_bottom_sheet_fragment_title)?.text?.toString() == "Château Lamorel"
        }
        val playback = activity.findViewById<ImageButton>(R.id.video_player_playback_toggle_btn)
        // The toggle starts selected, and one click clears it.
        assertTrue(playback.isSelected)
        playback.performClick()
        assertFalse(playback.isSelected)
    }

    @Test
    fun aFinishedSwipeBackClosesThePlayer() {
        val activity = start()
        awaitUntil("player") { activity.findViewById<View>(R.id.swipeBackLayout) != null }
        // An unfinished swipe leaves the player open; only the finished one below closes it.
        activity.fragment().onViewSwipeFinished(activity.findViewById<SwipeBackLayout>(R.id.swipeBackLayout), false)
        assertFalse(activity.isFinishing)
        activity.fragment().onViewSwipeFinished(activity.findViewById<SwipeBackLayout>(R.id.swipeBackLayout), true)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHomeFeedsVideoOpensThePlayerWithTheMakersWines() {
        logOut()
        val home = startHome("lannorix-cn://home")
        val feed = home.findViewById<SectionsRecyclerView>(com.brasaria.home.R.id.shop_fragment_sections_recycler)
        var video: VideoLinkLayout? = null
        // Each poll looks for a laid-out video link and, if none, scrolls 300 px, since the
        // recycler holds only rows near the screen.
        awaitUntil("video section") {
            video = feed.findAll<VideoLinkLayout>().firstOrNull()
            if (video == null) feed.scrollBy(0, 300)
            video != null
        }
        video!!.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        // The recorded intent is replayed into a new player, carrying whatever extras the feed put
        // on it.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val shopItems = player.findViewById<VideoShopItemRecyclerView>(R.id.video_player_bottom_sheet_fragment_shop_item_recycler)
        // The section lists the maker's wines, which the feed saved as the section's page for the player.
        awaitUntil("shop items") { shopItems.adapter.shopItems.map { it.product.id }.sorted() == listOf(101, 102, 103) }
        assertEquals("Château Lamorel", player.findViewById<TextView>(R.id.video_player_bottom_sheet_fragment_title).text.toString())
    }
}
