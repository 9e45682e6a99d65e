/*
 * Shop of the stand-in API server: delivery times (from the address and the clock), stock and
 * basket totals, vouchers, checkout, orders with their status and courier position over time, and
 * the Billing stand-in for card intents and WeChat Pay, which answers unpaid unless a test sets it
 * to paid.
 */
package apiserver

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Billing stand-in: payments stay unpaid. Only tests call [setPaid] or [pay]. */
class Billing(private val server: ApiServer) {
    private var paid = false

    fun isPaid() = paid

    /** From now on every payment succeeds, and the orders waiting for payment are paid. */
    fun setPaid(paid: Boolean = true) = synchronized(server) {
        this.paid = paid
        if (paid) server.shop.orders.filter { it.paidAt == null && it.status() == null }.forEach { server.shop.markPaid(it) }
    }

    /** Pays one order that waits for payment. */
    fun pay(orderId: Int) = synchronized(server) {
        server.shop.orders.first { it.id == orderId }.let { if (it.paidAt == null && it.status() == null) server.shop.markPaid(it) }
    }
}

class Line(val product: Product, val variant: Variant, val quantity: Int)

class Slot(val handle: String, val type: String, val start: Instant, val end: Instant, val fee: Double, val freeOver: Double)

class Order(val id: Int, val userId: Int, val type: String, val items: List<Line>, val subtotal: Double,
            val deliveryFee: Double, val discount: Double, val creditsUsed: Double, val total: Double,
            val createdAt: Instant, val slot: Slot?, val address: Map<String, Any?>?, val voucher: String?,
            val table: String?, val paymentType: String) {
    var paidAt: Instant? = null
    var seen = false
    lateinit var server: ApiServer

    /** The status at the server's time and when it began: null while payment is awaited, failed once it is overdue. */
    fun status(): Pair<String, Instant>? {
        val now = server.now()
        val paid = paidAt ?: return createdAt.plus(PAYMENT_TIME).takeIf { it <= now }?.let { "failed" to it }
        val min = { m: Long -> paid.plus(Duration.ofMinutes(m)) }
        val steps = when {
            slot == null -> listOf("accepted" to min(2), "delivered" to min(15))
            else -> listOf("accepted" to min(2),
                "picking_from_warehouse" to maxOf(min(4), slot.start.minus(Duration.ofMinutes(40))),
                "on_the_way" to maxOf(min(6), slot.start.minus(Duration.ofMinutes(25))),
                "delivered" to maxOf(min(8), slot.end))
        }
        return steps.lastOrNull { it.second <= now } ?: ("processing" to paid)
    }
}

val PAYMENT_TIME: Duration = Duration.ofMinutes(30)

class Shop(private val server: ApiServer) {
    val orders = ArrayList<Order>()
    private var nextOrder = 1
    private val cat get() = server.catalogue
    private val rules get() = cat.data.map("delivery")!!
    private val zone get() = ZoneId.of(cat.data.str("zone"))

    fun markPaid(o: Order) {
        val u = server.accounts.users.first { it.id == o.userId }
        o.paidAt = server.now()
        o.items.forEach { it.variant.stock = (it.variant.stock - it.quantity).coerceAtLeast(0); it.product.bought += it.quantity }
        if (o.creditsUsed > 0) server.accounts.spend(u, minOf(o.creditsUsed, server.accounts.balance(u)))
        server.accounts.referrals.firstOrNull { it.refereeId == u.id }?.let { server.accounts.confirmReferral(it) }
    }

