/*
 * Gives subclasses a CoroutineScope on the main dispatcher, backed by a SupervisorJob so one
 * failing child does not cancel its siblings.
 */
package com.brasaria.grapesgo.ui.viewmodels

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseViewModel : ViewModel(), CoroutineScope {
    protected val supervisorJob: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorJob

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched in this scope once the ViewModel is cleared.
        supervisorJob.cancel()
    }
}
