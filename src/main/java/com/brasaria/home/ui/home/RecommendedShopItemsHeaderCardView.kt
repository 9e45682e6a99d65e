/*
 * A card that shows one of three header states for recommended items, chosen from a quiz-completed
 * flag in preferences and whether the user's wine recommendations are customized. Each constructor
 * inflates the same layout and wires the start-quiz button to the optional listener. bindData must
 * then be called to fill the image, title and subtitle, and to decide which of the subtitle and
 * button are shown. The subtitle appears in the first two states and the button only while the
 * quiz is not complete.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.home.R
import com.brasaria.home.ui.explore.StartQuizListener

class RecommendedShopItemsHeaderCardView : CardView {

    companion object {
        /**
         * These values are what getState returns and what bindData switches on.
         */
        const val STATE_QUIZ_NOT_COMPLETE = 0
        const val STATE_QUIZ_COMPLETE_LIST_NOT_CUSTOMIZED = 1
        const val STATE_QUIZ_COMPLETE_LIST_CUSTOMIZED = 2
    }

    /**
     * Read at click time, so it can be set after construction; while it is null, clicks do
     * nothing.
     */
    var listener: StartQuizListener? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.recommended_shop_items_header_card_view, this)
        findViewById<Button>(R.id.header_card_start_quiz_btn).setOnClickListener {
            listener?.onStartQuiz()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.recommended_shop_items_header_card_view, this)
        findViewById<Button>(R.id.header_card_start_quiz_btn).setOnClickListener {
            listener?.onStartQuiz()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.recommended_shop_items_header_card_view, this)
        findViewById<Button>(R.id.header_card_start_quiz_btn).setOnClickListener {
            listener?.onStartQuiz()
        }
    }

    /**
     * Each branch sets the image and title and decides the visibility of both the subtitle and the
     * button, so rebinding with a new state leaves nothing visible from the previous one.
     */
    fun bindData(currentUser: CurrentUser?, appPreferences: AppPreferences?) {
        when (getState(currentUser, appPreferences)) {
            STATE_QUIZ_NOT_COMPLETE -> {
                findViewById<ImageView>(R.id.header_card_image)
                    .setImageResource(R.drawable.ic_recommended_items_quiz_not_complete)
                findViewById<TextView>(R.id.header_card_title)
                    .text = context.getString(R.string.recommended_banner_title_quiz_not_complete)
                findViewById<TextView>(R.id.header_card_subtitle).apply {
                    text =
                        context.getString(R.string.recommended_banner_subtitle_quiz_not_complete)
                }.togglePresence(show = true)
                findViewById<Button>(R.id.header_card_start_quiz_btn).togglePresence(show = true)
            }
            STATE_QUIZ_COMPLETE_LIST_NOT_CUSTOMIZED -> {
                findViewById<ImageView>(R.id.header_card_image)
                    .setImageResource(R.drawable.ic_recommended_items_quiz_complete_list_not_customized)
                findViewById<TextView>(R.id.header_card_title)
                    .text =
                        context.getString(R.string.recommended_banner_title_quiz_complete_not_customized)
                findViewById<TextView>(R.id.header_card_subtitle).apply {
                    text =
                        context.getString(R.string.recommended_banner_subtitle_quiz_complete_not_customized)
                }.togglePresence(show = true)
                findViewById<Button>(R.id.header_card_start_quiz_btn).togglePresence(show = false)
            }
            STATE_QUIZ_COMPLETE_LIST_CUSTOMIZED -> {
                findViewById<ImageView>(R.id.header_card_image)
                    .setImageResource(R.drawable.ic_recommended_items_quiz_complete_list_customized)
                findViewById<TextView>(R.id.header_card_title)
                    .text =
                        context.getString(R.string.recommended_banner_title_quiz_complete_customized)
                findViewById<TextView>(R.id.header_card_subtitle).apply {
                    // The subtitle text is left as it was, since it is hidden in this state.
                    togglePresence(show = false)
                }
                findViewById<Button>(R.id.header_card_start_quiz_btn).togglePresence(show = false)
            }
        }
    }

    /**
     * A null preferences object or a missing key counts as not completed, and a null user or
     * userInfo counts as not customized. The quiz flag is checked first, so customization is
     * ignored until it is set. For example, null preferences with a customized user gives
     * STATE_QUIZ_NOT_COMPLETE, while the flag set and customization off gives
     * STATE_QUIZ_COMPLETE_LIST_NOT_CUSTOMIZED.
     */
    private fun getState(currentUser: CurrentUser?, appPreferences: AppPreferences?): Int {
        val isQuizCompletedFromPrefs =
            appPreferences?.getBoolean("wine_quiz_completed", false) ?: false
        val isWineListCustomized = currentUser?.userInfo?.isWineRecommendationsCustomized ?: false
        return if (isQuizCompletedFromPrefs) {
            when {
                isQuizCompletedFromPrefs && !isWineListCustomized ->
                    STATE_QUIZ_COMPLETE_LIST_NOT_CUSTOMIZED
                isQuizCompletedFromPrefs && isWineListCustomized ->
                    STATE_QUIZ_COMPLETE_LIST_CUSTOMIZED
                else -> -1
            }
        } else {
            STATE_QUIZ_NOT_COMPLETE
        }
    }
}