    /** Delivery options for an address now: ASAP, today's and tomorrow's slots, and next-day delivery. */
    fun slots(address: Map<String, Any?>?): List<Slot> {
        val days = address?.let { server.accounts.deliveryDays(it) } ?: 0
        if (days < 0) throw HttpError(422, obj("error_code" to "checkout_error_delivery"))
        val now = server.now()
        val today = now.atZone(zone).toLocalDate()
        val open = rules.int("open_hour")!!
        val close = rules.int("close_hour")!!
        val out = ArrayList<Slot>()
        val fee = rules.num("on_demand_fee")!!
        val freeOver = rules.num("on_demand_free_over")!!
        if (days == 0) {
            val asap = now.plus(Duration.ofMinutes(rules.int("asap_minutes")!!.toLong()))
            if (now >= at(today, open) && asap <= at(today, close)) out += Slot("asap", "asap", asap, asap, fee, freeOver)
            for ((d, type) in listOf(today to "today", today.plusDays(1) to "tomorrow")) {
                for (h in open until close) {
                    val start = at(d, h)
                    if (start >= now.plus(Duration.ofHours(1)))
                        out += Slot("slot-${start.epochSecond}", type, start, start.plus(Duration.ofHours(1)), fee, freeOver)
                }
            }
        }
        val orderBy = at(today, rules.int("order_by_hour")!!).let { if (it > now) it else it.plus(Duration.ofDays(1)) }
        val day = orderBy.atZone(zone).toLocalDate().plusDays(1)
        out += Slot("next_day-$day", "next_day", at(day, rules.int("next_day_from_hour")!!), at(day, rules.int("next_day_to_hour")!!),
            rules.num("next_day_fee")!!, rules.num("next_day_free_over")!!)
        return out
    }

    private fun slotJson(s: Slot) = obj("time" to date(s.start), "free_shipping_threshold" to s.freeOver.toInt(),
        "shipping" to obj("rate_id" to s.handle, "price" to s.fee, "currency" to cat.currency))

    private fun deliveryTimes(address: Map<String, Any?>?): Obj {
        val all = slots(address)
        val next = all.last()
        val orderBy = at(next.start.atZone(zone).toLocalDate().minusDays(1), rules.int("order_by_hour")!!)
        return obj("asap" to all.firstOrNull { it.type == "asap" }?.let { slotJson(it) },
            "today" to all.filter { it.type == "today" }.map { slotJson(it) },
            "tomorrow" to all.filter { it.type == "tomorrow" }.map { slotJson(it) },
            "next_day_delivery" to obj("shipping_price" to cat.money(next.fee), "free_shipping_threshold" to cat.money(next.freeOver),
                "order_today_by" to date(orderBy), "delivery_earliest_time_at" to date(next.start),
                "delivery_latest_time_at" to date(next.end), "delivery_handle" to next.handle),
            "meta" to obj("on_demand" to obj("shipping_price" to cat.money(rules.num("on_demand_fee")!!),
                "free_shipping_threshold" to cat.money(rules.num("on_demand_free_over")!!))))
    }

    private fun at(d: LocalDate, h: Int) = d.atTime(h, 0).atZone(zone).toInstant()

    private fun lines(items: List<Map<String, Any?>>): List<Line> = items.map { i ->
        val p = cat.product(i.int("id", "product_id") ?: -1) ?: throw HttpError(422, obj("error_code" to "invalid_products"))
        val vid = i.str("variant_id", "variantId", "variant")
        val v = p.variants.firstOrNull { it.id == vid || it.slug == vid } ?: p.variants.first()
        Line(p, v, i.int("quantity") ?: 1)
    }

    private fun voucherError(code: String): Nothing = throw HttpError(422, obj("error_code" to code, "payload" to null))

    /** The voucher under [code] for this user and basket, or a 422 with the reason it can't be used. */
    fun voucher(user: User?, code: String, lines: List<Line>?): Obj {
        val paidOrders = orders.count { it.userId == user?.id && it.paidAt != null }
        val v = cat.data.maps("vouchers").firstOrNull { it.str("code").equals(code, ignoreCase = true) }
        val out = if (v != null) {
            if (v.str("expires")?.let { Instant.parse(it) < server.now() } == true) voucherError("voucher_expired")
            if (v["first_order_only"] == true && paidOrders > 0) voucherError("already_placed_first_order")
            if (orders.any { it.userId == user?.id && it.paidAt != null && it.voucher.equals(code, true) }) voucherError("voucher_used")
            obj("type" to v.str("type"), "code" to v.str("code"), "value" to v.num("value"), "products" to v.strs("products").map { it.toDouble().toInt() },
                "threshold" to (v.num("threshold") ?: 0.0), "can_combine_with_credits" to (v["can_combine_with_credits"] == true))
        } else {
            val owner = server.accounts.users.firstOrNull { it.referralCode.equals(code, ignoreCase = true) } ?: voucherError("invalid")
            if (user == null) voucherError("invalid_user")
            if (owner.id == user.id) voucherError("voucher_from_own_refferral")
            if (paidOrders > 0) voucherError("already_placed_first_order")
            if (user.referredBy == null) {
                user.referredBy = owner.id
                server.accounts.referrals += Referral(server.accounts.newId(), owner.id, user.id, server.now())
            }
            obj("type" to "referral_code", "code" to owner.referralCode, "value" to cat.data.map("credits")!!.num("referral_discount"),
                "products" to emptyList<Int>(), "threshold" to 0.0, "can_combine_with_credits" to false)
        }
        if (lines != null) {
            val ids = (out["products"] as List<*>)
            val eligible = lines.filter { ids.isEmpty() || it.product.id in ids }
            if (eligible.isEmpty()) voucherError("invalid_products")
            if (lines.sumOf { it.variant.price * it.quantity } < out["threshold"] as Double) voucherError("voucher_minimum_amount_not_met")
        }
        return out
    }

