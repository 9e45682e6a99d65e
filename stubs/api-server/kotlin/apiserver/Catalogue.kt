/*
 * Catalogue of the stand-in API server: products with variants, prices and stock, categories,
 * producers, reviews and the home, explore and search sections, read from catalogue.json; and the
 * endpoints that list, filter, sort, page and search them.
 */
package apiserver

import java.time.Duration

class Variant(val productId: Int, val slug: String, val price: Double, val original: Double?,
              val volume: Double, val unit: String, var stock: Int, val restrictedTo: String?) {
    val id get() = "$productId-$slug"
}

class Review(val id: Int, val productId: Int, val userId: Int, val text: String, val featured: Boolean,
             val at: java.time.Instant, val vintage: Int?)

class Product(val id: Int, val name: String, val producer: Int, val categories: List<String>, val abv: Double?,
              val vintage: Int?, val description: String, val color: String, var likes: Int, var dislikes: Int,
              var bought: Int, val variants: List<Variant>, val videoReviewsAllowed: Boolean, val videoReviewers: List<Int>) {
    val price get() = variants.first().price
    val rating get() = if (likes + dislikes == 0) null else Math.round(100.0 * likes / (likes + dislikes)).toInt()
    val available get() = variants.any { it.stock > 0 }
}

class Catalogue(private val server: ApiServer, text: String) {
    @Suppress("UNCHECKED_CAST")
    val data = Json.adapter.fromJson(text) as Map<String, Any?>
    val currency = data.str("currency")!!
    val bucket = data.str("bucket")!!
    /** Products per page of a list; a test may set it smaller to page a short list. */
    var pageSize = data.int("page_size") ?: 10
    val categories = data.maps("categories")
    val producers = data.maps("producers")
    val products: List<Product> = data.maps("products").map { p ->
        val id = p.int("id")!!
        Product(id, p.str("name")!!, p.int("producer")!!, p.strs("categories"), p.num("abv"), p.int("vintage"),
            p.str("description") ?: "", p.str("color") ?: "7b1e3a", p.int("likes") ?: 0, p.int("dislikes") ?: 0,
            p.int("bought") ?: 0, p.maps("variants").map { v ->
                Variant(id, v.str("slug")!!, v.num("price")!!, v.num("original"), v.num("volume") ?: 75.0,
                    v.str("unit") ?: "cl", v.int("stock") ?: 0, v.str("restricted_to"))
            }, p["video_reviews_allowed"] == true, p.maps("video_reviews").map { it.int("user")!! })
    }
    val reviews: MutableList<Review> = data.maps("products").flatMap { p ->
        p.maps("reviews").mapIndexed { i, r ->
            Review(p.int("id")!! * 100 + i, p.int("id")!!, r.int("user")!!, r.str("text")!!, r["featured"] == true,
                server.now().minus(Duration.ofDays((r.int("days_ago") ?: 1).toLong())), r.int("vintage"))
        }
    }.toMutableList()
    private var nextReviewId = 100_000

    fun product(id: Int) = products.firstOrNull { it.id == id }
    fun variant(id: String?) = products.flatMap { it.variants }.firstOrNull { it.id == id || it.slug == id }
    fun category(key: String) = categories.firstOrNull { it.str("slug") == key || it.str("id") == key }
    fun producer(id: Int) = producers.first { it.int("id") == id }

    fun media(name: String, color: String?) = obj(
        "type" to "image", "cloudinary_bucket" to bucket,
        "public_id" to "${server.base}/media/$name${color?.let { "-$it" } ?: ""}.png",
        "background_color" to color?.let { "#$it" }, "sub_type" to null, "subtype" to null)

    fun money(value: Double) = obj("value" to value, "currency" to currency)
    fun price(v: Variant) = obj("original" to v.original, "currency" to currency, "actual" to v.price)

    fun categoryJson(c: Map<String, Any?>) = obj(
        "id" to c.int("id"), "slug" to c.str("slug"), "name" to c.str("name"), "type" to c.str("type"),
        "description" to c.str("description"), "header" to c.str("header"), "position" to categories.indexOf(c),
        "color" to c.str("color")?.let { "#$it" }, "foreground_color" to foreground(c.str("color") ?: "000000"),
        "media" to listOf(media("category-${c.str("slug")}", c.str("color"))))

