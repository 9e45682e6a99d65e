/*
 * Tests the wine quiz opened from its deep link: an intro page, six question pages in a ViewPager,
 * and the submission of the answers to the fake server. page finds the QuizFragment and reads the
 * pager's current page by its switcher tag, so it must be read again after every page change. For
 * that reason answerAll and the first test wait for currentItem before each click. A signed-in run
 * must end with the activity finishing with RESULT_OK, the completion preference set and six
 * answers stored. Without a session the server refuses the answers, an alert dialog appears and
 * the quiz stays open.
 */
package com.brasaria.quiz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import com.brasaria.quiz.ui.quiz.QuizFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {

    @get:Rule
    val rule = ApiServerRule()
    private val server get() = rule.server
    private val app get() = RuntimeEnvironment.getApplication()

    /** Mei signs in through the app's own sign-up request, as the auth screens do. */
    private fun logIn() = com.brasaria.account.logIn(server)

    /** Starts the quiz as the shop and explore cards do: the lannorix-cn://quiz deep link. */
    private fun startQuiz(): QuizActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://quiz"))
        assertEquals(QuizActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(QuizActivity::class.java, intent).setup().get()
    }

    private fun QuizActivity.pager() = findViewById<ViewPager>(R.id.quiz_view_pager)

    /** The view of the page the pager shows now (FragmentPagerAdapter tags its pages by position). */
    private fun QuizActivity.page(): View {
        val quiz = supportFragmentManager.fragments.filterIsInstance<QuizFragment>().single()
        // The tag has the form android:switcher:<pager id>:<position>. The !! operators fail the
        // test if that page's fragment or view does not exist yet.
        return quiz.childFragmentManager.findFragmentByTag("android:switcher:${pager().id}:${pager().currentItem}")!!.view!!
    }

    private fun QuizActivity.answerAll() {
        page().findViewById<Button>(R.id.quiz_intro_begin_btn).performClick()
        // Page 0 is the intro, and page n, from 1 to 6, is question n; the second answer button is
        // clicked on each question.
        for (n in 1..6) {
            idleUntil { pager().currentItem == n }
            page().findViewById<Button>(R.id.quiz_answer_btn_2).performClick()
        }
    }

    @Test
    fun answeringSixQuestionsSubmitsThemAndCompletesTheQuiz() {
        logIn()
        val activity = startQuiz()
        activity.page().findViewById<Button>(R.id.quiz_intro_begin_btn).performClick()
        idleUntil { activity.pager().currentItem == 1 }
        val first = activity.page()
        assertEquals("How often do you drink wine?", first.findViewById<TextView>(R.id.quiz_intro_title).text)
        // The blank fifth answer of question 1 hides its button.
        assertEquals(View.GONE, first.findViewById<Button>(R.id.quiz_answer_btn_5).visibility)
        for (n in 1..6) {
            idleUntil { activity.pager().currentItem == n }
            activity.page().findViewById<Button>(R.id.quiz_answer_btn_2).performClick()
        }
        // The activity finishes itself only after the server accepts the answers, so the checks
        // below run after submission.
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(AppPreferences(app).getBoolean("wine_quiz_completed", false))
        // Answers are stored on the server user with the default sign-in phone, keyed by question
        // text; the second button on the colour question records White.
        val answers = server.accounts.users.first { it.phone == "+8613800138000" }.quiz
        assertEquals(6, answers.size)
        assertEquals("White", answers["Which colour do you reach for first?"])
    }

    @Test
    fun aRejectedSubmissionShowsTheErrorAndKeepsTheQuizOpen() {
        // Nobody is signed in, so the server refuses the answers.
        val activity = startQuiz()
        activity.answerAll()
        // The refusal shows a DefaultAlertDialogFragment in the activity's own fragment manager.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DefaultAlertDialogFragment.TAG) != null }

        assertFalse(activity.isFinishing)
        assertFalse(AppPreferences(app).getBoolean("wine_quiz_completed", false))
        // No user on the server may hold any stored quiz answers.
        assertTrue(server.accounts.users.all { it.quiz.isEmpty() })
    }
}
