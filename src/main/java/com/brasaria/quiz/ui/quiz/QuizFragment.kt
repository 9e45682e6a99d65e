/*
 * Drives the quiz. The pager shows the intro at position 0 and a QuestionFragment at each position
 * from 1 to QUESTION_COUNT, and this class implements the children's listener interfaces. Each
 * answer is added to the view model before the next page shows. After the last answer, the answers
 * are submitted and the result is observed. Success records completion in preferences and closes
 * the activity with RESULT_OK; an error shows a dialog.
 */
package com.brasaria.quiz.ui.quiz

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.quiz.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Hosts the quiz pages (the intro, then one page per question) in a pager the user cannot swipe,
 * collects the answers and submits them after the last question.
 */
class QuizFragment : Fragment(),
    QuizIntroFragment.FragmentInteractionListener,
    QuestionFragment.OnFragmentInteractionListener,
    ErrorUI {

    @Inject
    lateinit var viewModelFactory: QuizViewModelFactory

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var analytics: Analytics

    private val viewModel by viewModels<QuizViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate, so the lateinit fields are set before anything restored
        // there can reach them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.quiz_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter on each view creation; it uses childFragmentManager, so the pages belong
        // to this fragment.
        view.findViewById<QuizViewPager>(R.id.quiz_view_pager).adapter =
            QuizPagerAdapter(childFragmentManager)
    }

    override fun onBeginQuizClick() {
        showPage(1)
    }

    override fun onFragmentInteraction(questionNumber: Int, question: String, answer: String) {
        viewModel.addAnswer(question, answer)
        // With QUESTION_COUNT 6, answering question 3 shows page 4, and answering question 6
        // submits instead of paging.
        if (questionNumber < QUESTION_COUNT) {
            showPage(questionNumber + 1)
        } else {
            submitAnswers()
        }
    }

    private fun showPage(position: Int) {
        // Position equals question number, because page 0 is the intro.
        requireView().findViewById<QuizViewPager>(R.id.quiz_view_pager).currentItem = position
    }

    private fun submitAnswers() {
        // Each submission attaches a new observer tied to the view lifecycle, so it stops with the
        // view. States other than the three handled, such as loading, are ignored.
        viewModel.submitAnswers().observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is NetworkRequest.State.SUCCESS -> {
                    appPreferences.put("wine_quiz_completed", true)
                    requireActivity().apply {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is NetworkRequest.State.ERROR -> showErrorDialog(this, state.exception)
                is NetworkRequest.State.FAILED -> showErrorDialog(this, state.error)
                else -> Unit
            }
        })
    }

    /**
     * Page 0 is the intro, pages 1 to QUESTION_COUNT the questions of the same number.
     */
    private class QuizPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * FragmentPagerAdapter calls getItem only when no fragment exists yet for that position.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) QuizIntroFragment() else QuestionFragment.newInstance(position)

        /**
         * One intro page plus QUESTION_COUNT questions: 7 pages.
         */
        override fun getCount(): Int = QUESTION_COUNT + 1
    }

    companion object {
        private const val QUESTION_COUNT = 6
    }
}
