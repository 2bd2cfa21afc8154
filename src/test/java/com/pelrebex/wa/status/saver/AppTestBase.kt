package com.pelrebex.wa.status.saver

import android.app.Application
import android.provider.Settings
import app.statussaver.AppHelper
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickerserver.StickerServer
import java.io.File

/** Runs a test in Robolectric, on a device that has an Android id as real ones do. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpDevice() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The sticker page fetches at once: the app talks to the stand-in here, never to its own address.
        stickerServer
        // Robolectric's clock starts again for each test, while the app's double-tap guard keeps its time.
        AppHelper.setFirstClick(true)
    }

    companion object {
        /**
         * The sticker server stand-in on this machine, serving stubs/sticker-server-data. The app's API
         * client keeps the first base URL it is given, so all tests share this one server.
         */
        val stickerServer by lazy {
            StickerServer.start(0, File("stubs/sticker-server-data")).also {
                System.setProperty("statussaver.api.url", "http://127.0.0.1:${it.address.port}/")
            }
        }
    }
}
