/*
 * Drives the sticker pack screen through Robolectric against a fixed sticker folder. It checks how
 * the screen lists packs, adds stickers to them and hands packs to WhatsApp, and what the app's
 * sticker content provider returns. Before each test, setUp rewrites contents.json with four
 * packs, gives only Basics real files on disk, and points the stored sticker response at the local
 * sticker server. The open helper reads a pack back through StickerPackRepository and launches the
 * screen with it. WhatsAppWhitelist answers the whitelist query the screen makes, and tests fill
 * its shared set to say which packs count as added.
 */
package com.pelrebex.wa.status.saver

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import app.R
import app.statussaver.StickerAssetInstaller
import app.statussaver.PrefsHelper
import app.sticker.ui.StickerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelrebex.wa.status.saver.StickerPackTest.Companion.resetThrottle
import com.pelrebex.wa.status.saver.StickerPackTest.Companion.settle
import com.pelrebex.wa.status.saver.StickerPackTest.Companion.tap
import com.pelrebex.wa.status.saver.sticker_pack.StickerContentProvider
import com.pelrebex.wa.status.saver.sticker_pack.StickerPackRepository
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/** WhatsApp's whitelist provider: a pack is added when its identifier is in [added]. */
class WhatsAppWhitelist : ContentProvider() {
    /**
     * The set lives in the companion object, so every provider instance shares it and it survives
     * between tests; setUp clears it before each one.
     */
    companion object { val added = mutableSetOf<String>() }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf("result")).apply {
            // Both checks must pass: a query naming another authority, or an identifier not in
            // added, answers 0, so whitelisting "Basics" leaves "Mine" reported as not added.
            val ok = uri.getQueryParameter("authority") == StickerContentProvider.AUTHORITY && uri.getQueryParameter("identifier") in added
            addRow(arrayOf(if (ok) 1 else 0))
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** J24, J25 and J34 on the pack screen, and the sticker provider WhatsApp reads. */
class StickerViewAllTest : AppTestBase() {
    private val stickerFolder get() = File(StickerAssetInstaller.getStickerFolder(app))

    @Before
    fun setUp() {
        // Runs the same reset as after a test, so no test starts with the throttle or the activity
        // checking left over from the one before.
        tearDown()
        // FileProvider caches its roots, which name the files folder of the test that first used it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        WhatsAppWhitelist.added.clear()
        // Only Basics gets a folder, holding 01.webp and tray.png but not the listed 02.webp;
        // Mine, Blink and Gone have no files, which the download and failure tests depend on.
        File(stickerFolder, "Basics").mkdirs()
        // Each file's text is "image " plus its name, which the provider test reads back to prove
        // that the right file was served.
        listOf("01.webp", "tray.png").forEach { File(stickerFolder, "Basics/$it").writeText("image $it") }
        // Pack order matters: the provider test expects Blink as the third metadata row, and Mine
        // lists three stickers so that its row count can be set against what its grid shows.
        File(stickerFolder, "contents.json").writeText("""{"sticker_packs":[
            {"identifier":"Basics","name":"Basics","publisher":"Status Saver","tray_image_file":"tray.png","image_data_version":"1","animated_sticker_pack":false,"stickers":[{"image_file":"01.webp"},{"image_file":"02.webp"}]},
            {"identifier":"Mine","name":"Mine","publisher":"Me","tray_image_file":"trans.webp","image_data_version":"1","animated_sticker_pack":false,"stickers":[{"image_file":"trans_01.webp"},{"image_file":"trans_02.webp"},{"image_file":"a.webp"}]},
            {"identifier":"Blink","name":"Blink","publisher":"Status Saver","tray_image_file":"empty.webp","image_data_version":"1","animated_sticker_pack":true,"stickers":[{"image_file":"circle.webp"},{"image_file":"square.webp"}]},
            {"identifier":"Gone","name":"Gone","publisher":"Status Saver","tray_image_file":"empty.webp","image_data_version":"1","animated_sticker_pack":false,"stickers":[{"image_file":"x.webp"}]}]}""")
        // Points the image base path at the local sticker server's port, with empty pack lists, so
        // packs missing on disk are fetched from that server.
        PrefsHelper.putString(app, "stickerResponse", """{"status":1,"data":{"imagePath":"http://127.0.0.1:${stickerServer.address.port}/images","animated":[],"normal":[]}}""")
    }

    @After
    fun tearDown() {
        resetThrottle()
        // With activity checking off, started intents are only recorded; the not-installed case
        // turns it on so that a launch with no matching activity fails.
        shadowOf(app).checkActivities(false)
    }

    private fun open(id: String): ActivityController<StickerViewAllActivity> {
        // single throws unless exactly one pack has the identifier, so a mistyped id fails here
        // rather than opening the wrong pack.
        val pack = StickerPackRepository.fetchStickerPacks(app).single { it.identifier == id }
        return Robolectric.buildActivity(StickerViewAllActivity::class.java, Intent(app, StickerViewAllActivity::class.java).putExtra("data", pack)).setup()
    }

    /**
     * One view type per adapter position; in these tests position 0 is the add tile (type 1) and
     * sticker tiles are type 0.
     */
    private fun StickerViewAllActivity.grid() = (0 until binding.stickerList.adapter!!.itemCount).map { binding.stickerList.adapter!!.getItemViewType(it) }

    @Test
    fun ownPackHidesPlaceholdersOffersAddingAndReloadsWithTheNewSticker() {
        val mine = open("Mine").get()
        // Mine lists three stickers yet shows only one tile after the add tile: [1, 0].
        assertEquals(listOf(1, 0), mine.grid())
        tap((mine.binding.stickerList.findViewHolderForAdapterPosition(1) as StickerAdapter.StickerViewHolder).binding.imageView)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, mine.bsbAddStickerOptions.state)
        // Closes the sheet opened by the sticker tap, so the next check shows that the add tile
        // opens it by itself.
        mine.onBackPressedDispatcher.onBackPressed()
        val addTile = mine.binding.stickerList.findViewHolderForAdapterPosition(0) as StickerAdapter.AddViewHolder
        tap((addTile.binding.root as ViewGroup).getChildAt(0))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, mine.bsbAddStickerOptions.state)
        assertEquals(View.VISIBLE, mine.binding.overlay.visibility)

        tap(mine.binding.optionsPanel.textOption)
        val editor = shadowOf(mine).nextStartedActivityForResult.intent
        assertEquals(StickerPreviewActivity::class.java.name, editor.component!!.className)
        assertEquals("Mine", editor.getStringExtra("identifier"))
        // The pack gains b.webp before the result is delivered, so the reload that the result
        // triggers has one more listed sticker: the grid grows from [1, 0] to [1, 0, 0].
        File(stickerFolder, "contents.json").writeText(File(stickerFolder, "contents.json").readText().replace("{\"image_file\":\"a.webp\"}", "{\"image_file\":\"a.webp\"},{\"image_file\":\"b.webp\"}"))
        shadowOf(mine).receiveResult(editor, Activity.RESULT_OK, null)
        assertTrue(settle { mine.grid() == listOf(1, 0, 0) })
        // The screen reports RESULT_OK to whatever opened it once a sticker was added.
        assertEquals(Activity.RESULT_OK, shadowOf(mine).resultCode)
    }

    // The add tile's sheet, then one of its sources; returns the crop screen's intent after the source answers.
    private fun StickerViewAllActivity.addFrom(source: View, answer: Intent?): Intent {
        tap(((binding.stickerList.findViewHolderForAdapterPosition(0) as StickerAdapter.AddViewHolder).binding.root as ViewGroup).getChildAt(0))
        tap(source)
        // Choosing a source hides the sheet before the source's screen starts.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, bsbAddStickerOptions.state)
        // The first pending launch is the gallery or camera request; answering it makes the screen
        // start the crop screen, which the next read returns.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer)
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun galleryOrCameraOnThePackScreenOpenTheCropScreenForThePack() {
        val mine = open("Mine").get()
        val picked = mine.addFrom(mine.binding.optionsPanel.galleryOption, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        assertEquals(StickerCropActivity::class.java.name, picked.component!!.className)
        assertEquals("Mine", picked.getStringExtra("identifier"))
        assertEquals("content://media/external/images/media/7", picked.dataString)

        // The camera answers with no intent, so the crop screen's data comes from the screen
        // itself; the check only asks that it names a .jpg file.
        val shot = mine.addFrom(mine.binding.optionsPanel.cameraOption, null)
        assertEquals(StickerCropActivity::class.java.name, shot.component!!.className)
        assertTrue(File(shot.data!!.path!!).path.endsWith(".jpg"))
        assertFalse(mine.isFinishing)
    }

    private fun StickerViewAllActivity.addToWhatsApp(): Intent? {
        tap(binding.stickerCard)
        // Waits for either outcome, since the failure paths show a toast instead of starting
        // anything; peek leaves the launch queued for the next line to take.
        settle { shadowOf(this).peekNextStartedActivityForResult() != null || ShadowToast.getLatestToast() != null }
        return shadowOf(this).nextStartedActivityForResult?.intent
    }

    @Test
    fun addingALocalPackAsksWhatsAppToEnableIt() {
        val screen = open("Basics").get()
        val intent = screen.addToWhatsApp()!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.action)
        assertEquals("Basics", intent.getStringExtra("sticker_pack_id"))
        assertEquals("Basics", intent.getStringExtra("sticker_pack_name"))
        assertEquals(StickerContentProvider.AUTHORITY, intent.getStringExtra("sticker_pack_authority"))

        // A cancel carrying a validation error leaves the screen open and the add card visible.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_CANCELED, Intent().putExtra("validation_error", "tray too big"))
        assertFalse(screen.isFinishing)
        assertEquals(View.VISIBLE, screen.binding.stickerCard.visibility)
    }

    @Test
    fun aServerPackIsDownloadedWithATrayBeforeWhatsAppIsAsked() {
        val intent = open("Blink").get().addToWhatsApp()!!
        assertEquals("Blink", intent.getStringExtra("sticker_pack_id"))
        for (name in listOf("circle.webp", "square.webp"))
            // The downloaded files must match the server's copies byte for byte.
            assertArrayEquals(File("stubs/sticker-server-data/Animated/Blink/$name").readBytes(), File(stickerFolder, "Blink/$name").readBytes())
        // The tray made for the pack must be non-empty and at most 51200 bytes (50 KB).
        assertTrue(File(stickerFolder, "Blink/tray.webp").length() in 1..51200)
        // Reading the repository again gives tray.webp instead of empty.webp, so the download also
        // rewrote the pack's entry.
        assertEquals("tray.webp", StickerPackRepository.fetchStickerPacks(app).single { it.identifier == "Blink" }.trayImageFile)
    }

    @Test
    fun packIsNotAddedWithoutItsFilesOrWhatsApp() {
        // Gone has no local files, and its download is expected to fail with the download_failed
        // toast and no launch.
        assertNull(open("Gone").get().addToWhatsApp())
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast())

        // With no active network, Blink is refused before downloading: the toast says there is no
        // connection and circle.webp never appears.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertNull(open("Blink").get().addToWhatsApp())
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertFalse(File(stickerFolder, "Blink/circle.webp").exists())

        // Basics needs no download, so this case reaches the launch itself, which fails under
        // activity checking and shows whatsapp_not_installed.
        shadowOf(app).checkActivities(true)
        assertNull(open("Basics").get().addToWhatsApp())
        assertEquals(app.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addButtonIsHiddenOnceAnInstalledWhatsAppHasThePack() {
        Robolectric.buildContentProvider(WhatsAppWhitelist::class.java).create("com.whatsapp.provider.sticker_whitelist_check")
        WhatsAppWhitelist.added += "Basics"
        // The whitelist says yes, but with no com.whatsapp package installed the card still shows.
        assertEquals(View.VISIBLE, open("Basics").get().binding.stickerCard.visibility)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        assertEquals(View.GONE, open("Basics").get().binding.stickerCard.visibility)
        val mine = open("Mine")
        assertEquals(View.VISIBLE, mine.get().binding.stickerCard.visibility)
        WhatsAppWhitelist.added += "Mine"
        // The check runs again on resume, so a pack whitelisted while the screen was paused hides
        // the card on return.
        mine.pause().resume()
        assertEquals(View.GONE, mine.get().binding.stickerCard.visibility)
    }

    @Test
    fun providerHandsWhatsAppThePacksAndTheirListedFiles() {
        val base = "content://${StickerContentProvider.AUTHORITY}"
        val resolver = app.contentResolver
        resolver.query(Uri.parse("$base/metadata"), null, null, null, null)!!.use { c ->
            assertEquals(4, c.count)
            c.moveToPosition(2)
            assertEquals("Blink", c.getString(c.getColumnIndexOrThrow("sticker_pack_identifier")))
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("animated_sticker_pack")))
        }
        resolver.query(Uri.parse("$base/metadata/Basics"), null, null, null, null)!!.use { c ->
            assertTrue(c.moveToFirst())
            assertEquals(1, c.count)
            assertEquals("tray.png", c.getString(c.getColumnIndexOrThrow("sticker_pack_icon")))
            assertEquals("Status Saver", c.getString(c.getColumnIndexOrThrow("sticker_pack_publisher")))
        }
        resolver.query(Uri.parse("$base/stickers/Mine"), null, null, null, null)!!.use { c ->
            assertEquals(3, c.count)
            c.moveToLast()
            assertEquals("a.webp", c.getString(c.getColumnIndexOrThrow("sticker_file_name")))
        }
        val file = resolver.openAssetFileDescriptor(Uri.parse("$base/stickers_asset/Basics/01.webp"), "r")!!
        assertEquals("image 01.webp", file.createInputStream().bufferedReader().readText())
        File(stickerFolder, "Basics/secret.txt").writeText("x")
        // secret.txt sits in the pack folder but is not listed in contents.json, so the provider
        // returns no descriptor for it.
        assertNull(resolver.openAssetFileDescriptor(Uri.parse("$base/stickers_asset/Basics/secret.txt"), "r"))
    }
}
