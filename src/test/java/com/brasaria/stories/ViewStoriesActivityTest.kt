/*
 * Checks the story player: which story shows, its wine and author, tap navigation between stories,
 * opening the tagged wine, and closing by tapping past the end or swiping down. Each test starts
 * ViewStoriesActivity with two video reviews and a start index in the intent extras. storeWines()
 * first saves wines 102 and 104 locally so the pages can show their names. page() finds the
 * PlayerViewFragment for the pager's current item inside the nav host's single fragment. tapAt()
 * and swipeDown() feed synthetic touch sequences to the overlay and the swipe-back layout.
 */
package com.brasaria.stories

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.stories.ui.viewstories.PlayerViewFragment
import com.brasaria.stories.ui.viewstories.widgets.StoryViewerUiOverlay
import com.google.android.exoplayer2.ui.PlayerView
import com.gw.swipeback.SwipeBackLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewStoriesActivityTest {

    @get:Rule
    val rule = ApiServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds one user's video review of wine wineId; the user id also names the media path,
     * keeping each review's video distinct.
     */
    private fun review(userId: Int, firstName: String, wineId: Int) = VideoReview(
        Media(Media.TYPE_VIDEO, "cloudinary", "reviews/$userId"),
        User(userId, firstName, "Chen", null, emptyList(), null)
    ).apply { shopItemId = wineId }

    /** The reviewed wines are in the app's database, as the product screens leave them. */
    @Before
    fun storeWines() = runBlocking {
        BrasaRiaApp.appComponent.wineRepository().fetchProductDetail(102)
        BrasaRiaApp.appComponent.wineRepository().fetchProductDetail(104)
        // runBlocking returns its block's last value, so Unit keeps this @Before method returning
        // Unit, which JUnit needs for a void method.
        Unit
    }

    /** Starts the player as the home and product screens' nav actions do: explicitly, with the reviews. */
    private fun start(startIndex: Int = 0): ViewStoriesActivity {
        val intent = Intent(app, ViewStoriesActivity::class.java)
            .putParcelableArrayListExtra(app.getString(R.string.key_video_reviews), arrayListOf(review(1, "Mei", 102), review(2, "Lei", 104)))
            .putExtra(app.getString(R.string.key_start_index), startIndex)
        // Resolving the explicit intent through the package manager checks the activity is
        // declared in the manifest before launching it.
        assertEquals(ViewStoriesActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(ViewStoriesActivity::class.java, intent).setup().get()
    }

    private fun ViewStoriesActivity.pager(): ViewPager = findViewById(R.id.video_player_view_pager)

    /** The view of the player page at the pager's current item (each page's arguments carry its position). */
    private fun ViewStoriesActivity.page(): View {
        // single() fails unless the nav host holds exactly one fragment, the one whose children
        // are the player pages.
        val stories = supportFragmentManager.findFragmentById(R.id.view_stories_nav_host)!!.childFragmentManager.fragments.single()
        // A lambda, so each poll looks the fragments up afresh; a page may appear only after the
        // pager has moved.
        val current = {
            stories.childFragmentManager.fragments.filterIsInstance<PlayerViewFragment>().firstOrNull {
                // Pages are matched by the position stored in their arguments, since the fragment
                // list order need not follow the pager.
                it.requireArguments().getInt(getString(R.string.key_position)) == pager().currentItem
            }?.view
        }
        idleUntil { current() != null }
        return current()!!
    }

    private fun View.tapAt(xFraction: Float) {
        val overlay = findViewById<StoryViewerUiOverlay>(R.id.story_viewer_ui_overlay)
        // xFraction is a share of the overlay width: 0.95 taps near the right edge, 0.05 near the
        // left.
        val x = overlay.width * xFraction
        val y = overlay.height / 2f
        // Both events share down time t and the up comes 50 ms later, well inside the long-press
        // timeout, so the pair reads as a tap.
        val t = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun storiesPlayInTurnAndOpenTheTaggedWine() {
        val activity = start()
        assertEquals(0, activity.pager().currentItem)
        // Waiting on the wine name also waits for the stored product 102 to be loaded into the
        // page.
        idleUntil { activity.page().text(R.id.story_viewer_wine_name) == "Lamorel Second Label 2019" }
        assertEquals("Mei Chen", activity.page().text(R.id.story_viewer_user_name))
        // The wine's price stands beside "Add to basket", and the player's own controls stay hidden under the overlay.
        val price = activity.page().findViewById<View>(com.brasaria.grapesgo.R.id.wine_price)
        assertTrue(price.right <= activity.page().findViewById<View>(com.brasaria.grapesgo.R.id.wine_add_to_basket_label).left)
        assertFalse(activity.page().findViewById<PlayerView>(R.id.player_view).useController)

        // A tap on the right edge goes on to the next story, one on the left edge back.
        activity.page().tapAt(0.95f)
        idleUntil { activity.pager().currentItem == 1 }
        idleUntil { activity.page().text(R.id.story_viewer_user_name) == "Lei Chen" }
        idleUntil { activity.page().text(R.id.story_viewer_wine_name) == "Valcerro Chianti Classico 2019" }
        activity.page().tapAt(0.05f)
        idleUntil { activity.pager().currentItem == 0 }

        // Tapping the wine name opens product detail for the story's wine.
        activity.page().findViewById<TextView>(R.id.story_viewer_wine_name).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.grapesgo.productdetail.ProductDetailActivity", detail.component?.className)
        // 102 is the wine id given to the first review.
        assertEquals(102, detail.getIntExtra(app.getString(R.string.key_product_id), -1))
    }

    @Test
    fun theNextTapOnTheLastStoryClosesThePlayer() {
        // Starting at index 1, the last of the two reviews, leaves no next story for a forward
        // tap.
        val activity = start(startIndex = 1)
        activity.page().tapAt(0.95f)
        idleUntil { activity.isFinishing }
    }

    /** Drags the stories down slowly (no fling) by [fraction] of the height and lets go. */
    private fun ViewStoriesActivity.swipeDown(fraction: Float) {
        // The pager's parent is the swipe-back layout that handles the drag.
        val layout = pager().parent as SwipeBackLayout
        val x = layout.width / 2f
        val t = SystemClock.uptimeMillis()
        // The drag starts 10 px from the top, in the horizontal middle.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (step in 1..10) {
            // Ten moves 300 ms apart each add a tenth of the distance: with fraction 0.2 and a
            // 1000 px height, each step adds 20 px and the last reaches 210 px. The slow pace
            // keeps the release from counting as a fling.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 300L, MotionEvent.ACTION_MOVE, x, 10f + layout.height * fraction * step / 10, 0))
        }
        // The release comes 3 s after the down, at the full distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, 10f + layout.height * fraction, 0))
        // Repeated computeScroll calls drive the settling animation to its end, since nothing in
        // the test draws frames to advance it.
        repeat(100) { layout.computeScroll(); idleUntil { true } }
    }

    @Test
    fun swipingTheStoriesDownClosesThemAndAShortDragSlidesBack() {
        val activity = start()
        // A drag of a fifth of the height falls short, so the stories slide back.
        activity.swipeDown(0.2f)
        assertFalse(activity.isFinishing)
        // A drag of four fifths of the height is far enough to close the player.
        activity.swipeDown(0.8f)
        assertTrue(activity.isFinishing)
    }
}