    private fun voucherJson(v: Obj) = obj("id" to 1, "type" to v["type"], "code" to v["code"],
        "value" to obj("price" to v["value"], "currency" to cat.currency), "products" to v["products"], "wines" to v["products"],
        "threshold" to obj("value" to v["threshold"], "amount" to v["threshold"], "currency" to cat.currency),
        "can_combine_with_credits" to v["can_combine_with_credits"])

    private fun cents(x: Double) = Math.round(x * 100) / 100.0

    inner class Quote(val user: User?, val lines: List<Line>, handle: String?, address: Map<String, Any?>?, voucherCode: String?,
                      val table: String?, strict: Boolean) {
        val subtotal = lines.sumOf { it.variant.price * it.quantity }
        val slot: Slot? = if (table != null) null else handle?.let { h -> slots(address).firstOrNull { it.handle == h } }
            ?: if (strict) throw HttpError(422, obj("error_code" to "checkout_error_delivery")) else slots(address).firstOrNull()
        val fee = slot?.let { if (subtotal >= it.freeOver) 0.0 else it.fee } ?: 0.0
        val servicePct = if (table != null) rules.num("in_store_service_percentage")!! else 0.0
        val serviceFee = cents(subtotal * servicePct / 100)
        // A quote only leaves out a voucher the basket doesn't meet; the order refuses it (422 with the reason).
        val voucher = voucherCode?.takeIf { it.isNotBlank() }?.let { if (strict) voucher(user, it, lines) else runCatching { voucher(user, it, lines) }.getOrNull() }
        val discount = voucher?.let { v ->
            val ids = v["products"] as List<*>
            val base = lines.filter { ids.isEmpty() || it.product.id in ids }.sumOf { it.variant.price * it.quantity }
            cents(if (v["type"] == "percentage") base * (v["value"] as Double) / 100 else minOf(v["value"] as Double, base))
        } ?: 0.0
        val credits = if (user == null || (voucher != null && voucher["can_combine_with_credits"] != true)) 0.0
            else cents(minOf(server.accounts.balance(user), subtotal - discount + fee + serviceFee))
        val total = cents(subtotal - discount + fee + serviceFee - credits).coerceAtLeast(0.0)
    }

    private fun availability(q: Quote): Obj {
        val u = q.user
        val active = u?.let { server.accounts.activeCredits(it) } ?: emptyList()
        val referral = active.filter { it.source == "referral" }.sumOf { it.amount }
        val usedReferral = minOf(referral, q.credits)
        val summary = u?.let { server.accounts.creditsSummary(it) } ?: obj("amount" to 0.0, "currency" to cat.currency,
            "date_expiring" to null, "amount_expiring" to null)
        summary["credits_breakdown"] = obj("used_total_credits" to cat.money(q.credits), "used_referral_credits" to cat.money(usedReferral),
            "used_account_credits" to cat.money(q.credits - usedReferral),
            "referral_credits" to obj("uses_count" to server.accounts.referrals.count { it.referrerId == u?.id },
                "reward_amount" to cat.money(cat.data.map("credits")!!.num("per_referral")!!), "amount" to cat.money(referral)),
            "expected_credits" to cat.money(0.0), "account_credits" to cat.money(active.sumOf { it.amount } - referral))
        val inBasket = q.lines.map { it.product.id }.toSet()
        val categories = q.lines.flatMap { it.product.categories }.toSet()
        return obj("availability" to q.lines.map { obj("id" to it.product.id, "stock" to it.variant.stock, "variant_id" to it.variant.id) },
            "meta" to obj(
                "in_store" to q.table?.let { obj("service_fee" to obj("currency" to cat.currency, "value" to q.serviceFee, "percentage" to q.servicePct)) },
                "alipay_orderinfo" to null,
                "surcharge" to obj("amount" to q.fee, "currency" to cat.currency, "threshold" to (q.slot?.freeOver ?: 0.0),
                    "amount_until_free_delivery" to ((q.slot?.freeOver ?: 0.0) - q.subtotal).coerceAtLeast(0.0)),
                "recommended_wines" to cat.products.filter { p -> p.id !in inBasket && p.available && p.categories.any { it in categories } }
                    .take(3).map { cat.wineJson(it, u) },
                "credits_summary" to summary, "order_total" to cat.money(q.total),
                "applied_voucher_discount" to cat.money(q.discount)))
    }

