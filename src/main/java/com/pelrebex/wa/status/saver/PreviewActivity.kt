/*
 * Shows status media from AppHelper.getItems() in a swipeable pager that opens at the intent's
 * position, and lets the user save or share the selected item. The page-change callback keeps
 * mediaPath on the selected item, and the save, share and resume checks all read it. Save runs
 * checkPermissionAndSave, copies the file on a one-shot background thread into the Status Saver
 * folder, then posts to the main thread to scan the file and show a toast. Share builds an
 * ACTION_SEND chooser. Above Android Q, for items not opened from saved, share and a failed save
 * may first show a folder-access dialog whose callback re-runs the action.
 */
package com.pelrebex.wa.status.saver

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.FileUtils
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.databinding.ObservableBoolean
import common.BaseActivity
import app.R
import app.callbacks.ActionCallback
import listener.ItemClickListener
import app.databinding.ActivityPreviewBinding
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import app.sticker.ui.VideoAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Executors

class PreviewActivity : BaseActivity() {
    lateinit var binding: ActivityPreviewBinding
    lateinit var requestManager: RequestManager
    /**
     * Holds the Status Saver directory first, then the target file inside it. It is null after a
     * failed copy, which onFileCopied reads to choose its branch. It is written on the copy thread
     * and read on the main thread after the post.
     */
    private var outputFile: File? = null
    /**
     * Read from the intent. It switches adapter playback, the share MIME type and which not-found
     * message is shown.
     */
    var isVideo = false
    /**
     * When true, the save card is hidden and ensureStoragePermission returns false at once. The
     * onResume existence check is also skipped.
     */
    private var isFromSaved = false
    /**
     * Stays false until the first onResume, so the file-existence check runs only when the
     * activity comes back from the background.
     */
    private var hasResumed = false
    /**
     * Set from the video's currentPosition in onPause when it was playing, otherwise 0; onResume
     * seeks to it.
     */
    private var savedVideoPosition = 0
    /**
     * Bound to the progress layout and true while a copy is running.
     */
    private val progressState = ObservableBoolean(false)
    private val toolbarState = ObservableBoolean(true)
    /**
     * Above Q this is parsed as a content Uri; on Q and below it is used as a plain file path.
     */
    var mediaPath = ""
    private var firstLoad = true

    lateinit var previewAdapter: VideoAdapter

    /**
     * Returns true only when it has just shown the access dialog; callers must then stop and let
     * the dialog callback re-run the action. Request code 1 resumes share and any other code
     * resumes save.
     */
    private fun ensureStoragePermission(requestCode: Int): Boolean {
        if (isFromSaved || Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) return false
        if (AppHelper.hasPersistedWritePermission(
                activityContext, AppHelper.getAndroidMediaUri()
            )
        ) return false

        AppHelper.showDialog(
            activityContext,
            getString(R.string.dialog_title),
            getString(R.string.dialog_message),
            getString(R.string.positive_label),
            getString(R.string.cancel),
            StorageAccessCallback(this, requestCode)
        )
        return true
    }

