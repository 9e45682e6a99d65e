package com.brasaria.category

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, 10 ms of its clock at a time, until [condition] holds: the API calls and
 * Room queries of the catalogue screens finish on their own threads and post back to it, and the
 * screens' own delays (search debounce, bookmark animation) run on that clock.
 */
fun awaitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
