/*
 * Uploads a profile picture bitmap through the public API and, when a response arrives, saves the
 * user it returns into the local user DAO on the given coroutine scope. The network request is
 * built lazily. Start first attaches its LiveData as a source of the inherited data object, then
 * starts the call, and returns this request so calls can be chained.
 */
package com.brasaria.grapesgo.data.repositories.requests

import android.graphics.Bitmap

import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.NetworkRequest3
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.responses.CurrentUserResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class UploadProfilePictureRequest(
    private val publicApi: GrapesPublicApi,
    private val userDao: UserDao,
    private val picture: Bitmap,
    private val coroutineScope: CoroutineScope,
) : NetworkRequest3<CurrentUserResponse>() {

    /**
     * Built on first access, so postProfilePicture is not called until start or another reader
     * touches networkRequest.
     */
    override val networkRequest: NetworkRequest<CurrentUserResponse> by lazy {
        publicApi.postProfilePicture(picture)
    }

    override fun start(): UploadProfilePictureRequest {
        data.addSource(networkRequest.asLiveData) { response ->
            Timber.d("Got response. Is active? ${coroutineScope.isActive}")

            // Persist the updated user returned by the upload
            coroutineScope.launch(globalExceptionHandler) {
                // The save runs inside the log string, so it happens whenever this launch runs,
                // and its result is what gets logged.
                Timber.d("Save user ----> ${
                    userDao.save(
                        User(
                            response.id,
                            response.first_name,
                            response.last_name,
                            response.name,
                            response.media,
                            response.email,
                        )
                    )
                }")
            }
        }

        // Called only after the source is attached, so each response reaches the save step above.
        networkRequest.startAsync()

        return this
    }
}
