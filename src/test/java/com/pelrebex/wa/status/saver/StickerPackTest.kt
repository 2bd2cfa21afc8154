/*
 * Checks Home's sticker page. StickerPackFragment lists the bundled packs that
 * StickerAssetInstaller installs, merged with the server's categories, and every pack is written
 * to contents.json in the sticker folder. Further tests cover search, new packs and opening a
 * pack. The companion helpers are shared: useApi points ApiClient at a URL, resetThrottle clears
 * the click throttle, settle polls the main looper, and tap moves the clock a second before each
 * click. The tall screen qualifier lets openHome wait until the last card is bound.
 */
package com.pelrebex.wa.status.saver

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PopupAddStickerPackBinding
import app.R
import app.network.ApiClient
import app.statussaver.AppHelper
import app.statussaver.StickerAssetInstaller
import app.statussaver.PrefsHelper
import app.statusui.StickerPackFragment
import app.sticker.ui.StickerPackAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** J21-J23 on Home's sticker page, and the opening of a pack (J24): the list, its merge, search, new packs. */
@Config(qualifiers = "w360dp-h1400dp")
class StickerPackTest : AppTestBase() {
    companion object {
        // Points the app at the stand-in (or another URL); the API client keeps the URL it was built with.
        fun useApi(url: String = "http://127.0.0.1:${AppTestBase.stickerServer.address.port}/") {
            // The property is set before the cached retrofit is cleared, so the next client build
            // reads the new URL.
            System.setProperty("statussaver.api.url", url)
            ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(ApiClient, null)
        }

        // The click throttle outlives a test while the clock restarts with each one.
        fun resetThrottle() = AppHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(AppHelper, 0L)

        /**
         * Up to 300 rounds of draining the looper plus a 20 ms sleep, which is about 6 s or more.
         * Returns true as soon as until() holds, otherwise false.
         */
        fun settle(until: () -> Boolean): Boolean {
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (until()) return true
                Thread.sleep(20)
            }
            return false
        }

