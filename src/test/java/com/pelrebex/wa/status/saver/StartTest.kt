/*
 * Checks where the splash goes, its cached sticker list and the instruction pages.
 * splashUntilNextScreen starts the local sticker server and builds SplashActivity. It then moves
 * the main looper 100 ms at a time and sleeps 20 ms so background work can run, and returns the
 * first intent started, within 200 rounds. The cache is the pair of PrefsHelper strings
 * stickerResponse and stickerResponseTime, which the tests set and read directly.
 */
package com.pelrebex.wa.status.saver

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import app.statussaver.AppHelper
import app.statussaver.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1 and J5: the splash, its sticker-list cache and where it goes next; the instruction pages. */
class StartTest : AppTestBase() {
    private fun splashUntilNextScreen(): Intent {
        // The value is unused; the property is only touched so that the AppTestBase server exists
        // before the splash fetches.
        stickerServer
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The non-local return leaves the helper with the first started intent.
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // 200 rounds cover 20 s of looper time. Failing here stops a test from continuing with a
        // null screen.
        throw AssertionError("the splash did not go on")
    }

    @Test
    fun firstStartFetchesTheStickerListAndOpensHomeSayingWhatsAppIsMissing() {
        val next = splashUntilNextScreen()

        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // Nothing installs the messaging package here, so Home is started with whatsAppNotFound
        // set.
        assertTrue(next.getBooleanExtra("whatsAppNotFound", false))
        assertTrue(PrefsHelper.getString(app, "stickerResponse", "")!!.contains("Shapes"))
    }

    @Test
    fun stickerListIsFetchedAgainOnlyWhenTheCacheIsADayOld() {
        val now = System.currentTimeMillis()
        PrefsHelper.putString(app, "stickerResponse", "{\"status\":1}")
        // A cache 3,600,000 ms (one hour) old is kept, so the stored text stays as it was.
        PrefsHelper.putString(app, "stickerResponseTime", "${now - 3_600_000}")
        splashUntilNextScreen()
        assertEquals("{\"status\":1}", PrefsHelper.getString(app, "stickerResponse", ""))

        // 90,000,000 ms is 25 h, which is past a day (86,400,000 ms), so the list is fetched again
        // and now contains Shapes.
        PrefsHelper.putString(app, "stickerResponseTime", "${now - 90_000_000}")
        splashUntilNextScreen()
        assertTrue(PrefsHelper.getString(app, "stickerResponse", "")!!.contains("Shapes"))
    }

    @Test
    fun withWhatsAppInstalledTheInstructionsOpenFromTheSplashAndLeadHomeOnce() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val next = splashUntilNextScreen()
        assertEquals(InstructionActivity::class.java.name, next.component!!.className)

        val instructions = Robolectric.buildActivity(InstructionActivity::class.java, next).setup().get()
        // Two clicks move the pager from page 0 to page 2, the last one, and the screen stays
        // open.
        repeat(2) { instructions.binding.nextCard.performClick() }
        assertEquals(2, instructions.binding.pager.currentItem)
        assertFalse(instructions.isFinishing)
        // A click on the last page closes the instructions and opens Home.
        instructions.binding.nextCard.performClick()

        assertTrue(instructions.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(instructions).nextStartedActivity.component!!.className)
        // Once the instructions are done they are not shown again, so the next splash goes
        // straight to Home.
        assertFalse(AppHelper.shouldShowInstruction(app))
        assertEquals(HomeActivity::class.java.name, splashUntilNextScreen().component!!.className)
    }

    @Test
    fun skippingInstructionsOpenedFromTheDrawerOnlyCloseThem() {
        // Built without the splash's intent, as when opened from the drawer; skipping then only
        // closes the screen.
        val instructions = Robolectric.buildActivity(InstructionActivity::class.java).setup().get()
        instructions.binding.skipCard.performClick()

        assertTrue(instructions.isFinishing)
        assertEquals(null, shadowOf(instructions).nextStartedActivity)
    }
}
