/*
 * Extends AppRun with tapToOutside: it finds a text on the front windows, clicks the nearest
 * clickable owner, and polls the main looper until the top activity records a started intent.
 * findText searches children from last to first, so later views win ties.
 */
package com.jalrerel.ui.screens.support

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.AppRun
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Taps the view showing [text] (on the top screen or a dialog over it) whose action belongs to an
 * outside app (browser, mail, share sheet) and returns the intent the app handed to the system.
 * The host starts no outside app, so the intent is taken before the run settles again.
 */
fun AppRun.tapToOutside(text: String): Intent {
    // The windows are reversed so the last one in frontWindows' order is searched first.
    val roots = frontWindows().reversed()
    val v = roots.firstNotNullOfOrNull { r -> findText(r, text) } ?: error("no \"$text\": ${texts()}")
    var target: View? = v
    // The label itself is often not clickable, so the loop climbs to the first parent with a click
    // listener. If none has one, the label is clicked anyway.
    while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
    (target ?: v).performClick()
    // The activity is captured before polling, because the started intent is recorded on the
    // activity that started it.
    val from = top
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // Each pass runs main-looper tasks for 300 ms of looper time, then sleeps 40 ms of real
        // time, for up to 10 seconds of wall time.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // Taking the next started entry consumes it, so the first intent recorded after the tap is
        // returned.
        shadowOf(from).nextStartedActivityForResult?.let { return it.intent }
        Thread.sleep(40)
    }
    error("\"$text\" started nothing: ${texts()}")
}

/** The last visible view showing [text] (a row's button comes after its header of the same words). */
private fun findText(v: View, text: String): View? {
    if (v.visibility != View.VISIBLE) return null
    // Children are tried from last to first and the first hit is returned. An invisible or gone
    // group hides all its children from the search.
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) findText(v.getChildAt(i), text)?.let { return it }
    return v.takeIf { (it as? TextView)?.text?.toString() == text }
}
