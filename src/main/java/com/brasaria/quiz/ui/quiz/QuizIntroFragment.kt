/*
 * Shows the quiz intro screen, records an analytics screen view each time its view is created, and
 * forwards taps on the begin button to the parent fragment through FragmentInteractionListener.
 * onAttach casts the parent to that interface. If the parent does not implement it, listener stays
 * null and taps do nothing.
 */
package com.brasaria.quiz.ui.quiz

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.quiz.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class QuizIntroFragment : Fragment() {
    @Inject
    lateinit var analytics: Analytics

    internal var listener: FragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A missing or non-implementing parent makes this cast throw, and the catch below only
            // prints the exception.
            listener = parentFragment as FragmentInteractionListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that analytics is set by the time onViewCreated
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.quiz_intro_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so returning to this fragment from the back stack
        // records the screen again.
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.QuizIntro)

        requireView().findViewById<Button>(R.id.quiz_intro_begin_btn).setOnClickListener {
            listener?.onBeginQuizClick()
        }
    }

    interface FragmentInteractionListener {
        fun onBeginQuizClick()
    }
}
