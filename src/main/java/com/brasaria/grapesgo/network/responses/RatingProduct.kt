/*
 * A product in a ratings response, with its purchase date and categories.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Producer

/**
 * Producer here is the data.models type, not the Producer response class in this package.
 */
data class RatingProduct(val producer:Producer,
                         val name:String,
                         val media:List<Media>,
                         val id:String,
                         val purchased_at : java.util.Date,
                         val categories: List<Category>)
