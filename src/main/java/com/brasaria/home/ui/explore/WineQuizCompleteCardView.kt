/*
 * A card shown after the quiz. Its action button forwards taps to StartQuizListener.onStartQuiz.
 * setState switches the title and body between the just-completed and previously-completed
 * wording. Until setState is called, the texts are whatever the merge layout defines.
 */
package com.brasaria.home.ui.explore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brasaria.home.R

class WineQuizCompleteCardView : CardView {

    /**
     * The same listener type as the start card, and it is called in the same way. While it is
     * null, taps are ignored.
     */
    var listener: StartQuizListener? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.merge_wine_quiz_complete_card, this)
        findViewById<Button>(R.id.wine_quiz_complete_action_btn).setOnClickListener { listener?.onStartQuiz() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.merge_wine_quiz_complete_card, this)
        findViewById<Button>(R.id.wine_quiz_complete_action_btn).setOnClickListener { listener?.onStartQuiz() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.merge_wine_quiz_complete_card, this)
        findViewById<Button>(R.id.wine_quiz_complete_action_btn).setOnClickListener { listener?.onStartQuiz() }
    }

    /**
     * Any value other than the two constants leaves both texts as they were.
     */
    fun setState(state: Int) {
        when (state) {
            STATE_QUIZ_JUST_COMPLETED -> {
                findViewById<TextView>(R.id.wine_quiz_complete_title).text =
                    context.getString(R.string.wine_quiz_complete_card_title)
                findViewById<TextView>(R.id.wine_quiz_complete_body).text =
                    context.getString(R.string.wine_quiz_complete_body)
            }
            STATE_QUIZ_PREVIOUSLY_COMPLETED -> {
                findViewById<TextView>(R.id.wine_quiz_complete_title).text =
                    context.getString(R.string.wine_quiz_update_card_title)
                findViewById<TextView>(R.id.wine_quiz_complete_body).text =
                    context.getString(R.string.wine_quiz_update_body)
            }
        }
    }

    /**
     * These are the accepted values for setState. For example, passing 1 shows the update title
     * and body.
     */
    companion object {
        const val STATE_QUIZ_JUST_COMPLETED = 0
        const val STATE_QUIZ_PREVIOUSLY_COMPLETED = 1
    }
}
