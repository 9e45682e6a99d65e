/*
 * Shows a dialog for a failed HTTP request. A 400 response body is parsed with Moshi into a field
 * and a status, which pick a localized title and body; any other code goes to showErrorDialog. The
 * optional listener hears about the action-button press.
 */
package com.brasaria.auth.ui.auth

import android.content.Context
import androidx.fragment.app.Fragment
import com.brasaria.auth.R
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.network.responses.SignUpErrorJson
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import retrofit2.HttpException

@LibraryScope
class SignUpErrorHandler @Inject constructor(moshi: Moshi) : ErrorUI {

    /**
     * Built once per handler instance and reused for every 400 response it parses.
     */
    private val adapter : JsonAdapter<SignUpErrorJson> = moshi.adapter(SignUpErrorJson::class.java)

    /**
     * Notified only for 400 responses with a parseable body, when the dialog's action button is
     * pressed.
     */
    interface Listener {
        fun onErrorDialogDismissed(httpErrorCode: Int, field: String?, status: String?)
    }


    /**
     * IOException can come from reading the error body; a 400 with no body returns without showing
     * anything.
     */
    @Throws(IOException::class)
    fun handleError(fragment: Fragment, e: HttpException, listener: Listener? = null) {
        when (e.code()) {
            400 -> {
                val json = e.response()?.errorBody()?.string() ?: return
                val error = adapter.fromJson(json)

                error?.let {
                    // If the fragment is detached, its context is null and no dialog is shown.
                    fragment.context?.let {c ->
                        val dialogTitle = getDialogTitle(c, error)
                        val dialogBody = getDialogBody(c, error)

                        showCustomErrorDialog(fragment, dialogTitle, dialogBody, object : DefaultAlertDialogFragment.OnDialogInteractionListener {
                            override fun onActionButtonClick() {
                                listener?.onErrorDialogDismissed(e.code(), it.field, it.status)
                            }
                        })
                    }
                }
            }
            else -> showErrorDialog(fragment, e)
        }
    }

    private fun getDialogTitle(c: Context, signUpErrorJson: SignUpErrorJson) : String {
        // Lower-casing with a fixed locale makes "EMAIL" match "email"; a null or unlisted field
        // falls through to the generic title.
        return when(signUpErrorJson.field?.toLowerCase(Locale.UK)) {
            "email" -> return c.getString(R.string.dialog_error_title_email)
            "phone_number" -> return c.getString(R.string.dialog_error_title_phone_number)
            "referral_code" -> return c.getString(R.string.dialog_error_title_referral)
            else -> return c.getString(R.string.dialog_error_title_unknown)
        }
    }

    private fun getDialogBody(c: Context, signUpErrorJson: SignUpErrorJson) : String {
        // Matches the same way as the title; for example, status "Has_Invalid_Format" picks the
        // incorrect-format body, and null selects the unknown-error body.
        return when(signUpErrorJson.status?.toLowerCase(Locale.UK)) {
            "has_already_been_taken" -> return c.getString(R.string.dialog_error_body_field_taken)
            "has_invalid_format" -> return c.getString(R.string.dialog_error_body_has_incorrect_format)
            "phone_number_invalid" -> return c.getString(R.string.dialog_error_body_phone_number_invalid)
            "phone_confirmation_code_expired" -> return c.getString(R.string.dialog_error_body_phone_code_expired)
            "wrong_phone_confirmation_code" -> return c.getString(R.string.dialog_error_body_code_incorrect)
            else -> return c.getString(R.string.dialog_error_body_unknown_error)
        }
    }

}