    /** Dark text on a light colour, white text on a dark one. */
    private fun foreground(rgb: String): String {
        val v = rgb.toInt(16)
        val light = 0.299 * (v shr 16) + 0.587 * (v shr 8 and 255) + 0.114 * (v and 255) > 150
        return if (light) "#2b1b1b" else "#ffffff"
    }

    fun producerJson(id: Int): Obj {
        val p = producer(id)
        return obj("id" to id, "name" to p.str("name"), "about" to p.str("about"),
            "media" to listOf(media("producer-$id", p.str("color"))))
    }

    fun variantJson(v: Variant) = obj(
        "id" to v.id, "variant_id" to v.id, "price" to price(v), "slug" to v.slug,
        "measurement" to obj("value" to v.volume, "unit" to v.unit, "type" to "volume"),
        "is_available" to (v.stock > 0), "restricted_to" to v.restrictedTo)

    fun productJson(p: Product, user: User?) = obj(
        "id" to p.id, "default_variant_id" to p.variants.first().id, "name" to p.name,
        "media" to listOf(media("product-${p.id}", p.color)), "rating" to p.rating,
        "producer" to producerJson(p.producer), "is_video_reviews_allowed" to p.videoReviewsAllowed,
        "is_bookmarked" to (user?.bookmarks?.containsKey(p.id) == true), "is_available" to p.available,
        "variants" to p.variants.map { variantJson(it) })

    /** The Wine shape (property names, as the app's reflection adapter reads it). */
    fun wineJson(p: Product, user: User?) = obj(
        "id" to p.id, "name" to p.name, "producer" to producerJson(p.producer), "price" to price(p.variants.first()),
        "media" to listOf(media("product-${p.id}", p.color)), "rebuyRating" to (p.rating ?: 0),
        "variantId" to p.variants.first().id, "bookmarked" to (user?.bookmarks?.containsKey(p.id) == true),
        "available" to p.available, "variants" to p.variants.map { variantJson(it) })

    fun reviewJson(r: Review) = obj(
        "id" to r.id, "wineId" to r.productId, "text" to r.text, "is_featured" to r.featured,
        "inserted_at" to date(r.at), "user" to server.accounts.publicUser(r.userId), "vintage_year" to r.vintage)

    /** Sorts and filters as the shop's filter sheet asks (sort_by, categories in and out, price range). */
    fun filtered(req: Req, base: List<Product>, user: User?): List<Product> {
        val include = req.qs("filters[include_categories][]")
        val exclude = req.qs("filters[exclude_categories][]")
        val min = req.q("filters[price_min]")?.toDoubleOrNull()
        val max = req.q("filters[price_max]")?.toDoubleOrNull()
        val list = base.filter { p ->
            include.all { it in p.categories } && exclude.none { it in p.categories } &&
                (min == null || p.price >= min) && (max == null || p.price <= max)
        }
        return sorted(list, req.q("sort_by"), user)
    }

    fun sorted(list: List<Product>, sortBy: String?, user: User?): List<Product> = when (sortBy) {
        "price_low_high" -> list.sortedBy { it.price }
        "price_high_low" -> list.sortedByDescending { it.price }
        "most_reviewed" -> list.sortedByDescending { p -> reviews.count { it.productId == p.id } }
        "would_buy_again" -> list.sortedByDescending { it.rating ?: -1 }
        "most_bought" -> list.sortedByDescending { it.bought }
        // Recommended: most categories in common with the user's quiz answers first, then the best rated.
        else -> {
            val liked = user?.quiz?.values?.flatMap { it.lowercase().split(',', ' ') }?.toSet() ?: emptySet()
            list.sortedWith(compareByDescending<Product> { p -> p.categories.count { it in liked } }
                .thenByDescending { it.rating ?: -1 })
        }
    }

    private fun productsPage(req: Req, list: List<Product>, meta: Obj): Obj {
        val user = server.accounts.user(req)
        val (page, next) = server.page(req, filtered(req, list, user), pageSize)
        meta["next_href"] = next
        return obj("products" to page.map { productJson(it, user) }, "meta" to meta)
    }

