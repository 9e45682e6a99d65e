/*
 * Returns the host activity's ViewModelStore when invoked, so view models outlive this fragment;
 * requireActivity throws if the fragment is detached.
 */
package com.brasaria.grapesgo.ui.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
