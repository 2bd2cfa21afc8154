/*
 * Runs the main screen: a three-page pager of image statuses, video statuses and sticker packs,
 * plus a side drawer, two bottom sheets (an app-type chooser and a sticker-source menu), ad
 * consent, and flexible in-app updates. onCreate inflates the binding and then sets up back
 * handling, the sheets, the pager, the photo-picker launcher, the update check and the consent
 * request, in that order. Many click handlers close things by calling
 * onBackPressedDispatcher.onBackPressed(), so the single back callback decides what closes next.
 * Handlers share state through pageState, whatsAppTypeState and the visibility of the toolbar's
 * secondIcon, which marks selection mode. Camera and gallery results both end in
 * stickerPackFragment.openStickerEditor.
 */
package com.pelrebex.wa.status.saver

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.databinding.ObservableInt
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import common.BaseActivity
import app.R
import app.databinding.ActivityHomeBinding
import app.sticker.ui.StickerPackPagerAdapter
import app.statusui.StatusListFragment
import app.statusui.StickerPackFragment
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import app.callbacks.ActionCallback
import app.callbacks.ResultCallback
import java.io.File

/**
 * Uses currentContext() and resultHandler, which are not declared here, for every
 * context-dependent call and for launching the camera and folder-picker intents.
 */
class HomeActivity : BaseActivity() {

    /**
     * Set first thing in onCreate. Every listener and callback below reads it, so none of them may
     * run before inflation.
     */
    lateinit var binding: ActivityHomeBinding
    /**
     * Behavior of rlNormal, the app-type chooser sheet. The toolbar's thirdIcon expands it and the
     * back callback closes it.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View?>
    /**
     * Behavior of the options panel that offers gallery, camera and text as sticker sources.
     */
    lateinit var bsbAddStickerOptions: BottomSheetBehavior<View?>

    /**
     * The content or file URI handed to the camera as EXTRA_OUTPUT. photoFile is the file behind
     * it and is read again for request 102, so it must stay set between launch and result.
     */
    private var photoUri: Uri? = null
    private var photoFile: File? = null
    /**
     * Created in checkForUpdate, which onCreate calls. onResume and onSnackbarAction dereference
     * it with !!, so both depend on onCreate having run first.
     */
    var appUpdateManager: AppUpdateManager? = null
        private set
    /**
     * Must be registered before the activity is started, as registerForActivityResult requires, so
     * it is set up in onCreate.
     */
    lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Holds the three pages in order: images at 0, videos at 1, stickers at 2.
     */
    lateinit var viewPagerAdapter: StickerPackPagerAdapter

    /**
     * Selected app type: 0 or 1 from the first two rows, 2 from the third. It is saved only when
     * the recent sheet is closed by back, so while that sheet is open it can differ from the
     * stored value.
     */
    private val whatsAppTypeState: ObservableInt = ObservableInt(0)

    /**
     * Mirrors the pager position: 0 images, 1 videos, 2 stickers. It is bound to the layout as
     * stateObservable and read by the back, select-all and delete handlers to pick a fragment.
     */
    val pageState: ObservableInt = ObservableInt(0)

    /**
     * Passed to startUpdateFlowForResult. onActivityResult matches this code to detect a declined
     * update.
     */
    private val updateRequestCode = 909
    private val installRequestCode = 910

    // Registered and unregistered as one instance.
    private val installStateListener = createInstallStateListener()

    /**
     * The fields are replaced in setupViewPager before any is added to the adapter: with new
     * instances, or after a restore with the pages the pager brings back.
     */
    private var imagesFragment = StatusListFragment(0)
    private var videosFragment = StatusListFragment(1)
    private var stickerPackFragment = StickerPackFragment()

