/*
 * Lets Room store a User value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.User

class UserTypeConverter : BaseConverter<User>(User::class.java)
