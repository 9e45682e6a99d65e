/*
 * Shows one quiz question with up to five answer buttons and reports the chosen answer to the
 * parent fragment. newInstance stores the question number in the arguments. onCreate reads that
 * number, records an analytics screen and picks the matching string array and header image.
 * onViewCreated writes these into the views and wires every answer button to one shared listener.
 * A click finds the answer from the button's tag and passes the question number, question text and
 * answer to the parent, which must implement OnFragmentInteractionListener.
 */
package com.brasaria.quiz.ui.quiz

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.quiz.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class QuestionFragment : Fragment() {
    @Inject
    lateinit var analytics: Analytics

    private var questionNumber: Int = 0
    /**
     * Element 0 is the question text and elements 1 to 5 are the answers. It stays empty when the
     * question number has no matching branch.
     */
    private var strings: Array<String> = emptyArray()
    /**
     * 0 means no header was chosen, and onViewCreated then leaves the header view as the layout
     * defines it.
     */
    @DrawableRes
    private var headerImageResId: Int = 0
    /**
     * Set only while the fragment is attached, and only if the parent fragment implements the
     * interface. Clicks are dropped while it is null.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that analytics is set before the arguments block
        // below uses it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Without arguments, no screen is tracked and the question stays empty.
        arguments?.apply {
            questionNumber = getInt("question_number")

            analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.QuizPage(questionNumber))

            // A number outside 1 to 6 matches no branch. For example, 7 leaves strings empty and
            // headerImageResId at 0, so the views keep their layout content.
            when (questionNumber) {
                1 -> {
                    strings = resources.getStringArray(R.array.question_1)
                    headerImageResId = R.drawable.q1_header
                }
                2 -> {
                    strings = resources.getStringArray(R.array.question_2)
                    headerImageResId = R.drawable.q2_header
                }
                3 -> {
                    strings = resources.getStringArray(R.array.question_3)
                    headerImageResId = R.drawable.q3_header
                }
                4 -> {
                    strings = resources.getStringArray(R.array.question_4)
                    headerImageResId = R.drawable.q4_header
                }
                5 -> {
                    strings = resources.getStringArray(R.array.question_5)
                    headerImageResId = R.drawable.q5_header
                }
                6 -> {
                    strings = resources.getStringArray(R.array.question_6)
                    headerImageResId = R.drawable.q6_header
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Indexes 0 to 5 are read, so a non-empty array must have at least six entries.
        if (strings.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.quiz_intro_title).text = strings[0]
            requireView().findViewById<Button>(R.id.quiz_answer_btn_1).text = strings[1]
            requireView().findViewById<Button>(R.id.quiz_answer_btn_2).text = strings[2]
            requireView().findViewById<Button>(R.id.quiz_answer_btn_3).text = strings[3]
            requireView().findViewById<Button>(R.id.quiz_answer_btn_4).text = strings[4]
            // The fifth answer may be blank, and togglePresence then receives false.
            requireView().findViewById<Button>(R.id.quiz_answer_btn_5).apply {
                text = strings[5]
                togglePresence(strings[5].isNotBlank())
            }
        }

        if (headerImageResId != 0) {
            requireView().findViewById<ImageView>(R.id.quiz_question_header)
                .setImageResource(headerImageResId)
        }

        requireView().findViewById<Button>(R.id.quiz_answer_btn_1)
            .setOnClickListener(answerButtonClickListner)
        requireView().findViewById<Button>(R.id.quiz_answer_btn_2)
            .setOnClickListener(answerButtonClickListner)
        requireView().findViewById<Button>(R.id.quiz_answer_btn_3)
            .setOnClickListener(answerButtonClickListner)
        requireView().findViewById<Button>(R.id.quiz_answer_btn_4)
            .setOnClickListener(answerButtonClickListner)
        requireView().findViewById<Button>(R.id.quiz_answer_btn_5)
            .setOnClickListener(answerButtonClickListner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the parent is missing or does not implement the interface. The
        // exception is printed and listener stays null.
        try {
            listener = parentFragment as OnFragmentInteractionListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // The button tag holds the index of its answer in the question's string array
    private val answerButtonClickListner = View.OnClickListener {
        // The tag must be a numeric string. For example, tag "3" selects strings[3], the text
        // shown on the third answer button.
        val index = (it.tag as String).toInt()
        listener?.onFragmentInteraction(questionNumber, strings[0], strings[index])
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(questionNumber: Int, question: String, answer: String)
    }

    companion object {
        /**
         * Keeping the number in the arguments bundle lets it survive fragment recreation, when
         * onCreate reads it again.
         */
        fun newInstance(questionNumber: Int): QuestionFragment {
            val args = bundleOf(Pair("question_number", questionNumber))
            return QuestionFragment().apply {
                arguments = args
            }
        }
    }
}