    /**
     * One callback serves both sheets. The overlay fades with the slide offset and is removed once
     * either sheet collapses or hides, so it shows only while a sheet is open.
     */
    private fun setupBottomSheets() {
        val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The offset is 1 at full expansion and 0 at collapse, so a sheet halfway up gives
                // an overlay alpha of 0.5.
                binding.overlay.setAlpha(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.overlay.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        }
        // BottomSheetBehavior.from throws if the view's layout params do not carry a bottom-sheet
        // behavior, so both sheet views must be children of a CoordinatorLayout with that
        // behavior.
        this.bottomSheetBehavior = BottomSheetBehavior.from<View?>(binding.rlNormal)
        this.bottomSheetBehavior.addBottomSheetCallback(sheetCallback)

        this.bsbAddStickerOptions =
            BottomSheetBehavior.from<View?>(binding.optionsPanel.bottomSheet)
        this.bsbAddStickerOptions.addBottomSheetCallback(sheetCallback)

        // Every row of the options panel reports through handleOptionClick, which tells rows apart
        // by view identity.
        binding.optionsPanel.setClickListener { view: View ->
            handleOptionClick(view)
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                // noop
            }

            override fun onDrawerClosed(drawerView: View) {
                // noop
            }

            override fun onDrawerStateChanged(newState: Int) {
                // noop
            }

            // Called on every slide step, so the keyboard is dismissed as soon as the drawer
            // starts to move.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                AppHelper.hideKeyboard(currentContext())
            }
        })
    }

    /**
     * Each branch starts its action and then sends a back press. The back callback finds the
     * options sheet expanded and hides it, unless the drawer or the chooser sheet is open, since
     * those are checked first.
     */
    private fun handleOptionClick(view: View) {
        // Drops taps that arrive too soon after an earlier one, so a double tap cannot launch two
        // pickers.
        if (AppHelper.isClickThrottled()) {
            return
        }

        if (view === binding.optionsPanel.galleryOption) {
            launchGalleryPicker()
            onBackPressedDispatcher.onBackPressed()
        } else if (view === binding.optionsPanel.cameraOption) {
            launchCamera()
            onBackPressedDispatcher.onBackPressed()
        } else if (view === binding.optionsPanel.textOption) {
            stickerPackFragment.openStickerEditor()
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The consent update runs asynchronously. On success it leads to showConsentForm, and on
     * failure to onConsentFailed. The log line therefore records canRequestAds as it stood before
     * this update finishes.
     */
    private fun requestConsent() {
        AppHelper.initConsentInfo(this.currentContext())
        // Relies on initConsentInfo, called on the previous line, having created the consent
        // object.
        AppHelper.getConsentInfo()!!
            .requestConsentInfoUpdate(
                this.currentContext(),
                AppHelper.getConsentParams(),
                { this.showConsentForm() },
                { formError: FormError -> this.onConsentFailed(formError) }
            )
        AppHelper.logForContext(this.currentContext(), "canRequestAds = " + AppHelper.canRequestAds(this.currentContext()))
    }

    /**
     * The form is shown only when consent is still required. Otherwise the callback fires at once
     * with a null error.
     */
    private fun showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            this.currentContext()
        ) { formError: FormError? ->
            this.onConsentFormDismissed(
                formError
            )
        }
    }

    /**
     * The error is ignored. Ads start whenever consent now allows requests, whether the form was
     * shown, skipped or failed.
     */
    private fun onConsentFormDismissed(formError: FormError?) {
        if (AppHelper.canRequestAds(this.currentContext())) {
            this.initializeAds()
        }
    }

    private fun onConsentFailed(formError: FormError) {
    }

    /**
     * Runs from the consent flow and may be reached more than once. Exceptions are swallowed, so a
     * failed initialization leaves the screen working without ads.
     */
    private fun initializeAds() {
        try {
            if (AppHelper.canRequestAds(this.currentContext())) {
                // getAndSet(true) returns the previous flag value. Only the first caller sees
                // false and goes on to MobileAds.initialize; every later caller returns here.
                if (AppHelper.getAdsInitStarted().getAndSet(true)) {
                    return
                }
                MobileAds.initialize(this) { initializationStatus: InitializationStatus ->
                    this.onAdsInitialized(
                        initializationStatus
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun onAdsInitialized(initializationStatus: InitializationStatus) {
    }

    /**
     * Results come back through onImagePicked, with a null URI when the user leaves the picker
     * without choosing.
     */
    private fun registerPickMediaLauncher() {
        this.pickMedia = registerForActivityResult(
            PickVisualMedia(),
            ActivityResultCallback { uri: Uri? -> this.onImagePicked(uri) })
    }

    /**
     * A null URI, meaning nothing was chosen, shows the image_load_failed toast instead of opening
     * the editor.
     */
    private fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            stickerPackFragment.openStickerEditor(uri)
        } else {
            Toast.makeText(this.currentContext(), getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The fragment fields are resolved before the adapter is built, so after a restore the
     * activity works with the same instances the pager shows.
     */
    private fun setupViewPager() {
        // The pager keeps its pages under the tags f0 to f2.
        imagesFragment = supportFragmentManager.findFragmentByTag("f0") as StatusListFragment? ?: StatusListFragment(0)
        videosFragment = supportFragmentManager.findFragmentByTag("f1") as StatusListFragment? ?: StatusListFragment(1)
        // With no restored page, the instance created at field initialization is kept rather than
        // a new one.
        stickerPackFragment = supportFragmentManager.findFragmentByTag("f2") as StickerPackFragment? ?: stickerPackFragment

        this.viewPagerAdapter = StickerPackPagerAdapter(
            this.supportFragmentManager, this.lifecycle
        )
        this.viewPagerAdapter.addFragment(this.imagesFragment)
        this.viewPagerAdapter.addFragment(this.videosFragment)
        this.viewPagerAdapter.addFragment(this.stickerPackFragment)

        binding.pager.setUserInputEnabled(true)
        // The limit equals the page count (3), so all pages stay created. This lets the activity
        // call loadStatuses and refreshAdapter on a page that is not on screen.
        binding.pager.setOffscreenPageLimit(this.viewPagerAdapter.getItemCount())
        binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        binding.pager.setAdapter(this.viewPagerAdapter)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Fires on every drag, settle and idle transition, so swiping always dismisses the
                // keyboard.
                AppHelper.hideKeyboard(currentContext())
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The back press comes before pageState is updated, so the back callback's
                // selection branch still sees the page being left and clears the selection there.
                // For example, leaving page 0 in selection mode refreshes imagesFragment, not the
                // new page.
                if ((binding.toolbarBinding.secondIcon.getVisibility() == View.VISIBLE)) {
                    onBackPressedDispatcher.onBackPressed()
                }

                this@HomeActivity.pageState.set(position)

                // This runs after the page change, so getCurrentItem already returns the new
                // position. Arriving on page 2 hides the banner.
                updateBannerVisibility()
            }
        })
    }

    /**
     * Called during field initialization, so the listener instance exists before any update flow
     * can register it.
     */
    private fun createInstallStateListener(): InstallStateUpdatedListener {
        return InstallStateUpdatedListener { installState: InstallState ->
            this.onInstallStateUpdated(
                installState
            )
        }
    }

    /**
     * Only a finished download matters here. Pending, downloading, installed and failed states are
     * ignored.
     */
    private fun onInstallStateUpdated(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * Checks run in priority order: drawer, chooser sheet, options sheet, selection mode, then
     * finish. Each press closes only the first open item it finds.
     */
    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        binding.drawerLayout.closeDrawer(Gravity.START)
                    } else if (this@HomeActivity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        // Hiding right after collapsing takes the sheet fully off screen. The
                        // shared callback removes the overlay in either state.
                        this@HomeActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        this@HomeActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

                        // The app type chosen in the sheet is saved only here. A change
                        // refreshes the banner and reloads both status lists with the forced flag.
                        if (AppHelper.getWhatsAppType(this@HomeActivity.currentContext()) != this@HomeActivity.whatsAppTypeState.get()) {
                            AppHelper.setWhatsAppType(
                                this@HomeActivity.currentContext(),
                                this@HomeActivity.whatsAppTypeState.get()
                            )
                            updateBannerVisibility()
                            imagesFragment.loadStatuses(true)
                            videosFragment.loadStatuses(true)
                        }
                    } else if (this@HomeActivity.bsbAddStickerOptions.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        this@HomeActivity.bsbAddStickerOptions.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        this@HomeActivity.bsbAddStickerOptions.setState(BottomSheetBehavior.STATE_HIDDEN)
                    } else if ((binding.toolbarBinding.secondIcon.getVisibility() == View.VISIBLE)) {
                        when (this@HomeActivity.pageState.get()) {
                            0 -> {
                                imagesFragment.refreshAdapter()
                                setSelectionBarVisible(false)
                            }
                            1 -> {
                                videosFragment.refreshAdapter()
                                setSelectionBarVisible(false)
                            }
                        }
                    } else {
                        // Reached only when nothing is open and no selection is active, so a
                        // single back press from the idle screen closes the activity.
                        finish()
                    }
                }
            })
    }

    /**
     * Serves the drawer rows. After handling a row it closes the drawer with a delay: 500 ms when
     * another screen was opened, and 0 for share or when an intent failed to start.
     */
    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener { view: View? ->
            if (AppHelper.isClickThrottled()) {
                return@OnClickListener
            }

            // Stays 0 unless a branch sets it. A failed browser or store intent leaves it at 0, so
            // the drawer closes at once beside the error toast.
            var delay = 0
            if (view === binding.rlSavedStatuses) {
                this@HomeActivity.startActivity(
                    Intent(
                        this@HomeActivity.currentContext(),
                        SavedStatusActivity::class.java
                    )
                )
                delay = 500
            } else if (view === binding.rlHowToUse) {
                this@HomeActivity.startActivity(
                    Intent(
                        this@HomeActivity.currentContext(),
                        InstructionActivity::class.java
                    )
                )
                delay = 500
            } else if (view === binding.rlShareApp) {
                // Builds a plain-text share with the app name as subject and share_message
                // followed by this package's store listing as body, sent through a chooser.
                try {
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    val subject =
                        this@HomeActivity.currentContext().getResources().getString(R.string.app_name)
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    val body = getString(R.string.share_message) + "\n\n" +
                            "https://play.google.com/store/apps/details?id=${getPackageName()}"
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
                    this@HomeActivity.startActivity(
                        Intent.createChooser(
                            sharingIntent, getString(R.string.share_via)
                        )
                    )
                } catch (_: Exception) {
                    Toast.makeText(this@HomeActivity.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (view === binding.rlRateUs) {
                // The catch covers a device with nothing able to handle the view intent, since
                // startActivity throws in that case.
                try {
                    this@HomeActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=" + getPackageName()
                            )
                        )
                    )
                    delay = 500
                } catch (_: Exception) {
                    Toast.makeText(this@HomeActivity.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (view === binding.rlPrivacyPolicy) {
                try {
                    this@HomeActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://apps.example/statussaver/privacy-policy.html")
                        )
                    )
                    delay = 500
                } catch (_: Exception) {
                    Toast.makeText(this@HomeActivity.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (view === binding.rlTerms) {
                try {
                    this@HomeActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://apps.example/statussaver/termscondition.html".toUri()
                        )
                    )
                    delay = 500
                } catch (_: Exception) {
                    Toast.makeText(this@HomeActivity.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (view === binding.rlMoreApps) {
                try {
                    this@HomeActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/dev?id=DEVELOPER_ID".toUri()
                        )
                    )
                    delay = 500
                } catch (_: Exception) {
                    Toast.makeText(this@HomeActivity.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                // Any other view bound to this listener only closes the drawer, after the standard
                // delay.
                delay = 500
            }

            // Posting to the main looper lets the drawer close after the new activity or chooser
            // has begun to show.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                binding.drawerLayout.closeDrawer(Gravity.START)
            }, delay.toLong())
        }
    }

    /**
     * Returns a new instance on each call, so onCreate's two calls give the toolbar and the layout
     * separate listeners that behave the same.
     */
    private fun createMenuClickListener(): View.OnClickListener {
        return ClickListener(this)
    }

    /**
     * LENGTH_INDEFINITE keeps the bar up until its action is tapped. onInstallStateUpdated and
     * onResume can both show it, so more than one may be created.
     */
    private fun showUpdateSnackbar() {
        val snackbar = Snackbar.make(
            binding.root,
            resources.getString(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(resources.getString(R.string.install_update)) { view: View? ->
            this.onSnackbarAction(
                view
            )
        }
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.show()
    }

    /**
     * completeUpdate installs the downloaded flexible update and restarts the app. The listener is
     * then detached so no further snackbar is raised from install states.
     */
    private fun onSnackbarAction(view: View?) {
        this.appUpdateManager!!.completeUpdate()
        this.appUpdateManager!!.unregisterListener(this.installStateListener)
    }

    /**
     * From API 33 no permission check is made. Below that the write permission is checked with
     * request code 202, and onRequestPermissionsResult calls this method again once that code is
     * granted.
     */
    private fun launchCamera() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || AppHelper.hasPermissions(
                this.currentContext(),
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                202
            ))
        ) {
            try {
                val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The photo goes to the path from ImageFileUtils.getOutputPath, and
                // handleActivityResult opens the same file afterwards.
                this.photoFile = File(ImageFileUtils.getOutputPath(this.currentContext()))

                // From API 24, passing a file URI to another app throws FileUriExposedException,
                // so a FileProvider content URI is used. The authority is the package name plus
                // .provider and must match the provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.photoUri = FileProvider.getUriForFile(
                        this.currentContext(),
                        this.currentContext().getApplicationContext()
                            .getPackageName() + ".provider",
                        this.photoFile!!
                    )
                } else {
                    this.photoUri = photoFile!!.toUri()
                }

                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri)
                // Lets the camera app use the granted URI.
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The result goes through onCameraResult, which tags it with request code 102.
                resultHandler.launch(
                    imageCaptureIntent
                ) { result: ActivityResult ->
                    this.onCameraResult(
                        result
                    )
                }
            } catch (e: Exception) {
                Toast.makeText(this.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Tags the camera result with 102 so handleActivityResult opens photoFile.
     */
    private fun onCameraResult(result: ActivityResult) {
        this.handleActivityResult(102, result.resultCode, result.data)
    }

    /**
     * From API 34 no check is made. On API 33 READ_MEDIA_IMAGES is needed, and below that the
     * write permission, both under request code 203, which re-runs this method after a grant.
     */
    private fun launchGalleryPicker() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || AppHelper.hasPermissions(
                this.currentContext(),
                arrayOf<String>(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                203
            ))
        ) {
            // A true return means AppHelper started its own picker, and the result arrives through
            // the callback with code 101. Otherwise the system photo picker runs, and its result
            // arrives in onImagePicked.
            if (AppHelper.pickImage(
                    101, this.resultHandler,
                    object : ResultCallback {
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            this@HomeActivity.handleActivityResult(requestCode, resultCode, data)
                        }
                    })
            ) {
                return
            }
            pickMedia.launch(PickVisualMediaRequest(ImageOnly))
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling the camera or picker does nothing.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // Code 101 reads the chosen image from the intent's data. Missing data, or any
            // exception while opening it, shows image_load_failed.
            if (requestCode == 101) {
                try {
                    if (data == null) {
                        Toast.makeText(
                            this.currentContext(),
                            this.getString(R.string.image_load_failed),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        stickerPackFragment.openStickerEditor(data.getData())
                    }
                } catch (e: Exception) {
                    Toast.makeText(this.currentContext(), getString(R.string.image_load_failed), Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (requestCode == 102) {
                // Code 102 opens photoFile rather than the intent data, because with EXTRA_OUTPUT
                // the camera writes to that file and may return no data.
                stickerPackFragment.openStickerEditor(photoFile!!.toUri())
            }
        }
    }

    /**
     * Builds a new manager on each call. It runs from onCreate and again from onActivityResult
     * after a declined update, which can prompt the user once more.
     */
    private fun checkForUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this.currentContext())

        val appUpdateInfoTask = this.appUpdateManager!!.getAppUpdateInfo()

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            // Check if an update is available
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.UPDATE_AVAILABLE
            ) {
                try {
                    // The flexible flow downloads in the background while the app keeps running.
                    // Its outcome comes back in onActivityResult with updateRequestCode.
                    this.appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo, this.currentContext(), AppUpdateOptions.defaultOptions(
                            AppUpdateType.FLEXIBLE
                        ), this.updateRequestCode
                    )
                    // The listener is registered only after the flow starts. If a
                    // SendIntentException is thrown it is never registered, and only onResume can
                    // still notice a finished download.
                    this.appUpdateManager!!.registerListener(this.installStateListener)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The banner shows when not on page 2 and either storage permission is missing, or, above API
     * 29, no persisted grant exists for the media URI. For example, page 0 on API 33 without that
     * grant shows the banner and force-reloads both lists.
     */
    private fun updateBannerVisibility() {
        val showBanner = (binding.pager.getCurrentItem() != 2) &&
                (((Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) && !AppHelper.hasPersistedWritePermission(
                    this.currentContext(), AppHelper.getAndroidMediaUri()
                )) || !AppHelper.checkStoragePermission(this.currentContext()))
        binding.bannerCard.setVisibility(if (showBanner) View.VISIBLE else View.GONE)

        if (showBanner) {
            // Every time the banner is shown, both lists reload with the forced flag, including on
            // each onResume while access is missing.
            imagesFragment.loadStatuses(true)
            videosFragment.loadStatuses(true)
        }
    }

    /**
     * The delete button and the select-all icon share visibility, which other handlers read as the
     * selection-mode flag.
     */
    fun setSelectionBarVisible(visible: Boolean) {
        if (visible) {
            binding.deleteButton.visibility = View.VISIBLE
            binding.toolbarBinding.secondIcon.visibility = View.VISIBLE
        } else {
            binding.deleteButton.visibility = View.GONE
            binding.toolbarBinding.secondIcon.visibility = View.GONE
            updateSelectAllIcon()
        }
    }

    /**
     * The default of false gives the inactive icon, which is the state when selection mode ends.
     */
    fun updateSelectAllIcon(active: Boolean = false) {
        binding.toolbarBinding.secondIcon.setImageResource(if (active) R.drawable.selection_active else R.drawable.selection_inactive)
    }

    /**
     * A result other than RESULT_OK for updateRequestCode means the update prompt was declined or
     * failed, and a fresh check begins.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == this.updateRequestCode) && (resultCode != RESULT_OK)) {
            this.checkForUpdate()
        }
    }

    /**
     * The back callback is added before any UI setup, and the binding must exist before the
     * sheets, pager and listeners that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        setupBackPressed()

        binding.toolbarBinding.titleText.text = getString(R.string.app_name)
        binding.toolbarBinding.fifthIcon.visibility = View.GONE
        binding.toolbarBinding.firstIcon.setImageResource(R.drawable.ic_menu)
        binding.toolbarBinding.thirdIcon.visibility = View.VISIBLE
        // The toolbar gets its own listener instance, and the layout gets another on the next
        // line.
        binding.toolbarBinding.clickListener = this.createMenuClickListener()

        binding.menuClickListener = this.createMenuClickListener()
        binding.setItemClickListener(this.createClickListener())
        // The chooser rows read whatsAppTypeState through the binding, so setting it redraws the
        // selection at once.
        binding.selectionObservable = this.whatsAppTypeState
        binding.stateObservable = this.pageState

        // Hidden, so the otherAppOption branch of ClickListener, which sets type 2, cannot be
        // reached by tapping.
        binding.otherAppOption.visibility = View.GONE

        // Loads the stored type before executePendingBindings, so the first drawn selection
        // matches it.
        this.whatsAppTypeState.set(AppHelper.getWhatsAppType(this.currentContext()))

        this.setupBottomSheets()
        this.setupViewPager()
        this.registerPickMediaLauncher()
        this.checkForUpdate()

        this.requestConsent()
        // A launching intent can ask for a notice that the selected app is missing. Type 1 names
        // the business variant, and any other type names the standard one.
        if (getIntent().getBooleanExtra("whatsAppNotFound", false)) {
            val message = String.format(
                getString(R.string.app_not_installed),
                getString(if ((this.whatsAppTypeState.get() == 1)) R.string.whatsapp_business else R.string.whatsapp)
            )
            AppHelper.showDialog(
                this.currentContext(),
                "",
                message,
                getString(R.string.ok),
                "",
                null
            )
        }

        // Applies pending binding values now instead of on the next frame, so the first layout
        // uses the observables set above.
        binding.executePendingBindings()
    }

    /**
     * Each request code belongs to one action: 201 the banner flow, 202 the camera and 203 the
     * gallery. The loop stops at the first denial, so permissionGranted ends true only when every
     * result is granted. An empty results array leaves it false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var permissionGranted = false

        for (i in grantResults.indices) {
            val permission = permissions[i]
            permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED

            if (!permissionGranted) {
                // false here means the system will no longer show the prompt, for example after
                // the user has chosen not to be asked again. The user is then sent to the
                // rationale, while other denials get a dialog that asks again with the same code.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    AppHelper.showPermissionRationale(this.currentContext())
                } else {
                    val permissionMsg = when (requestCode) {
                        201 -> getString(R.string.storage_permission_message)
                        202 -> getString(R.string.camera_permission_message)
                        203 -> getString(R.string.gallery_permission_message)
                        else -> ""
                    }

                    AppHelper.showPermissionDialog(
                        this.currentContext(),
                        permissionMsg,
                        permissions,
                        requestCode
                    )
                }
                break
            }
        }
        if (permissionGranted) {
            when (requestCode) {
                // Marks the first click and taps the banner again, so the folder-access step
                // continues right after the grant.
                201 -> {
                    AppHelper.setFirstClick(true)
                    binding.bannerCard.callOnClick()
                }
                202 -> this.launchCamera()
                203 -> this.launchGalleryPicker()
                else -> {}
            }
        }
    }

    /**
     * Refreshes the banner, since permissions may have changed while away. It also checks for a
     * download finished in the background, so the install snackbar appears again after returning.
     */
    override fun onResume() {
        super.onResume()
        this.updateBannerVisibility()

        this.appUpdateManager!!.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    this.showUpdateSnackbar()
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a banner is requested again each time the activity becomes
        // visible.
        AppHelper.loadBannerAd(this.currentContext(), binding.llMainActionBar)
    }

    /**
     * Dispatches every toolbar and layout click by view identity. Branches for pages use
     * pageState, and many of them close things by sending a back press.
     */
    inner class ClickListener(private val homeActivity: HomeActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (AppHelper.isClickThrottled()) {
                return
            }

            if (view === homeActivity.binding.toolbarBinding.firstIcon) {
                AppHelper.hideKeyboard(homeActivity.currentContext())
                homeActivity.binding.drawerLayout.openDrawer(Gravity.START)
            } else if (view === homeActivity.binding.toolbarBinding.thirdIcon) {
                AppHelper.hideKeyboard(homeActivity.currentContext())

                // Opening the chooser while in selection mode first leaves that mode through the
                // back callback.
                if (homeActivity.binding.toolbarBinding.secondIcon.getVisibility() == View.VISIBLE) {
                    homeActivity.onBackPressedDispatcher.onBackPressed()
                }

                homeActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // Shown here because the sheet callback only ever hides the overlay.
                homeActivity.binding.overlay.visibility = View.VISIBLE
            } else if (view === homeActivity.binding.toolbarBinding.secondIcon) {
                when (homeActivity.pageState.get()) {
                    0 -> {
                        // Toggles: if all items are selected it deselects them all, otherwise it
                        // selects every item. The icon then shows the adapter's new state.
                        if (homeActivity.imagesFragment.adapter.areAllSelected()) {
                            homeActivity.imagesFragment.adapter.deselectAll()
                        } else {
                            homeActivity.imagesFragment.adapter.selectAll()
                        }

                        homeActivity.updateSelectAllIcon(homeActivity.imagesFragment.adapter.areAllSelected())
                    }
                    1 -> {
                        if (homeActivity.videosFragment.adapter.areAllSelected()) {
                            homeActivity.videosFragment.adapter.deselectAll()
                        } else {
                            homeActivity.videosFragment.adapter.selectAll()
                        }
                        homeActivity.updateSelectAllIcon(homeActivity.videosFragment.adapter.areAllSelected())
                    }
                }
            } else if (view === homeActivity.binding.deleteButton) {
                // On page 2 no adapter applies, so the result is false and the no_item_selected
                // toast appears.
                val hasSelectedItems = when (homeActivity.pageState.get()) {
                    0 -> homeActivity.imagesFragment.adapter.hasSelectedItem()
                    1 -> homeActivity.videosFragment.adapter.hasSelectedItem()
                    else -> false
                }

                if (hasSelectedItems) {
                    AppHelper.showDialog(
                        homeActivity.currentContext(),
                        homeActivity.getString(R.string.delete_title),
                        homeActivity.getString(R.string.delete_message),
                        homeActivity.getString(R.string.yes),
                        homeActivity.getString(R.string.no),
                        ConfirmCallback(homeActivity)
                    )
                } else {
                    Toast.makeText(
                        homeActivity.currentContext(),
                        R.string.no_item_selected,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else if (view === homeActivity.binding.tabImages) {
                AppHelper.hideKeyboard(homeActivity.currentContext())
                homeActivity.binding.pager.setCurrentItem(0)
            } else if (view === homeActivity.binding.tabVideos) {
                AppHelper.hideKeyboard(homeActivity.currentContext())
                homeActivity.binding.pager.setCurrentItem(1)
            } else if (view === homeActivity.binding.tabStickers) {
                AppHelper.hideKeyboard(homeActivity.currentContext())
                homeActivity.binding.pager.setCurrentItem(2)
            } else if (view === homeActivity.binding.bannerCard) {
                // The banner moves through three stages in order: the selected app must be
                // installed, storage permission must be granted under code 201, and above API 29 a
                // persisted grant for the media URI must exist. Only then are statuses loaded.
                if (!AppHelper.isWhatsAppInstalled(
                        homeActivity.currentContext(),
                        homeActivity.whatsAppTypeState.get()
                    )
                ) {
                    val message = String.format(
                        homeActivity.getString(R.string.app_not_installed),
                        homeActivity.getString(if ((homeActivity.whatsAppTypeState.get() == 1)) R.string.whatsapp_business else R.string.whatsapp)
                    )
                    AppHelper.showDialog(
                        homeActivity.currentContext(),
                        "",
                        message,
                        homeActivity.getString(R.string.ok),
                        "",
                        null
                    )
                } else if (AppHelper.checkStoragePermission(
                        homeActivity.currentContext(),
                        201
                    )
                ) {
                    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) && !AppHelper.hasPersistedWritePermission(
                            homeActivity.currentContext(), AppHelper.getAndroidMediaUri()
                        )
                    ) {
                        try {
                            val sm = homeActivity.currentContext()
                                .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                            // createOpenDocumentTreeIntent, available from API 29, puts the
                            // volume's root URI in EXTRA_INITIAL_URI.
                            val intent: Intent =
                                sm.primaryStorageVolume.createOpenDocumentTreeIntent()
                            // If the extra is missing, !! throws and the Throwable catch shows a
                            // toast.
                            val uri: Uri =
                                intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)!!
                            var uriString = uri.toString()
                            // A root tree URI ending in /root/X becomes
                            // /document/X%3AAndroid%2Fmedia, the percent-encoded document ID of
                            // X:Android/media, so the picker opens in that folder.
                            uriString = uriString.replace("/root/", "/document/")
                            val finalUri = uriString + "%3AAndroid%2Fmedia"
                            intent.putExtra(
                                DocumentsContract.EXTRA_INITIAL_URI,
                                finalUri.toUri()
                            )
                            homeActivity.resultHandler.launch(
                                intent
                            ) { result: ActivityResult ->
                                val resultData = result.data
                                // No data means the picker was cancelled without a folder.
                                if (resultData != null) {
                                    try {
                                        val treeUri = resultData.data!!

                                        AppHelper.logForContext(
                                            homeActivity.currentContext(),
                                            treeUri.toString()
                                        )

                                        // The match is an exact string comparison, so the chosen
                                        // tree must equal getAndroidMediaUri character for
                                        // character, encoding included.
                                        if (treeUri.toString() == AppHelper.getAndroidMediaUri()) {
                                            // A persisted grant survives restarts. Re-clicking the
                                            // banner then runs this handler again, which now takes
                                            // the load branch.
                                            homeActivity.contentResolver.takePersistableUriPermission(
                                                treeUri,
                                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            )
                                            AppHelper.setFirstClick(true)
                                            homeActivity.binding.bannerCard.callOnClick()
                                        } else {
                                            // Any other folder has its grant dropped, so only the
                                            // expected tree stays persisted. A grant that was never
                                            // persisted has nothing to release and throws.
                                            try {
                                                homeActivity.contentResolver.releasePersistableUriPermission(
                                                    treeUri,
                                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                )
                                            } catch (e: SecurityException) {
                                            }
                                            Toast.makeText(
                                                homeActivity.currentContext(),
                                                R.string.wrong_folder_selected,
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                        }
                                    } catch (e2: Exception) {
                                        AppHelper.logForContext(
                                            homeActivity.currentContext(),
                                            "error = " + e2.message
                                        )
                                        Toast.makeText(
                                            homeActivity.currentContext(),
                                            R.string.folder_access_failed,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                } else {
                                    Toast.makeText(
                                        homeActivity.currentContext(),
                                        R.string.no_folder_selected,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        } catch (t: Throwable) {
                            Toast.makeText(homeActivity.currentContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        // Reached when all checks pass. Statuses load without the forced flag,
                        // unlike the forced reloads from updateBannerVisibility and the chooser.
                        homeActivity.updateBannerVisibility()

                        homeActivity.imagesFragment.loadStatuses()
                        homeActivity.videosFragment.loadStatuses()
                    }
                }
            } else if (view === homeActivity.binding.overlay) {
                // The overlay acts as a dismiss target for whichever sheet is open.
                if (homeActivity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || homeActivity.bsbAddStickerOptions.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    homeActivity.onBackPressedDispatcher.onBackPressed()
                }
            } else if (view === homeActivity.binding.whatsAppOption) {
                // Choosing the type already selected does nothing. When the app is missing only a
                // toast appears and the sheet stays open. Otherwise the type is set and the back
                // press closes the sheet, which also saves it.
                if (homeActivity.whatsAppTypeState.get() != 0) {
                    if (!AppHelper.isWhatsAppInstalled(homeActivity.currentContext(), 0)) {
                        val message = String.format(
                            homeActivity.getString(R.string.app_not_installed),
                            homeActivity.getString(R.string.whatsapp)
                        )
                        Toast.makeText(
                            homeActivity.currentContext(),
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        homeActivity.whatsAppTypeState.set(0)
                        homeActivity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            } else if (view === homeActivity.binding.whatsAppBusinessOption) {
                // Same flow as the row above, for type 1 and its own install check.
                if (homeActivity.whatsAppTypeState.get() != 1) {
                    if (!AppHelper.isWhatsAppInstalled(homeActivity.currentContext(), 1)) {
                        val message = String.format(
                            homeActivity.getString(R.string.app_not_installed),
                            homeActivity.getString(R.string.whatsapp_business)
                        )
                        Toast.makeText(
                            homeActivity.currentContext(),
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        homeActivity.whatsAppTypeState.set(1)
                        homeActivity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            } else if (view === homeActivity.binding.otherAppOption) {
                // No install check for type 2. The back press saves it when the type changed.
                homeActivity.whatsAppTypeState.set(2)
                homeActivity.onBackPressedDispatcher.onBackPressed()
            }
        }

        /**
         * Handles the delete confirmation. After deleting, the back press reaches the selection
         * branch, which refreshes the adapter and hides the bar.
         */
        inner class ConfirmCallback(private val activity: HomeActivity) : ActionCallback {
            override fun onPositiveClick() {
                when (activity.pageState.get()) {
                    0 -> {
                        activity.imagesFragment.adapter.deleteSelected(activity.currentContext())
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                    1 -> {
                        activity.videosFragment.adapter.deleteSelected(activity.currentContext())
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }

            /**
             * Cancelling keeps the current selection and selection mode.
             */
            override fun onNegativeClick() {
            }
        }
    }
}
