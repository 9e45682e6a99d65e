/*
 * Builds the data-layer Producer from a network producer by copying only its id and name, with no
 * other conversion.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.Producer
import javax.inject.Inject
import javax.inject.Singleton
import com.brasaria.grapesgo.network.responses.Producer as ProducerJson

@Singleton
class ProducerMapper @Inject constructor() : Mapper<ProducerJson, Producer> {
    override fun map(k: ProducerJson): Producer {
        // Inside with(k), the bare id and name resolve to the response's properties.
        return with(k) {
            Producer(
                id = id,
                name = name
            )
        }
    }
}
