/*
 * One quiz question paired with its answer; both strings are required.
 */
package com.brasaria.grapesgo.network.params

data class Question(
  val question: String,
  val answer: String
)
