/*
 * Neither a network request nor a database request is supplied, so this Request fetches nothing
 * itself. mapDatabase passes a stored DeliveryTime through unchanged, while mapNetwork always
 * yields null.
 */
package com.brasaria.grapesgo.data.repositories.requests

import androidx.lifecycle.LiveData

import com.brasaria.grapesgo.data.Request
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.network.NetworkRequest

import kotlinx.coroutines.CoroutineScope

class SelectedDeliveryTimeRequest(
    private val deliveryTimesDao: DeliveryTimesDao,
    private val coroutineScope: CoroutineScope): Request<DeliveryTime, DeliveryTime, Void>(coroutineScope) {


    override fun getNetworkRequest(): NetworkRequest<Void>? {
        return null;
    }

    override fun getDatabaseRequest(): LiveData<DeliveryTime>? {
        return null;
    }

    override fun mapNetwork(networkData: Void): DeliveryTime? {
        return null;
    }

    /**
     * A null dbData stays null.
     */
    override fun mapDatabase(dbData: DeliveryTime?): DeliveryTime? {
        return dbData;
    }

}
