/*
 * Exercises the story-creation screen under Robolectric: photo, video and loop capture, tagging a
 * wine through TagWineActivity, the discard dialog, and handing the capture to
 * StoryProcessingService. The finished file is announced by a broadcast to
 * StoryProcessedBroadcastReceiver. camera() runs before each test to report a camera and grant
 * permissions. Robolectric only records started services, so processStartedStory() takes the
 * recorded intent, waits for capture files in its data directory, and builds and starts the
 * service by hand. Asynchronous steps are awaited with idleUntil rather than fixed sleeps.
 */
package com.brasaria.stories

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.net.toFile
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.stories.receivers.StoryProcessedBroadcastReceiver
import com.brasaria.stories.services.StoryProcessingService
import com.brasaria.stories.ui.createstory.DiscardStoryDialogFragment
import com.brasaria.stories.ui.createstory.widgets.MediaCaptureButton
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CreateStoryActivityTest {

    /**
     * Runs the stub API server around each test, for the wine fetches and the tag-wine search.
     */
    @get:Rule
    val rule = ApiServerRule()
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A phone with a camera whose user has granted the story screen's permissions. */
    @Before
    fun camera() {
        // The shadow package manager reports only the features it is told about, so the test
        // device is given FEATURE_CAMERA_ANY here.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // Granted up front so no permission request interrupts start(): camera, microphone and
        // writing the capture to storage.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Returns the activity itself, after setup() has made it resumed and visible.
     */
    private fun start(): CreateStoryActivity =
        Robolectric.buildActivity(CreateStoryActivity::class.java, Intent(app, CreateStoryActivity::class.java)).setup().get()

    /** Opens the screen in Video mode and records until the ten-second cap stops it. */
    private fun startAndRecordTenSeconds() = start().apply {
        // No mode button is clicked, so this relies on the mode the screen starts in.
        capture()
        // Advancing the main looper's clock by ten seconds fires the delayed stop without waiting
        // in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    }

    private fun CreateStoryActivity.click(id: Int) = findViewById<TextView>(id).performClick()

    /**
     * The button is looked up inside the camera overlay, so the id resolves to the overlay's own
     * capture button.
     */
    private fun CreateStoryActivity.capture() =
        (findViewById<android.view.View>(R.id.create_story_camera_ui_overlay) as android.view.ViewGroup)
            .findViewById<MediaCaptureButton>(R.id.camera_ui_overlay_capture_btn).performClick()

    private fun CreateStoryActivity.shown(id: Int) = findViewById<android.view.View>(id).isShown

    /** The broadcast that tells StoryProcessedBroadcastReceiver about a finished story file. */
    private fun storyBroadcast(): Intent? = shadowOf(app).broadcastIntents.lastOrNull {
        it.component?.className == StoryProcessedBroadcastReceiver::class.java.name
    }

    /** Runs the processing service on the started intent, as the system would, and waits for its broadcast. */
    private fun processStartedStory(): File {
        // nextStartedService removes the intent from the recorded list, so a later call gets the
        // next one or null.
        val started = shadowOf(app).nextStartedService
        assertEquals(StoryProcessingService::class.java.name, started.component?.className)
        // The intent's data is a file URI for a directory; the service is run only after the
        // screen has written at least one capture file into it.
        idleUntil { started.data!!.toFile().listFiles()!!.isNotEmpty() }
        // startCommand(0, 1) passes no flags and start id 1, running onStartCommand on the
        // recorded intent as the system would.
        val service = Robolectric.buildService(StoryProcessingService::class.java, started).create().startCommand(0, 1).get()
        // The longer 60_000 limit leaves time for the story to be encoded before its broadcast
        // goes out.
        idleUntil(60_000) { storyBroadcast() != null }
        // A small icon on the last foreground notification shows the service entered the
        // foreground with a complete notification.
        assertNotNull(shadowOf(service).lastForegroundNotification.smallIcon)
        // The broadcast's data is the finished file's URI, turned back into a File for the name
        // and size checks.
        return storyBroadcast()!!.data!!.toFile()
    }

    @Test
    fun aPhotoStoryTaggedWithAWineIsProcessedIntoAVideo() {
        // Fetching product 102 first stores it locally, so the screen can show the tagged wine's
        // name.
        runBlocking { BrasaRiaApp.appComponent.wineRepository().fetchProductDetail(102) }
        val activity = start()
        // Photo mode makes one tap a complete capture, after which the footer offers Tag wine.
        activity.findViewById<RadioButton>(R.id.create_story_photo_btn).performClick()
        activity.capture()
        idleUntil { activity.shown(R.id.create_story_footer_tag_wine_btn) }

        activity.click(R.id.create_story_footer_tag_wine_btn)
        // The tag-wine screen is started for a result; the test answers it with receiveResult
        // instead of running TagWineActivity.
        val tagWine = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TagWineActivity::class.java.name, tagWine.intent.component?.className)
        // The result carries wine_id 102, the product fetched above.
        shadowOf(activity).receiveResult(tagWine.intent, Activity.RESULT_OK, Intent().putExtra("wine_id", 102))
        idleUntil { activity.shown(R.id.create_story_footer_continue_btn) }

        // Continue moves to the tagged-wine view, where the stored product's name appears.
        activity.click(R.id.create_story_footer_continue_btn)
        idleUntil { activity.findViewById<TextView>(R.id.tagged_wine_name).text == "Lamorel Second Label 2019" }
        assertTrue(activity.shown(R.id.create_story_footer_add_to_story_btn))
        // The footer's hidden views keep their room; "Add to story" still has its own to be tapped in.
        val addToStory = activity.findViewById<android.view.View>(R.id.create_story_footer_add_to_story_btn)
        assertTrue(addToStory.width > 0 && addToStory.isClickable)
        // Continuing also recorded a start of the processing service, which is run here to produce
        // the file.
        val story = processStartedStory()
        assertTrue(story.name.endsWith(".mp4") && story.length() > 0)
        // The broadcast names the receiver; the manifest registers it.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is StoryProcessedBroadcastReceiver })
    }

    @Test
    fun aStoryStartedForAWineHasItTaggedSoACaptureGoesStraightToContinue() {
        runBlocking { BrasaRiaApp.appComponent.wineRepository().fetchProductDetail(102) }
        // As the stories rows' "new story" callbacks start it for a wine.
        val intent = Intent().setClassName(app, "com.brasaria.stories.CreateStoryActivity").putExtra("wine_id", 102)
        // wine_id in the starting intent pre-tags the wine, so no Tag wine step should follow the
        // capture.
        val activity = Robolectric.buildActivity(CreateStoryActivity::class.java, intent).setup().get()
        // The name appears before any capture, showing the tag comes from the intent alone.
        idleUntil { activity.findViewById<TextView>(R.id.tagged_wine_name).text == "Lamorel Second Label 2019" }
        activity.findViewById<RadioButton>(R.id.create_story_photo_btn).performClick()
        activity.capture()
        idleUntil { activity.shown(R.id.create_story_footer_continue_btn) }
        assertFalse(activity.shown(R.id.create_story_footer_tag_wine_btn))
    }

    @Test
    fun removingTheTaggedWineAsksToTagOneAgain() {
        runBlocking { BrasaRiaApp.appComponent.wineRepository().fetchProductDetail(102) }
        val intent = Intent().setClassName(app, "com.brasaria.stories.CreateStoryActivity").putExtra("wine_id", 102)
        val activity = Robolectric.buildActivity(CreateStoryActivity::class.java, intent).setup().get()
        activity.findViewById<RadioButton>(R.id.create_story_photo_btn).performClick()
        activity.capture()
        idleUntil { activity.shown(R.id.create_story_footer_continue_btn) }

        // The footer is checked straight after the click with no wait, so removing the tag must
        // switch it back synchronously.
        activity.findViewById<android.view.View>(R.id.tagged_wine_delete_btn).performClick()
        assertTrue(activity.shown(R.id.create_story_footer_tag_wine_btn))
        assertFalse(activity.shown(R.id.create_story_footer_continue_btn))
    }

    @Test
    fun afterAVideoStopsAtTenSecondsRetakeAndOneTapRecordAgain() {
        val activity = startAndRecordTenSeconds()
        // The ten-second cap ends the recording, which brings up Retake.
        idleUntil { activity.shown(R.id.create_story_footer_retake_btn) }

        // Retake followed by one capture tap should start recording at once, so the button must
        // already read the stop label.
        activity.click(R.id.create_story_footer_retake_btn)
        activity.capture()
        assertEquals(activity.getString(R.string.create_story_stop),
            activity.findViewById<MediaCaptureButton>(R.id.camera_ui_overlay_capture_btn).text.toString())
    }

    @Test
    fun aVideoStopsAtTenSecondsAndGoesStraightToTheReceiver() {
        val activity = startAndRecordTenSeconds()
        // A stopped video shows a preview before anything is processed.
        idleUntil { activity.shown(R.id.create_story_video_preview) }
        // The preview shows no player controls under Retake and Tag wine.
        assertFalse(activity.findViewById<PlayerView>(R.id.create_story_video_preview).useController)
        activity.click(R.id.create_story_footer_tag_wine_btn)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("wine_id", 102))
        activity.click(R.id.create_story_footer_continue_btn)

        // The broadcast is read right after Continue with no service run by the test, so a video
        // reaches the receiver without StoryProcessingService.
        val video = storyBroadcast()!!.data!!.toFile()
        assertTrue(video.name.endsWith(".mp4") && video.length() > 0)
        // The receiver logs it through the app's Timber tree (printed with the run's output).
        idleUntil { ShadowLog.getLogsForTag("StoryProcessedBroadcastReceiver").any { it.msg == "Processed file uri: ${storyBroadcast()!!.data}" } }
        // null means Continue started no service at all for a video.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun aLoopOfTenFramesIsProcessedIntoAVideo() {
        val activity = start()
        // Loop mode captures a series of frames from one tap.
        activity.findViewById<RadioButton>(R.id.create_story_loop_btn).performClick()
        activity.capture()
        idleUntil { activity.shown(R.id.create_story_footer_tag_wine_btn) }
        activity.click(R.id.create_story_footer_tag_wine_btn)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("wine_id", 102))
        activity.click(R.id.create_story_footer_continue_btn)

        // Peeking reads the service intent without removing it, so processStartedStory below can
        // still take it.
        val framesDir = shadowOf(app).peekNextStartedService().data!!.toFile()
        // Waits for all ten frames to be written before the service is run on them.
        idleUntil { framesDir.listFiles()!!.size == 10 }
        assertTrue(processStartedStory().length() > 0)
    }

    @Test
    fun backWithACaptureAsksFirstThenKeepStaysAndDiscardCloses() {
        val activity = start()
        activity.findViewById<RadioButton>(R.id.create_story_photo_btn).performClick()
        activity.capture()
        idleUntil { activity.shown(R.id.create_story_footer_tag_wine_btn) }

        // With a capture on screen, back asks first instead of finishing.
        activity.onBackPressed()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DiscardStoryDialogFragment.TAG) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(DiscardStoryDialogFragment.TAG) as DiscardStoryDialogFragment
        // The title names the kind of capture, here a photo.
        assertEquals("Discard this photo?", dialog.requireView().findViewById<TextView>(R.id.discard_story_dialog_title).text)
        // Keep dismisses the dialog and leaves the screen open.
        dialog.requireView().findViewById<Button>(R.id.discard_story_keep_btn).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DiscardStoryDialogFragment.TAG) == null }
        assertFalse(activity.isFinishing)

        // Because Keep kept the capture, a second back press asks again.
        activity.onBackPressed()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DiscardStoryDialogFragment.TAG) != null }
        (activity.supportFragmentManager.findFragmentByTag(DiscardStoryDialogFragment.TAG) as DiscardStoryDialogFragment)
            .requireView().findViewById<Button>(R.id.discard_story_discard_btn).performClick()
        // Discard finishes straight away, so no wait is needed before checking isFinishing.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSearchedWineIsTaggedByTappingIt() {
        // An ACTION_SEARCH intent aimed at TagWineActivity runs the query on start, as a search
        // launched by the system would.
        val search = Intent(Intent.ACTION_SEARCH).setClass(app, TagWineActivity::class.java)
            .putExtra(SearchManager.QUERY, "Chianti")
        val activity = Robolectric.buildActivity(TagWineActivity::class.java, search).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tag_wine_recycler)
        // Rows arrive asynchronously from the server's search.
        idleUntil { list.childCount > 0 }
        assertEquals("Valcerro Chianti Classico 2019",
            list.getChildAt(0).findViewById<TextView>(R.id.taggable_wine_name).text)

        // Tapping a row returns that wine's id as RESULT_OK and finishes, which is how the story
        // screen receives wine_id.
        list.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(104, shadowOf(activity).resultIntent.getIntExtra("wine_id", -1))
    }
}
