/*
 * JUnit rule of the stand-in API server: a fresh server on the app's port (8787) for each test,
 * stopped after it. [server] gives the test the SMS codes issued (server.signIn.codeFor(phone)), a
 * session token of a known user (server.accounts.signIn(phone)),
 * the billing stand-in (server.billing.setPaid()) and the clock.
 */
package apiserver

import org.junit.rules.ExternalResource

class ApiServerRule(private val port: Int = 8787) : ExternalResource() {
    lateinit var server: ApiServer
        private set

    override fun before() {
        server = ApiServer().start(port)
    }

    override fun after() {
        server.stop()
    }
}
