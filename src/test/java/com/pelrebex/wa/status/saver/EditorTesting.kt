package com.pelrebex.wa.status.saver

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import app.statussaver.AppHelper
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

object EditorTesting {
    /** Idles the main looper until the screens' background work has posted what [done] waits for. */
    fun waitUntil(done: () -> Boolean) {
        repeat(2000) {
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

    /** The user slides the bar to [to] (here with the arrow keys); the app only listens to the user's changes. */
    fun slide(bar: SeekBar, to: Int) {
        val step = to - bar.progress
        val key = if (step < 0) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
        bar.keyProgressIncrement = abs(step)
        bar.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
    }
}
