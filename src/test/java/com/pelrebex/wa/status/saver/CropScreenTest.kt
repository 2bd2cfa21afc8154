package com.pelrebex.wa.status.saver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

class CropScreenTest : AppTestBase() {

    /** A picked photo: red on the left half, blue on the right. */
    private fun photo(w: Int = 200, h: Int = 100): File {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (x in 0 until w) for (y in 0 until h) bmp.setPixel(x, y, if (x < w / 2) Color.RED else Color.BLUE)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun click(view: View) {
        AppHelper.setFirstClick(true)
        view.performClick()
    }

    private fun open(uri: Uri): StickerCropActivity {
        val intent = Intent(app, StickerCropActivity::class.java).setData(uri)
            .putExtra("identifier", "MyPack").putExtra("name", "MyPack")
        val activity = Robolectric.buildActivity(StickerCropActivity::class.java, intent).setup().get()
        waitUntil { !activity.loadingState.get() }
        return activity
    }

    @Test
    fun autoCropHandsTheWholePictureToTheEditorAndPassesItsResultBack() {
        val activity = open(Uri.fromFile(photo()))
        click(activity.binding.linearFour)
        val started = shadowOf(activity).let { s -> var i: Intent? = null; waitUntil { i = s.nextStartedActivityForResult?.intent; i != null }; i!! }
        assertEquals(StickerPreviewActivity::class.java.name, started.component!!.className)
        assertEquals("MyPack", started.getStringExtra("identifier"))
        val saved = BitmapFactory.decodeFile(started.getStringExtra("data"))
        assertEquals(200, saved.width)
        assertEquals(Color.BLUE, saved.getPixel(150, 50))
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