    fun section(s: Map<String, Any?>, id: Int, user: User?): Obj {
        val type = s.str("type")!!
        val out = obj("id" to id, "type" to type, "position" to id, "header" to s.str("header"),
            "subheader" to s.str("subheader"), "footer" to s.str("footer"), "display_count" to (s.int("display_count") ?: 0),
            "description" to s.str("description"), "shrink_title" to s.str("shrink_title"), "expand_title" to s.str("expand_title"))
        if (s["products"] != null || s["sort_by"] != null) {
            val from = (s.str("category")?.let { c -> products.filter { c in it.categories } } ?: products)
                .filter { p -> s.int("producer")?.let { it == p.producer } ?: true }
            out["products"] = sorted(from, s.str("sort_by"), user).filter { it.available }
                .take(s.int("count") ?: 6).map { productJson(it, user) }
        }
        s.str("category_type")?.let { t -> out["categories"] = categories.filter { it.str("type") == t }.map { categoryJson(it) } }
        if (s["links"] != null) out["links"] = s.maps("links").mapIndexed { i, l ->
            obj("id" to id * 100 + i, "link" to l.str("link"), "header" to l.str("header"), "subheader" to l.str("subheader"),
                "description" to l.str("description"), "action" to l.str("action"),
                // A link with a video (the video section's) carries it beside its image, on the same placeholder media.
                "media" to listOfNotNull(media("link-$id-$i", l.str("color")),
                    l.str("video")?.let { v -> media(v, l.str("color")).apply { this["type"] = "video" } }))
        }
        return out
    }

    private fun sections(key: String, req: Req): List<Obj> {
        val user = server.accounts.user(req)
        val supported = req.qs("supported[]")
        return data.maps(key).mapIndexed { i, s -> section(s, i + 1, user) }
            .filter { supported.isEmpty() || it["type"] in supported }
    }

    /** Each character without its accent, so "rose" finds "Rosé" at the same index. */
    private fun fold(s: String) = s.map { java.text.Normalizer.normalize(it.toString(), java.text.Normalizer.Form.NFD)[0] }.joinToString("")

    private fun matches(text: String, query: String): List<Obj> {
        val out = ArrayList<Obj>()
        val t = fold(text)
        val q = fold(query)
        var i = t.indexOf(q, ignoreCase = true)
        while (i >= 0 && q.isNotEmpty()) {
            out += obj("index" to i, "length" to q.length)
            i = t.indexOf(q, i + q.length, ignoreCase = true)
        }
        return out
    }

    fun routes() = with(server) {
        route("GET", "/products") { req -> productsPage(req, products, obj()) }
        route("GET", "/categories/filters") {
            fun of(type: String) = categories.filter { it.str("type") == type }.map { categoryJson(it) }
            obj("primary_grapes" to of("grape"), "flavours" to of("flavour"), "countries" to of("country"), "bodies" to of("body"))
        }
        route("GET", "/categories/countries") { obj("categories" to categories.filter { it.str("type") == "country" }.map { categoryJson(it) }) }
        route("GET", "/categories/{}") { req ->
            val c = category(req.params[0]) ?: throw HttpError(404)
            productsPage(req, products.filter { c.str("slug") in it.categories }, obj("category" to categoryJson(c)))
        }
        route("GET", "/producers/{}") { req ->
            val id = req.params[0].toIntOrNull()?.takeIf { id -> producers.any { it.int("id") == id } } ?: throw HttpError(404)
            productsPage(req, products.filter { it.producer == id }, obj("producer" to producerJson(id)))
        }
        route("GET", "/products/{}") { req ->
            val id = req.params[0].toIntOrNull() ?: throw HttpError(404)
            detail(id, accounts.user(req))
        }
        route("POST", "/products/{}/review") { req ->
            val user = accounts.requireUser(req)
            val p = product(req.params[0].toInt()) ?: throw HttpError(404)
            val text = req.json.str("text")?.trim().orEmpty()
            if (text.isEmpty() || !mayReview(p, user)) throw HttpError(422, obj("error_code" to "invalid"))
            reviews.removeAll { it.productId == p.id && it.userId == user.id }
            reviews += Review(nextReviewId++, p.id, user.id, text, false, now(), p.vintage)
            detail(p.id, user)
        }
        route("DELETE", "/products/{}/review") { req ->
            val user = accounts.requireUser(req)
            val p = product(req.params[0].toInt()) ?: throw HttpError(404)
            reviews.removeAll { it.productId == p.id && it.userId == user.id }
            detail(p.id, user)
        }
        route("GET", "/home") { req -> obj("sections" to sections("home", req), "meta" to accounts.feedMeta(req)) }
        route("GET", "/explore") { req -> obj("sections" to sections("explore", req)) }
        route("GET", "/search") { req ->
            val q = req.q("q")?.trim()
            if (q == null) obj("search_sections" to data.maps("search_sections").mapIndexed { i, s ->
                obj("id" to i + 1, "title" to s.str("title"), "position" to i,
                    "categories" to s.strs("categories").mapNotNull { category(it) }.map { categoryJson(it) },
                    "media" to listOf(media("search-${i + 1}", s.str("color"))))
            }) else {
                val hits = products.filter { matches(it.name, q).isNotEmpty() }
                obj("search" to obj(
                    "products" to hits.map { p -> obj("matches" to matches(p.name, q), "product" to obj(
                        "id" to p.id, "name" to p.name, "media" to listOf(media("product-${p.id}", p.color)))) },
                    "producers" to producers.filter { matches(it.str("name")!!, q).isNotEmpty() }.map {
                        obj("matches" to matches(it.str("name")!!, q), "producer" to producerJson(it.int("id")!!))
                    },
                    "categories" to categories.filter { matches(it.str("name")!!, q).isNotEmpty() }.map {
                        obj("matches" to matches(it.str("name")!!, q), "category" to categoryJson(it))
                    }))
            }
        }
    }

