/*
 * Base class for requests whose suspending start may return null.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.NetworkRequest5

abstract class ApiRequest5<T : Any> : NetworkRequest5<T>() {

    abstract suspend fun start(): T?
}
