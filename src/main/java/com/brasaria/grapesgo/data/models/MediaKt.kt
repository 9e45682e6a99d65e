/*
 * Return the first image or video in a list, else null.
 */
package com.brasaria.grapesgo.data.models

fun List<Media>.imageMedia(): Media? = firstOrNull { it.type == Media.TYPE_IMAGE }
fun List<Media>.videoMedia(): Media? = firstOrNull { it.type == Media.TYPE_VIDEO }
