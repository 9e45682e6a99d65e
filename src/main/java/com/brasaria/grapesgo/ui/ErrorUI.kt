/*
 * Default methods that an implementing screen inherits for reporting errors. Each dialog variant
 * resolves a title, body and button label, builds a DefaultAlertDialogFragment through newInstance
 * and shows it under DefaultAlertDialogFragment.TAG, either on the activity's support fragment
 * manager or on the fragment's manager. The custom variants also attach an optional listener, and
 * a toast covers brief messages.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment

interface ErrorUI {

    /**
     * @param activity AppCompatActivity is needed as a context to show the dialog
     * @param e the error in question; a generic message is shown when it has no localized msg
     */
    fun showErrorDialog(
        activity: AppCompatActivity,
        e: Throwable
    ) {
        val title = activity.getString(R.string.error_dialog_title)
        val body = e.localizedMessage ?: activity.getString(R.string.error_unknown_localized_msg)
        val action = activity.getString(android.R.string.ok)
        val dialogFragment = DefaultAlertDialogFragment.newInstance(title, body, action)
        dialogFragment.show(activity.supportFragmentManager, DefaultAlertDialogFragment.TAG)
    }

    fun showErrorDialog(
        fragment: Fragment,
        e: Throwable
    ) {
        val title = fragment.getString(R.string.error_dialog_title)
        val body = e.localizedMessage ?: fragment.getString(R.string.error_unknown_localized_msg)
        val action = fragment.getString(android.R.string.ok)
        val dialogFragment = DefaultAlertDialogFragment.newInstance(title, body, action)
        // requireFragmentManager throws IllegalStateException when the fragment is not attached,
        // so call this only while the fragment is added.
        dialogFragment.show(fragment.requireFragmentManager(), DefaultAlertDialogFragment.TAG)
    }

    fun showCustomErrorDialog(
        activity: AppCompatActivity,
        title: String,
        body: String,
        action: String = activity.getString(android.R.string.ok),
        listener: DefaultAlertDialogFragment.OnDialogInteractionListener? = null
    ) {
        val dialogFragment = DefaultAlertDialogFragment.newInstance(title, body, action)
        // The listener is assigned after creation and before show, so it is in place when the
        // dialog first appears; passing null leaves no listener set.
        dialogFragment.listener = listener
        dialogFragment.show(activity.supportFragmentManager, DefaultAlertDialogFragment.TAG)
    }

    fun showCustomErrorDialog(
        fragment: Fragment,
        title: String,
        body: String,
        listener: DefaultAlertDialogFragment.OnDialogInteractionListener? = null
    ) {
        // Unlike the activity overload, the button label cannot be chosen here and is always the
        // platform OK string.
        val action = fragment.getString(android.R.string.ok)
        val dialogFragment = DefaultAlertDialogFragment.newInstance(title, body, action)
        dialogFragment.listener = listener
        dialogFragment.show(fragment.requireFragmentManager(), DefaultAlertDialogFragment.TAG)
    }

    fun showErrorToast(
        context: Context,
        msg: String
    ) {
        // The message is shown exactly as given, for the platform's short toast duration.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
