package com.pelrebex.wa.status.saver

import android.app.Application
import android.provider.Settings
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Runs a test in Robolectric, on a device that has an Android id as real ones do. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpDevice() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }
}
