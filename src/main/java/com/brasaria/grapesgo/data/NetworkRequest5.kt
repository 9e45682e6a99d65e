package com.brasaria.grapesgo.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Base for requests that run their work in a coroutine scope
 * on the IO dispatcher.
 *
 */
abstract class NetworkRequest5<T> {
    /**
     * Each instance gets its own scope and Job, separate from every other instance.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)
}
