/*
 * Accounts of the stand-in API server: users and sessions (sign-in by SMS through the plain
 * SignInService stand-in), addresses, cards, bookmarks, credits, referrals, announcements,
 * ratings, quiz answers, devices, profile pictures, the credit raffle and the app-version check.
 */
package apiserver

import java.time.Duration
import java.time.Instant
import java.util.UUID

class Credit(val id: Int, var amount: Double, val source: String, val at: Instant, val expires: Instant?,
             var consumed: Instant? = null)

class Referral(val id: Int, val referrerId: Int, val refereeId: Int, val at: Instant, var confirmed: Instant? = null)

class User(val id: Int, val phone: String?, var firstName: String?, var lastName: String?, var email: String?,
           val referralCode: String) {
    val addresses = LinkedHashMap<String, Obj>()
    val cards = LinkedHashMap<String, Obj>()
    val bookmarks = LinkedHashMap<Int, Instant>()
    val credits = ArrayList<Credit>()
    val rated = HashSet<Int>()
    var quiz: Map<String, String> = emptyMap()
    var picture: String? = null
    var suspended = false
    var referredBy: Int? = null
    var referralsSeen = 0
    var announcementsSeen = 0
    var raffleWon: Double? = null
}

/**
 * Sign-in service stand-in: issues one four-digit code per phone number, writes it to the log, and
 * checks it on sign-up. A test reads the code with [codeFor].
 */
class SignInService(private val server: ApiServer) {
    private class Code(val pid: String, val phone: String, val code: String, val issued: Instant)
    private val codes = HashMap<String, Code>()
    private val random = java.util.Random()

    fun issue(phone: String): String {
        val code = Code(UUID.randomUUID().toString(), phone, "%04d".format(random.nextInt(10000)), server.now())
        codes[phone] = code
        server.log("SMS to $phone: your code is ${code.code}")
        return code.pid
    }

    fun codeFor(phone: String): String? = synchronized(server) { codes[phone]?.code }

    /** The error status for this code, or null when it is right. */
    fun check(phone: String, pid: String?, code: String): String? {
        val issued = codes[phone] ?: return "wrong_phone_confirmation_code"
        return when {
            Duration.between(issued.issued, server.now()) > Duration.ofMinutes(10) -> "phone_confirmation_code_expired"
            (pid != null && pid != issued.pid) || code != issued.code -> "wrong_phone_confirmation_code"
            else -> null
        }
    }

    fun consume(phone: String) {
        codes.remove(phone)
    }
}

class Accounts(private val server: ApiServer) {
    val users = ArrayList<User>()
    private val sessions = HashMap<String, Int>()
    val referrals = ArrayList<Referral>()
    val devices = ArrayList<Obj>()
    val votes = ArrayList<Map<String, Any?>>()
    val uploads = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    private var nextId = 1000
    fun newId() = nextId++
    private val cat get() = server.catalogue
    private val creditRules get() = cat.data.map("credits")!!

    init {
        for (u in cat.data.maps("users")) {
            val user = User(u.int("id")!!, u.str("phone"), u.str("first_name"), u.str("last_name"), u.str("email"),
                u.str("referral_code") ?: "REF${u.int("id")}")
            u.map("quiz")?.let { q -> user.quiz = q.mapValues { it.value.toString() } }
            users += user
            for (c in u.maps("credits")) addCredit(user, c.num("amount")!!, c.str("source") ?: "account",
                server.now().minus(Duration.ofDays((c.int("days_ago") ?: 0).toLong())), c.int("expires_in_days"))
            u.int("referred_by")?.let { by ->
                user.referredBy = by
                val r = Referral(nextId++, by, user.id, server.now().minus(Duration.ofDays(3)))
                referrals += r
                if (u["ordered"] == true) confirmReferral(r)
            }
        }
    }

    fun publicUser(id: Int): Obj {
        val u = users.first { it.id == id }
        return obj("id" to u.id, "first_name" to u.firstName, "last_name" to u.lastName, "name" to u.firstName,
            "email" to null, "gender" to null, "media" to listOf(avatar(u)))
    }