    fun orderJson(o: Order): Obj {
        val status = o.status()
        val user = server.accounts.users.first { it.id == o.userId }
        val lat = o.address?.num("latitude", "lat") ?: 0.0
        val lng = o.address?.num("longitude", "lng") ?: 0.0
        val courier = if (status?.first == "on_the_way" && o.slot != null) {
            val f = (Duration.between(status.second, server.now()).seconds.toDouble() /
                Duration.between(status.second, maxOf(o.slot.end, status.second.plusSeconds(60))).seconds).coerceIn(0.0, 1.0)
            obj("name" to "Lannorix courier", "notes" to null, "lat" to rules.num("latitude")!! + (lat - rules.num("latitude")!!) * f,
                "lng" to rules.num("longitude")!! + (lng - rules.num("longitude")!!) * f)
        } else null
        return obj("id" to o.id, "type" to o.type, "tracking_url" to null, "variant_id" to null, "total" to o.total,
            "subtotal" to o.subtotal, "delivery_fee" to o.deliveryFee, "inserted_at" to date(o.createdAt),
            "public_order_number" to "LX%06d".format(o.id), "is_seen" to o.seen, "currency" to cat.currency,
            "items" to o.items.map {
                obj("quantity" to it.quantity, "product" to obj("id" to it.product.id, "variant_id" to it.variant.id, "name" to it.product.name,
                    "price" to cat.price(it.variant), "media" to listOf(cat.media("product-${it.product.id}", it.product.color)),
                    "variants" to it.product.variants.map { v -> cat.variantJson(v) }))
            },
            "status" to status?.let { (s, at) -> obj("status" to s, "happened_at" to date(at), "delivery_eta" to date(o.slot?.end),
                "courier" to courier, "user" to obj("lat" to lat, "lng" to lng),
                "reason_failed" to if (s == "failed") "Payment not received" else null) },
            "delivery" to obj("name" to if (o.slot != null) "Lannorix courier" else null, "job_id" to o.slot?.let { "job-${o.id}" }),
            "shipping_address" to o.address, "voucher_code" to o.voucher,
            "is_rating_available" to (status?.first == "delivered" && o.items.any { it.product.id !in user.rated }),
            "delivery_table_number" to o.table)
    }

    /** Delivered products the user hasn't rated yet, with when they were bought. */
    fun toRate(u: User): List<Pair<Product, Instant>> = orders.filter { it.userId == u.id && it.status()?.first == "delivered" }
        .flatMap { o -> o.items.map { it.product to o.createdAt } }.filter { it.first.id !in u.rated }.distinctBy { it.first.id }

