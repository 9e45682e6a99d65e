/*
 * Shows a full-width alert dialog whose title, body and button texts, and whether a cancel button
 * appears, travel in the fragment's arguments. newInstance writes the argument bundle, and
 * onViewCreated reads the same keys back into the inflated layout. The action button calls the
 * listener and then dismisses. The cancel button only dismisses.
 */
package com.brasaria.grapesgo.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.togglePresence

class DefaultAlertDialogFragment : DialogFragment() {

  companion object {
    val TAG: String = DefaultAlertDialogFragment::class.java.simpleName

    fun newInstance(
      title: String,
      body: String,
      button: String,
      showCancelBtn: Boolean = false
    ): DefaultAlertDialogFragment {
      // These keys must match the ones onViewCreated reads; the arguments bundle survives
      // recreation, so texts come back after a configuration change.
      val args: Bundle = Bundle().apply {
        putString("title", title)
        putString("body", body)
        putString("button", button)
        putBoolean("cancel_button", showCancelBtn)
      }

      return DefaultAlertDialogFragment().apply {
        arguments = args
      }
    }
  }

  /**
   * A plain field that is not saved with the arguments, so a fragment recreated by the system
   * starts with it null and the action button only dismisses.
   */
  var listener: OnDialogInteractionListener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The style must be set before super.onCreateDialog, which builds the dialog with the current
    // theme.
    setStyle(STYLE_NORMAL, R.style.BaseDialogFragmentTheme)
    val dlg = super.onCreateDialog(savedInstanceState)
    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
    return dlg
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.default_alert_dialog_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // When arguments are null the views keep their layout defaults, but the click handlers below
    // are still attached.
    arguments?.run {
      requireView().findViewById<TextView>(R.id.dialog_title).text = getString("title")
      requireView().findViewById<TextView>(R.id.dialog_body).text = getString("body")
      requireView().findViewById<Button>(R.id.dialog_action_button).text = getString("button")
      requireView().findViewById<Button>(R.id.dialog_cancel_button).togglePresence(
          getBoolean("cancel_button"))
    }

    requireView().findViewById<Button>(R.id.dialog_action_button).setOnClickListener {
      listener?.onActionButtonClick()
      // The listener runs first; dismissAllowingStateLoss also works after the host has saved its
      // state.
      dismissAllowingStateLoss()
    }
    requireView().findViewById<Button>(R.id.dialog_cancel_button).setOnClickListener {
      dismissAllowingStateLoss()
    }
  }

  override fun onStart() {
    super.onStart()
    // This is done in onStart, where the dialog's window exists, so that the dialog spans the full
    // width and keeps its content height.
    dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT)
  }

  interface OnDialogInteractionListener {
    fun onActionButtonClick()
  }
}
