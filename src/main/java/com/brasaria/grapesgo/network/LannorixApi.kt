/*
 * Declares the Retrofit endpoints of the app's HTTP API under /api/v1, covering users, products,
 * categories, search, orders, checkout, addresses, cards, bookmarks, ratings and the raffle.
 * Retrofit builds the implementation from the annotations, so each method maps to exactly one
 * request. Suspend methods return the decoded body or throw HttpException on a non-2xx reply,
 * while methods returning Call leave execution to the caller, for example by wrapping the Call in
 * NetworkRequest. List endpoints take a limit and return a first page, and the paginate methods
 * then take a whole page URL through @Url instead of a fixed path. Nullable query parameters are
 * left out of the URL when null, so callers pass null for filters they don't use.
 */
package com.brasaria.grapesgo.network

import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.dto.network.CreditCardDTO
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppVersion
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.network.models.ProductDetailJson
import com.brasaria.grapesgo.network.params.AddressesParams
import com.brasaria.grapesgo.network.params.BookmarkProductsParams
import com.brasaria.grapesgo.network.params.CreditCardsParams
import com.brasaria.grapesgo.network.params.DeliveryTimesParams
import com.brasaria.grapesgo.network.params.FirebaseTokenParams
import com.brasaria.grapesgo.network.params.OrderParams
import com.brasaria.grapesgo.network.params.PostProductReviewParams
import com.brasaria.grapesgo.network.params.PostRatingsParams
import com.brasaria.grapesgo.network.params.QuizQuestionsParams
import com.brasaria.grapesgo.network.params.SignUpParams
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.brasaria.grapesgo.network.params.StripePaymentIntentParams
import com.brasaria.grapesgo.network.params.UserSpendParams
import com.brasaria.grapesgo.network.params.VoteAddressParams
import com.brasaria.grapesgo.network.responses.AddressBookResponse
import com.brasaria.grapesgo.network.responses.AddressValidationResponse
import com.brasaria.grapesgo.network.responses.AnnouncementsJson
import com.brasaria.grapesgo.network.responses.BookmarksIndexJson
import com.brasaria.grapesgo.network.responses.BookmarksJson
import com.brasaria.grapesgo.network.responses.CategoriesResponse
import com.brasaria.grapesgo.network.responses.CategoryFiltersResponse
import com.brasaria.grapesgo.network.responses.CreateDraftOrderJson
import com.brasaria.grapesgo.network.responses.CreateOrderResponse
import com.brasaria.grapesgo.network.responses.CreditCardsResponse
import com.brasaria.grapesgo.network.responses.CurrentUserResponse
import com.brasaria.grapesgo.network.responses.ExploreFeedResponse
import com.brasaria.grapesgo.network.responses.HomeFeedResponse
import com.brasaria.grapesgo.network.responses.NextDeliveryResponse
import com.brasaria.grapesgo.network.responses.OrderResponse
import com.brasaria.grapesgo.network.responses.OrdersResponseJson
import com.brasaria.grapesgo.network.responses.PostRatingsResponse
import com.brasaria.grapesgo.network.responses.ProductsJson
import com.brasaria.grapesgo.network.responses.RaffleJson
import com.brasaria.grapesgo.network.responses.RaffleValidateJson
import com.brasaria.grapesgo.network.responses.RatingsResponse
import com.brasaria.grapesgo.network.responses.ReferralsJson
import com.brasaria.grapesgo.network.responses.SearchResponse
import com.brasaria.grapesgo.network.responses.SearchSuggestionsResponse
import com.brasaria.grapesgo.network.responses.SignUpResponse
import com.brasaria.grapesgo.network.responses.StripePaymentIntentJson
import com.brasaria.grapesgo.network.responses.ValidateCodeResponse
import com.brasaria.grapesgo.network.responses.ValidateCreditCardParams
import com.brasaria.grapesgo.network.responses.WechatPayJson
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LannorixApi {

    companion object {
        /**
         * Compile-time constant so it can be interpolated into annotation paths; because every
         * path here starts with "/", Retrofit resolves it from the base URL's host root, so any
         * path already on the base URL is replaced rather than extended.
         */
        private const val API_VERSION_1 = "/api/v1"
    }

    /**
     * Takes no arguments, so the server must identify the user from the request alone.
     */
    @GET("$API_VERSION_1/users/me")
    suspend fun getCurrentUser(): CurrentUserResponse

    /**
     * Suspend form of getCreditCards on the same path; it throws on failure instead of handing
     * back a Call.
     */
    @GET("$API_VERSION_1/users/cards")
    suspend fun getCreditCardsSync(): CreditCardsResponse

    /**
     * First page of credits; limit caps the page size, and later pages come from paginateCredits.
     */
    @GET("$API_VERSION_1/users/credits")
    fun getCredits(
        @Query("limit") limit: Int
    ): Call<Credit.Page>

    @GET
    fun paginateCredits(
        @Url creditsPageUrl: String
    ): Call<Credit.Page>

    @GET("$API_VERSION_1/users/announcements")
    suspend fun getAnnouncements(): AnnouncementsJson

    /**
     * Unit-returning suspend call: the reply body is ignored, and only a non-2xx status surfaces,
     * as an HttpException.
     */
    @POST("$API_VERSION_1/users/announcements/mark_as_seen")
    suspend fun markAnnoucementsAsSeen()

    @POST("$API_VERSION_1/users/suspend")
    suspend fun suspendAccount()

    @GET("$API_VERSION_1/categories/filters")
    fun getCategoryFilters(): Call<CategoryFiltersResponse>

    /**
     * Each list expands to one repeated query pair per element, e.g. includedCategories = ["x",
     * "y"] gives two filters[include_categories][] pairs; a null or empty list and a null price
     * add nothing to the URL.
     */
    @GET("$API_VERSION_1/products")
    fun getProducts(
        @Query("sort_by") sortBy: String?,
        @Query("filters[include_categories][]") includedCategories: List<String>?,
        @Query("filters[exclude_categories][]") excludedCategories: List<String>?,
        @Query("filters[price_min]") minPrice: Int?,
        @Query("filters[price_max]") maxPrice: Int?
    ): Call<ProductsJson>

    /**
     * The id is URL-encoded into the path segment before the request is built.
     */
    @GET("$API_VERSION_1/products/{id}")
    suspend fun getProduct(
        @Path("id") id: Int
    ): ProductDetailJson

    /**
     * Shares the checkout path with createDraftOrder and stripeCreatePaymentIntent; the three
     * differ only in body and response types, so the same endpoint's reply is decoded as whichever
     * type the chosen method declares.
     */
    @POST("$API_VERSION_1/checkout")
    suspend fun postOrder(
        @Body body: OrderParams
    ): CreateOrderResponse

    @GET("$API_VERSION_1/orders/next_delivery")
    fun getNextDelivery(): Call<NextDeliveryResponse>

    @GET("$API_VERSION_1/orders/{id}")
    suspend fun getOrder(
        @Path("id") orderId: Int
    ): OrderResponse

    @POST("$API_VERSION_1/orders/{id}/mark_as_seen")
    suspend fun markOrderAsSeen(
        @Path("id") orderId: Int
    )

    /**
     * statuses becomes one filters[] pair per entry, and limit defaults to 25, e.g.
     * getOrders(listOf("a")) sends filters[]=a and limit=25; an empty list sends only the limit.
     */
    @GET("$API_VERSION_1/orders")
    suspend fun getOrders(
        @Query("filters[]") statuses: List<String>,
        @Query("limit") limit: Int = 25
    ): OrdersResponseJson

    @GET
    suspend fun paginateOrders(
        @Url ordersPageUrl: String
    ): OrdersResponseJson

    /**
     * searchTerm is sent as the q query value, which Retrofit URL-encodes.
     */
    @GET("$API_VERSION_1/search")
    fun search(
        @Query("q") searchTerm: String
    ): Call<SearchResponse>

    /**
     * Same path as search but without q, and the reply is decoded as suggestions rather than
     * results.
     */
    @GET("$API_VERSION_1/search")
    fun searchSuggestions(): Call<SearchSuggestionsResponse>

    /**
     * Same sort and filter parameters as getProducts, scoped to one category by the path id.
     */
    @GET("$API_VERSION_1/categories/{id}")
    fun getCategory(
        @Path("id") categoryId: String,
        @Query("sort_by") sortBy: String?,
        @Query("filters[include_categories][]") includedCategories: List<String>?,
        @Query("filters[exclude_categories][]") excludedCategories: List<String>?,
        @Query("filters[price_min]") minPrice: Int?,
        @Query("filters[price_max]") maxPrice: Int?
    ): Call<ProductsJson>

    @GET("$API_VERSION_1/categories/countries")
    fun getCategoryCountries(): Call<CategoriesResponse>

    /**
     * Call<Void> means no body is decoded; success is read from the status code alone.
     */
    @POST("$API_VERSION_1/users/spend")
    fun userSpend(@Body referredDetails: UserSpendParams): Call<Void>

    @POST("$API_VERSION_1/session/sign_up")
    suspend fun signUp(@Body signUpRequest: SignUpParams): SignUpResponse

    /**
     * Returns no body, so the caller learns whether the token is valid only from the response
     * status.
     */
    @GET("$API_VERSION_1/session/validate")
    fun validateToken(): Call<Void>

    /**
     * Sends one supported[] pair per section name in Section.API_SUPPORTED_SECTIONS unless the
     * caller passes another array, telling the server which section types the app supports.
     */
    @GET("$API_VERSION_1/home")
    suspend fun homeFeedSync(
        @Query("supported[]") sectionsSupportedByApp: Array<String> = Section.API_SUPPORTED_SECTIONS
    ): HomeFeedResponse

    /**
     * Same supported[] mechanism as homeFeedSync, applied to the explore feed.
     */
    @GET("$API_VERSION_1/explore")
    suspend fun exploreFeedSync(
        @Query("supported[]") sectionsSupportedByApp: Array<String> = Section.API_SUPPORTED_SECTIONS
    ): ExploreFeedResponse

    @GET
    fun paginateCategory(
        @Url categoryPageUrl: String
    ): Call<ProductsJson>

    /**
     * Same sort and filter set as getCategory, scoped to one producer.
     */
    @GET("$API_VERSION_1/producers/{id}")
    fun getProducer(
        @Path("id") producerId: String,
        @Query("sort_by") sortBy: String?,
        @Query("filters[include_categories][]") includedCategories: List<String>?,
        @Query("filters[exclude_categories][]") excludedCategories: List<String>?,
        @Query("filters[price_min]") minPrice: Int?,
        @Query("filters[price_max]") maxPrice: Int?
    ): Call<ProductsJson>

    /**
     * Uses a page size of 20 when the caller passes no limit.
     */
    @GET("$API_VERSION_1/users/referrals")
    fun getReferrals(@Query("limit") limit: Int = 20): Call<ReferralsJson>

    @GET
    fun paginateReferrals(
        @Url referralsPageUrl: String
    ): Call<ReferralsJson>

    @POST("$API_VERSION_1/users/referrals/mark_as_seen")
    suspend fun markReferralsAsSeen()

    @GET("$API_VERSION_1/products/ratings")
    fun getProductsToRate() : Call<RatingsResponse>

    /**
     * Suspend form of getProductsToRate on the same GET.
     */
    @GET("$API_VERSION_1/products/ratings")
    suspend fun getProductsToRateSync() : RatingsResponse

    @POST("$API_VERSION_1/products/ratings")
    fun postRatedProducts(
        @Body params: PostRatingsParams
    ) : Call<PostRatingsResponse>

    @POST("$API_VERSION_1/devices")
    suspend fun registerFirebaseToken(
        @Body params: FirebaseTokenParams
    )

    @Multipart
    @POST("$API_VERSION_1/users/picture")
    fun postProfilePicture(
        @Part avatar: MultipartBody.Part
    ): Call<CurrentUserResponse>

    @POST("$API_VERSION_1/users/questions")
    fun postQuizAnswers(
        @Body params: QuizQuestionsParams
    ): Call<Void>

    @POST("$API_VERSION_1/checkout/delivery_times")
    suspend fun getDeliveryTimes(
        @Body deliveryTimesRequest: DeliveryTimesParams
    ): DeliveryTimes

    @POST("$API_VERSION_1/checkout/delivery_times")
    suspend fun getDeliveryTimesSync(
        @Body deliveryTimesRequest: DeliveryTimesParams
    ): DeliveryTimes

    @GET("$API_VERSION_1/users/addresses")
    suspend fun getAddresses(): AddressBookResponse

    @POST("$API_VERSION_1/users/addresses")
    suspend fun addAddressesSync(
        @Body request: AddressesParams
    ): AddressBookResponse

    @POST("$API_VERSION_1/users/addresses")
    suspend fun addAddresses(
        @Body request: AddressesParams
    ): AddressBookResponse

    /**
     * Unit-returning delete; the id is URL-encoded into the path.
     */
    @DELETE("$API_VERSION_1/users/addresses/{id}")
    suspend fun deleteAddress(
        @Path("id") id: String
    )

    @POST("$API_VERSION_1/checkout")
    suspend fun createDraftOrder(
        @Body params: OrderParams
    ): CreateDraftOrderJson

    @POST("$API_VERSION_1/checkout/availability")
    suspend fun stockAvailability(@Body params: StockAvailabilityParams) : StockAvailability

    /**
     * Two forms of the voucher check share this path but decode the reply into different types:
     * VoucherCode here and ValidateCodeResponse in the Call form below.
     */
    @GET("$API_VERSION_1/checkout/voucher")
    suspend fun validateVoucherCodeSync(
        @Query("voucher_code") voucherCode: String
    ): VoucherCode

    @GET("$API_VERSION_1/checkout/voucher")
    fun validateVoucherCode(
        @Query("voucher_code") voucherCode: String
    ): Call<ValidateCodeResponse>

    @GET("$API_VERSION_1/raffle/validate")
    suspend fun raffleValidate(): RaffleValidateJson

    @POST("$API_VERSION_1/postcodes/vote")
    suspend fun voteForAddress(@Body params: VoteAddressParams)

    @GET("$API_VERSION_1/raffle")
    suspend fun raffle(): RaffleJson

    @POST("$API_VERSION_1/postcodes")
    suspend fun validateDeliveryAddress(@Body deliveryAddress: Address) : AddressValidationResponse

    @GET("$API_VERSION_1/users/cards")
    fun getCreditCards(): Call<CreditCardsResponse>

    @POST("$API_VERSION_1/users/cards")
    suspend fun addCreditCards(
        @Body card: CreditCardsParams
    ): CreditCardsResponse

    @POST("$API_VERSION_1/users/cards/validate")
    suspend fun validateCreditCard(
        @Body card: ValidateCreditCardParams
    ): CreditCardDTO

    /**
     * The card identifier goes into the path and is URL-encoded there.
     */
    @DELETE("$API_VERSION_1/users/cards/{number}")
    suspend fun deleteCreditCard(
        @Path("number") cardNumber: String
    )

    /**
     * Both query values have defaults, so a bare call sends build=26 and platform=android.
     */
    @GET("$API_VERSION_1/app_version")
    fun getAppVersion(
        @Query("build") buildNumber: Int = 26,
        @Query("platform") platform: String = "android"
    ): Call<AppVersion>

    /**
     * Returns the updated product detail, so the caller gets the product as it stands after the
     * review without a second request.
     */
    @POST("$API_VERSION_1/products/{id}/review")
    suspend fun postProductReview(
        @Path("id") id: Int,
        @Body params: PostProductReviewParams
    ): ProductDetailJson

    /**
     * Like postProductReview, replies with the product detail after the review is removed.
     */
    @DELETE("$API_VERSION_1/products/{id}/review")
    suspend fun deleteProductReview(
        @Path("id") id: Int
    ): ProductDetailJson

    @POST("$API_VERSION_1/checkout")
    suspend fun stripeCreatePaymentIntent(
        @Body request: StripePaymentIntentParams
    ): StripePaymentIntentJson

    @POST("$API_VERSION_1/checkout/wepay")
    suspend fun wechatPay(
        @Body request: StockAvailabilityParams
    ): WechatPayJson

    /**
     * Unlike the other list endpoints, this one pages by number: the defaults request page 1 with
     * 20 items.
     */
    @GET("$API_VERSION_1/bookmarks")
    suspend fun getBookmarks(
        @Query("limit") limit: Int = 20,
        @Query("page") page: Int = 1
    ): BookmarksIndexJson

    /**
     * Later pages are fetched by full URL as a Call, even though getBookmarks itself is a suspend
     * call.
     */
    @GET
    fun paginateBookmarks(
        @Url categoryPageUrl: String
    ): Call<BookmarksIndexJson>

    @POST("$API_VERSION_1/bookmarks/add")
    suspend fun addBookmarks(
        @Body requestBody: BookmarkProductsParams
    ): BookmarksJson

    @HTTP(method = "DELETE", path = "$API_VERSION_1/bookmarks", hasBody = true)
    suspend fun deleteBookmarks(
        @Body requestBody: BookmarkProductsParams
    ): BookmarksJson

}
