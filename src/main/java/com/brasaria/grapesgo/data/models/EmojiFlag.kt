/*
 * Holds one country flag's code, emoji, unicode text, name and title.
 */
package com.brasaria.grapesgo.data.models

data class EmojiFlag(
    val code: String,
    val emoji: String,
    val unicode: String,
    val name: String,
    val title: String
) {

}
