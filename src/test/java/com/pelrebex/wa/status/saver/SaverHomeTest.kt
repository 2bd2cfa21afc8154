/*
 * Drives HomeActivity and PreviewActivity over the StorageDocs provider. Each test installs
 * packages, registers the provider, grants the Android/media tree and writes status files through
 * SaverHost, then builds the activity. Lists come from the StatusListFragment of each mode, 0 for
 * images and 1 for videos. Their scans run on background executors, so assertions wait with
 * settle, which returns false after 200 rounds instead of throwing. User actions go through
 * SaverHost.tap, which advances the clock a second so the app's click throttle accepts each tap.
 */
package com.pelrebex.wa.status.saver

import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import android.widget.VideoView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import app.statussaver.AppHelper
import app.statusui.StatusListFragment
import app.sticker.ui.GalleryAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelrebex.wa.status.saver.SaverHost.STATUSES
import com.pelrebex.wa.status.saver.SaverHost.files
import com.pelrebex.wa.status.saver.SaverHost.settle
import com.pelrebex.wa.status.saver.SaverHost.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Home's status pages: source choice, access banner, lists, refresh, preview and delete. */
class SaverHomeTest : AppTestBase() {
    /**
     * Finds the page by mode rather than by tag; first throws when no attached fragment has that
     * mode.
     */
    private fun HomeActivity.list(mode: Int) =
        supportFragmentManager.fragments.filterIsInstance<StatusListFragment>().first { it.mode == mode }

    private fun HomeActivity.count(mode: Int) = list(mode).adapter.itemCount

