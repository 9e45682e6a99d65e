/*
 * Holds the state of the phone sign-in and sign-up flow and passes it to the user and address
 * repositories. One mutable SignUpParams collects the phone number, code pid, name and email as
 * the setters are called. The suspend functions then send it, or a fresh copy when verifying a
 * code, to UserRepository. On construction it reads two raw JSON resources in parallel and merges
 * them into sorted DialCode entries. It posts those entries, plus a selection that matches the
 * device locale, to LiveData for the UI to observe.
 */
package com.brasaria.auth.ui.auth

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasaria.auth.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.CountryDialCode
import com.brasaria.grapesgo.data.models.DialCode
import com.brasaria.grapesgo.data.models.EmojiFlag
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.params.SignUpParams
import com.brasaria.grapesgo.network.responses.SignUpResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AuthViewModel(
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository,
    private val analytics: Analytics,
    application: Application
) : AndroidViewModel(application) {

    /**
     * This is shared by every step. Because requestSms2 clears the pid, setSmsCodePid has to be
     * called after requestSms2 for the pid to reach authenticateSmsCode.
     */
    private var params: SignUpParams = SignUpParams.default()
    private val mutableDialCodes = MutableLiveData<List<DialCode>>()
    private val mutableSelectedDialCode = MutableLiveData<DialCode>()

    val phoneNumber: String
        get() = params.phone_number

    val dialCodes: LiveData<List<DialCode>>
        get() = mutableDialCodes

    val selectedDialCode: LiveData<DialCode>
        get() = mutableSelectedDialCode

    init {
        loadDialCodes(application)
    }

    fun setPhoneNumber(number: String) {
        params.phone_number = number
    }

    fun setSelectedDialCode(code: DialCode) {
        mutableSelectedDialCode.value = code
    }

    fun setSmsCodePid(codePid: String) {
        params.phone_number_code_pid = codePid
    }

    suspend fun requestSms2(): SignUpResponse {
        analytics.track("User Requested New Verification Code")
        // Both fields are reset so the request carries no pid or code left over from an earlier
        // attempt.
        params.phone_confirmation_code = null
        params.phone_number_code_pid = null
        return userRepository.requestAuthSms(params)
    }

    suspend fun authenticateSmsCode(code: String?): SignUpResponse {
        params.phone_confirmation_code = code
        // A fresh params object carries only the phone number, pid and code, so any name or email
        // already set is left out of this request.
        return userRepository.signUp(
            SignUpParams.default().apply {
                phone_number = params.phone_number
                phone_number_code_pid = params.phone_number_code_pid
                phone_confirmation_code = code
            }
        )
    }

    suspend fun syncAddressesAndDeliveryTimes() {
        addressRepository.syncAddressAndTimeOnSignIn()
    }

    fun setName(firstName: String, lastName: String) {
        params.also {
            it.first_name = firstName
            it.last_name = lastName
            // The name field gets the first name alone, not the combined full name.
            it.name = firstName
        }
    }

    suspend fun signUp(email: String?): SignUpResponse {
        params.email = email
        return userRepository.signUp(params)
    }

    fun userHasCompletedSignUpInput(): Boolean {
        // This is true only after setName and signUp have both run with non-null values, because
        // signUp stores the email even when it is null.
        return params.first_name != null && params.last_name != null && params.email != null
    }

    // Loads dial codes and flags in parallel, preselecting the code that matches the device locale
    private fun loadDialCodes(application: Application): Job = GlobalScope.launch(globalExceptionHandler) {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val codesDeferred = async { loadCodes(application, moshi) }
        val flagsDeferred = async { loadFlags(application, moshi) }
        // Both reads run at once. If either throws, the launch fails into globalExceptionHandler
        // and neither LiveData is posted.
        val formatedCodes = mergeCodesWithFlags(codesDeferred.await(), flagsDeferred.await())

        // For a device country of US, the first entry whose countryCode equals US is posted as the
        // selection. If nothing matches, or the codes parsed to null, no selection is posted.
        formatedCodes
            ?.firstOrNull { it.countryCode == Locale.getDefault().country }
            ?.also { mutableSelectedDialCode.postValue(it) }
        // postValue is used because this coroutine does not run on the main thread.
        mutableDialCodes.postValue(formatedCodes)
    }

    private fun mergeCodesWithFlags(dialCodes: List<CountryDialCode>?, flags: List<EmojiFlag>?): List<DialCode>? {
        return dialCodes
            ?.map { code ->
                val flag = flags?.firstOrNull { it.code.equals(code.code, true) }
                if (flag != null) {
                    DialCode(code.name, code.code, code.dial_code, "${code.name} ${code.dial_code}", "${code.dial_code} ${flag.emoji}")
                } else {
                    DialCode(code.name, code.code, code.dial_code, "${code.name} ${code.dial_code}", "${code.dial_code}")
                }
            }
            ?.sortedBy { it.name }
    }

    private fun loadFlags(application: Application, moshi: Moshi): List<EmojiFlag>? {
        // The whole raw resource is read as UTF-8 text, and use closes the stream afterwards.
        val json = application.resources.openRawResource(R.raw.emoji_flags_data).use { it.readBytes() }.toString(Charsets.UTF_8)
        val type = Types.newParameterizedType(
            List::class.java,
            EmojiFlag::class.java
        )
        val adapter = moshi.adapter<List<EmojiFlag>>(type)
        // Moshi returns null for a JSON null and throws on malformed input. Either outcome flows
        // into mergeCodesWithFlags or the exception handler.
        return adapter.fromJson(json)
    }

    private fun loadCodes(application: Application, moshi: Moshi): List<CountryDialCode>? {
        val json = application.resources.openRawResource(R.raw.country_dial_codes).use { it.readBytes() }.toString(Charsets.UTF_8)
        val type = Types.newParameterizedType(
            List::class.java,
            CountryDialCode::class.java
        )
        val adapter = moshi.adapter<List<CountryDialCode>>(type)
        return adapter.fromJson(json)
    }
}
