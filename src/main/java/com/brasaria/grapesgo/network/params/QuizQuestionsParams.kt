/*
 * Request body that wraps the list of answered quiz questions.
 */
package com.brasaria.grapesgo.network.params

data class QuizQuestionsParams(
  val questions: List<Question>
)
