/*
 * Runs a camera screen that captures a story as one photo, a burst of ten snapshots played as a
 * loop, or a video, then shows a preview and hands the result on. The overlay, footer and
 * tagged-wine widgets call back into this fragment through their listener interfaces, and capture
 * results come back through cameraListener, which switches both widgets into their preview modes.
 * On continue, pictures are written to a fresh cache folder and given to StoryProcessingService,
 * while a video's file Uri is broadcast to StoryProcessedBroadcastReceiver. The wine id and the
 * kind of pending content live in the activity-scoped view model, and the camera opens only after
 * the permission helper reports a grant.
 */
package com.brasaria.stories.ui.createstory

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fastaccess.permission.base.PermissionFragmentHelper
import com.fastaccess.permission.base.callback.OnPermissionCallback
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.stories.R
import com.brasaria.stories.TagWineActivity
import com.brasaria.stories.receivers.StoryProcessedBroadcastReceiver
import com.brasaria.stories.services.StoryProcessingService
import com.brasaria.stories.ui.createstory.widgets.CameraUIFooter
import com.brasaria.stories.ui.createstory.widgets.CameraUiOverlay
import com.brasaria.stories.ui.createstory.widgets.TaggedWine
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.Mode
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import dagger.android.support.AndroidSupportInjection
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.create_story_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.gotev.uploadservice.MultipartUploadRequest
import net.gotev.uploadservice.UploadNotificationConfig
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Also acts as a CoroutineScope so the photo preview can run its loop playback on a scope tied to
 * this fragment.
 */