    /**
     * The positive button opens the system folder picker. The negative button does nothing, so the
     * interrupted save or share is simply dropped.
     */
    class StorageAccessCallback(
        private val activity: PreviewActivity, private val requestCode: Int
    ) : ActionCallback {
        override fun onPositiveClick() {
            try {
                val storageManager = activity.activityContext
                    .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // The intent from the primary volume carries an initial-URI extra for the volume
                // root, which is rewritten below before launch.
                val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                val initialUri = intent.getParcelableExtra<Uri>(
                    "android.provider.extra.INITIAL_URI"
                )!!
                // Open the folder picker directly at Android/media
                val statusPath =
                    initialUri.toString().replace("/root/", "/document/") + "%3AAndroid%2Fmedia"
                // Example: an initial URI ending in ".../root/primary" becomes
                // ".../document/primary%3AAndroid%2Fmedia".
                val uri = Uri.parse(statusPath)
                intent.putExtra("android.provider.extra.INITIAL_URI", uri)
                // The lambda receives the picker result. A result with no data intent falls
                // through to the no-folder toast after the let.
                activity.resultHandler.launch(intent) { res ->
                    val resultIntent = res.data
                    resultIntent?.let { result ->
                        try {
                            val treeUri = result.data!!
                            // Only an exact string match with AppHelper.getAndroidMediaUri() is
                            // kept. For any other folder the grant is released and the
                            // wrong-folder toast is shown.
                            if (treeUri.toString() == AppHelper.getAndroidMediaUri()) {
                                activity.contentResolver.takePersistableUriPermission(
                                    treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                                // After the grant is persisted, the action that opened the dialog
                                // runs again through the companion wrappers.
                                if (requestCode == 1) startShare(activity)
                                else startSave(activity)
                            } else {
                                activity.contentResolver.releasePersistableUriPermission(
                                    treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                                Toast.makeText(
                                    activity.activityContext,
                                    R.string.wrong_folder_selected, Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: Exception) {
                            // Reached when the returned data Uri is null (the !!) or when taking
                            // or releasing the permission throws.
                            AppHelper.logForContext(
                                activity.activityContext, "error = ${e.message}"
                            )
                            Toast.makeText(
                                activity.activityContext,
                                R.string.folder_access_failed, Toast.LENGTH_SHORT
                            ).show()
                        }
                    } ?: Toast.makeText(
                        activity.activityContext,
                        R.string.no_folder_selected, Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Throwable) {
                // Catches failures while building or launching the picker, including a missing
                // initial-URI extra hit by the !!.
                Toast.makeText(
                    activity.activityContext,
                    R.string.folder_picker_failed, Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onNegativeClick() {}
    }

    /**
     * Back presses from the toolbar icon, the adapter's backListener and the system all arrive
     * here, so each one shows the interstitial and then finishes.
     */
    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppHelper.showInterstitialAd(activityContext)
                finish()
            }
        })
    }

    /**
     * Each call returns a new listener; the toolbar and the main layout each get one. Views are
     * matched by identity, and throttled clicks are ignored.
     */
    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener { v ->
            if (AppHelper.isClickThrottled()) return@OnClickListener
            when (v) {
                binding.toolbarBinding.firstIcon -> {
                    onBackPressedDispatcher.onBackPressed()
                }

                binding.saveCard -> {
                    startSave(this)
                }

                binding.shareCard -> {
                    startShare(this)
                }
            }
        }
    }

    /**
     * The page callback is registered before setCurrentItem, so the initial selection sets
     * mediaPath and reveals the pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerBackCallback()
        AppHelper.requestReviewIfDue(activityContext)

        AppHelper.loadBannerAd(activityContext, binding.adContainer)
        AppHelper.loadInterstitialAd(activityContext)

        requestManager = Glide.with(activityContext)

        binding.toolbarBinding.titleText.text = getString(R.string.loading_text)
        binding.toolbarBinding.clickListener = createClickListener()
        binding.clickListener = createClickListener()
        binding.progressBinding.setModel(progressState)

        hasResumed = false
        isFromSaved = intent.getBooleanExtra("isFromSaved", false)
        binding.saveCard.visibility = if (isFromSaved) View.GONE else View.VISIBLE
        isVideo = intent.getBooleanExtra("isVideo", false)
        // The pager stays hidden until the first onPageSelected, then becomes visible 300 ms
        // later.
        binding.viewPager.visibility = View.INVISIBLE

        previewAdapter = VideoAdapter(AppHelper.getItems()).apply {
            this.setRequestManager(this@PreviewActivity.requestManager)
            this.isPlaybackEnabled = isVideo
        }

        binding.viewPager.adapter = previewAdapter
        // Keeps two pages on each side of the current one attached.
        binding.viewPager.offscreenPageLimit = 2

        binding.viewPager.registerOnPageChangeCallback(object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {

            // Only acts for videos: idle restarts the adapter's current videoView if it is
            // stopped, and dragging pauses it.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                AppHelper.logForContext(activityContext, "onPageScrollStateChanged state = $state")
                if (isVideo) {
                    when (state) {
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE -> {
                            val v = previewAdapter.videoView
                            if (v != null && !v.isPlaying) v.start()
                        }

                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING -> {
                            previewAdapter.videoView?.pause()
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppHelper.logForContext(activityContext, "onPageSelected")
                // Indexes AppHelper.getItems(), the same list the adapter was built from, so positions
                // match.
                val targetPath = AppHelper.getItems()[position].path
                // Save, share and the onResume check all read this value, so it must follow every
                // selection.
                mediaPath = targetPath

                if (isVideo) {
                    // Refresh the previous and the newly selected page so only the selected one plays
                    Handler(Looper.getMainLooper()).post {
                        val prev = previewAdapter.playingPosition
                        previewAdapter.playingPosition = position
                        if (prev >= 0) previewAdapter.notifyItemChanged(prev)
                        previewAdapter.notifyItemChanged(position)
                    }
                }
                // Only the first selection after onCreate finds the pager still INVISIBLE.
                if (binding.viewPager.visibility == View.INVISIBLE) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.viewPager.visibility = View.VISIBLE
                    }, 300)
                }
            }
        })

        previewAdapter.backListener = object : ItemClickListener {
            override fun onItemClick(position: Int) {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        // The jump is not animated; the position defaults to 0 when the extra is missing.
        binding.viewPager.setCurrentItem(intent.getIntExtra("position", 0), false)
    }

    override fun onPause() {
        savedVideoPosition = 0
        // The position is recorded only for a playing video; otherwise it stays 0, so onResume
        // restarts from the beginning.
        if (isVideo && previewAdapter.videoView != null && previewAdapter.videoView!!.isPlaying) {
            savedVideoPosition = previewAdapter.videoView!!.currentPosition
            previewAdapter.videoView?.pause()
        }
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var allGranted = false
        // The loop stops at the first denied result. allGranted ends true only if every result was
        // granted. An empty grantResults array leaves it false.
        for (i in grantResults.indices) {
            val permission = permissions[i]
            allGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED)
            if (!allGranted) {
                // With no rationale due, the rationale helper is shown; otherwise the request
                // dialog is shown again. The message text is used only for request code 201.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    AppHelper.showPermissionRationale(activityContext)
                } else {
                    AppHelper.showPermissionDialog(
                        activityContext,
                        if (requestCode == 201) getString(R.string.storage_permission_message) else "",
                        permissions,
                        requestCode
                    )
                }
                break
            }
        }
        // A full grant goes straight back into the save flow.
        if (allGranted) checkPermissionAndSave()
    }

    override fun onResume() {
        super.onResume()

        // Close the preview when the shown file was removed while the activity was in the background
        if (hasResumed && !isFromSaved) {
            val fileValid =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !isFromSaved) {
                    // A content Uri that resolves to no file path is treated as still valid.
                    ImageFileUtils.getPathFromUri(activityContext, Uri.parse(mediaPath))?.let {
                        File(it).exists()
                    } ?: true
                } else {
                    File(mediaPath).exists()
                }

            if (!fileValid) {
                Toast.makeText(
                    activityContext,
                    getString(if (isVideo) R.string.video_not_found else R.string.image_not_found),
                    Toast.LENGTH_SHORT
                ).show()
                // The caller receives RESULT_OK before the activity closes.
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        hasResumed = true

        // start followed by seekTo restores the position saved in onPause.
        if (isVideo && previewAdapter.videoView != null) {
            try {
                val pos = savedVideoPosition
                previewAdapter.videoView?.start()
                previewAdapter.videoView?.seekTo(pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun checkPermissionAndSave() {
        // From Tiramisu on, no write permission is checked. Earlier versions use request code 201,
        // the same code onRequestPermissionsResult uses for its message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || AppHelper.hasPermissions(
                activityContext,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                201
            )
        ) {
            progressState.set(true)
            // Each save makes its own single-thread executor. shutdown lets the queued copy finish
            // and then lets the thread end.
            Executors.newSingleThreadExecutor().apply {
                execute { copyMediaFile(this@PreviewActivity) }
                shutdown()
            }
        }
    }

    private fun showSavedToast() {
        // From R on, the toast path is prefixed with the Pictures folder name, for example
        // "Pictures/Status Saver/a.jpg".
        val rootDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).name + "/"
        } else ""
        val relativePath = rootDir + "Status Saver" + "/" + outputFile!!.name
        Toast.makeText(
            activityContext,
            String.format(getString(R.string.saved_message), "\"" + relativePath + "\""),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun shareMedia() {
        if (ensureStoragePermission(1)) return

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = if (isVideo) "video/*" else "image/*"
        }
        // Above Q, both the saved-with-grant case and the not-saved case share mediaPath as a Uri.
        // On N through Q the file is wrapped with FileProvider using the authority package name
        // plus ".provider". Below N the raw string is parsed.
        val fileUri =
            if (isFromSaved && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && AppHelper.hasPersistedWritePermission(activityContext, AppHelper.getPicturesTreeUri())) {
                Uri.parse(mediaPath)
            } else if (!isFromSaved && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Uri.parse(mediaPath)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    activityContext,
                    activityContext.applicationContext.packageName + ".provider",
                    File(mediaPath)
                )
            } else {
                Uri.parse(mediaPath)
            }

        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    companion object {
        /**
         * These wrappers let the static dialog callback start save or share on a given activity.
         */
        private fun startSave(activity: PreviewActivity) {
            activity.checkPermissionAndSave()
        }

        private fun startShare(activity: PreviewActivity) {
            activity.shareMedia()
        }

        /**
         * Runs on the executor thread. It must not touch views, so the result is reported through
         * the main-thread post at the end.
         */
        private fun copyMediaFile(activity: PreviewActivity) {
            activity.outputFile =
                ImageFileUtils.getStatusSaverDir()
            try {
                // Above Q the source path is resolved from the content Uri. A null path throws at
                // the !! and ends in the catch below.
                val sourceFile = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    File(
                        ImageFileUtils.getPathFromUri(
                            activity.activityContext, Uri.parse(activity.mediaPath)
                        )!!
                    )
                } else {
                    File(activity.mediaPath)
                }
                AppHelper.logForContext(activity.activityContext, "sourceFile = ${sourceFile.absolutePath}")
                activity.outputFile = File(
                    activity.outputFile,
                    sourceFile.name
                )

                // If a file with the same name already exists, nothing is copied, and the save is
                // still reported as a success.
                if (!activity.outputFile!!.exists()) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        ImageFileUtils.copyFile(sourceFile, activity.outputFile!!)
                    } else {
                        // Above Q the bytes are read through the content resolver's descriptor for
                        // the Uri instead of the resolved file path.
                        activity.contentResolver.openFileDescriptor(
                            Uri.parse(activity.mediaPath),
                            "r"
                        )?.use { pfd ->
                            FileInputStream(pfd.fileDescriptor).use { input ->
                                FileOutputStream(activity.outputFile!!).use { output ->
                                    FileUtils.copy(input, output)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A null outputFile tells onFileCopied that the save failed.
                activity.outputFile = null
            }
            Handler(Looper.getMainLooper()).post { onFileCopied(activity) }
        }

        private fun onFileCopied(activity: PreviewActivity) {
            activity.progressState.set(false)
            // A successful copy is handed to the media scanner so other apps can index it, and
            // then the toast is shown.
            if (activity.outputFile != null) {
                MediaScannerConnection.scanFile(
                    activity.activityContext,
                    arrayOf(activity.outputFile!!.absolutePath),
                    null,
                    null
                )
                activity.showSavedToast()
            } else {
                activity.outputFile = null
                // A failed save first offers the folder-access dialog. The not-found toast appears
                // only when no dialog was shown.
                if (!activity.ensureStoragePermission(0)) {
                    Toast.makeText(
                        activity.activityContext,
                        activity.activityContext.getString(
                            if (activity.isVideo) R.string.video_not_found else R.string.image_not_found
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
