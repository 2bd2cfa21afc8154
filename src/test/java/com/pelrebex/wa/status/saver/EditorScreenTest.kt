/*
 * Drives StickerPreviewActivity under Robolectric with native graphics, so drawing produces real
 * pixels that the tests can read back. The tests add, style, copy and delete text stickers, save
 * the result into the MyPack folder and contents.json, and check how StickerView outlines a
 * picture. Most tests open the editor through openTextEditor, act through the binding with click,
 * slide and tap, and then check sticker fields, the panelState and selectedTag counters, toasts or
 * files on disk. Saving tests first call ownPack and installWhatsApp, because save waits for the
 * progress flag to clear before it reads the activity that was started.
 */
package com.pelrebex.wa.status.saver

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.text.Layout
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.statussaver.StickerAssetInstaller
import app.statussaver.AppHelper
import com.pelrebex.wa.status.saver.EditorTesting.click
import com.pelrebex.wa.status.saver.EditorTesting.slide
import com.pelrebex.wa.status.saver.EditorTesting.waitUntil
import com.pelrebex.wa.status.saver.view.StickerView
import com.pelrebex.wa.status.saver.view.sticker.TextSticker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The sticker editor (J30-J33): outline, text stickers, saving into the pack and adding it to WhatsApp. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorScreenTest : AppTestBase() {

    /**
     * Recomputed on every access, so each test gets the folder of the current app instance rather
     * than one captured when the class was built.
     */
    private val stickerFolder get() = StickerAssetInstaller.getStickerFolder(app)
    private val contents get() = File(stickerFolder, "contents.json")
    /**
     * MyPack starts at image_data_version 3 with three stickers. The save test expects the new
     * image to take the place of the first entry, trans_01.webp, and the other two to stay. The
     * rollback tests compare the file with this text with its line breaks removed, while a save
     * that never rewrites the file leaves it equal to seed itself.
     */
    private val seed = """{"android_play_store_link":"","sticker_packs":[
        {"identifier":"Other","name":"Other","publisher":"x","tray_image_file":"t.webp","image_data_version":"1","stickers":[]},
        {"identifier":"MyPack","name":"MyPack","publisher":"me","tray_image_file":"trans.webp","image_data_version":"3",
         "stickers":[{"image_file":"trans_01.webp"},{"image_file":"a.webp"},{"image_file":"trans_02.webp"}]}]}"""

    /**
     * Without this entry in contents.json a save is not kept, as the test with pack Gone shows.
     */
    private fun ownPack() {
        File(stickerFolder, "MyPack").mkdirs()
        contents.writeText(seed)
    }

    /** WhatsApp with its add-pack screen, so that the app's intent finds it. */
    private fun installWhatsApp() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val screen = ComponentName("com.whatsapp", "com.whatsapp.AddStickerPack")
        pm.addActivityIfNotPresent(screen)
        pm.addIntentFilterForActivity(screen, IntentFilter("com.whatsapp.intent.action.ENABLE_STICKER_PACK").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // Together with the package, the AddStickerPack activity and its default-category filter
        // for the enable action, checkActivities(true) makes the shadow application resolve
        // started intents against what is registered, so a start with no match cannot succeed.
        shadowOf(app).checkActivities(true)
    }

    /**
     * Passes the pack as both id and name, brings the activity up to resumed, then advances the
     * main looper 300 ms so that delayed startup posts have run before the test acts.
     */
    private fun openTextEditor(pack: String = "MyPack"): StickerPreviewActivity {
        val intent = Intent(app, StickerPreviewActivity::class.java)
            .putExtra("identifier", pack).putExtra("name", pack)
        val activity = Robolectric.buildActivity(StickerPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return activity
    }

    /**
     * The activity trims what is typed, so "  Hello " becomes "Hello", and refuses blank input
     * with a toast.
     */
    private fun addText(activity: StickerPreviewActivity, text: String) {
        activity.binding.textInput.setText(text)
        click(activity.binding.addTextButton)
    }

    /** Saves the sticker and returns the intent sent to WhatsApp, or null when none was sent. */
    private fun save(activity: StickerPreviewActivity): Intent? {
        click(activity.binding.saveCard)
        waitUntil { !activity.binding.stickerView.showProgress.get() }
        return shadowOf(activity).nextStartedActivityForResult?.intent
    }

    /**
     * Only names starting with IMG_ count, so the seeded .webp files never appear here; the MyPack
     * folder must exist, which ownPack ensures.
     */
    private fun stickerFiles() = File(stickerFolder, "MyPack").list()!!.filter { it.startsWith("IMG_") }

    /**
     * Tabs are found by their index written as a string tag; selectedTag confirms that the click
     * opened that tab.
     */
    private fun tab(activity: StickerPreviewActivity, index: Int) {
        click(activity.binding.root.findViewWithTag<View>(index.toString()))
        assertEquals(index, activity.selectedTag.get())
    }

    /**
     * getChildAt counts attached views, which match adapter positions only while the list sits
     * unscrolled at position 0.
     */
    private fun item(list: RecyclerView, position: Int): View {
        waitUntil { list.childCount > position }
        return list.getChildAt(position)
    }

    /**
     * A down and an up at the same point 50 ms apart, which the overlay takes as a tap on the
     * corner icon at (x, y).
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun textOnlyStickerOpensTheTextPanelAndAddsTheTypedText() {
        val activity = openTextEditor()
        assertTrue(activity.isNewPack)
        // A new text-only sticker opens on panel 2, the text entry; after the text is added the
        // panel becomes 3, the controls for the selected sticker.
        assertEquals(2, activity.panelState.get())
        addText(activity, "  Hello ")
        val sticker = activity.binding.stickerOverlay.stickers.single() as TextSticker
        assertEquals("Hello", sticker.text)
        assertEquals(sticker, activity.currentSticker)
        assertEquals(3, activity.panelState.get())
        // Idling lets the posted visibility change run before scrollView is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.scrollView.visibility)
    }

    @Test
    fun emptyTextAndAnEmptyStickerAreRefused() {
        val activity = openTextEditor()
        addText(activity, "   ")
        assertEquals(app.getString(R.string.enter_text_first), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.stickerOverlay.stickers.isEmpty())
        // With no sticker in the overlay, the save stops at a toast and never turns the progress
        // flag on.
        click(activity.binding.saveCard)
        assertEquals(app.getString(R.string.no_sticker_selected), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.binding.stickerView.showProgress.get())
    }

    @Test
    fun textStylingControlsChangeTheSelectedSticker() {
        val activity = openTextEditor()
        addText(activity, "Hi")
        val sticker = activity.currentSticker!!
        val b = activity.binding

        // Each control sits under a numbered tab that must be opened first: 0 font, 1 text colour,
        // 4 alignment, 2 shadow, 3 stroke, 7 fill alpha, 5 background, 6 rotation.
        tab(activity, 0)
        click(item(b.fontRecycler, 1))
        assertEquals(1, sticker.typefaceIndex)
        tab(activity, 1)
        click(item(b.textColorRecycler, 2))
        assertEquals(2, sticker.textColorIndex)
        tab(activity, 4)
        click(b.alignLeftButton)
        assertEquals(Layout.Alignment.ALIGN_NORMAL, sticker.alignment)
        click(b.alignRightButton)
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.alignment)
        tab(activity, 2)
        // Bar progress maps one to one onto the sticker here: 10 on the blur bar gives a blur of
        // 10f.
        slide(b.shadowBlurSeekBar, 10); slide(b.shadowDxSeekBar, 4)
        assertEquals(10f, sticker.shadowBlur); assertEquals(4f, sticker.shadowDx)
        tab(activity, 3)
        slide(b.strokeWidthSeekBar, 6)
        assertEquals(6, sticker.strokeWidth)
        tab(activity, 7)
        slide(b.fillAlphaSeekBar, 128)
        assertEquals(128, sticker.fillAlpha)
        tab(activity, 5)
        slide(b.backgroundAlphaSeekBar, 200)
        assertEquals(200, sticker.backgroundAlpha)
        // the box is drawn in black at that opacity
        val drawn = Bitmap.createBitmap(b.stickerOverlay.width, b.stickerOverlay.height, Bitmap.Config.ARGB_8888)
        b.stickerOverlay.draw(Canvas(drawn))
        val c = sticker.corners
        // corners holds x,y pairs in this order: top left, top right, bottom left, bottom right,
        // at indices 0 to 7. A point 30 px right of and 20 px below the top-left corner lies
        // inside the box, where alpha must read 200.
        assertEquals(200, Color.alpha(drawn.getPixel(c[0].toInt() + 30, c[1].toInt() + 20)))
        tab(activity, 6)
        slide(b.rotationSeekBar, 90)
        assertEquals(90, sticker.rotation)

        // back steps out: the open tab, then the sticker and its panel, then the screen
        activity.onBackPressedDispatcher.onBackPressed()
        // -1 means no tab is open.
        assertEquals(-1, activity.selectedTag.get())
        activity.onBackPressedDispatcher.onBackPressed()
        // The second press closes the panel to 0 and keeps the activity open; only the third press
        // finishes it.
        assertEquals(0, activity.panelState.get())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Draws the sticker onto a fixed 1000x1000 canvas so that two renderings can be compared with
     * sameAs.
     */
    private fun drawn(sticker: stickers.Sticker): Bitmap {
        val bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
        sticker.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun cornerIconsCopyFlipEditAndDeleteTheSticker() {
        val activity = openTextEditor()
        addText(activity, "Hi")
        val overlay = activity.binding.stickerOverlay
        val first = activity.currentSticker!!
        var c = first.corners
        // The copy becomes the selected sticker, so currentSticker switches to the new object.
        tap(overlay, c[4], c[5]) // copy, bottom left
        assertEquals(2, overlay.stickers.size)
        val copy = activity.currentSticker!!
        assertEquals(first.text, copy.text)
        assertTrue(copy !== first)
        c = copy.corners
        val unflipped = drawn(copy)
        // Flipping once must change the pixels and flipping twice must restore them exactly.
        tap(overlay, c[0], c[1]) // flip, top left
        assertFalse(unflipped.sameAs(drawn(copy)))
        tap(overlay, c[0], c[1])
        assertTrue(unflipped.sameAs(drawn(copy)))
        // Resetting to 0 first shows that the edit icon itself sets the panel back to 3.
        activity.panelState.set(0)
        tap(overlay, c[6], c[7]) // edit, bottom right: the controls show this sticker again
        assertEquals(3, activity.panelState.get())
        // Deleting the selected copy leaves only the original sticker and closes the panel.
        tap(overlay, c[2], c[3]) // delete, top right
        assertEquals(listOf(first), overlay.stickers)
        assertEquals(0, activity.panelState.get())
    }

    @Test
    fun savedStickerIsAddedToThePackAndOfferedToWhatsApp() {
        ownPack()
        installWhatsApp()
        val activity = openTextEditor()
        addText(activity, "Hi")
        val sent = save(activity)!!
        // The intent carries the pack id, the pack name and this app's content provider authority,
        // and it matches the filter that installWhatsApp registered.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.action)
        assertEquals("MyPack", sent.getStringExtra("sticker_pack_id"))
        assertEquals("MyPack", sent.getStringExtra("sticker_pack_name"))
        assertEquals("com.pelrebex.wa.status.saver.stickercontentprovider", sent.getStringExtra("sticker_pack_authority"))

        val pack = JSONObject(contents.readText()).getJSONArray("sticker_packs").getJSONObject(1)
        val stickers = pack.getJSONArray("stickers")
        val image = File(stickerFolder, "MyPack/" + stickers.getJSONObject(0).getString("image_file"))
        // Exactly one IMG_ file exists in the pack folder, and it is the image named first in the
        // pack's stickers.
        assertEquals(listOf(image.name), stickerFiles())
        // The sticker file must be at most 102400 bytes and 512x512; the tray file custom.webp
        // must be at most 51200 bytes.
        assertTrue(image.length() <= 102400)
        val webp = BitmapFactory.decodeByteArray(image.readBytes(), 0, image.length().toInt())
        assertEquals(512, webp.width)
        assertEquals(512, webp.height)
        assertEquals(listOf("a.webp", "trans_02.webp"), (1 until stickers.length()).map { stickers.getJSONObject(it).getString("image_file") })
        // Saving raises image_data_version from 3 to 4 and points tray_image_file at custom.webp.
        assertEquals("4", pack.getString("image_data_version"))
        assertEquals("custom.webp", pack.getString("tray_image_file"))
        assertTrue(File(stickerFolder, "MyPack/custom.webp").length() in 1..51200)

        // An OK answer finishes the editor and passes OK on to its caller.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun stickerIsTakenOutAgainWhenWhatsAppRefusesOrIsMissing() {
        ownPack()
        installWhatsApp()
        val activity = openTextEditor()
        addText(activity, "Hi")
        val sent = save(activity)!!
        assertEquals(1, stickerFiles().size)
        // A cancel carrying validation_error undoes the save: the IMG_ file is gone, contents.json
        // equals the seed without line breaks, and the editor stays open for another try.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, Intent().putExtra("validation_error", "too small"))
        assertEquals(emptyList<String>(), stickerFiles())
        assertEquals(seed.replace("\n", ""), contents.readText())
        assertFalse(activity.isFinishing)

        // With the package and its activity removed, the start no longer resolves. save returns
        // null, the not-installed toast shows, and the files are rolled back in the same way.
        shadowOf(app.packageManager).removePackage("com.whatsapp")
        shadowOf(app.packageManager).removeActivity(ComponentName("com.whatsapp", "com.whatsapp.AddStickerPack"))
        assertNull(save(activity))
        assertEquals(app.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), stickerFiles())
        assertEquals(seed.replace("\n", ""), contents.readText())
    }

    @Test
    fun stickerForAPackMissingFromContentsIsNotKept() {
        ownPack()
        // The editor opens for Gone, which contents.json lacks, and its folder is created only
        // after opening. The save leaves that folder empty and contents.json exactly as seeded.
        val activity = openTextEditor("Gone")
        addText(activity, "Hi")
        File(stickerFolder, "Gone").mkdirs()
        assertNull(save(activity))
        assertEquals(0, File(stickerFolder, "Gone").list()!!.size)
        assertEquals(seed, contents.readText())
    }

    /** The sticker the editor shows for a 100x100 picture: a red 40x40 square in the middle of a transparent background. */
    private fun outlined(configure: (StickerView) -> Unit = {}): Bitmap {
        val picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        for (x in 30 until 70) for (y in 30 until 70) picture.setPixel(x, y, Color.RED)
        // A fresh view for each call; configure runs before setBitmap so that the stroke colour or
        // size apply to the processing, and the wait covers that background work.
        val view = StickerView(app, null)
        configure(view)
        view.setBitmap(picture)
        waitUntil { view.drawable != null && !view.showProgress.get() }
        return (view.drawable as BitmapDrawable).bitmap
    }

    @Test
    fun outlineIsDrawnAroundThePictureInTheStrokeColourAndLeftOutWithoutAStroke() {
        val sticker = outlined()
        // 30 px padding each side; the 25 px stroke reaches about 12 px out from the square
        assertEquals(160, sticker.width)
        assertEquals(Color.RED, sticker.getPixel(80, 80))
        assertEquals(Color.WHITE, sticker.getPixel(54, 80))
        assertEquals(0, Color.alpha(sticker.getPixel(40, 80)))
        assertEquals(Color.GREEN, outlined { it.setStrokeColor(Color.GREEN) }.getPixel(54, 80))
        // A stroke size of 0 keeps the picture but leaves the band transparent.
        val plain = outlined { it.setStrokeSize(0f) }
        assertEquals(Color.RED, plain.getPixel(80, 80))
        assertEquals(0, Color.alpha(plain.getPixel(54, 80)))
    }

    @Test
    fun savedStickerIsTrimmedToItsContent() {
        val picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        for (x in 2..5) for (y in 3..7) picture.setPixel(x, y, Color.RED)
        // Red covers x 2-5 and y 3-7, so the result is 4x5, and source pixel (5,7) lands at (3,4).
        val trimmed = AppHelper.trimBitmap(picture, 0)
        assertEquals(4, trimmed.width)
        assertEquals(5, trimmed.height)
        assertEquals(Color.RED, trimmed.getPixel(3, 4))
    }
}
