package com.brasaria.grapesgo.data

import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.responses.Meta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A paginatable request is a network request that can
 * be paginated.
 *
 * You should include a call to paginate within your [start]
 * method.
 *
 */
abstract  class PaginatableRequest4<RequestType> : NetworkRequest4<RequestType>() {

    /**
     * This will store current pagination information
     * such as current_page and last_page.
     */
    protected var meta: Meta? = null

    protected abstract fun paginationRequest(): NetworkRequest<*>?

    /**
     * Runs in the caller's scope and returns its Job, so the caller can cancel or join a single
     * page load.
     */
    abstract fun paginate(coroutineScope: CoroutineScope): Job
}
