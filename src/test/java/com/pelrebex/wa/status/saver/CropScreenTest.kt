/*
 * Robolectric tests of the sticker crop screen and the editor it opens. Most tests write a 200x100
 * PNG with a red-and-blue split and open StickerCropActivity on it through a content, file or
 * camera-path URI. They wait for loadingState to drop before clicking the crop options.
 * editorIntent() polls for the started StickerPreviewActivity and checks the pack extras. Decoding
 * the file named by its data extra shows what was cropped. The free-hand test sends touches
 * straight to the overlay at image points converted to view coordinates.
 */
package com.pelrebex.wa.status.saver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.R
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import com.pelrebex.wa.status.saver.EditorTesting.click
import com.pelrebex.wa.status.saver.EditorTesting.slide
import com.pelrebex.wa.status.saver.EditorTesting.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The crop screen (J26-J29) from the intent the gallery and camera routes start it with, and the editor it hands the picture to (J30). */
class CropScreenTest : AppTestBase() {

    /** A picked photo: red on the left half, blue on the right. */
    private fun photo(w: Int = 200, h: Int = 100): File {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Columns below w / 2 are red, so with the default 200 width, x 0 to 99 is red and x 100
        // to 199 is blue.
        for (x in 0 until w) for (y in 0 until h) bmp.setPixel(x, y, if (x < w / 2) Color.RED else Color.BLUE)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun open(uri: Uri): StickerCropActivity {
        val intent = Intent(app, StickerCropActivity::class.java).setData(uri)
            .putExtra("identifier", "MyPack").putExtra("name", "MyPack")
        val activity = Robolectric.buildActivity(StickerCropActivity::class.java, intent).setup().get()
        // The screen loads the picture in the background; options are clicked only after
        // loadingState turns false.
        waitUntil { !activity.loadingState.get() }
        return activity
    }

    /** The editor the crop screen opened, once its background work is done. */
    private fun editorIntent(activity: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivityForResult takes each started activity off the queue, so every call
        // waits for a fresh start.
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
        // The resolver serves the same bytes as a new stream on each open of this content URI.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { bytes.inputStream() }
        val activity = open(picked)
        click(activity.binding.autoCropOption)
        val editor = editorIntent(activity)
        val saved = BitmapFactory.decodeFile(editor.getStringExtra("data"))
        assertEquals(200, saved.width)
        // Full width and blue at x 150 show the picture was passed on uncut.
        assertEquals(Color.BLUE, saved.getPixel(150, 50))

        shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null)
        // A cancelled editor leaves the crop screen open for another try, and only an OK result
        // finishes it with RESULT_OK.
        assertFalse(activity.isFinishing)
        click(activity.binding.autoCropOption)
        shadowOf(activity).receiveResult(editorIntent(activity), Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun unreadablePictureClosesTheScreenWithAMessage() {
        // The file is never written, so loading fails, and the screen closes with the load-failure
        // toast.
        val activity = open(Uri.fromFile(File(app.cacheDir, "missing.jpg")))
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.image_load_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aiCropWithoutTheModelHandsTheUncutPictureOn() {
        val activity = open(Uri.fromFile(photo()))
        click(activity.binding.aiCropOption)
        // Mode 1 is the AI crop; free hand, square and circle use 2, 3 and 4 below.
        assertEquals(1, activity.cropModeState.get())
        val editor = editorIntent(activity)
        assertFalse(activity.loadingState.get())
        val path = editor.getStringExtra("data")!!
        assertTrue(File(path).name.startsWith("img_crop"))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(200, saved.width)
        assertEquals(Color.RED, saved.getPixel(10, 10))
        // Red at the top left and blue at the bottom right, with the full width, show nothing was
        // cut away.
        assertEquals(Color.BLUE, saved.getPixel(190, 90))
    }

    @Test
    fun aiCutOutThatTouchesTheFirstColumnAndRowKeepsAllOfIt() {
        val cut = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        // A red block in columns 0 to 3 and rows 0 to 4 touches the first column and row, and the
        // rest is transparent, so 4x5 is kept.
        for (x in 0..3) for (y in 0..4) cut.setPixel(x, y, Color.RED)
        val kept = AppHelper.cropTransparentBorders(cut)!!
        assertEquals(4, kept.width)
        assertEquals(5, kept.height)
    }

    @Test
    fun flipAndRotateChangeThePictureThatIsCropped() {
        // A second screen in the same process: the model loader failed once already.
        open(Uri.fromFile(photo())).finish()
        val activity = open(Uri.fromFile(photo()))
        assertFalse(activity.isFinishing)
        val before = activity.sourceBitmap
        click(activity.binding.toolbarBinding.fourthIcon)
        // The icon replaces the source bitmap rather than changing it in place.
        assertNotSame(before, activity.sourceBitmap)
        click(activity.binding.toolbarBinding.fifthIcon)
        click(activity.binding.autoCropOption)
        val saved = BitmapFactory.decodeFile(editorIntent(activity).getStringExtra("data"))
        // After both icons the 200x100 photo comes out 100x200, with width and height swapped.
        assertEquals(100, saved.width)
        assertEquals(200, saved.height)
    }

    private fun drag(view: View, vararg points: PointF) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, p ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // The first point is a down and the last an up, with moves between, all sharing one
            // down time and 10 ms apart. The overlay adds no point on an up, so the drags repeat
            // their last point as a move.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, p.x, p.y, 0))
        }
    }

    @Test
    fun cameraPhotoIsCutAlongTheDrawnRegion() {
        // The camera route's output path, so the screen opens a file as a taken photo.
        val taken = File(ImageFileUtils.getOutputPath(app))
        photo().copyTo(taken)
        val activity = open(Uri.fromFile(taken))
        val container = activity.binding.cropContainer
        val overlay = activity.freeHandCrop
        click(activity.binding.squareCropOption)
        assertEquals(3, activity.cropModeState.get())
        click(activity.binding.circleCropOption)
        assertEquals(4, activity.cropModeState.get())
        click(activity.binding.freeHandCropOption)
        assertEquals(2, activity.cropModeState.get())
        // The free-hand option stacks the overlay above the image view in the crop container.
        assertEquals(listOf(activity.binding.imageView, overlay), (0 until container.childCount).map { container.getChildAt(it) })
        val image = activity.binding.imageView
        // Waits until the image has loaded and the overlay is laid out, so the view coordinates
        // below are real.
        waitUntil { image.isReady && overlay.width > 0 }
        assertEquals(200, image.sWidth)
        fun at(x: Float, y: Float) = image.sourceToViewCoord(x, y)!!

        // a tap is too small to cut anything
        drag(overlay, at(50f, 50f), at(51f, 51f), at(51f, 51f))
        // Running the main looper first means a start, had one happened, would be queued by now.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // The triangle (20,20), (80,20), (50,60) spans 60 by 40 image pixels. The 2-pixel
        // tolerance allows for rounding out the mapped bounds.
        drag(overlay, at(20f, 20f), at(80f, 20f), at(50f, 60f), at(50f, 60f))
        var cut = BitmapFactory.decodeFile(editorIntent(activity).getStringExtra("data"))
        assertEquals(60f, cut.width.toFloat(), 2f)
        assertEquals(40f, cut.height.toFloat(), 2f)

        // circle and square cut the square the drag spans
        click(activity.binding.circleCropOption)
        // The drag spans 60 by 40, and the larger side sets the square, so the circle is cut from
        // a 60x60 area.
        drag(overlay, at(20f, 20f), at(80f, 60f), at(80f, 60f))
        cut = BitmapFactory.decodeFile(editorIntent(activity).getStringExtra("data"))
        assertEquals(60f, cut.width.toFloat(), 2f)
        assertEquals(60f, cut.height.toFloat(), 2f)

        // auto crop takes the overlay away again
        click(activity.binding.autoCropOption)
        // An index of -1 means the overlay is no longer a child of the container.
        assertEquals(-1, container.indexOfChild(overlay))
    }

    @Test
    fun croppedPictureIsShownPaddedInTheEditorWithItsOutlineControls() {
        val intent = Intent(app, StickerPreviewActivity::class.java).putExtra("data", photo().path)
            .putExtra("identifier", "MyPack").putExtra("name", "MyPack")
        val activity = Robolectric.buildActivity(StickerPreviewActivity::class.java, intent).setup().get()
        val view = activity.binding.stickerView
        waitUntil { view.drawable != null && !view.showProgress.get() }
        // The extras name the pack, so the editor opens for the existing pack.
        assertFalse(activity.isNewPack)
        // scaled to fit 512x512, then 30 px of room for the outline on each side
        assertEquals(572, view.drawable.intrinsicWidth)
        assertEquals(316, view.drawable.intrinsicHeight)

        click(activity.binding.outlineCard)
        assertEquals(1, activity.panelState.get())
        // below 2 the outline is off; above, the bar's 0..100 maps onto a stroke of 0..500
        slide(activity.binding.outlineSizeSeekBar, 1)
        // 1 is below the threshold, so no stroke; 20 maps to 20 times 5, a stroke of 100.
        assertEquals(0f, view.strokeSize)
        slide(activity.binding.outlineSizeSeekBar, 20)
        assertEquals(100f, view.strokeSize)
        val colours = activity.binding.outlineColorRecycler
        // Waits for the colour list to lay out at least four items before tapping the fourth.
        waitUntil { colours.childCount > 3 }
        colours.getChildAt(3).performClick()
        // The fourth item's colour is entry 3 of the colors array, parsed the same way.
        assertEquals(Color.parseColor(app.resources.getStringArray(R.array.colors)[3]), view.strokeColor)
    }
}
