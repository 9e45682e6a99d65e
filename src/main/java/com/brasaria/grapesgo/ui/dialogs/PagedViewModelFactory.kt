/*
 * Base factory type that subclasses implement to construct view models.
 */
package com.brasaria.grapesgo.ui.dialogs

import androidx.lifecycle.ViewModelProvider

abstract class PagedViewModelFactory: ViewModelProvider.Factory
