/*
 * Holds the state of a story being created: the tagged product id and the content type being
 * edited. It also exposes a flow that observes a product through the shop item repository.
 * Coroutines in its scope run on the main dispatcher.
 */
package com.brasaria.stories.ui.createstory

import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

class CreateStoryViewModel(private val shopItemRepository: ShopItemRepository) : ViewModel(), CoroutineScope {

    /**
     * A supervisor job keeps one failed child coroutine from cancelling the others, and cancelling
     * it here stops them all once the model is cleared.
     */
    private val supervisorJob: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorJob

    /**
     * Id of the product tagged in the story.
     */
    var wineId: Int? = null

    /**
     * Content type of the story being edited, or CONTENT_TYPE_NONE.
     */
    var dirtyContent: Int = DiscardStoryDialogFragment.CONTENT_TYPE_NONE


    override fun onCleared() {
        super.onCleared()
        supervisorJob.cancel()
    }

    fun loadTaggedProduct(productId: Int): Flow<ProductAndLineItems?> {
        return shopItemRepository.observeProduct(productId)
    }

}
