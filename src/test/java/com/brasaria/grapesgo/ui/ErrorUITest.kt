/*
 * Checks the dialogs that ErrorUI's default methods show, and DefaultAlertDialogFragment itself,
 * in a bare AppCompatActivity. It covers the title and body texts, the generic fallback message,
 * the action listener and the cancel button. shownDialog drains the main looper so the fragment
 * transaction commits, then finds the dialog by its TAG. Dismissals are likewise followed by
 * idling before the test checks that the tag is gone.
 */
package com.brasaria.grapesgo.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorUITest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * An object with no overrides is enough, because showErrorDialog and showCustomErrorDialog
     * come from the interface's default bodies.
     */
    private val errorUI = object : ErrorUI {}

    private fun shownDialog(): DefaultAlertDialogFragment {
        // show() commits its transaction later, and idling the main looper runs that commit.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if no fragment is registered under TAG, which fails the test.
        return activity.supportFragmentManager.findFragmentByTag(DefaultAlertDialogFragment.TAG) as DefaultAlertDialogFragment
    }

    private fun DefaultAlertDialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun errorDialogShowsTheErrorOrAGenericMessage() {
        errorUI.showErrorDialog(activity, IllegalStateException("Card declined"))
        var dialog = shownDialog()
        assertEquals(activity.getString(R.string.error_dialog_title), dialog.text(R.id.dialog_title))
        assertEquals("Card declined", dialog.text(R.id.dialog_body))
        assertEquals(activity.getString(android.R.string.ok), dialog.text(R.id.dialog_action_button))
        // The error dialog shows the action button only.
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.dialog_cancel_button).visibility)
        // The first dialog is dismissed so that the next lookup by TAG finds the dialog for the
        // message-less throwable.
        dialog.dismiss()

        // A throwable without a message gets the generic text.
        errorUI.showErrorDialog(activity, RuntimeException())
        dialog = shownDialog()
        assertEquals(activity.getString(R.string.error_unknown_localized_msg), dialog.text(R.id.dialog_body))
    }

    @Test
    fun actionButtonCallsTheListenerAndDismisses() {
        var clicks = 0
        errorUI.showCustomErrorDialog(activity, "Title", "Body", "Retry",
            object : DefaultAlertDialogFragment.OnDialogInteractionListener {
                override fun onActionButtonClick() { clicks++ }
            })
        val dialog = shownDialog()
        assertEquals("Retry", dialog.text(R.id.dialog_action_button))
        dialog.requireView().findViewById<View>(R.id.dialog_action_button).performClick()
        // Dismissing goes through a fragment transaction, so the looper is idled before the tag is
        // checked for absence.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks)
        assertNull(activity.supportFragmentManager.findFragmentByTag(DefaultAlertDialogFragment.TAG))
    }

    @Test
    fun cancelButtonOnlyDismisses() {
        var clicks = 0
        // showCancelBtn makes the cancel button visible, and the listener is attached before show.
        DefaultAlertDialogFragment.newInstance("Title", "Body", "Delete", showCancelBtn = true).apply {
            listener = object : DefaultAlertDialogFragment.OnDialogInteractionListener {
                override fun onActionButtonClick() { clicks++ }
            }
        }.show(activity.supportFragmentManager, DefaultAlertDialogFragment.TAG)
        val cancel = shownDialog().requireView().findViewById<TextView>(R.id.dialog_cancel_button)
        assertTrue(cancel.isShown)
        assertEquals(activity.getColor(R.color.colorPrimary), cancel.currentTextColor)
        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Zero clicks shows that cancel dismisses without calling onActionButtonClick.
        assertEquals(0, clicks)
        assertNull(activity.supportFragmentManager.findFragmentByTag(DefaultAlertDialogFragment.TAG))
    }
}
