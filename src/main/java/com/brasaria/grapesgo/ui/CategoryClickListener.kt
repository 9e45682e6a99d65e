/*
 * Callback for reacting to a tapped category, which receives the Category itself.
 */
package com.brasaria.grapesgo.ui

import com.brasaria.grapesgo.data.models.Category

interface CategoryClickListener {
     fun onCategoryClicked(category: Category)
}