    private fun avatar(u: User) = u.picture?.let { obj("type" to "image", "cloudinary_bucket" to cat.bucket,
        "public_id" to "${server.base}/media/$it", "background_color" to null, "sub_type" to null, "subtype" to null) }
        ?: cat.media("avatar-${u.id}", "c8a27a")

    fun userJson(u: User): Obj {
        val paid = server.shop.orders.filter { it.userId == u.id && it.paidAt != null }
        return obj("id" to u.id, "phone_number" to u.phone, "first_name" to u.firstName, "last_name" to u.lastName,
            "name" to u.firstName, "email" to (u.email ?: ""), "referral_code" to u.referralCode,
            "media" to listOf(avatar(u)), "is_placeholder_profile_picture" to (u.picture == null),
            "is_quiz_complete" to u.quiz.isNotEmpty(), "is_product_recommendations_customized" to u.quiz.isNotEmpty(),
            "total_orders_count" to paid.size, "total_spend" to paid.sumOf { it.total },
            "total_spend_without_credits" to paid.sumOf { it.total + it.creditsUsed }, "total_spend_currency" to cat.currency)
    }

    fun user(req: Req): User? {
        val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        return sessions[token]?.let { id -> users.firstOrNull { it.id == id && !it.suspended } }
    }

    fun requireUser(req: Req) = user(req) ?: throw HttpError(401, obj("error" to "unauthorized"))

    /** A new session token of the user with this phone number, for a test that starts signed in. */
    fun signIn(phone: String): String = synchronized(server) {
        UUID.randomUUID().toString().also { sessions[it] = users.first { u -> u.phone == phone && !u.suspended }.id }
    }

    fun addCredit(u: User, amount: Double, source: String, at: Instant = server.now(), days: Int? = null) {
        u.credits += Credit(nextId++, amount, source, at, (days ?: creditRules.int("expiry_days"))?.let { at.plus(Duration.ofDays(it.toLong())) })
    }

    fun activeCredits(u: User) = u.credits.filter { it.consumed == null && (it.expires == null || it.expires > server.now()) }
    fun balance(u: User) = activeCredits(u).sumOf { it.amount }

    /** Uses up [amount] of the user's credits, those that expire first first. */
    fun spend(u: User, amount: Double) {
        var left = amount
        for (c in activeCredits(u).sortedBy { it.expires ?: Instant.MAX }) {
            if (left <= 0.0) break
            if (c.amount > left) {
                u.credits += Credit(nextId++, left, c.source, c.at, c.expires, server.now())
                c.amount -= left
                left = 0.0
            } else {
                c.consumed = server.now()
                left -= c.amount
            }
        }
    }

    fun creditsSummary(u: User): Obj {
        val active = activeCredits(u)
        val first = active.filter { it.expires != null }.minByOrNull { it.expires!! }
        val mine = referrals.filter { it.referrerId == u.id }
        return obj("amount" to balance(u), "currency" to cat.currency, "date_expiring" to date(first?.expires),
            "amount_expiring" to first?.let { f -> active.filter { it.expires == f.expires }.sumOf { it.amount } },
            "credits_breakdown" to obj(
                "referral_credits" to obj("use_amount" to cat.money(creditRules.num("referral_discount")!!),
                    "uses_count" to mine.size, "reward_amount" to cat.money(creditRules.num("per_referral")!!),
                    "amount" to cat.money(active.filter { it.source == "referral" }.sumOf { it.amount })),
                "expected_credits" to cat.money(mine.count { it.confirmed == null } * creditRules.num("per_referral")!!),
                "account_credits" to cat.money(active.filter { it.source != "referral" }.sumOf { it.amount })))
    }

    /** A referred user's first paid order rewards the referrer. */
    fun confirmReferral(r: Referral) {
        if (r.confirmed != null) return
        r.confirmed = server.now()
        users.firstOrNull { it.id == r.referrerId }?.let { addCredit(it, creditRules.num("per_referral")!!, "referral") }
    }

