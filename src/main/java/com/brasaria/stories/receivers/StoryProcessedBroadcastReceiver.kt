/*
 * Logs each received broadcast and, when the intent carries a data URI such as a processed file,
 * logs that URI too.
 */
package com.brasaria.stories.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

class StoryProcessedBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("Received!!!")
        intent?.data?.let {
            Timber.d("Processed file uri: $it")
        }
    }
}
