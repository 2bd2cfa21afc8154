package com.pelrebex.wa.status.saver

import android.app.Activity
import app.R
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.pelrebex.wa.status.saver.EditorTesting.click
import com.pelrebex.wa.status.saver.EditorTesting.waitUntil
import java.io.File

/** The crop screen (J26-J29), from the intent the gallery and camera routes start it with. */
class CropScreenTest : AppTestBase() {

    /** A picked photo: red on the left half, blue on the right. */
    private fun photo(w: Int = 200, h: Int = 100): File {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (x in 0 until w) for (y in 0 until h) bmp.setPixel(x, y, if (x < w / 2) Color.RED else Color.BLUE)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun open(uri: Uri): StickerCropActivity {
        val intent = Intent(app, StickerCropActivity::class.java).setData(uri)
            .putExtra("identifier", "MyPack").putExtra("name", "MyPack")
        val activity = Robolectric.buildActivity(StickerCropActivity::class.java, intent).setup().get()
        waitUntil { !activity.loadingState.get() }
        return activity
    }

    /** The editor the crop screen opened, once its background work is done. */
    private fun editorIntent(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(activity).nextStartedActivityForResult?.intent; intent != null }
        assertEquals(StickerPreviewActivity::class.java.name, intent!!.component!!.className)
        assertEquals("MyPack", intent!!.getStringExtra("identifier"))
        assertEquals("MyPack", intent!!.getStringExtra("name"))
        return intent!!
    }

    @Test
    fun galleryPictureGoesWholeToTheEditorAndTheEditorsOkClosesTheCropScreen() {
        val picked = Uri.parse("content://media/external/images/media/7")
        val bytes = photo().readBytes()
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { bytes.inputStream() }
        val activity = open(picked)
        click(activity.binding.linearFour)
        val editor = editorIntent(activity)
        val saved = BitmapFactory.decodeFile(editor.getStringExtra("data"))
        assertEquals(200, saved.width)
        assertEquals(Color.BLUE, saved.getPixel(150, 50))

        shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        click(activity.binding.linearFour)
        shadowOf(activity).receiveResult(editorIntent(activity), Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun unreadablePictureClosesTheScreenWithAMessage() {
        val activity = open(Uri.fromFile(File(app.cacheDir, "missing.jpg")))
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.image_load_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aiCropWithoutTheModelHandsTheUncutPictureOn() {
        val activity = open(Uri.fromFile(photo()))
        click(activity.binding.linearFive)
        assertEquals(1, activity.cropModeState.get())
        val editor = editorIntent(activity)
        assertFalse(activity.loadingState.get())
        val path = editor.getStringExtra("data")!!
        assertTrue(File(path).name.startsWith("img_crop"))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(200, saved.width)
        assertEquals(Color.RED, saved.getPixel(10, 10))
        assertEquals(Color.BLUE, saved.getPixel(190, 90))
    }

    @Test
    fun flipAndRotateChangeThePictureThatIsCropped() {
        // A second screen in the same process: the model loader failed once already.
        open(Uri.fromFile(photo())).finish()
        val activity = open(Uri.fromFile(photo()))
        assertFalse(activity.isFinishing)
        val before = activity.sourceBitmap
        click(activity.binding.toolbarBinding.fourthIcon)
        assertNotSame(before, activity.sourceBitmap)
        click(activity.binding.toolbarBinding.fifthIcon)
        click(activity.binding.linearFour)
        val saved = BitmapFactory.decodeFile(editorIntent(activity).getStringExtra("data"))
        assertEquals(100, saved.width)
        assertEquals(200, saved.height)
    }

    @Test
    fun squareCutOfADraggedRegionGoesToTheEditor() {
        val activity = open(Uri.fromFile(photo()))
        click(activity.binding.linearSix)
        assertEquals(3, activity.cropModeState.get())
        val overlay = activity.freeHandCrop
        assertEquals(activity.binding.cropContainer, overlay.parent)
        click(activity.binding.linearTwo)
        assertEquals(4, activity.cropModeState.get())
        assertEquals(1, activity.binding.cropContainer.indexOfChild(overlay))
        click(activity.binding.linearSix)
        waitUntil { activity.binding.imageView.isReady && overlay.width > 0 }

        val image = activity.binding.imageView
        val from = image.sourceToViewCoord(20f, 20f)!!
        val to = image.sourceToViewCoord(80f, 60f)!!
        val t = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to.x, to.y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to.x, to.y, 0))

        val cut = BitmapFactory.decodeFile(editorIntent(activity).getStringExtra("data"))
        // the dragged 60x40 box makes a 60x60 square
        assertEquals(60f, cut.width.toFloat(), 2f)
        assertEquals(60f, cut.height.toFloat(), 2f)
    }
}
