package com.pelrebex.wa.status.saver

import android.os.Looper
import android.view.View
import app.statussaver.AppHelper
import org.robolectric.Shadows.shadowOf

object EditorTesting {
    /** Idles the main looper until the screens' background work has posted what [done] waits for. */
    fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** A tap as the user makes it, not dropped by the app's double-tap guard. */
    fun click(view: View) {
        AppHelper.setFirstClick(true)
        view.performClick()
    }
}
