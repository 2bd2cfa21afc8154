/*
 * Checks the preview screen's save and share actions. Each test fills AppHelper's shared item
 * list, launches PreviewActivity at a position with the isVideo and isFromSaved extras, taps a
 * card, and then checks the copied file, the toasts, the media-scan paths or the chooser intent.
 * The @Before sets up the storage documents provider and the statuses folder holding a.jpg and
 * b.jpg. Tests that save either grant the tree beforehand or go through the folder dialog and the
 * picker first.
 */
package com.pelrebex.wa.status.saver

import android.content.Intent
import android.net.Uri
import app.R
import app.model.FileModel
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import com.pelrebex.wa.status.saver.SaverHost.STATUSES
import com.pelrebex.wa.status.saver.SaverHost.settle
import com.pelrebex.wa.status.saver.SaverHost.statusUri
import com.pelrebex.wa.status.saver.SaverHost.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The preview's save and share, as the status and saved lists open it. */
class SaverPreviewTest : AppTestBase() {
    @Before
    fun statuses() {
        // The provider has to be registered before any status URI in the tests below can be
        // resolved.
        SaverHost.registerStorageDocs(app)
        SaverHost.files(STATUSES, "a.jpg", "b.jpg")
    }

    private fun preview(paths: List<String>, position: Int, fromSaved: Boolean = false, video: Boolean = false): PreviewActivity {
        // The list is cleared first so that items left from an earlier preview call cannot shift
        // the positions.
        AppHelper.getItems().clear()
        AppHelper.getItems().addAll(paths.map { FileModel(it, false) })
        val intent = Intent(app, PreviewActivity::class.java).putExtra("isVideo", video)
            .putExtra("position", position).putExtra("isFromSaved", fromSaved)
        // setup() takes the activity through create, start and resume, so its cards can be tapped
        // right away.
        return Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
    }

    /**
     * Robolectric's toast count adds up over the whole test, so a second save waits for a count of
     * 2, not 1.
     */
    private fun awaitToast(count: Int) = settle { ShadowToast.shownToastCount() == count }

    @Test
    fun saveCopiesTheShownStatusIntoStatusSaverOnce() {
        SaverHost.grantTree(app)
        // Position 1 selects the second item, so the file that gets saved is b.jpg, not a.jpg.
        val preview = preview(listOf(statusUri("a.jpg"), statusUri("b.jpg")), 1)
        tap(preview.binding.saveCard)
        assertTrue(awaitToast(1))
        val saved = File(ImageFileUtils.getStatusSaverDir(), "b.jpg")
        // The copy holds its own name as text, which shows that the status content was copied byte
        // for byte.
        assertEquals("b.jpg", saved.readText())
        // Exactly one path was handed to the media scanner, and it is the new file.
        assertEquals(setOf(saved.absolutePath), ShadowMediaScannerConnection.getSavedPaths())
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Pictures/Status Saver/b.jpg"))

        // The saved copy is overwritten, then saved again: a second toast appears but the text
        // stays "kept", so an existing copy is left as it is.
        saved.writeText("kept")
        tap(preview.binding.saveCard)
        assertTrue(awaitToast(2))
        assertEquals("kept", saved.readText())
    }

    @Test
    fun saveWithoutTheTreeGrantAsksForTheFolderAndThenSaves() {
        // No tree grant here, so the save has to ask for the folder before it can copy.
        val preview = preview(listOf(statusUri("a.jpg")), 0)
        SaverHost.primaryVolume(app)
        tap(preview.binding.saveCard)
        settle { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        // While the dialog is open, nothing has been written yet.
        assertTrue(ImageFileUtils.getStatusSaverDir().list()!!.isEmpty())
        SaverHost.confirmDialog()
        // Picking the media tree finishes the pending save without a second tap.
        SaverHost.pickTree(preview, AppHelper.getAndroidMediaUri())
        assertTrue(awaitToast(1))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Status Saver/a.jpg"))
        assertEquals("a.jpg", File(ImageFileUtils.getStatusSaverDir(), "a.jpg").readText())
    }

    @Test
    fun shareSendsTheStatusUriOrTheSavedFileThroughTheChooser() {
        SaverHost.grantTree(app)
        // A status that is not saved is shared with its own URI as EXTRA_STREAM.
        var preview = preview(listOf(statusUri("a.jpg")), 0)
        tap(preview.binding.shareCard)
        var chooser = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        var send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertEquals(Uri.parse(statusUri("a.jpg")), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        val saved = File(ImageFileUtils.getStatusSaverDir(), "v.mp4").apply { writeText("v") }
        preview = preview(listOf(saved.absolutePath), 0, fromSaved = true, video = true)
        assertEquals(android.view.View.GONE, preview.binding.saveCard.visibility)
        tap(preview.binding.shareCard)
        chooser = shadowOf(preview).nextStartedActivity
        send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // A saved file is shared through the app's FileProvider authority, and reading the URI
        // back returns the file's text.
        assertEquals("com.pelrebex.wa.status.saver.provider", stream.authority)
        assertEquals("v", app.contentResolver.openInputStream(stream)!!.reader().readText())
    }
}
