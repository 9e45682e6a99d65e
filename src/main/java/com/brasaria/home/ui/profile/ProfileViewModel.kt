/*
 * Holds the profile screen's state. Observing the current-user stream sends the stored user and
 * then triggers a network refresh. Saved wines come as a paged list that can be invalidated. Each
 * profile picture upload replaces the previous one as the source of picture results. Failures from
 * loading or refreshing the profile go into a one-shot error stream instead of crashing.
 */
package com.brasaria.home.ui.profile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.UploadProfilePictureRequest
import com.brasaria.grapesgo.network.responses.CurrentUserResponse
import com.brasaria.grapesgo.ui.viewmodels.Event
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val userRepository: UserRepository,
    shopItemRepository: ShopItemRepository
) : ViewModel() {

    /**
     * Shared by the currentUser builder and refreshProfile. It only reads _errors when it is
     * invoked, so declaring _errors after it is fine.
     */
    private val profileLoadExceptionHandler = CoroutineExceptionHandler { _, exception ->
        _errors.value = Event(exception)
    }

    private val _errors = MutableLiveData<Event<Throwable>>()

    /**
     * The builder runs only while the value is observed, and the stored user is shown before the
     * fetch finishes.
     */
    val currentUser: LiveData<CurrentUser> = liveData(
        context = viewModelScope.coroutineContext + profileLoadExceptionHandler
    ) {
        // Emit the observed current user, then fetch the profile to keep the current user
        // data updated.
        emitSource(userRepository.observeCurrentUser())
        // Runs after the source is attached, and that source keeps sending updates during and
        // after the fetch. Any exception goes to the handler above.
        fetchCurrentUserProfile()
    }

    val savedWines: LiveData<PagedList<SavedProduct>> = shopItemRepository.savedWines()

    /**
     * Used as a holder for the most recent upload request.
     */
    private val profilePictureRequest = MediatorLiveData<UploadProfilePictureRequest>()
    /**
     * Each new request switches this to that request's liveData and detaches the previous one.
     */
    val profilePictureData: LiveData<CurrentUserResponse> =
        Transformations.switchMap(profilePictureRequest) { it.liveData() }

    val errors: LiveData<Event<Throwable>>
        get() = _errors

    /**
     * Call this method to trigger a refresh of the saved wines data source.
     */
    fun invalidateSavedWinesDatasource() {
        // Makes paging build a fresh data source and emit a new list. It does nothing if no list
        // has been loaded yet.
        savedWines.value?.dataSource?.invalidate()
    }

    /**
     * User clicked Log Out. Logs the user out through the repository.
     */
    fun onLogOutBtnClick() {
        userRepository.logOut()
    }

    fun uploadProfilePicture(picture: Bitmap) {
        // Sets the value directly, so it must be called on the main thread.
        profilePictureRequest.value = userRepository.uploadProfilePicture(picture).start()
    }

    /**
     * Returns the launched Job. Failures reach errors through the handler.
     */
    fun refreshProfile() = viewModelScope.launch(profileLoadExceptionHandler) {
        fetchCurrentUserProfile()
    }

    private suspend fun fetchCurrentUserProfile() {
        userRepository.fetchCurrentUserProfile()
    }

    /**
     * Runs in the caller's scope, so its exceptions go to the caller, not to errors.
     */
    suspend fun suspendAccount() {
        userRepository.suspendAccount()
    }
}
