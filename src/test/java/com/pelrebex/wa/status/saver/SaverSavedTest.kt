/*
 * Checks SavedStatusActivity, which lists the Status Saver folder in two SavedStatusFragment tabs,
 * found by mediaType (0 holds images, 1 holds videos). saved() writes the files with rising
 * modification times, and start() builds the activity through resume. The list stays empty behind
 * a banner card until the media permissions are granted, either through the request result or on
 * returning to the screen. Deleting goes through a row long-press, the select-all icon, the delete
 * button and a confirm dialog. A delete that fails falls back to a Pictures tree grant.
 */
package com.pelrebex.wa.status.saver

import android.Manifest
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import app.sticker.ui.GalleryAdapter
import app.ui.saved.SavedStatusFragment
import com.pelrebex.wa.status.saver.SaverHost.confirmDialog
import com.pelrebex.wa.status.saver.SaverHost.settle
import com.pelrebex.wa.status.saver.SaverHost.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The saved statuses screen: permission card, tabs, preview, select-all and delete. */
class SaverSavedTest : AppTestBase() {
    /**
     * These are the permissions the banner requests under code 201.
     */
    private val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    /**
     * A getter, so each use asks ImageFileUtils for the folder again.
     */
    private val dir get() = ImageFileUtils.getStatusSaverDir()

    @Before
    fun storage() = SaverHost.registerStorageDocs(app)

    /** Saved files, oldest first. */
    private fun saved(vararg names: String) = names.forEachIndexed { i, name ->
        File(dir, name).apply { writeText(name); setLastModified(1_000_000L * (i + 1)) }
    }

    private fun start() = Robolectric.buildActivity(SavedStatusActivity::class.java).setup().get()

    /**
     * first() throws if no tab fragment has the given mediaType.
     */
    private fun SavedStatusActivity.tab(type: Int) =
        supportFragmentManager.fragments.filterIsInstance<SavedStatusFragment>().first { it.mediaType == type }

    /**
     * Waits for the RecyclerView to bind the row, then returns its click overlay, which is the
     * view that takes clicks and long-clicks.
     */
    private fun SavedStatusActivity.row(position: Int): View {
        settle { tab(0).binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        return (tab(0).binding.recyclerView.findViewHolderForAdapterPosition(position) as GalleryAdapter.GalleryViewHolder).binding.clickOverlay
    }

    /**
     * A long-click starts selection mode and shows the delete button. The second actions icon then
     * selects every row, and the delete is confirmed in a dialog.
     */
    private fun SavedStatusActivity.deleteAll() {
        row(0).performLongClick()
        assertEquals(View.VISIBLE, binding.deleteButton.visibility)
        tap(binding.actionsInclude.secondIcon)
        tap(binding.deleteButton)
        confirmDialog()
    }

    @Test
    fun permissionCardThenTabsListTheSavedFolder() {
        // x.jpg and z.png count as images and y.mp4 as a video, which gives tab counts of 2 and 1
        // once the permission is granted.
        saved("x.jpg", "y.mp4", "z.png")
        val activity = start()
        assertEquals(View.VISIBLE, activity.binding.bannerCard.visibility)
        // Before the grant, the image tab is empty even though the folder holds files.
        assertEquals(0, activity.tab(0).adapter.itemCount)

        tap(activity.binding.bannerCard)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(201, request.requestCode)
        assertEquals(media.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*media)
        // The result is delivered by hand with both grants set to 0, which is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(201, media, intArrayOf(0, 0))
        assertEquals(View.GONE, activity.binding.bannerCard.visibility)
        assertEquals(2, activity.tab(0).adapter.itemCount)
        assertEquals(1, activity.tab(1).adapter.itemCount)
        tap(activity.binding.tabVideos)
        assertEquals(1, activity.binding.viewPager.currentItem)
    }

    @Test
    fun permissionGrantedInTheSystemSettingsListsTheSavedFilesOnReturn() {
        saved("x.jpg", "y.mp4", "z.png", "w.mp4")
        val controller = Robolectric.buildActivity(SavedStatusActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.binding.bannerCard.visibility)
        // The permission is granted while the activity is stopped, so only the resume path can
        // pick it up.
        controller.pause().stop()
        shadowOf(app).grantPermissions(*media)
        controller.restart().resume()
        assertEquals(View.GONE, activity.binding.bannerCard.visibility)
        assertEquals(2, activity.tab(0).adapter.itemCount)
        assertEquals(2, activity.tab(1).adapter.itemCount)
        controller.pause().stop()
        // A file added while the screen is stopped appears after the next resume, raising the
        // image count from 2 to 3.
        File(dir, "v.jpg").writeText("v.jpg")
        controller.restart().resume()
        assertEquals(3, activity.tab(0).adapter.itemCount)
    }

    @Test
    fun tappingASavedStatusPreviewsItWithoutSave() {
        shadowOf(app).grantPermissions(*media)
        // z.png is older than x.jpg, so row 1 is x.jpg.
        saved("z.png", "x.jpg")
        val activity = start()
        tap(activity.row(1))
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertTrue(intent.getBooleanExtra("isFromSaved", false))
        // The preview gets the whole list in row order, and its position points at the tapped row.
        assertEquals(listOf("z.png", "x.jpg"), AppHelper.getItems().map { File(it.path).name })

        val preview = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, preview.binding.saveCard.visibility)
        // mediaPath is the tapped row's file, which confirms that the position matches the list.
        assertEquals(File(dir, "x.jpg").absolutePath, preview.mediaPath)
    }

    @Test
    fun selectAllAndDeleteRemovesTheSavedFiles() {
        shadowOf(app).grantPermissions(*media)
        saved("a.jpg", "b.jpg")
        val activity = start()
        activity.deleteAll()
        assertEquals(0, activity.tab(0).adapter.itemCount)
        assertTrue(dir.list()!!.isEmpty())
        // After the delete, the select-all icon is hidden and the screen stays open.
        assertEquals(View.GONE, activity.binding.actionsInclude.secondIcon.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFailedDeleteAsksForThePicturesTreeAndDeletesThroughIt() {
        shadowOf(app).grantPermissions(*media)
        SaverHost.primaryVolume(app)
        saved("a.jpg")
        // b.jpg is a folder with a child folder, so a plain file delete fails on it.
        File(dir, "b.jpg/inner").apply { mkdirs() }
        val activity = start()
        activity.deleteAll()
        // The failed delete leaves both entries in the list.
        assertEquals(2, activity.tab(0).adapter.itemCount)

        // This confirm is for the dialog that asks for the Pictures tree, not for a delete.
        confirmDialog()
        val picker = SaverHost.pickTree(activity, AppHelper.getPicturesTreeUri())
        // The picker opens at the saver folder's document on the primary volume.
        assertEquals(
            "content://com.android.externalstorage.documents/document/primary%3APictures%2FStatus%20Saver",
            picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
        )
        assertTrue(AppHelper.hasPersistedWritePermission(app, AppHelper.getPicturesTreeUri()))
        // The second delete goes through the granted tree, and it also removes the non-empty
        // folder.
        activity.deleteAll()
        assertEquals(0, activity.tab(0).adapter.itemCount)
        assertTrue(dir.list()!!.isEmpty())
    }
}
