/*
 * Small Android helpers for several tasks: decoding a content Uri into a Bitmap, and launching the
 * story screen or a system file picker from a Fragment. They also create a timestamped temporary
 * JPEG file and switch the light status-bar and navigation-bar flags on an activity's decor view.
 */
package com.brasaria.grapesgo.ext

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brasaria.grapesgo.constants.KEY_WINE_ID
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Throws(IOException::class)
fun Uri.asBitmap(context: Context): Bitmap? {
    return context.contentResolver
        .openFileDescriptor(this, "r")?.run {
            BitmapFactory.decodeFileDescriptor(fileDescriptor).also {
                close()
            }
        }
}

/** Opens the stories module's CreateStoryActivity, with the wine to tag when given. */
fun Fragment.startCreateStory(wineId: Int?) {
    // The target is resolved by class name at run time, so a missing class shows up only when
    // starting fails with ActivityNotFoundException; the wine id extra is added only for a
    // non-null wineId.
    startActivity(Intent().setClassName(requireContext(), "com.brasaria.stories.CreateStoryActivity")
        .apply { wineId?.let { putExtra(KEY_WINE_ID, it) } })
}

fun Fragment.performFileSearch(type: String, requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = type
    startActivityForResult(intent, requestCode)
}

@Throws(IOException::class)
fun createImageFile(storageDir: File): File {
    // Names follow the form JPEG_yyyyMMdd_HHmmss_ plus random digits plus .jpg; createTempFile
    // adds the digits, so two calls in the same second still get different files.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
}

fun FragmentActivity.toggleLightNavigationBar(light: Boolean) {
    // The light navigation bar flag exists from API 26; on older versions the bar is left
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        window.decorView.apply {
            systemUiVisibility = if (light) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                // Clearing uses AND with the inverted flag, so every other systemUiVisibility bit
                // stays as it was.
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }
}

fun FragmentActivity.toggleLightStatusBar(light: Boolean) {
    window.decorView.apply {
        systemUiVisibility = if (light) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
