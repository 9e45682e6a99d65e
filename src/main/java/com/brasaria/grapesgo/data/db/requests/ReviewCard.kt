/*
 * Extends product and user cards with review text and its DateTime timestamp.
 */
package com.brasaria.grapesgo.data.db.requests

import org.joda.time.DateTime

interface ReviewCard : ProductCard, UserCard {

  fun reviewTimestamp(): DateTime
  fun review(): String
}
