/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android Keystore under a fixed
 * alias. Construction creates the key when it is missing, and encrypt and decrypt each fetch it
 * again, so both rely on that key existing. encrypt produces "Base64(IV)]Base64(ciphertext)", and
 * decrypt splits that same format apart.
 */
package com.brasaria.grapesgo.data.repositories

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Encryption @Inject constructor() {

    /**
     * Generates a key only when the alias has no secret entry, so an existing key, and any data
     * already encrypted with it, stays usable.
     */
    init {
        try {
            if (getKey() == null) {
                initializeKey()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun encrypt(message: String): String {
        val key = getKey()
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)

        val encodedBytes = cipher.doFinal(message.toByteArray(Charset.forName(CHARSET)))
        // The cipher picks the IV during init, so it is read back here and stored with the
        // ciphertext for decrypt to reuse.
        val encodedIV = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        val encodedValue = Base64.encodeToString(encodedBytes, Base64.DEFAULT)

        return encodedIV + IV_SEPARATOR + encodedValue
    }

    fun decrypt(message: String): String {
        val key = getKey()

        // "]" is not a Base64 character, so part 0 is always the IV and part 1 the ciphertext.
        val part = message.split(IV_SEPARATOR.toRegex()).toTypedArray()

        val iVStr = part[0]
        val cipherStr = part[1]

        val iV = Base64.decode(iVStr, Base64.DEFAULT)

        val decodedBytes = Base64.decode(cipherStr, Base64.DEFAULT)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 128 is the tag length in bits, and doFinal throws if the ciphertext or tag was changed.
        val spec = GCMParameterSpec(128, iV)

        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        return String(cipher.doFinal(decodedBytes), Charset.forName(CHARSET))
    }

    private fun getKey(): SecretKey? {
        val keyStore = KeyStore.getInstance(KEYSTORE)
        keyStore.load(null)
        val secret = keyStore.getEntry(SKEYALIAS, null) as? KeyStore.SecretKeyEntry
        return secret?.secretKey
    }

    private fun initializeKey() {
        val kpg =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)

        val parameterSpec = KeyGenParameterSpec.Builder(
            SKEYALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        kpg.init(parameterSpec)
        kpg.generateKey()
    }

    companion object {
        private const val KEYSTORE = "AndroidKeyStore"
        private const val SKEYALIAS = "CreditCardKey"
        private const val CHARSET: String = "UTF-8"
        private const val IV_SEPARATOR = "]"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
