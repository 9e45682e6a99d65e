/*
 * Loads the category filter lists from the public API and publishes them, each sorted by position,
 * through the inherited data holder.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.NetworkRequest3
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryFilters
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi

class CategoryFiltersRequest(
    private val publicApi: GrapesPublicApi
) : NetworkRequest3<CategoryFilters>() {

    override val networkRequest by lazy {
        publicApi.getCategoryFilters()
    }

    override fun start(): CategoryFiltersRequest {
        // Each reply from the request's LiveData replaces data with new lists sorted by position;
        // a null bodies list becomes an empty one.
        data.addSource(networkRequest.asLiveData) { response ->
            data.value = CategoryFilters(
                primaryGrapes = response.primary_grapes.sortedBy { it.position },
                flavours = response.flavours.sortedBy { it.position },
                bodies = response.bodies?.sortedBy { it.position } ?: emptyList(),
                countries = response.countries.sortedBy { it.position }
            )
        }
        networkRequest.startAsync()

        // Returns itself so a caller can call start and then read data in one chain.
        return this
    }
}
