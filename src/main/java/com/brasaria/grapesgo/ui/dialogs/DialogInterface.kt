/*
 * Contract for showing a DialogFragment as a floating dialog or full-screen; fullscreen defaults
 * to false.
 */
package com.brasaria.grapesgo.ui.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

interface DialogInterface {
    fun showDialogFragment(
        fragmentManager: FragmentManager,
        dialogFragment: DialogFragment,
        tag: String,
        fullscreen: Boolean = false
    )
}
