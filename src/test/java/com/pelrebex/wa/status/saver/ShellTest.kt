/*
 * Checks the shell around the screens: ads start only after consent, interstitials show on
 * alternate calls, a downloaded flexible update is offered and a cancelled flow is retried, the
 * review counter cycles, and the drawer and settings rows open their screens or links. Each test
 * builds an activity with Robolectric and puts collaborators into AppHelper's static setters, or
 * into a private field by reflection. idle() drains the main looper before any started intent is
 * read.
 */
package com.pelrebex.wa.status.saver

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.R
import app.model.FileModel
import app.statussaver.AppHelper
import app.statussaver.PrefsHelper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J2, J3, J4, J6 and J7: consent and ads, the in-app update and review, the drawer and settings. */
class ShellTest : AppTestBase() {
    /**
     * Runs every task that is due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sets the first-click flag again before each click. nextStartedActivity removes the intent it
     * returns, so each call sees only the screen that this click started.
     */
    private fun clickAndGetStarted(activity: Activity, view: View): Intent {
        AppHelper.setFirstClick(true)
        view.performClick()
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun homeAsksForConsentAndStartsAdsOnceAllowed() {
        // Both locals are captured by the anonymous ConsentInformation, so the test can count
        // requests and switch the answer.
        var updates = 0
        var allowed = false
        AppHelper.setConsentInfo(object : ConsentInformation {
            override fun canRequestAds() = allowed
            override fun requestConsentInfoUpdate(
                activity: Activity, params: ConsentRequestParameters,
                onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
                onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
            ) {
                // Each request marks ads as allowed before it reports success synchronously, so
                // canRequestAds turns true only after Home has asked.
                updates++
                allowed = true
                onSuccess.onConsentInfoUpdateSuccess()
            }
        })
        // The flag is static and lives longer than a test, so it is cleared before Home starts.
        AppHelper.getAdsInitStarted().set(false)

        Robolectric.buildActivity(HomeActivity::class.java).setup()

        // Exactly one consent update was requested, and ad startup then began.
        assertEquals(1, updates)
        assertTrue(AppHelper.getAdsInitStarted().get())
    }

    @Test
    fun aLoadedInterstitialShowsOnEverySecondCall() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var shown = 0
        // show() only counts calls, and the callback is kept so the app can set it and read it
        // back.
        val ad = object : InterstitialAd() {
            var callback: FullScreenContentCallback? = null
            override fun getFullScreenContentCallback() = callback
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
            override fun show(activity: Activity) { shown++ }
        }
        AppHelper.setInterstitialAd(ad)
        // It is unknown which call in the every-second cycle comes next, so calls repeat until the
        // first show.
        while (shown == 0) AppHelper.showInterstitialAd(home)
        // The ad is set again after the show. The call right after a show is skipped (still 1),
        // and the next one shows (2).
        AppHelper.setInterstitialAd(ad)
        AppHelper.showInterstitialAd(home)
        assertEquals(1, shown)
        AppHelper.showInterstitialAd(home)
        assertEquals(2, shown)
    }

    @Test
    fun aDownloadedUpdateIsOfferedAndInstalledAndACancelledFlowIsRetried() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // The fake is driven to a finished download: update available with version code 2, flow
        // started under request code 909, accepted, downloaded.
        val fake = FakeAppUpdateManager(home)
        fake.setUpdateAvailable(2)
        fake.startUpdateFlowForResult(fake.appUpdateInfo.result, home, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 909)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        // Home's private manager is swapped by reflection, so its checks read the fake's state.
        HomeActivity::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(home, fake)

        // Pausing and resuming makes Home check the update state again, and it finds the download
        // complete.
        controller.pause().resume()
        idle()
        val snackbar = home.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        assertEquals(home.getString(R.string.update_downloaded), snackbar.text.toString())
        // The snackbar action asks the manager to complete the update, and on the fake this shows
        // the install splash.
        home.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        assertTrue(fake.isInstallSplashScreenVisible)

        // A cancelled result for code 909 makes Home replace its manager with another instance.
        shadowOf(home).callOnActivityResult(909, Activity.RESULT_CANCELED, null)
        assertNotSame(fake, home.appUpdateManager)
    }

    @Test
    fun everyThirdPreviewAsksForAReview() {
        val file = File(app.filesDir, "status.jpg").apply { writeBytes(ByteArray(10)) }
        AppHelper.getItems().apply { clear(); add(FileModel(file.absolutePath, false)) }
        // The counter starts at 0, and each preview raises it by one.
        PrefsHelper.putInt(app, "inAppReviewCnt", 0)
        val counts = (1..3).map {
            Robolectric.buildActivity(PreviewActivity::class.java, Intent(app, PreviewActivity::class.java).putExtra("position", 0)).setup()
            PrefsHelper.getInt(app, "inAppReviewCnt", -1)
        }
        // The third preview wraps the counter to 0, which is the point at which a review is asked
        // for.
        assertEquals(listOf(1, 2, 0), counts)
    }

    @Test
    fun drawerRowsOpenTheirScreensAndLinks() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val b = home.binding
        assertEquals(SavedStatusActivity::class.java.name, clickAndGetStarted(home, b.rlSavedStatuses).component!!.className)
        assertEquals(InstructionActivity::class.java.name, clickAndGetStarted(home, b.rlHowToUse).component!!.className)
        val share = clickAndGetStarted(home, b.rlShareApp)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The shared text ends with the store id of this package.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${app.packageName}"))
        assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", clickAndGetStarted(home, b.rlRateUs).dataString)
        assertTrue(clickAndGetStarted(home, b.rlPrivacyPolicy).dataString!!.endsWith("privacy-policy.html"))
        assertTrue(clickAndGetStarted(home, b.rlTerms).dataString!!.endsWith("termscondition.html"))
        assertTrue(clickAndGetStarted(home, b.rlMoreApps).dataString!!.contains("store/apps/dev"))
    }

    @Test
    fun settingsCardsOpenTheirScreensAndLinks() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val b = settings.binding
        // Each settings card is mapped to the same screen or link as the drawer row of the same
        // purpose.
        assertEquals(SavedStatusActivity::class.java.name, clickAndGetStarted(settings, b.cardSix).component!!.className)
        assertEquals(InstructionActivity::class.java.name, clickAndGetStarted(settings, b.cardOne).component!!.className)
        assertEquals(Intent.ACTION_CHOOSER, clickAndGetStarted(settings, b.cardSeven).action)
        assertTrue(clickAndGetStarted(settings, b.cardFive).dataString!!.endsWith("id=${app.packageName}"))
        assertTrue(clickAndGetStarted(settings, b.cardFour).dataString!!.endsWith("privacy-policy.html"))
        assertTrue(clickAndGetStarted(settings, b.cardEight).dataString!!.endsWith("termscondition.html"))
        assertTrue(clickAndGetStarted(settings, b.cardThree).dataString!!.contains("store/apps/dev"))
        AppHelper.setFirstClick(true)
        // The first actions icon closes the settings screen.
        b.actionsRow.firstIcon.performClick()
        assertTrue(settings.isFinishing)
    }
}