    fun feedMeta(req: Req): Obj {
        val u = user(req) ?: return obj("next_href" to null, "credits_per_referral" to cat.money(creditRules.num("per_referral")!!))
        val confirmed = referrals.filter { it.referrerId == u.id && it.confirmed != null }
        return obj("next_href" to null, "credits_summary" to creditsSummary(u), "unread_referred_orders" to confirmed.size - u.referralsSeen,
            "total_user_referred" to referrals.count { it.referrerId == u.id },
            "credits_per_referral" to cat.money(creditRules.num("per_referral")!!))
    }

    /**
     * 0: on-demand delivery area, 1: next-day delivery, -1: not delivered to. Decided by the position when
     * given, else by the city, the country and the postcode (the delivery area's patterns).
     */
    fun deliveryDays(a: Map<String, Any?>): Int {
        val d = cat.data.map("delivery")!!
        val lat = a.num("latitude", "lat") ?: 0.0
        val lng = a.num("longitude", "lng") ?: 0.0
        if (lat != 0.0 || lng != 0.0) {
            val km = distanceKm(lat, lng, d.num("latitude")!!, d.num("longitude")!!)
            return if (km <= d.num("on_demand_km")!!) 0 else if (km <= d.num("next_day_km")!!) 1 else -1
        }
        val city = a.str("city")?.trim()?.lowercase()
        val country = a.str("country", "country_code")?.trim()?.uppercase()
        val postcode = a.str("zip", "postcode")?.replace(" ", "")?.takeIf { it.isNotEmpty() }
        return when {
            city != null && city in d.strs("on_demand_cities").map { it.lowercase() } -> 0
            country != null && country !in d.strs("countries") -> -1
            postcode == null -> 1
            postcode.matches(Regex(d.str("on_demand_postcodes")!!)) -> 0
            postcode.matches(Regex(d.str("postcodes")!!)) -> 1
            else -> -1
        }
    }

    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val h = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
        return 6371 * 2 * Math.asin(Math.sqrt(h))
    }

    /** The address as sent, under the app's key names, with an id, its delivery days and a creation date. */
    fun address(a: Map<String, Any?>): Obj = LinkedHashMap(a).apply {
        for ((key, aliases) in listOf("first_name" to arrayOf("firstname", "firstName"), "last_name" to arrayOf("lastname", "lastName"),
                "zip" to arrayOf("postcode"), "latitude" to arrayOf("lat"), "longitude" to arrayOf("lng"))) {
            if (this[key] == null) aliases.firstOrNull { a[it] != null }?.let { this[key] = a[it] }
        }
        if (str("id").isNullOrBlank()) this["id"] = "addr-${nextId++}"
        this["delivery_days"] = deliveryDays(a)
        if (this["date_created"] == null) this["date_created"] = date(server.now())
    }

    private fun signUp(req: Req): Obj {
        val p = req.json
        val phone = p.str("phone_number")?.replace(Regex("[\\s-]"), "").orEmpty()
        fun fail(status: String, field: String = "phone_number"): Nothing = throw HttpError(400, obj("status" to status, "field" to field))
        if (!phone.matches(Regex("\\+?[0-9]{6,15}"))) fail("phone_number_invalid")
        val code = p.str("phone_confirmation_code") ?: return obj("phone_number_code_pid" to server.signIn.issue(phone), "status" to "sms_sent")
        server.signIn.check(phone, p.str("phone_number_code_pid"), code)?.let { fail(it) }
        var user = users.firstOrNull { it.phone == phone && !it.suspended }
        if (user == null) {
            val email = p.str("email") ?: return obj("status" to "registration_required")
            if (p.str("first_name") == null) return obj("status" to "registration_required")
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail("has_invalid_format", "email")
            if (users.any { it.email.equals(email, ignoreCase = true) }) fail("has_already_been_taken", "email")
            user = User(nextId++, phone, p.str("first_name"), p.str("last_name"), email, "LX${nextId++}")
            users += user
            creditRules.num("signup")?.takeIf { it > 0 }?.let { addCredit(user, it, "account") }
        }
        server.signIn.consume(phone)
        // The app sends its push token as X-Vendor-Id once it has one: the device now belongs to this user.
        req.header("X-Vendor-Id")?.let { token ->
            devices.removeAll { it["token"] == token }
            devices += obj("token" to token, "user_id" to user.id, "vendor_id" to token)
        }
        return obj("user" to userJson(user), "token" to signIn(phone), "status" to "signed_in")
    }

    private fun uploadPicture(req: Req): Obj {
        val u = requireUser(req)
        val boundary = req.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        val text = String(req.body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("name=\"picture\"") }
            ?: throw HttpError(422, obj("error" to "picture missing"))
        val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val name = "avatar-${u.id}-${nextId++}.jpg"
        uploads[name] = bytes
        u.picture = name
        return userJson(u)
    }

    private fun raffle(req: Req): Obj {
        val r = cat.data.map("raffle")!!
        val u = user(req)
        val status = when {
            Instant.parse(r.str("ends")) < server.now() -> "ended"
            u == null -> "login_required"
            u.raffleWon != null -> "duplicate"
            else -> "valid"
        }
        return obj("title" to r.str("title"), "subtitle" to r.str("subtitle"), "status" to status, "action" to r.str("action"),
            "media" to listOf(cat.media("raffle", r.str("color"))),
            "wines" to r.strs("products").mapNotNull { cat.product(it.toDouble().toInt()) }.map { cat.wineJson(it, u) })
    }

    fun routes() = with(server) {
        route("POST", "/session/sign_up") { req -> signUp(req) }
        route("GET", "/session/validate") { req -> requireUser(req); Unit }
        route("GET", "/users/me") { req -> userJson(requireUser(req)) }
        route("POST", "/users/suspend") { req ->
            val u = requireUser(req)
            u.suspended = true
            sessions.values.removeAll { it == u.id }
            Unit
        }
        route("POST", "/users/picture") { req -> uploadPicture(req) }
        route("POST", "/users/questions") { req ->
            val u = requireUser(req)
            val answers = req.json.maps("questions").associate { it.str("question").orEmpty() to it.str("answer").orEmpty() }
            if (answers.isEmpty()) throw HttpError(422, obj("error" to "no answers"))
            u.quiz = answers
            Unit
        }
        // Stand-in for the push service's device registration (Pushy's API, which can't be reached here), for a
        // Pushy SDK pointed at <server>/api/v1/pushy by its enterprise endpoint setting: a new device token.
        route("POST", "/pushy/register") { obj("token" to UUID.randomUUID().toString().replace("-", ""), "auth" to UUID.randomUUID().toString()) }
        route("POST", "/devices") { req ->
            val token = req.json.str("token") ?: throw HttpError(422, obj("error" to "token missing"))
            devices.removeAll { it["token"] == token }
            devices += obj("token" to token, "user_id" to user(req)?.id, "vendor_id" to req.header("X-Vendor-Id"))
            Unit
        }
        route("GET", "/app_version") { req ->
            val v = cat.data.map("app_version")!!
            val build = req.q("build")?.toIntOrNull() ?: 0
            val status = if (build < v.int("min_build")!!) "blocked" else if (build < v.int("latest_build")!!) "update_available" else "up_to_date"
            // A blocked build below forced_min_build (min_build when unset) must update; one at or above it may skip.
            obj("status" to status, "update_url" to v.str("update_url"),
                "force" to (status == "blocked" && build < (v.int("forced_min_build") ?: v.int("min_build")!!)))
        }

        route("GET", "/users/addresses") { req -> obj("addresses" to requireUser(req).addresses.values.toList()) }
        route("POST", "/users/addresses") { req ->
            val u = requireUser(req)
            for (a in req.json.maps("addresses")) address(a).let { u.addresses[it.str("id")!!] = it }
            obj("addresses" to u.addresses.values.toList())
        }
        route("DELETE", "/users/addresses/{}") { req ->
            requireUser(req).addresses.remove(req.params[0]) ?: throw HttpError(404, obj("error" to "not_found"))
            Unit
        }
        route("POST", "/postcodes") { req ->
            val a = address(req.json)
            obj("status" to if (a["delivery_days"] == -1) "invalid" else "valid", "address" to a)
        }
        route("POST", "/postcodes/vote") { req ->
            if (req.json.str("email").isNullOrBlank()) throw HttpError(422, obj("error" to "email missing"))
            votes += req.json
            Unit
        }

        route("GET", "/users/cards") { req -> obj("cards" to requireUser(req).cards.values.toList()) }
        route("POST", "/users/cards") { req ->
            val u = requireUser(req)
            for (c in req.json.maps("cards")) {
                val number = c.str("number") ?: throw HttpError(422, obj("error" to "number missing"))
                u.cards[number] = LinkedHashMap(c).apply {
                    putIfAbsent("date_created", date(now())); putIfAbsent("validated", false)
                }
            }
            obj("cards" to u.cards.values.toList())
        }
        route("POST", "/users/cards/validate") { req ->
            val u = requireUser(req)
            val card = req.json.map("card") ?: throw HttpError(422, obj("error" to "card missing"))
            val number = card.str("number")!!
            val stored = LinkedHashMap(u.cards[number] ?: card)
            // A card is validated through a billing setup intent, which the stand-in leaves unpaid.
            stored["validated"] = billing.isPaid()
            stored["setupintent_client_secret"] = "${req.json.str("setup_intent_id")}_secret"
            stored.putIfAbsent("date_created", date(now()))
            u.cards[number] = stored
            stored
        }
        route("DELETE", "/users/cards/{}") { req ->
            requireUser(req).cards.remove(req.params[0]) ?: throw HttpError(404, obj("error" to "not_found"))
            Unit
        }

        route("GET", "/bookmarks") { req ->
            val u = requireUser(req)
            val all = u.bookmarks.entries.sortedByDescending { it.value }
            val (page, next) = page(req, all, 20)
            obj("bookmarks" to page.map { obj("product" to cat.productJson(cat.product(it.key)!!, u), "inserted_at" to date(it.value)) },
                "meta" to obj("next_href" to next))
        }
        route("POST", "/bookmarks/add") { req ->
            val u = requireUser(req)
            val ids = req.json.strs("ids").map { it.toDouble().toInt() }
            if (ids.any { cat.product(it) == null }) throw HttpError(404, obj("error" to "not_found"))
            ids.forEach { u.bookmarks.putIfAbsent(it, now()) }
            obj("bookmarks" to u.bookmarks.map { obj("product" to cat.productJson(cat.product(it.key)!!, u), "inserted_at" to date(it.value)) })
        }
        route("DELETE", "/bookmarks") { req ->
            val u = requireUser(req)
            req.json.strs("ids").forEach { u.bookmarks.remove(it.toDouble().toInt()) }
            obj("bookmarks" to u.bookmarks.map { obj("product" to cat.productJson(cat.product(it.key)!!, u), "inserted_at" to date(it.value)) })
        }

        route("GET", "/users/credits") { req ->
            val u = requireUser(req)
            val (page, next) = page(req, u.credits.sortedByDescending { it.consumed ?: it.at }, 20)
            obj("user_credits" to page.map {
                obj("id" to it.id, "amount" to it.amount, "currency" to cat.currency, "inserted_at" to date(it.at),
                    "expired_at" to date(it.expires?.takeIf { e -> e <= server.now() }), "consumed_at" to date(it.consumed))
            }, "meta" to obj("next_href" to next, "credits_summary" to creditsSummary(u)))
        }
        route("POST", "/users/spend") { req ->
            val u = requireUser(req)
            val amount = req.json.num("amount") ?: 0.0
            if (amount <= 0 || amount > balance(u)) throw HttpError(422, obj("error" to "insufficient_credits"))
            spend(u, amount)
            Unit
        }
        route("GET", "/users/referrals") { req ->
            val u = requireUser(req)
            val mine = referrals.filter { it.referrerId == u.id }
            val confirmed = mine.filter { it.confirmed != null }.sortedByDescending { it.confirmed }
            val (page, next) = page(req, confirmed, 20)
            obj("referred_orders" to page.map {
                obj("id" to it.id.toString(), "type" to "confirmed", "amount" to creditRules.num("per_referral"),
                    "currency" to cat.currency, "user" to publicUser(it.refereeId), "inserted_at" to date(it.confirmed))
            }, "meta" to obj("uses_count" to mine.size, "unread_referred_orders" to confirmed.size - u.referralsSeen,
                "total_user_referred" to mine.size, "credits_per_referral" to cat.money(creditRules.num("per_referral")!!),
                "pending_referred_order_users" to mine.filter { it.confirmed == null }.map { publicUser(it.refereeId) },
                "next_href" to next))
        }
        route("POST", "/users/referrals/mark_as_seen") { req ->
            val u = requireUser(req)
            u.referralsSeen = referrals.count { it.referrerId == u.id && it.confirmed != null }
            Unit
        }
        route("GET", "/users/announcements") { req ->
            val u = requireUser(req)
            val confirmed = referrals.filter { it.referrerId == u.id && it.confirmed != null }.sortedBy { it.confirmed }
            // Only an announcement not yet marked as seen is listed: a new confirmed referral makes a new one.
            obj("user_announcements" to if (u.announcementsSeen >= confirmed.size) emptyList() else listOf(obj(
                "id" to u.id * 1000 + confirmed.size, "type" to "referral_credits_rewarded", "is_seen" to false,
                "data" to obj("uses" to confirmed.size, "referred_users_count" to referrals.count { it.referrerId == u.id },
                    "first_referred_user" to publicUser(confirmed.first().refereeId),
                    "credits_total" to cat.money(confirmed.size * creditRules.num("per_referral")!!)))))
        }
        route("POST", "/users/announcements/mark_as_seen") { req ->
            val u = requireUser(req)
            u.announcementsSeen = referrals.count { it.referrerId == u.id && it.confirmed != null }
            Unit
        }

        route("GET", "/products/ratings") { req ->
            val u = requireUser(req)
            obj("products" to shop.toRate(u).map { (p, at) ->
                obj("id" to p.id.toString(), "name" to p.name, "producer" to cat.producerJson(p.producer),
                    "media" to listOf(cat.media("product-${p.id}", p.color)), "purchased_at" to date(at),
                    "categories" to p.categories.mapNotNull { cat.category(it) }.map { cat.categoryJson(it) })
            }, "meta" to obj("credits_per_rating" to creditRules.num("per_rating"), "currency" to cat.currency))
        }
        route("POST", "/products/ratings") { req ->
            val u = requireUser(req)
            val open = shop.toRate(u).map { it.first.id }.toSet()
            var earned = 0.0
            for (r in req.json.maps("product")) {
                val p = cat.product(r.int("id") ?: continue) ?: continue
                if (p.id !in open || !u.rated.add(p.id)) continue
                if (r["liked"] == true) p.likes++ else p.dislikes++
                earned += creditRules.num("per_rating")!!
            }
            if (earned > 0) addCredit(u, earned, "rating")
            obj("currency" to cat.currency, "credits" to earned)
        }

        route("GET", "/raffle") { req -> raffle(req) }
        route("GET", "/raffle/validate") { req ->
            val u = requireUser(req)
            val r = cat.data.map("raffle")!!
            when (raffle(req)["status"]) {
                "ended" -> throw HttpError(422, obj("error_code" to "ended"))
                "duplicate" -> throw HttpError(422, obj("error_code" to "duplicate"))
            }
            val prizes = r.strs("prizes").map { it.toDouble() }
            val won = prizes[u.id % prizes.size]
            u.raffleWon = won
            if (won > 0) addCredit(u, won, "raffle", days = r.int("expiration_days"))
            obj("credits" to cat.money(won), "expiration_days" to r.int("expiration_days"), "expirationDays" to r.int("expiration_days"),
                "wines" to r.strs("products").mapNotNull { cat.product(it.toDouble().toInt()) }.map { cat.wineJson(it, u) })
        }
    }
}
