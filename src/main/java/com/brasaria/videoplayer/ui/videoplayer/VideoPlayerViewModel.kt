/*
 * Holds the video screen's data, basket actions inherited from BasketViewModel, shop items for one
 * section from the repository, and a playable video URL.
 */
package com.brasaria.videoplayer.ui.videoplayer

import androidx.lifecycle.LiveData
import com.cloudinary.android.MediaManager
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.ui.viewmodels.BasketViewModel

class VideoPlayerViewModel(
    val publicVideoId: String,
    sectionId: String,
    val producerName: String,
    shopItemRepository: ShopItemRepository
) :
  BasketViewModel(shopItemRepository) {

  val shopItems: LiveData<List<ProductAndLineItems>> =
      shopItemRepository.getPaginatedDisplayItems(
          2,
          sectionId
      )
  /**
   * Built once, when the view model is constructed. MediaManager must already be initialised, and
   * the URL asks Cloudinary for the video in mp4 format.
   */
  val videoUrl: String =
      MediaManager
          .get()
          .url()
          .resourceType("video")
          .publicId(publicVideoId)
          .format("mp4")
          .generate()
}
