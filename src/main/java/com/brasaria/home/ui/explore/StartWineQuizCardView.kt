/*
 * A card that inflates the start-quiz layout into itself. Its action button forwards taps to a
 * StartQuizListener. Each of the three constructors repeats the same inflate and click wiring.
 */
package com.brasaria.home.ui.explore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.cardview.widget.CardView
import com.brasaria.home.R

class StartWineQuizCardView : CardView {

    /**
     * The listener is read at click time, so it can be assigned after construction. While it is
     * null, taps do nothing.
     */
    var listener: StartQuizListener? = null

    constructor(context: Context) : super(context) {
        // A merge layout adds its children directly under this card, which lets findViewById
        // locate the button right away.
        View.inflate(context, R.layout.merge_start_wine_quiz_card, this)
        findViewById<Button>(R.id.start_quiz_card_action_btn).setOnClickListener { listener?.onStartQuiz() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.merge_start_wine_quiz_card, this)
        findViewById<Button>(R.id.start_quiz_card_action_btn).setOnClickListener { listener?.onStartQuiz() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.merge_start_wine_quiz_card, this)
        findViewById<Button>(R.id.start_quiz_card_action_btn).setOnClickListener { listener?.onStartQuiz() }
    }
}
