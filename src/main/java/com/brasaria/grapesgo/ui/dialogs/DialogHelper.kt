/*
 * Implements DialogInterface as a singleton. With fullscreen, the fragment is added over the
 * activity's content view with an open transition and a back-stack entry, so Back removes it.
 * Otherwise it is shown as a floating dialog under the tag.
 */
package com.brasaria.grapesgo.ui.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object DialogHelper : DialogInterface {

    override fun showDialogFragment(
        fragmentManager: FragmentManager,
        dialogFragment: DialogFragment,
        tag: String,
        fullscreen: Boolean
    ) {
        if (fullscreen) {
            fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, dialogFragment)
                .addToBackStack(null)
                .commit()
        } else {
            dialogFragment.show(fragmentManager, tag)
        }
    }
}
