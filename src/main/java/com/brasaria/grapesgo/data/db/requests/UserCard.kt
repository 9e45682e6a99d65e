/*
 * Interface that supplies a user's id, name and a nullable media list.
 */
package com.brasaria.grapesgo.data.db.requests

import com.brasaria.grapesgo.data.models.Media

interface UserCard {

    fun userId(): Int
    fun userMedia(): List<Media>?
    fun userName(): String
}
