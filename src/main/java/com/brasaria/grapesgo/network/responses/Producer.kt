/*
 * A producer with its id, media, name and optional about text.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Media

data class Producer(val id:Int, val media: List<Media>, val name: String, val about: String?)
