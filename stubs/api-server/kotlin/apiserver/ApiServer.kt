/*
 * Stand-in for the app's own backend (the LannorixApi server, which can't be had): a small HTTP
 * server on loopback that answers every /api/v1 endpoint the app calls, from an in-memory store
 * and the catalogue in resources/api-server/catalogue.json. Sign-in by SMS is a plain stand-in
 * (codes go to this server's log); payments are a billing stand-in that answers unpaid unless a
 * test sets it to paid. Media URLs point at solid-colour PNGs that this server draws.
 * Start alone: mvn -B -ntp -o test-compile exec:java (README); tests use ApiServerRule.
 */
package apiserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit

typealias Obj = MutableMap<String, Any?>

fun obj(vararg pairs: Pair<String, Any?>): Obj = linkedMapOf(*pairs)

/** Reads a value under the first of [keys] present, so differently named request fields are all accepted. */
fun Map<*, *>.str(vararg keys: String): String? = keys.firstNotNullOfOrNull { key ->
    when (val v = this[key]) {
        null -> null
        is Double -> if (v == Math.floor(v)) v.toLong().toString() else v.toString()
        else -> v.toString()
    }
}

fun Map<*, *>.num(vararg keys: String): Double? = keys.firstNotNullOfOrNull { key ->
    when (val v = this[key]) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    }
}

fun Map<*, *>.int(vararg keys: String): Int? = num(*keys)?.toInt()

@Suppress("UNCHECKED_CAST")
fun Map<*, *>.map(key: String): Map<String, Any?>? = this[key] as? Map<String, Any?>

@Suppress("UNCHECKED_CAST")
fun Map<*, *>.maps(key: String): List<Map<String, Any?>> =
    (this[key] as? List<*>)?.filterIsInstance<Map<String, Any?>>() ?: emptyList()

fun Map<*, *>.strs(key: String): List<String> = (this[key] as? List<*>)?.mapNotNull { it?.toString() } ?: emptyList()

fun date(i: Instant?): String? = i?.truncatedTo(ChronoUnit.SECONDS)?.toString()

/** An answer other than 200: its status and JSON body. */
class HttpError(val status: Int, val body: Any? = null) : RuntimeException("HTTP $status")

class Req(val method: String, val path: String, val rawQuery: String?, val body: ByteArray, val headers: Map<String, String>) {
    val query: List<Pair<String, String>> = rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
        val k = it.substringBefore('=')
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
    var params: List<String> = emptyList()

    fun q(name: String): String? = query.lastOrNull { it.first == name }?.second
    fun qs(name: String): List<String> = query.filter { it.first == name }.map { it.second }
    fun header(name: String): String? = headers[name.lowercase()]

    @Suppress("UNCHECKED_CAST")
    val json: Map<String, Any?> by lazy {
        if (body.isEmpty()) emptyMap()
        else (Json.adapter.fromJson(String(body, Charsets.UTF_8)) as? Map<String, Any?>)
            ?: throw HttpError(400, obj("error" to "json object expected"))
    }
}

object Json {
    val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
}

class ApiServer(catalogueResource: String = "/api-server/catalogue.json") {
    private var http: HttpServer? = null
    var port = 8787
        private set
    val base get() = "http://localhost:$port"

    /** The server's time; a test may set a fixed or offset clock. */
    @Volatile var clock: Clock = Clock.systemUTC()
    fun now(): Instant = clock.instant()

    val catalogue = Catalogue(this, ApiServer::class.java.getResourceAsStream(catalogueResource)!!.use {
        String(it.readBytes(), Charsets.UTF_8)
    })
    /** Sign-in service stand-in: one code per phone number, logged; [SignInService.codeFor] reads it back. */
    val signIn = SignInService(this)
    /** Billing stand-in (card intents, WeChat Pay): unpaid unless a test calls [Billing.setPaid]. */
    val billing = Billing(this)
    val accounts = Accounts(this)
    val shop = Shop(this)

    private val routes = ArrayList<Triple<String, Regex, (Req) -> Any?>>()

    fun route(method: String, pattern: String, handler: (Req) -> Any?) {
        routes += Triple(method, Regex("/api/v1" + pattern.replace("{}", "([^/]+)")), handler)
    }

    init {
        accounts.routes()
        shop.routes()
        catalogue.routes()
    }

    fun log(message: String) = println("[api-server] $message")

    @Synchronized
    fun start(port: Int = 8787): ApiServer {
        this.port = port
        http = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> serve(exchange) }
            start()
        }
        log("listening on $base")
        return this
    }

    @Synchronized
    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun serve(exchange: HttpExchange) {
        val (status, type, bytes) = try {
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val req = Req(exchange.requestMethod, exchange.requestURI.rawPath, exchange.requestURI.rawQuery,
                exchange.requestBody.readBytes(), headers)
            if (req.path.startsWith("/media/")) {
                Triple(200, "image/png", Placeholder.image(req.path.removePrefix("/media/"), accounts.uploads))
            } else {
                // Calls without a result still get a body: Retrofit's suspend calls fail on a 204.
                val result = synchronized(this) { dispatch(req) }.takeIf { it != Unit } ?: obj()
                Triple(200, "application/json", Json.adapter.toJson(result).toByteArray())
            }
        } catch (e: HttpError) {
            Triple(e.status, "application/json", Json.adapter.toJson(e.body ?: obj("error" to "http_${e.status}")).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(500, "application/json", Json.adapter.toJson(obj("error" to e.toString())).toByteArray())
        }
        log("${exchange.requestMethod} ${exchange.requestURI} -> $status")
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        exchange.close()
    }

    private fun dispatch(req: Req): Any? {
        // The suggestions call and the search call share a path; the query decides.
        val matches = routes.filter { it.second.matches(req.path) }
        if (matches.isEmpty()) throw HttpError(404, obj("error" to "not_found"))
        val route = matches.firstOrNull { it.first == req.method } ?: throw HttpError(405, obj("error" to "method_not_allowed"))
        req.params = route.second.matchEntire(req.path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
        return route.third(req) ?: Unit
    }

    /** This request's URL with [replace] set, for next_href links. */
    fun href(req: Req, vararg replace: Pair<String, Any>): String {
        val names = replace.map { it.first }.toSet()
        val params = req.query.filter { it.first !in names } + replace.map { it.first to it.second.toString() }
        return base + req.path + "?" + params.joinToString("&") {
            URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8")
        }
    }

    /** One page of [items] by the limit and offset query parameters, with the next page's URL or null. */
    fun <T> page(req: Req, items: List<T>, defaultLimit: Int): Pair<List<T>, String?> {
        val limit = (req.q("limit")?.toIntOrNull() ?: defaultLimit).coerceAtLeast(1)
        val offset = req.q("offset")?.toIntOrNull()
            ?: req.q("page")?.toIntOrNull()?.let { (it - 1).coerceAtLeast(0) * limit } ?: 0
        val next = when {
            offset + limit >= items.size -> null
            req.q("page") != null -> href(req, "limit" to limit, "page" to offset / limit + 2)
            else -> href(req, "limit" to limit, "offset" to offset + limit)
        }
        return items.drop(offset).take(limit) to next
    }
}

fun main() {
    ApiServer().start(System.getProperty("apiserver.port")?.toInt() ?: 8787)
    Thread.currentThread().join()
}