    private fun checkout(req: Req, body: Map<String, Any?>, items: List<Map<String, Any?>>, paymentType: String): Obj {
        val user = server.accounts.requireUser(req)
        val table = body.str("table_number", "table_reference")
        val address = body.map("shipping_address")
        val q = Quote(user, lines(items), body.str("delivery_handle"), address, body.str("voucher_code"), table, true)
        if (q.lines.isEmpty()) throw HttpError(422, obj("error_code" to "checkout_error_basket"))
        if (q.lines.any { it.quantity > it.variant.stock }) throw HttpError(422, obj("error_code" to "checkout_error_stock"))
        val type = when (q.slot?.type) { null -> "in_store"; "next_day" -> "next_day_delivery"; else -> "on_demand" }
        val order = Order(nextOrder++, user.id, type, q.lines, q.subtotal, q.fee + q.serviceFee, q.discount, q.credits, q.total,
            server.now(), q.slot, address?.let { server.accounts.address(it) }, q.voucher?.get("code") as String?, table, paymentType)
        order.server = server
        orders += order
        if (server.billing.isPaid() || q.total == 0.0) markPaid(order)
        val now = server.now().epochSecond
        // The WeChat Pay fields are built locally: prepayid and noncestr come from the order id
        // and the time, and sign is the Java string hash of "id:seconds" as eight hex digits. In
        // WeChat Pay, by contrast, the prepay id comes from WeChat's order API and the sign is a
        // signature over the parameters made with the merchant's key.
        return obj("payment_status" to if (order.paidAt != null) "completed" else "required", "payment_type" to paymentType,
            "payment_response" to if (paymentType == "wechat") obj("appid" to "wx-stand-in", "partnerid" to "stand-in",
                "prepayid" to "prepay-${order.id}", "package" to "Sign=WXPay", "noncestr" to "n${order.id}x$now",
                "timestamp" to now.toInt(), "sign" to "%08x".format("${order.id}:$now".hashCode())) else null,
            "payment_intent_client_secret" to if (paymentType == "card") "pi_${order.id}_secret_$now" else null,
            "order" to orderJson(order))
    }

    private fun ownOrder(req: Req): Order {
        val u = server.accounts.requireUser(req)
        return orders.firstOrNull { it.id == req.params[0].toIntOrNull() && it.userId == u.id } ?: throw HttpError(404, obj("error" to "not_found"))
    }

    fun routes() = with(server) {
        route("POST", "/checkout/delivery_times") { req -> deliveryTimes(req.json.map("address")) }
        route("POST", "/checkout/availability") { req ->
            val b = req.json
            availability(Quote(accounts.user(req), lines(b.maps("basket")), b.str("delivery_handle"), b.map("shipping_address"),
                b.str("voucher_code"), b.str("table_number", "table_reference"), false))
        }
        // A refused code is answered 200 with the reason as its type, which the app reads (VoucherCode.isValid).
        route("GET", "/checkout/voucher") { req ->
            val code = req.q("voucher_code").orEmpty()
            try {
                voucherJson(voucher(accounts.user(req), code, null))
            } catch (e: HttpError) {
                val reason = (e.body as? Map<*, *>)?.str("error_code") ?: throw e
                obj("id" to 1, "type" to reason, "code" to code, "value" to null, "products" to emptyList<Int>(),
                    "threshold" to obj("value" to 0.0, "currency" to cat.currency), "can_combine_with_credits" to false)
            }
        }
        route("POST", "/checkout") { req ->
            val b = req.json
            checkout(req, b, b.maps("line_items"), b.map("payment_details")?.str("type") ?: "wechat")
        }
        route("POST", "/checkout/wepay") { req ->
            val r = checkout(req, req.json, req.json.maps("basket"), "wechat")
            r["wepay"] = r["payment_response"]
            r
        }
        route("GET", "/orders/next_delivery") { req ->
            val u = accounts.requireUser(req)
            val mine = orders.filter { it.userId == u.id && it.status() != null }
            val active = mine.filter { it.status()?.first !in listOf("delivered", "failed") }.minByOrNull { it.slot?.end ?: it.createdAt }
            obj("order" to (active ?: mine.filter { !it.seen }.maxByOrNull { it.createdAt })?.let { orderJson(it) })
        }
        route("GET", "/orders") { req ->
            val u = accounts.requireUser(req)
            val filters = req.qs("filters[]")
            val mine = orders.filter { o -> o.userId == u.id && o.status() != null &&
                (filters.isEmpty() || (o.type == "in_store" && "store" in filters) || (o.type != "in_store" && o.status()?.first in filters)) }
            val (page, next) = page(req, mine.sortedByDescending { it.createdAt }, 25)
            obj("orders" to page.map { orderJson(it) },
                "meta" to obj("next_href" to next, "credits_per_rating" to cat.money(cat.data.map("credits")!!.num("per_rating")!!)))
        }
        route("GET", "/orders/{}") { req -> obj("order" to orderJson(ownOrder(req))) }
        route("POST", "/orders/{}/mark_as_seen") { req -> ownOrder(req).seen = true; Unit }
    }
}
