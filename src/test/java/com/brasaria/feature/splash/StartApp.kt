package com.brasaria.feature.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import apiserver.ApiServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start command (README): starts the stand-in API server, starts the launcher activity from the
 * launcher Intent with the app's own Application, waits for the screen it reaches (following an activity it
 * starts), prints that screen's texts and saves a screenshot (-Dscreenshot=<png>, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        var activity = buildFrom(launch)

        // The splash screen decides after its version check: the intro tour, the blocked-version dialog or Home.
        val splash = activity
        idleUntil(30_000) {
            shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true ||
                splash.findViewById<android.view.View>(R.id.splash_overlay)?.visibility == android.view.View.GONE
        }
        shadowOf(splash).nextStartedActivity?.let { next ->
            activity = buildFrom(next)
            idleUntil(30_000) { true }
        }

        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("Screen: ${activity.javaClass.name}")
        (shownTexts(activity.window.decorView) + (dialog?.window?.decorView?.let(::shownTexts) ?: emptyList()))
            .forEach { println("  $it") }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/start-screen.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun buildFrom(intent: Intent): Activity {
        val component = intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
