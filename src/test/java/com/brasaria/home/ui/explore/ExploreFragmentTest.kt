/*
 * Opens the explore tab through its deep link while logged out, then drives the quiz card at the
 * head of the feed. The quiz the card launches is answered through Robolectric's shadow of the
 * activity. RESULT_OK swaps the card for a quiz-complete section, while RESULT_CANCELED leaves the
 * start card in place. Both tests wait on the adapter's sections or rows, because the feed loads
 * asynchronously.
 */
package com.brasaria.home.ui.explore

import android.app.Activity
import android.view.View
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.home.R
import com.brasaria.home.at
import com.brasaria.home.logOut
import com.brasaria.home.startHome
import com.brasaria.home.ui.home.SectionsRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun theFeedLeadsWithTheQuizWhoseCompletionSwapsTheCard() {
        logOut()
        val activity = startHome("lannorix-cn://explore")
        activity.at(R.id.exploreFragment)
        val feed = activity.findViewById<SectionsRecyclerView>(R.id.explore_fragment_sections_recycler)
        // The test waits for more than one section so the headers after the quiz card are present.
        // The card is dropped before the headers are compared.
        idleUntil { feed.adapter.sections.size > 1 }
        assertTrue(feed.adapter.sections.first() is Section.StartQuiz)
        assertEquals(listOf("Countries", "Under ¥200", "Sparkling", "Flavours"), feed.adapter.sections.drop(1).map { it.header })

        // The card's button exists only once the RecyclerView has bound that row.
        idleUntil { feed.findViewById<View>(R.id.start_quiz_card_action_btn) != null }
        feed.findViewById<View>(R.id.start_quiz_card_action_btn).performClick()
        // The click must start an activity for result. receiveResult then delivers the result for
        // that intent back to the activity.
        val quiz = shadowOf(activity).nextStartedActivityForResult
        assertEquals("lannorix-cn://quiz", quiz.intent.dataString)
        shadowOf(activity).receiveResult(quiz.intent, Activity.RESULT_OK, null)
        idleUntil { feed.adapter.sections.first() is Section.QuizComplete }
    }

    @Test
    fun aCancelledQuizKeepsTheStartCard() {
        logOut()
        val activity = startHome("lannorix-cn://explore")
        activity.at(R.id.exploreFragment)
        val feed = activity.findViewById<SectionsRecyclerView>(R.id.explore_fragment_sections_recycler)
        idleUntil { feed.findViewById<View>(R.id.start_quiz_card_action_btn) != null }
        feed.findViewById<View>(R.id.start_quiz_card_action_btn).performClick()
        val quiz = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(quiz.intent, Activity.RESULT_CANCELED, null)
        // Idles the looper so any handling of the cancelled result has run before the first
        // section is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(feed.adapter.sections.first() is Section.StartQuiz)
    }
}
