/*
 * Holds the Explore feed as LiveData. loadFeed fetches the sections from the repository and puts a
 * quiz card at the front. It chooses that card from the wine_quiz_completed preference.
 * onQuizCompleted later swaps that card for a QuizComplete card in place.
 */
package com.brasaria.home.ui.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExploreViewModel(
    private val shopItemRepository: ShopItemRepository,
    private val appPreferences: AppPreferences
) : ViewModel() {

    private val _feed = MutableLiveData<List<Section>>()
    val feed: LiveData<List<Section>> get() = _feed

    suspend fun loadFeed() {
        // LiveData.value may only be set on the main thread, so the whole load and publish runs on
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            val feed = shopItemRepository.getExploreFeed().toMutableList()

            // The quiz card always leads the feed
            feed.add(0, if (appPreferences.getBoolean("wine_quiz_completed", false)) {
                Section.UpdateQuiz
            } else {
                Section.StartQuiz
            })

            _feed.value = feed
        }
    }

    fun onQuizCompleted() {
        // If the feed has not been loaded yet, there is nothing to update.
        val currentFeed = _feed.value ?: return
        // Once QuizComplete has replaced the card, a second call finds no match and returns
        // without changes.
        val quizStartOrUpdateCard = currentFeed.firstOrNull {
            it is Section.StartQuiz || it is Section.UpdateQuiz
        } ?: return

        // A new list is published rather than the current one being mutated, so observers receive
        // a distinct instance. remove drops the first equal element.
        val newFeed = _feed.value?.toMutableList()?.apply {
            remove(quizStartOrUpdateCard)
            add(0, Section.QuizComplete)
        } ?: return

        _feed.value = newFeed
    }
}