class CreateStoryFragment : Fragment(),
    OnPermissionCallback,
    CameraUiOverlay.Listener,
    CameraUIFooter.Listener,
    TaggedWine.Listener,
    CoroutineScope {

    @Inject
    lateinit var viewModelFactory : CreateStoryViewModelFactory

    /**
     * A SupervisorJob keeps one failed child from cancelling the others, and onDestroyView cancels
     * only its children, so the scope stays usable if the view is created again.
     */
    private val supervisorJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + supervisorJob

    /**
     * Scoped to the host activity, so wineId and dirtyContent are shared with other users of the
     * same view model there.
     */
    private val viewModel : CreateStoryViewModel by activityViewModels {
        viewModelFactory
    }

    private lateinit var permissionsHelper : PermissionFragmentHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything reads
        // viewModel.
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)
        permissionsHelper = PermissionFragmentHelper.getInstance(this, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.create_story_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("view created")
        create_story_camera_ui_overlay.listener = this
        create_story_footer.listener = this
        camera_ui_overlay_tagged_wine.listener = this
        // VIDEO_STORY_MAX_LENGTH_IN_MILLIS is 10 * 1000, so recordings are capped at 10000 ms,
        // that is 10 seconds.
        create_story_camera_view.videoMaxDuration = VIDEO_STORY_MAX_LENGTH_IN_MILLIS
        create_story_camera_view.mode = Mode.VIDEO
        create_story_camera_view.addCameraListener(cameraListener)

        // Each widget gets only its own edge: the overlay gets the status-bar top inset and the
        // footer gets the bottom inset, each with every other side set to 0. Consuming the insets
        // stops them from reaching other children.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            ViewCompat.dispatchApplyWindowInsets(create_story_camera_ui_overlay,
                windowInsets.replaceSystemWindowInsets(0,
                    windowInsets.systemWindowInsetTop,
                    0,
                    0))

            ViewCompat.dispatchApplyWindowInsets(create_story_footer,
                windowInsets.replaceSystemWindowInsets(0, 0, 0, windowInsets.systemWindowInsetBottom))

            windowInsets.consumeSystemWindowInsets()
        }

        //Storage directories for debugging
        Timber.d("Cache dir: ${activity?.cacheDir}")
        Timber.d("Code cache dir: ${activity?.codeCacheDir}")
        Timber.d("External cache dir: ${activity?.externalCacheDir}")
        Timber.d("Files dir: ${activity?.filesDir}")
        Timber.d("No backup files dir: ${activity?.noBackupFilesDir}")
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        create_story_video_preview.resumePreview()

        // On a device with no camera of any kind no permission is asked for, so
        // onPermissionGranted never runs and the camera is never opened.
        if(deviceHasCamera()) permissionsHelper.request(requiredPermissionsForCaptureMode())
    }

    override fun onPause() {
        super.onPause()
        // The camera is closed on every pause and opened again only through the permission
        // callback in onResume or through a retake.
        create_story_camera_view.close()
        create_story_video_preview.pausePreview()
        // Makes the mask fully opaque only when the host activity is finishing, not on an ordinary
        // pause.
        if(activity?.isFinishing == true) camera_alpha_mask.alpha = 1f
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("Destroy view")
        // Removes the listener registered in onViewCreated so results can no longer arrive at a
        // fragment whose views are gone.
        create_story_camera_view.removeCameraListener(cameraListener)
        supervisorJob.cancelChildren()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any extras at all trigger tagging. If "wine_id" is missing, Bundle.getInt returns 0, and
        // that id is still stored and loaded.
        activity?.intent?.extras?.let {
            val wineId = it.getInt("wine_id")
            viewModel.wineId = wineId
            loadTaggedProduct(wineId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == TAGGED_WINE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // With no data the id is null and nothing changes. With data but no extra, the default
            // -1 is stored and loaded.
            val taggedWineId = data?.getIntExtra("wine_id", -1)
            taggedWineId?.let {
                // Tagged now, so the preview can go on, as with a wine tagged at the start.
                viewModel.wineId = it
                create_story_footer.mode = CameraUIFooter.Mode.PREVIEW_CONTINUE
                loadTaggedProduct(it)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Timber.d("Permissions result")
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRemoveTaggedWine() {
        // Clearing the id sends the footer back to asking for a tag, which is the same choice the
        // capture-complete methods make when wineId is null.
        viewModel.wineId = null
        create_story_footer.mode = CameraUIFooter.Mode.PREVIEW_TAG_WINE
    }

    override fun onCaptureModeSelected(mode: CameraUIFooter.CaptureMode) {
        configUIForCaptureMode(mode)
    }

    override fun onRetakeCapture(mode: CameraUIFooter.CaptureMode) {
        // Resets everything a capture left behind: no pending content, no stored pictures, no
        // running loop playback, no video preview and no shown bitmap. It then reopens the camera
        // before setting the capture mode again.
        viewModel.dirtyContent = DiscardStoryDialogFragment.CONTENT_TYPE_NONE
        create_story_photo_preview.clearPictureResults()
        loopPreviewJob?.cancel()
        create_story_camera_view.open()
        create_story_video_preview.stopPreview()
        create_story_photo_preview.setImageBitmap(null)
        configUIForCaptureMode(mode)
    }

    /**
     * Photo and loop both save their stored pictures as frames. Loop first cancels its playback
     * job so frames are not saved while it runs. Video skips saving and only broadcasts the
     * recorded file.
     */
    override fun onContinue(mode: CameraUIFooter.CaptureMode) {
        Timber.d("continue btn click")
        camera_ui_overlay_tagged_wine.togglePresence(true)
        create_story_footer.mode = CameraUIFooter.Mode.ADD_TO_STORY
        when(mode) {
            CameraUIFooter.CaptureMode.PHOTO -> {
                startProcessingPictureResults()
            }
            CameraUIFooter.CaptureMode.LOOP -> {
                Timber.d("loop video")
                loopPreviewJob?.cancel()
                startProcessingPictureResults()
            }
            CameraUIFooter.CaptureMode.VIDEO -> {
                sendVideoFileToBroadcastReceiver()
            }
        }
    }

    override fun onTagWine() {
        startActivityForResult(Intent(requireActivity(), TagWineActivity::class.java),
            TAGGED_WINE_REQUEST_CODE)
    }

    override fun onAddToStory() {
        Timber.d("Add to story")
    }

    override fun onPermissionPreGranted(permissionsName: String) {
        Timber.d("Permission pre granted: $permissionsName")
    }

    override fun onPermissionGranted(permissionName: Array<out String>) {
        Timber.d("permission granted: $permissionName")
        if(permissionName.contentEquals(requiredPermissionsForCaptureMode())) {
            create_story_camera_view.open()
        }
    }

    override fun onNoPermissionNeeded() {
        Timber.d("No permission needed")
    }

    override fun onPermissionReallyDeclined(permissionName: String) {
        Timber.d("Permission really declined: $permissionName")
    }

    override fun onPermissionDeclined(permissionName: Array<out String>) {
        permissionName.forEach {
            Timber.d("Permission declined: $it")
        }
    }

    override fun onPermissionNeedExplanation(permissionName: String) {
        Timber.d("Permission needs explanation: $permissionName")
    }

    override fun onSwitchCamera() {
        create_story_camera_view.toggleFacing()
    }

    override fun onClose() {
        activity?.onBackPressed()
    }

    override fun onCaptureButtonTapped() {
        when(create_story_camera_ui_overlay.mode) {
            CameraUiOverlay.Mode.PHOTO -> {
                Timber.d("take photo")
                create_story_camera_view.takePicture()
            }
            CameraUiOverlay.Mode.VIDEO -> {
                Timber.d("start or stop video")
                //Start or stop video
                recordingVideo = !recordingVideo
                if(recordingVideo) {
                    // The file is made in the JVM's default temp directory, and the camera writes
                    // the recording into it. The finished file comes back through onVideoTaken.
                    val tmpFile = File.createTempFile("lannorix_story_", ".mp4")
                    create_story_camera_view.takeVideo(tmpFile)
                } else {
                    create_story_camera_view.stopVideo()
                }
                camera_ui_overlay_capture_btn.toggleVideoCapture(recordingVideo)
            }
            CameraUiOverlay.Mode.LOOP -> {
                Timber.d("start loop")
                //Start loop
                remainingLoopPictures = 10
                create_story_camera_view.takePictureSnapshot()
            }
            // The button is hidden in the preview modes.
            else -> Unit
        }
    }

    private fun configUIForCaptureMode(mode: CameraUIFooter.CaptureMode) {
        create_story_footer.mode = CameraUIFooter.Mode.CAPTURE
        when(mode) {
            CameraUIFooter.CaptureMode.PHOTO -> {
                // Each mode asks for the permissions it needs, matching
                // requiredPermissionsForCaptureMode. Only video also asks for RECORD_AUDIO.
                permissionsHelper.request(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                create_story_camera_ui_overlay.mode = CameraUiOverlay.Mode.PHOTO
                create_story_camera_view.mode = Mode.PICTURE
            }
            CameraUIFooter.CaptureMode.VIDEO -> {
                permissionsHelper.request(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO))
                create_story_camera_ui_overlay.mode = CameraUiOverlay.Mode.VIDEO
                create_story_camera_view.mode = Mode.VIDEO
            }
            CameraUIFooter.CaptureMode.LOOP -> {
                permissionsHelper.request(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                create_story_camera_ui_overlay.mode = CameraUiOverlay.Mode.LOOP
                create_story_camera_view.mode = Mode.PICTURE
            }
        }
    }

    /**
     * Marks a photo as pending and shows it. The footer offers Continue if a wine is already
     * tagged, and otherwise offers to tag one.
     */
    private fun onPhotoCaptureComplete() {
        viewModel.dirtyContent = DiscardStoryDialogFragment.CONTENT_TYPE_PHOTO
        create_story_camera_view.close()
        create_story_camera_ui_overlay.mode = CameraUiOverlay.Mode.PREVIEW_PHOTO
        create_story_footer.mode = (viewModel.wineId?.let {
            CameraUIFooter.Mode.PREVIEW_CONTINUE
        } ?: CameraUIFooter.Mode.PREVIEW_TAG_WINE)
        create_story_photo_preview.previewPictureResult()
    }

    private fun onVideoCaptureComplete(videoFile: File) {
        viewModel.dirtyContent = DiscardStoryDialogFragment.CONTENT_TYPE_VIDEO
        create_story_camera_view.close()
        create_story_camera_ui_overlay.mode = CameraUiOverlay.Mode.PREVIEW_VIDEO
        create_story_footer.mode = (viewModel.wineId?.let {
            CameraUIFooter.Mode.PREVIEW_CONTINUE
        } ?: CameraUIFooter.Mode.PREVIEW_TAG_WINE)
        create_story_video_preview.startPreview(videoFile)
    }

    /**
     * The loop reuses the photo preview mode for the overlay. The returned job is kept so retake
     * or continue can cancel the playback.
     */
    private fun onLoopCaptureComplete() {
        viewModel.dirtyContent = DiscardStoryDialogFragment.CONTENT_TYPE_LOOP
        create_story_camera_view.close()
        create_story_camera_ui_overlay.mode = CameraUiOverlay.Mode.PREVIEW_PHOTO
        create_story_footer.mode = (viewModel.wineId?.let {
            CameraUIFooter.Mode.PREVIEW_CONTINUE
        } ?: CameraUIFooter.Mode.PREVIEW_TAG_WINE)
        camera_loop_flash.toggleVisibility(false)
        loopPreviewJob = create_story_photo_preview.startLoopPreview(this)
    }

    /**
     * Called when the footer or overlay reports the time limit. Clearing the flag here keeps the
     * next tap from trying to stop a recording that has already ended.
     */
    override fun onVideoLimitReached() {
        create_story_camera_view.stopVideo()
        recordingVideo = false
        camera_ui_overlay_capture_btn.toggleVideoCapture(false)
    }

    private val cameraListener = object : CameraListener() {

        override fun onPictureTaken(result: PictureResult) {
            Timber.i("Picture has been taken")

            // Every result is stored in the photo preview first, whether it is a single photo or
            // one frame of a loop.
            create_story_photo_preview.addPictureResult(result)
            (if(create_story_camera_ui_overlay.mode == CameraUiOverlay.Mode.LOOP) {
                camera_loop_flash.apply {
                    toggleVisibility(true)
                    // Shows the flash view for 50 ms on each loop frame as a visual cue that a
                    // frame was taken.
                    postDelayed({ toggleVisibility(false) }, 50L)
                }

                remainingLoopPictures -= 1
                if(remainingLoopPictures > 0) {
                    create_story_camera_view.takePictureSnapshot()
                    null
                } else {
                    create_story_camera_ui_overlay.mode
                }
            } else create_story_camera_ui_overlay.mode)?.let {
                when(it) {
                    CameraUiOverlay.Mode.LOOP -> onLoopCaptureComplete()
                    else -> onPhotoCaptureComplete()
                }
            }
        }

        override fun onVideoTaken(result: VideoResult) {
            val videoFile = result.file
            Timber.d("Video result: ${videoFile.absolutePath}")
            // The VideoResult file is the temp file passed to takeVideo, and it becomes the
            // preview source and later the broadcast Uri.
            onVideoCaptureComplete(videoFile)
        }

        override fun onCameraError(exception: CameraException) {
            exception.printStackTrace()
        }

        override fun onCameraClosed() {}

        override fun onCameraOpened(options: CameraOptions) {}

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<out PointF>?) {}

        override fun onFocusEnd(successful: Boolean, point: PointF) {}

        override fun onFocusStart(point: PointF) {}

        override fun onOrientationChanged(orientation: Int) {}

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<out PointF>?) {}

    }

    private fun sendVideoFileToBroadcastReceiver() {
        // Does nothing if the preview holds no file or the fragment is not attached to an
        // activity.
        create_story_video_preview.videoFile?.let { videoFile ->
            val ctx = activity ?: return
            val intent = Intent(ctx, StoryProcessedBroadcastReceiver::class.java)
            intent.data = Uri.fromFile(videoFile)
            ctx.sendBroadcast(intent)
        }
    }

    /**
     * Each call makes a new folder named after the current time in milliseconds under
     * cache/stories, so separate saves never share a folder. Returns null when detached, and the
     * result of mkdirs is not checked.
     */
    private fun createStoryFramesCacheDir(): File? =
        activity?.cacheDir?.let {
            File(it, "stories/${System.currentTimeMillis()}").apply {
                mkdirs()
            }
        }

    private fun startProcessingPictureResults() {
        // With no activity no folder is made, and nothing is saved or processed.
        createStoryFramesCacheDir()?.let(::onFramesDirCreated)
    }

    private fun onFramesDirCreated(framesDir: File) {
        // Saving is handed to the photo preview, which reports back one Result through
        // onFramesResult.
        create_story_photo_preview.saveResults(framesDir, ::onFramesResult)
    }

    /**
     * A Result is either a success or a failure, so exactly one branch runs. A success starts
     * processing with the frames Uri, and a failure logs it and shows a short toast.
     */
    private fun onFramesResult(result: Result<Uri>) {
        if(result.isSuccess) {
            startProcessingStory(result.getOrThrow())
        }
        result.exceptionOrNull()?.let {
            it.printStackTrace()
            Toast.makeText(requireContext(), "Failed to save Story frames", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startProcessingStory(framesUri: Uri) {
        // The frames Uri travels as the intent data, and the service reads the frames from there.
        activity?.startService(Intent(activity, StoryProcessingService::class.java).apply {
            data = framesUri
        })
    }

    private fun deviceHasCamera(): Boolean {
        val ctx = requireActivity()
        return ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    /**
     * Follows the overlay's current mode, not the footer's. onPermissionGranted compares against
     * this array element by element, so order matters, and video adds RECORD_AUDIO as the third
     * entry.
     */
    private fun requiredPermissionsForCaptureMode(): Array<String> {
        val mode = create_story_camera_ui_overlay.mode
        return if(mode == CameraUiOverlay.Mode.VIDEO) {
            arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
        } else {
            arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun loadTaggedProduct(taggedProductId: Int) {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed. Null
        // emissions are skipped and leave the current binding in place.
        viewModel.loadTaggedProduct(taggedProductId)
            .onEach {
                it?.let {
                    camera_ui_overlay_tagged_wine.bindProduct(it)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun uploadVideoFile(file: File) {
        MultipartUploadRequest(requireContext(), "https://www.x.com")
            .setMethod("POST")
            .addFileToUpload(file.absolutePath, "some_video.mp4")
            .setNotificationConfig(UploadNotificationConfig())
            .startUpload()
    }

    /**
     * True between the tap that starts a recording and the tap or time limit that stops it.
     */
    private var recordingVideo = false
    /**
     * Loop snapshots still to take. It is set to 10 when a loop starts and counts down in
     * onPictureTaken.
     */
    private var remainingLoopPictures = 0
    /**
     * Loop playback job from the photo preview, cancelled on retake and on continue.
     */
    private var loopPreviewJob : Job? = null

    companion object {
        const val VIDEO_STORY_MAX_LENGTH_IN_MILLIS = 10 * 1000
        /**
         * Used both to start TagWineActivity and to recognise its reply in onActivityResult.
         */
        const val TAGGED_WINE_REQUEST_CODE = 101
    }
}