        fun tap(view: View) {
            // The clock moves a second before the click, so taps in a row are spaced apart for the
            // throttle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private val contents get() = File(StickerAssetInstaller.getStickerFolder(app), "contents.json")
    private lateinit var home: HomeActivity
    /**
     * single() fails if Home holds no sticker page or more than one.
     */
    private val page get() = home.supportFragmentManager.fragments.filterIsInstance<StickerPackFragment>().single()
    private val list get() = page.binding.recyclerList

    @Before
    fun setUp() {
        // Both the URL and the throttle are static, so they are set before each test and restored
        // after it.
        useApi()
        resetThrottle()
    }

    @After
    fun tearDown() {
        useApi()
        resetThrottle()
    }

    private fun openHome(packs: Int): HomeActivity {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Both the item count and the last card must be ready, because names() and card() need
        // bound view holders.
        assertTrue(settle { list.adapter!!.itemCount == packs && card(packs - 1) != null })
        return home
    }

    /**
     * Returns null while the row has no bound view holder.
     */
    private fun card(i: Int) = (list.findViewHolderForAdapterPosition(i) as StickerPackAdapter.StickerPackViewHolder?)?.binding

    private fun names() = (0 until list.adapter!!.itemCount).map { card(it)!!.label.text.toString() }

    /**
     * Reads contents.json as written on disk and returns its pack objects in file order.
     */
    private fun packIds() = JSONObject(contents.readText()).getJSONArray("sticker_packs").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    @Test
    fun browseShowsBundledAndServerPacks() {
        // Three packs: the bundled Basics and the two server categories, Blink and Shapes.
        openHome(3)
        assertEquals(listOf("Basics", "Blink", "Shapes"), names())
        // Animated packs show the play icon. Bundled packs get no add button.
        assertEquals(View.VISIBLE, card(1)!!.playIcon.visibility)
        assertEquals(View.GONE, card(2)!!.playIcon.visibility)
        assertEquals(View.GONE, card(0)!!.addButton.visibility)
        assertTrue(File(StickerAssetInstaller.getStickerFolder(app), "Basics/01.webp").isFile)
        assertTrue(PrefsHelper.getString(app, "stickerResponse", "")!!.contains("Blink"))
    }

    @Test
    fun cachedListIsMergedSortedWithoutTheCategoriesAlreadyThere() {
        // Port 1 refuses connections, so the page has to work from the cached response.
        useApi("http://127.0.0.1:1/") // a cached list makes no call
        // Apes already exists as a folder and an entry, so the cached Apes category is left out of
        // the merge.
        File(StickerAssetInstaller.getStickerFolder(app), "Apes").mkdirs()
        contents.writeText("""{"sticker_packs":[{"identifier":"Apes","name":"Apes","publisher":"P","tray_image_file":"tray.webp","stickers":[{"image_file":"a.webp"}]}]}""")
        PrefsHelper.putString(app, "stickerResponse", """{"status":1,"data":{"imagePath":"http://h/i",
            "animated":[{"category":"Moving","stickersList":[{"image":"http://h/i/Animated/Moving/m1.webp"}]}],
            "normal":[{"category":"Zoo","stickersList":[{"image":"z1.webp"},{"image":"http://h/z2.webp"}]},{"category":"Apes","stickersList":[]}]}}""")
        openHome(3)
        // Packs are sorted by name: Apes, Moving, Zoo.
        assertEquals(listOf("Apes", "Moving", "Zoo"), names())
        val (apes, moving, zoo) = packIds()
        assertEquals("tray.webp", apes.getString("tray_image_file"))
        // Server packs get empty.webp as their tray, while the existing pack keeps its own tray.
        assertEquals("empty.webp", zoo.getString("tray_image_file"))
        assertEquals("P", zoo.getString("publisher"))
        assertTrue(moving.getBoolean("animated_sticker_pack"))
        assertEquals("""[{"image_file":"z1.webp"},{"image_file":"z2.webp"}]""", zoo.getJSONArray("stickers").toString())
    }

    @Test
    fun failedFetchShowsTheLocalPacksAndIsRetriedWhenTheNetworkComesBack() {
        useApi("http://127.0.0.1:1/")
        openHome(1)
        assertEquals(listOf("Basics"), names())
        // A failed fetch stores nothing, and only the bundled pack is listed.
        assertEquals("", PrefsHelper.getString(app, "stickerResponse", ""))

        useApi()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Calling onAvailable on every registered network callback fakes the network coming back,
        // which starts the fetch again.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        assertTrue(settle { list.adapter!!.itemCount == 3 })
    }

    @Test
    fun packsThatCouldNotBeInstalledLeaveAnEmptyList() {
        // A plain file occupies the sticker folder's path, so no pack can be installed.
        File(StickerAssetInstaller.getStickerFolder(app)).writeText("a file where the sticker folder goes")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until the fetch is stored and the progress view is hidden, so the empty list is
        // the final state.
        assertTrue(settle { PrefsHelper.getString(app, "stickerResponse", "")!!.isNotEmpty() && page.binding.progressInclude.root.visibility == View.GONE })
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun searchFiltersPacksByNameIgnoringCase() {
        openHome(3)
        // The query is trimmed and compared without case, so "  sHa " matches only Shapes.
        page.binding.inputField.setText("  sHa ")
        assertTrue(settle { names() == listOf("Shapes") })
        page.binding.inputField.setText("x")
        // A query that matches nothing empties the list at once, without waiting.
        assertEquals(0, list.adapter!!.itemCount)
        page.binding.inputField.setText("")
        assertTrue(settle { names() == listOf("Basics", "Blink", "Shapes") })
    }

    /**
     * Opens the create dialog, finds its data binding through the content view's first child,
     * fills in both fields and taps create.
     */
    private fun createPack(name: String, author: String = ""): PopupAddStickerPackBinding {
        tap(page.binding.createPackCard)
        val root = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        return DataBindingUtil.getBinding<PopupAddStickerPackBinding>(root)!!.apply {
            edtName.setText(name)
            authorInput.setText(author)
            tap(createText)
        }
    }

    @Test
    fun newPackIsCreatedFirstWithPlaceholdersAndAnAddButton() {
        openHome(3)
        createPack("Cats", "Me")
        // The new pack is listed first, ahead of the sorted packs.
        assertTrue(settle { list.adapter!!.itemCount == 4 && card(0)?.label?.text == "Cats" })
        val cats = packIds()[0]
        assertEquals("Me", cats.getString("publisher"))
        // A new pack gets trans.webp as its tray and three stickers, and their files are written
        // with content.
        assertEquals("trans.webp", cats.getString("tray_image_file"))
        assertEquals(3, cats.getJSONArray("stickers").length())
        assertTrue(File(StickerAssetInstaller.getStickerFolder(app), "Cats/trans_03.webp").length() > 0)
        assertEquals(View.VISIBLE, card(0)!!.addButton.visibility)
        // A new pack shows the add button instead of its sticker row.
        assertEquals(View.GONE, card(0)!!.container.visibility)

        tap(card(0)!!.addButton)
        // Add opens the options sheet fully expanded, with the overlay shown.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.bsbAddStickerOptions.state)
        assertEquals(View.VISIBLE, home.binding.overlay.visibility)
        tap(home.binding.optionsPanel.textOption)
        // The text option opens the sticker editor for the new pack's identifier.
        val editor = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(StickerPreviewActivity::class.java.name, editor.component!!.className)
        assertEquals("Cats", editor.getStringExtra("identifier"))
    }

    @Test
    fun newPackNeedsANameNotTakenInAnyCase() {
        openHome(3)
        // A blank name sets the field error and creates nothing.
        assertEquals(app.getString(R.string.enter_pack_name), createPack("  ").edtName.error)
        // "bLINK" matches Blink without case, so a toast is shown and contents.json still holds 3
        // packs.
        createPack("bLINK")
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pack_already_exists) })
        assertEquals(3, packIds().size)
    }

    @Test
    fun tappingAPackOpensAllItsStickers() {
        openHome(3)
        tap(card(2)!!.container)
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(StickerViewAllActivity::class.java.name, intent.component!!.className)
        // The pack crosses to the new screen in a parcel, as the system hands it on.
        val parcel = Parcel.obtain().apply { intent.writeToParcel(this, 0); setDataPosition(0) }
        val screen = Robolectric.buildActivity(StickerViewAllActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        assertEquals("Shapes", screen.binding.toolbarBinding.titleText.text)
        // Shapes opens with its three stickers and the sticker card shown.
        assertEquals(3, screen.binding.stickerList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.stickerCard.visibility)
    }
}
