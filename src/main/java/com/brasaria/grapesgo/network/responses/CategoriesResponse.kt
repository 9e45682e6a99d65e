/*
 * Response wrapper holding the list of categories returned by the server.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Category

data class CategoriesResponse(val categories: List<Category>)
