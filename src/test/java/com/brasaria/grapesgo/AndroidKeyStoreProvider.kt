/*
 * Publishes a JCA provider named AndroidKeyStore with a KeyStore service and an AES KeyGenerator
 * service. Their Store and Generator classes are inner classes that share one provider's
 * secretKeys map: Generator writes a key there when generateKey runs, and Store reads, lists and
 * deletes from it. A Generator has to be initialised with a spec that carries an alias before it
 * can generate. Each test setup swaps in a new provider instance, so lookups by name reach a new,
 * empty map.
 */
package com.brasaria.grapesgo

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric has no "AndroidKeyStore" provider, which a device's system registers. This registers
 * one before each test's Application is created (META-INF/services): a real in-memory key store of
 * secret keys, and an AES key generator that stores its key under the alias of the
 * KeyGenParameterSpec it is given. The keys are ordinary AES keys, so the platform's own ciphers do
 * the encryption. Every test gets an empty store, as a freshly installed app would.
 */
class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "test AndroidKeyStore"),
    TestEnvironmentLifecyclePlugin {

    /**
     * Keeps aliases in insertion order. The synchronized wrapper guards single calls, and
     * engineAliases copies the keys before it enumerates them.
     */
    private val secretKeys: MutableMap<String, SecretKey> = Collections.synchronizedMap(LinkedHashMap())

    init {
        // newInstance is overridden because an inner class needs its outer instance to be built,
        // and building it here ties it to this provider's map.
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(param: Any?): Any = Store()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(param: Any?): Any = Generator()
        })
    }

    override fun onSetupApplicationState() {
        // Security.addProvider ignores a provider whose name is already registered, so the
        // previous test's provider is removed first.
        Security.removeProvider(name)
        Security.addProvider(AndroidKeyStoreProvider())
    }

    private inner class Store : KeyStoreSpi() {
        /**
         * Load and store do nothing, because keys live only in this map; KeyStore.load(null) only
         * has to succeed.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?) =
            secretKeys[alias]?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            // A key under the same alias is replaced, and a key that is not a SecretKey fails the
            // cast.
            secretKeys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { secretKeys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(secretKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in secretKeys
        override fun engineSize() = secretKeys.size
        override fun engineIsKeyEntry(alias: String) = alias in secretKeys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
    }

    private inner class Generator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256

        /** Takes the alias and size from android.security.keystore.KeyGenParameterSpec. */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The values are read by reflection, so any spec with getKeystoreAlias and getKeySize
            // works. A size of zero or less keeps 256, while a size of 128 gives a 128-bit key.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 }?.let { size = it }
        }

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("needs a KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("needs a KeyGenParameterSpec")

        override fun engineGenerateKey(): SecretKey {
            // addProvider puts this provider last, so this lookup reaches a higher-priority AES
            // generator rather than this one.
            val key = KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()
            // An alias that already holds a key gets the new key. Without a prior spec init,
            // checkNotNull throws IllegalStateException.
            secretKeys[checkNotNull(alias) { "not initialised" }] = key
            return key
        }
    }
}
