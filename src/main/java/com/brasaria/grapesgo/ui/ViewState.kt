package com.brasaria.grapesgo.ui

/**
 * Enum to state current view states
 */

enum class ViewState {
  /**
   * Ordinals follow declaration order, so reordering changes them.
   */
  DEFAULT,
  LOADING,
  SUCCESS,
  ERROR
}
