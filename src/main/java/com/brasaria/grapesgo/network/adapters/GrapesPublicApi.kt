/*
 * Passes request arguments to the injected LannorixApi and wraps most results in NetworkRequest.
 * The filter calls unpack a FilterParams into separate arguments: sort order, included and
 * excluded category ids, and price bounds. The paging calls pass a next-page address from an
 * earlier response through unchanged. The profile picture upload encodes a Bitmap as JPEG and
 * sends it as a multipart form part.
 */
package com.brasaria.grapesgo.network.adapters

import android.graphics.Bitmap
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.params.PostRatingsParams
import com.brasaria.grapesgo.network.params.QuizQuestionsParams
import com.brasaria.grapesgo.network.params.RatingParams
import com.brasaria.grapesgo.network.responses.CurrentUserResponse
import com.brasaria.grapesgo.network.responses.NextDeliveryResponse
import com.brasaria.grapesgo.network.responses.ProductsJson
import java.io.ByteArrayOutputStream
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Thin adapter: each call forwards to LannorixApi and, except getAppVersion, wraps the result in a
 * NetworkRequest.
 */
@Singleton
class GrapesPublicApi(private val grapesPublicApi: LannorixApi) {

  fun getCategoryFilters() = NetworkRequest(grapesPublicApi.getCategoryFilters())

  /**
   * Sends params.id as the category id, followed by the same filter arguments as getProducts. Each
   * included and excluded category collection is turned into a list and mapped through id().
   */
  fun getCategory(params: FilterParams): NetworkRequest<ProductsJson> {
    val id = params.id
    val sortBy = params.sortBy
    val includeCategories = params.includeCategories.toList().map { it.id() }
    val excludeCategories = params.excludeCategories.toList().map { it.id() }
    val priceMin = params.priceMin
    val priceMax = params.priceMax
    return NetworkRequest(
        grapesPublicApi.getCategory(id, sortBy, includeCategories, excludeCategories, priceMin,
            priceMax))
  }

  /**
   * Uses the same filter unpacking as getCategory but passes no id.
   */
  fun getProducts(params: FilterParams): NetworkRequest<ProductsJson> {
    val sortBy = params.sortBy
    val includeCategories = params.includeCategories.toList().map { it.id() }
    val excludeCategories = params.excludeCategories.toList().map { it.id() }
    val priceMin = params.priceMin
    val priceMax = params.priceMax
    return NetworkRequest(
        grapesPublicApi.getProducts(sortBy, includeCategories, excludeCategories, priceMin,
            priceMax))
  }

  /**
   * Here params.id is sent as the producer id.
   */
  fun getProducer(params: FilterParams): NetworkRequest<ProductsJson> {
    val producerId = params.id
    val sortBy = params.sortBy
    val includeCategories = params.includeCategories.toList().map { it.id() }
    val excludeCategories = params.excludeCategories.toList().map { it.id() }
    val priceMin = params.priceMin
    val priceMax = params.priceMax
    return NetworkRequest(
        grapesPublicApi.getProducer(producerId, sortBy, includeCategories, excludeCategories,
            priceMin, priceMax))
  }

  /**
   * nextHref is passed to paginateCategory exactly as received.
   */
  fun paginateCategory(nextHref: String) = NetworkRequest(
      grapesPublicApi.paginateCategory(nextHref))

  fun getSearchSuggestions() = NetworkRequest(grapesPublicApi.searchSuggestions())

  /**
   * Returned unwrapped, unlike the other calls, so callers handle the raw LannorixApi result.
   */
  fun getAppVersion() = grapesPublicApi.getAppVersion()

  fun getSearch(query: String) = NetworkRequest(grapesPublicApi.search(query))

  fun validateToken(token: String) = NetworkRequest(
      grapesPublicApi.validateToken())

  fun getWinesToRate() = NetworkRequest(grapesPublicApi.getProductsToRate())

  fun postRatedWines(
      token: String,
      wines: List<RatingParams>) = NetworkRequest(
      grapesPublicApi.postRatedProducts(PostRatingsParams(wines)))

  fun getNextDelivery(): NetworkRequest<NextDeliveryResponse> {
    return NetworkRequest(grapesPublicApi.getNextDelivery())
  }

  fun submitQuizAnswers(token: String?,
      params: QuizQuestionsParams) = NetworkRequest<Void>(grapesPublicApi.postQuizAnswers(params))

  fun getCreditCards() = NetworkRequest(grapesPublicApi.getCreditCards())

  fun postProfilePicture(bitmap: Bitmap): NetworkRequest<CurrentUserResponse> {
    val mediaType = "image/jpeg".toMediaTypeOrNull()
    val stream = ByteArrayOutputStream()
    // The quality setting of 80 is on the 0–100 JPEG scale. The whole compressed image is held in
    // memory in the stream.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    val byteArray = stream.toByteArray()
    // An offset of 0 means the body covers the full byte array.
    val request = byteArray.toRequestBody(mediaType, 0)
    // The part is sent as form field picture with the file name avatar.jpg and the image/jpeg type
    // set above.
    val part = MultipartBody.Part.createFormData("picture",
        "avatar.jpg", request)
    return NetworkRequest(grapesPublicApi.postProfilePicture(part))
  }

  /**
   * limit defaults to DEFAULT_PAGE_SIZE, which is 20. Later pages are fetched through
   * paginateCredits with an address.
   */
  fun getCredits(limit: Int = DEFAULT_PAGE_SIZE) = NetworkRequest(
      grapesPublicApi.getCredits(limit))

  fun paginateCredits(url: String) 
      = NetworkRequest<Credit.Page>(grapesPublicApi.paginateCredits(url))

  fun getReferrals() = NetworkRequest(grapesPublicApi.getReferrals())

  companion object {
    const val DEFAULT_PAGE_SIZE = 20
  }
}