    /**
     * Waits until the recycler has laid out a holder at that adapter position, then returns its
     * clickOverlay, which takes the row's clicks and long clicks.
     */
    private fun HomeActivity.row(mode: Int, position: Int): View {
        settle { list(mode).binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        val holder = list(mode).binding.recyclerView.findViewHolderForAdapterPosition(position)
        return (holder as GalleryAdapter.GalleryViewHolder).binding.clickOverlay
    }

    private fun grantedHome(vararg statuses: String) = granted(*statuses).setup().get()

    /**
     * The provider, grant and files must exist before the activity is built, so that its first
     * scan can list the tree; the controller is returned so that each test picks the lifecycle
     * steps it runs.
     */
    private fun granted(vararg statuses: String): ActivityController<HomeActivity> {
        SaverHost.installWhatsApp(app, "com.whatsapp")
        SaverHost.registerStorageDocs(app)
        SaverHost.grantTree(app)
        files(STATUSES, *statuses)
        return Robolectric.buildActivity(HomeActivity::class.java)
    }

    @Test
    fun pagesListImageAndVideoStatusesOfTheGrantedTree() {
        // Three of the five names are listed, two as images and one as a video; the other two are
        // left out.
        val home = grantedHome("a.jpg", "b.mp4", "c.png", "d.txt", "e.JPG")
        assertTrue(settle { home.count(0) == 2 && home.count(1) == 1 })
        assertEquals(View.GONE, home.binding.bannerCard.visibility)
        tap(home.binding.tabVideos)
        assertEquals(1, home.binding.pager.currentItem)
        tap(home.binding.tabStickers)
        assertEquals(2, home.pageState.get())
    }

    @Test
    fun businessSourceIsSavedOnBackAndItsFolderRead() {
        files(SaverHost.BUSINESS_STATUSES, "b1.jpg", "b2.jpg")
        val home = grantedHome("a.jpg")
        assertTrue(settle { home.count(0) == 1 })
        // The third toolbar icon opens the source sheet. Choosing Business while only com.whatsapp
        // is installed shows a toast naming it and keeps the type at 0.
        tap(home.binding.toolbarBinding.thirdIcon)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.bottomSheetBehavior.state)
        tap(home.binding.whatsAppBusinessOption)
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.whatsapp_business)))
        assertEquals(0, AppHelper.getWhatsAppType(app))

        // Once the w4b package exists, the same tap stores type 1, hides the sheet and rescans, so
        // the page shows the two Business files in place of the single regular one.
        SaverHost.installWhatsApp(app, "com.whatsapp.w4b")
        tap(home.binding.whatsAppBusinessOption)
        assertEquals(1, AppHelper.getWhatsAppType(app))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.bottomSheetBehavior.state)
        assertTrue(settle { home.count(0) == 2 })
    }

    @Test
    fun accessBannerKeepsOnlyTheAndroidMediaTreeFromThePicker() {
        // No package and no grant yet: the banner shows on the media pages and hides on stickers,
        // and a tap opens a dialog rather than the picker.
        SaverHost.registerStorageDocs(app)
        SaverHost.primaryVolume(app)
        files(STATUSES, "a.jpg")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val banner = home.binding.bannerCard
        assertEquals(View.VISIBLE, banner.visibility)
        tap(home.binding.tabStickers)
        assertEquals(View.GONE, banner.visibility)
        tap(home.binding.tabImages)
        assertEquals(View.VISIBLE, banner.visibility)

        tap(banner)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(home).peekNextStartedActivityForResult())

        SaverHost.installWhatsApp(app, "com.whatsapp")
        tap(banner)
        // The picker opens at the media folder's document. Answering with another tree gives a
        // toast and persists no permission, a null answer gives a different toast, and only
        // getAndroidMediaUri() is kept, which hides the banner and lets the list load.
        val picker = SaverHost.pickTree(home, "content://com.android.externalstorage.documents/tree/primary%3ADownload")
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        assertEquals(
            "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia",
            picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
        )
        assertEquals(app.getString(R.string.wrong_folder_selected), ShadowToast.getTextOfLatestToast())
        assertTrue(app.contentResolver.persistedUriPermissions.isEmpty())
        tap(banner)
        SaverHost.pickTree(home, null)
        assertEquals(app.getString(R.string.no_folder_selected), ShadowToast.getTextOfLatestToast())

        tap(banner)
        SaverHost.pickTree(home, AppHelper.getAndroidMediaUri())
        assertEquals(View.GONE, banner.visibility)
        assertTrue(settle { home.count(0) == 1 })
    }

    @Test
    fun pullToRefreshAndResumeRescanTheFolder() {
        val controller = granted("a.jpg").setup()
        val home = controller.get()
        assertTrue(settle { home.count(0) == 1 })
        val dir = files(STATUSES, "b.jpg")
        // The listener is read by reflection from SwipeRefreshLayout's private field and called
        // directly, the same callback that a pull gesture invokes.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(home.list(0).binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(settle { home.count(0) == 2 })

        File(dir, "a.jpg").delete()
        files(STATUSES, "c.jpg")
        controller.pause().resume()
        // With a false condition, settle runs all 200 rounds so that the background rescan can
        // finish.
        settle { false } // the resume's rescan runs in the background and may change nothing
        tap(home.row(0, 0))
        // Tapping the first row fills getItems. With a.jpg deleted and c.jpg added, the last path
        // names must be b.jpg and c.jpg.
        assertEquals(listOf("b.jpg", "c.jpg"), AppHelper.getItems().map { Uri.parse(it.path).lastPathSegment!!.substringAfterLast('/') })
    }

    @Test
    fun rotatingOnTheVideosPageKeepsItListingVideos() {
        val controller = granted("a.jpg", "b.mp4").setup()
        tap(controller.get().binding.tabVideos)
        // Rotation recreates the activity. The videos page is the fragment tagged f1, for pager
        // position 1, and it must still list the single video.
        RuntimeEnvironment.setQualifiers("+land")
        val home = controller.configurationChange().get()
        assertEquals(1, home.binding.pager.currentItem)
        val page = home.supportFragmentManager.findFragmentByTag("f1") as StatusListFragment
        assertTrue(settle { page.adapter.itemCount == 1 })
        tap(home.row(1, 0))
        assertTrue(AppHelper.getItems().single().path.endsWith("b.mp4"))
    }

    @Test
    fun aRecreatedHomeSelectsAllOnThePageItShows() {
        // After recreate, select-all from the second toolbar icon must act on the restored page
        // tagged f0.
        val home = granted("a.jpg", "b.jpg").setup().recreate().get()
        val page = home.supportFragmentManager.findFragmentByTag("f0") as StatusListFragment
        assertTrue(settle { page.adapter.itemCount == 2 })
        home.row(0, 0).performLongClick()
        tap(home.binding.toolbarBinding.secondIcon)
        assertTrue(page.adapter.areAllSelected())
    }

    @Test
    fun aVideoAddedWhileTheAppIsAwayShowsWhenItsPageOpens() {
        val controller = granted("a.jpg", "b.mp4").setup()
        val home = controller.get()
        assertTrue(settle { home.count(0) == 1 && home.count(1) == 1 })
        // The video written while the activity is stopped must show once it restarts, resumes and
        // the videos tab is opened.
        controller.pause().stop()
        files(STATUSES, "c.mp4")
        controller.restart().resume()
        tap(home.binding.tabVideos)
        assertTrue(settle { home.count(1) == 2 })
    }

    @Test
    fun tappingAVideoOpensThePreviewAtItAndPlaysIt() {
        val home = grantedHome("a.mp4", "b.mp4")
        assertTrue(settle { home.count(1) == 2 })
        tap(home.binding.tabVideos)
        tap(home.row(1, 1))
        // The preview is started for a result with isVideo set; built from that intent, it must
        // open at page 1, the second video, and start playing it.
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(PreviewActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("isVideo", false))

        val controller = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup()
        val preview = controller.get()
        settle { preview.previewAdapter.videoView != null }
        assertEquals(1, preview.binding.viewPager.currentItem)
        assertTrue(preview.mediaPath.endsWith("b.mp4"))
        val video = shadowOf(preview.previewAdapter.videoView as VideoView)
        assertEquals(preview.mediaPath, video.videoURIString)
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)

        // Deleting the shown file and then resuming finishes the preview with a toast; handing its
        // result back to home rescans the list down to one video.
        File(files(STATUSES), "b.mp4").delete()
        controller.pause().resume()
        assertTrue(preview.isFinishing)
        assertEquals(app.getString(R.string.video_not_found), ShadowToast.getTextOfLatestToast())
        shadowOf(home).receiveResult(intent, shadowOf(preview).resultCode, null)
        assertTrue(settle { home.count(1) == 1 })
    }

    @Test
    fun selectAllAndDeleteRemovesTheStatusFiles() {
        val home = grantedHome("a.jpg", "b.jpg", "c.jpg")
        assertTrue(settle { home.count(0) == 3 })
        // A long press starts selection and shows delete. The second icon selects all, and
        // confirming the dialog deletes every file while home stays open and the select icon
        // hides.
        home.row(0, 0).performLongClick()
        assertEquals(View.VISIBLE, home.binding.deleteButton.visibility)
        assertTrue(home.list(0).adapter.hasSelectedItem())
        tap(home.binding.toolbarBinding.secondIcon)
        assertTrue(home.list(0).adapter.areAllSelected())
        tap(home.binding.deleteButton)
        SaverHost.confirmDialog()
        assertEquals(0, home.count(0))
        assertTrue(files(STATUSES).list()!!.isEmpty())
        assertEquals(View.GONE, home.binding.toolbarBinding.secondIcon.visibility)
        assertFalse(home.isFinishing)
    }
}
