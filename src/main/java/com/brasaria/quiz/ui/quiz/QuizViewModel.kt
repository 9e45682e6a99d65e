/*
 * Collects quiz answers and submits them for the current user. addAnswer appends in call order and
 * keeps duplicates, and answerParams is built once from the answers list.
 */
package com.brasaria.quiz.ui.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.params.Question
import com.brasaria.grapesgo.network.params.QuizQuestionsParams

class QuizViewModel(private val userRepository: UserRepository) : ViewModel() {
    private val answers = ArrayList<Question>()
    private val answerParams: QuizQuestionsParams = QuizQuestionsParams(answers)

    fun addAnswer(question: String, answer: String) {
        answers.add(Question(question, answer))
    }

    /**
     * Each value the cached user LiveData emits, null included, starts submitQuizAnswers again.
     * The returned LiveData follows the network state of the latest request only.
     */
    fun submitAnswers(): LiveData<NetworkRequest.State> =
        Transformations.switchMap(userRepository.cachedCurrentUser.getAsLiveData()) { user: CurrentUser? ->
            userRepository.submitQuizAnswers(user, answerParams).getNetworkStateAsLiveData()
        }
}
