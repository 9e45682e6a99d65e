package com.brasaria.stories.services

import android.app.IntentService
import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.net.toFile
import com.brasaria.stories.R
import com.brasaria.stories.receivers.StoryProcessedBroadcastReceiver
import java.io.File
import org.jcodec.api.android.AndroidSequenceEncoder
import org.jcodec.common.io.FileChannelWrapper
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.Rational
import timber.log.Timber

class StoryProcessingService: IntentService(THREAD_NAME) {

    override fun onCreate() {
        super.onCreate()
        Timber.d("created")
    }

    /**
     * Create temp file to put the story in.
     * Decode all frames in the given directory to bitmaps.
     * Encode them into the temp file.
     * Notify of completion broadcast event.
     */
    override fun onHandleIntent(intent: Intent?) {
        // Nothing is done when the intent or its data is null.
        intent?.data?.let { uri ->
            Timber.d("Start work on file uri: $uri")
            var seekChannel: FileChannelWrapper? = null
            try {
                // The URI must use the file scheme, since toFile throws otherwise; that exception
                // lands in the catch below.
                val dataDir = File(uri.toFile().absolutePath)
                val outputDir = File.createTempFile("lannorix_story_", ".mp4")
                // Foreground starts before the slow decode and encode work begins.
                startForeground(uri)
                val bitmaps = decodeFrames(dataDir)
                seekChannel = NIOUtils.writableFileChannel(outputDir.absolutePath)
                // More than one decoded frame makes a loop story at 20 fps, and one frame makes a
                // photo story at 1 fps. Zero frames take the photo path, whose check throws.
                val loopStory = bitmaps.size > 1
                val encoder = AndroidSequenceEncoder(seekChannel, getRational(loopStory))

                if (loopStory) encodeLoopStory(bitmaps, encoder) else encodePhotoStory(bitmaps, encoder)

                // Completes the MP4 output; it must run before the file URI is broadcast.
                encoder.finish()
                Timber.d("Story processed: ${outputDir.absolutePath}")
                val i = Intent(this, StoryProcessedBroadcastReceiver::class.java)
                i.data = Uri.fromFile(outputDir)
                sendBroadcast(i)

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on both success and failure so the channel is released.
                NIOUtils.closeQuietly(seekChannel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("destroyed")
    }

    /**
     * Decodes each file in the directory, sorted by name, to a Bitmap; files that fail to decode are skipped.
     */
    private fun decodeFrames(framesDir: File) : List<Bitmap> {
        val res = mutableListOf<Bitmap>()
        // listFiles returns null if the path is not a directory; the sort then throws. Files sort
        // by path, so frame names must sort in playback order.
        val files = framesDir.listFiles()
        files.sort()
        for (frameFile in files) {
            Timber.d("Decoding file to bitmap: ${frameFile.absolutePath}")
            decodeSampleBitmap(frameFile)?.let {
                res.add(it)
            }
        }
        return res
    }

    /**
     * First pass reads only the bounds, without pixels; the second decodes at the chosen sample
     * size. Returns null when the file cannot be decoded.
     */
    private fun decodeSampleBitmap(file: File): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        options.inSampleSize = calculateInSampleSize(options, DECODED_BITMAP_WIDTH, DECODED_BITMAP_HEIGHT)
        Timber.d("Sample size: ${options.inSampleSize}")
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    private fun startForeground(storyUri: Uri) {
        val notification: Notification = NotificationCompat.Builder(this, getString(R.string.notification_channel_id_services))
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Processing")
            .setContentText("Processing story ID ${storyUri.lastPathSegment}")
            .build()
        startForeground(PROCESSING_FG_NOTIF_ID, notification)
    }

    /**
     * Given a width and height, it returns a scaling factor of halves to apply to the decoder.
     * Decoding with a sample size in one step saves memory.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {

        // Example: 1080x1920 against 360x640 gives halves of 540x960. 540/1 and 960/1 pass, so the
        // size becomes 2; 540/2 = 270 < 360 stops the loop. The result is 2, decoding to 540x960.
        // Failed bounds decoding leaves -1 sizes, so the result stays 1.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Encodes the first frame once per second of the photo story.
     */
    private fun encodePhotoStory(frames: List<Bitmap>, encoder: AndroidSequenceEncoder) {
        check(frames.isNotEmpty()) { "Frames cannot be empty" }
        // At 1 fps, six copies give six seconds.
        for (i in 1..PHOTO_STORY_LENGTH_IN_SECONDS) {
            encoder.encodeImage(frames.first())
        }
    }


    /**
     * Each pass plays forward then backward, three times, giving 6 * N frames. Example: 10 frames
     * give 60 frames, which is 3 seconds at 20 fps.
     */
    private fun encodeLoopStory(frames: List<Bitmap>, encoder: AndroidSequenceEncoder) {
        for (i in 1..3) {
            for (frame in frames) {
                encoder.encodeImage(frame)
            }
            for (frame in frames.asReversed()) {
                encoder.encodeImage(frame)
            }
        }
    }

    private fun getRational(loopStory: Boolean) =
        if (loopStory) {
            Rational.R(20, 1)
        } else {
            Rational.ONE
        }

    companion object {
        private const val THREAD_NAME = "story_processing_thread"

        /**
         * startForeground rejects a notification id of 0.
         */
        private const val PROCESSING_FG_NOTIF_ID = 1000

        // 6 seconds for a simple photo story
        private const val PHOTO_STORY_LENGTH_IN_SECONDS = 6

        private const val DECODED_BITMAP_WIDTH = 360
        private const val DECODED_BITMAP_HEIGHT = 640
    }
}
