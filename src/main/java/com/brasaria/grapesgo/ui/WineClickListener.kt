/*
 * Single-method callback that receives the Wine that was clicked.
 */
package com.brasaria.grapesgo.ui

import com.brasaria.grapesgo.data.models.Wine

interface WineClickListener {
  fun onWineClicked(wine: Wine)
}
