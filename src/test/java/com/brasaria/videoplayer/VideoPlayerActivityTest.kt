package com.brasaria.videoplayer

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServerRule
import com.brasaria.category.awaitUntil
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

    private fun VideoPlayerActivity.fragment() = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<VideoPlayerFragment>().single()

    @Test
    fun showsTheProducersShopSheetAndTogglesPlayback() {
        val activity = start()
        awaitUntil("shop sheet title") {
            activity.findViewById<TextView>(R.id.video_player_bottom_sheet_fragment_title)?.text?.toString() == "Château Lamorel"
        }
        val playback = activity.findViewById<ImageButton>(R.id.video_player_playback_toggle_btn)
        assertTrue(playback.isSelected)
        playback.performClick()
        assertFalse(playback.isSelected)
    }

    @Test
    fun aFinishedSwipeBackClosesThePlayer() {
        val activity = start()
        awaitUntil("player") { activity.findViewById<View>(R.id.swipeBackLayout) != null }
        activity.fragment().onViewSwipeFinished(activity.findViewById<SwipeBackLayout>(R.id.swipeBackLayout), false)
        assertFalse(activity.isFinishing)
        activity.fragment().onViewSwipeFinished(activity.findViewById<SwipeBackLayout>(R.id.swipeBackLayout), true)
        assertTrue(activity.isFinishing)
    }
}
