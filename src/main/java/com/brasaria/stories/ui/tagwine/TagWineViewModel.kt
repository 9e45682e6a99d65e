/*
 * A ViewModel with no fields or methods, so it keeps no state for its screen.
 */
package com.brasaria.stories.ui.tagwine

import androidx.lifecycle.ViewModel

class TagWineViewModel : ViewModel()