    /** A user may review a product they have been delivered. */
    private fun mayReview(p: Product, user: User?) =
        user != null && server.shop.orders.any { o -> o.userId == user.id && o.items.any { it.product.id == p.id } && o.status()?.first == "delivered" }

    fun detail(id: Int, user: User?): Obj {
        val p = product(id) ?: throw HttpError(404, obj("error" to "not_found"))
        val json = productJson(p, user)
        val kinds = p.categories.mapNotNull { category(it) }
        val similar = products.filter { o -> o.id != p.id && o.available && o.categories.any { it in p.categories } }
            .sortedByDescending { o -> o.categories.count { it in p.categories } }.take(4)
        json["is_review_posting_allowed"] = mayReview(p, user)
        json["items"] = listOf(
            obj("type" to "product_info", "index" to 0, "title" to "Details", "is_alternate_appearance" to false,
                "items" to listOfNotNull(
                    p.abv?.let { obj("type" to "abv", "index" to 0, "value" to it) },
                    obj("type" to "vintage", "index" to 1, "value" to p.vintage),
                    obj("type" to "measurement", "index" to 2, "value" to variantJson(p.variants.first())["measurement"]))),
            obj("type" to "description", "index" to 1, "title" to "Description", "text" to p.description,
                // The action leads to the producer's page.
                "action" to obj("title" to "More from ${producer(p.producer).str("name")}", "link" to "lannorix-cn://producer/${p.producer}"),
                "is_alternate_appearance" to false),
            obj("type" to "tags", "index" to 2, "is_alternate_appearance" to false,
                "items" to kinds.filter { it.str("type") == "flavour" }.map { categoryJson(it) }),
            obj("type" to "categories", "index" to 3, "is_alternate_appearance" to true,
                "items" to kinds.filter { it.str("type") != "flavour" }.map { categoryJson(it) }),
            obj("type" to "media", "index" to 4, "title" to "The producer", "is_alternate_appearance" to false,
                "items" to listOf(obj("id" to p.producer, "name" to producer(p.producer).str("name"),
                    "media" to listOf(media("producer-${p.producer}", producer(p.producer).str("color")))))),
            obj("type" to "reviews", "index" to 5, "title" to "Reviews", "is_alternate_appearance" to false,
                // Each video review's video is a placeholder, as the other media are.
                "video_reviews" to p.videoReviewers.mapIndexed { i, u ->
                    obj("media" to media("story-${p.id}-$i", p.color).apply { this["type"] = "video" }, "user" to server.accounts.publicUser(u))
                },
                "reviews" to reviews.filter { it.productId == p.id }.sortedByDescending { it.at }.map { reviewJson(it) }),
            obj("type" to "products", "index" to 6, "is_alternate_appearance" to false,
                "items" to similar.map { productJson(it, user) }))
        return obj("product" to json)
    }
}
