/*
 * Builds the app's User from the current-user response, renaming snake_case fields to camelCase
 * properties.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.network.responses.CurrentUserResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserMapper @Inject constructor() : Mapper<CurrentUserResponse, User> {
    override fun map(k: CurrentUserResponse): User {
        with(k) {
            // The media value is passed through as received rather than going through MediaMapper.
            return User(
                id = id,
                firstName = first_name,
                lastName = last_name,
                media = media,
                email = email,
                name = name
            )
        }
    }
}
