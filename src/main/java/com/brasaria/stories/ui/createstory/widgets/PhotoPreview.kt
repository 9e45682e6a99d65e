/*
 * Holds captured camera frames and uses them in one of three ways: it shows the first frame as a
 * still, plays all frames as a forward-then-backward loop, or writes them as JPEG files into a
 * story folder. The frame list is kept across these calls. It is emptied only by
 * clearPictureResults or by a saveResults call that reaches success.
 */
package com.brasaria.stories.ui.createstory.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.net.toUri
import com.otaliastudios.cameraview.PictureResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PhotoPreview(context: Context, attributeSet: AttributeSet) :
       ImageView(context, attributeSet) {

       private val pictureResults: MutableList<PictureResult> = mutableListOf()

       fun addPictureResult(pictureResult: PictureResult){
           pictureResults.add(pictureResult)
       }

       fun previewPictureResult() {
           // Only the first captured frame is shown, and with no frames nothing happens.
           pictureResults.firstOrNull()?.toBitmap { setImageBitmap(it) }
       }

       fun saveResults(storyDir: File, callback: (Result<Uri>) -> Unit) {
              try {
                pictureResults.forEachIndexed { ix, result ->
                    result.toFile(File.createTempFile("${ix}_frame_",".jpg",storyDir)) {
                        Timber.d("File saved to ${it?.absolutePath}")
                    }
                }
                // Success is reported with the folder URI once all writes have been requested, not
                // from the per-file callbacks. If an earlier step throws, the frames are kept.
                callback(Result.success(storyDir.toUri()))
                clearPictureResults()
            } catch (exception: Exception) {
                callback(Result.failure(exception))
            }
       }

       fun clearPictureResults() {
           pictureResults.clear()
       }

       // Decodes the frames off the main thread, then plays them forward and backward until cancelled
       fun startLoopPreview(coroutineScope: CoroutineScope): Job = coroutineScope.launch(IO) {
           val frames = pictureResults.map {
               BitmapFactory.decodeByteArray(it.data, 0, it.data.size)
           }
           withContext(Main) {
               // Skips playback if the job was cancelled while the frames were decoding.
               if(!isActive) return@withContext
               Timber.d("loop preview running")
               while (true) {
                   frames.forEach {
                       setLoopPreviewFrame(it)
                   }
                   frames.asReversed().forEach {
                       setLoopPreviewFrame(it)
                   }
                   if (isActive) Timber.d("loop preview running")
                   else return@withContext
               }
           }
       }

       private suspend fun setLoopPreviewFrame(frame: Bitmap) {
           setImageBitmap(frame)
           // Each frame stays on screen for 50 ms, and this delay is where cancellation ends the
           // loop. For example, 3 frames give a 6-step cycle of roughly 300 ms.
           delay(50)
       }
}
