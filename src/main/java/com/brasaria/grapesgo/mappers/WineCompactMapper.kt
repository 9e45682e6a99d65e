/*
 * Both overloads ignore their argument and return Wine.default(), so every wine mapped here,
 * compact or detailed, is the same default value.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.network.models.WineDetailJson
import com.brasaria.grapesgo.network.responses.WineCompact
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WineCompactMapper @Inject constructor(
    private val userMapper: UserMapper
) : Mapper<WineCompact, Wine> {

    override fun map(k: WineCompact): Wine {
        return Wine.default()
    }

    /**
     * This overload is picked by the argument's static type, so a call made only through the
     * Mapper interface cannot reach it.
     */
    fun map(k: WineDetailJson): Wine {
        return Wine.default()
    }
}
