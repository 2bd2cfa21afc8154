/*
 * Shows the stickers of one pack, passed as the "data" extra, in a grid, and lets the user add
 * stickers or hand the pack to WhatsApp. Gallery, camera and permission results all meet in
 * handleActivityResult, which routes on request code 101 (picked image) or 102 (camera photo) to
 * StickerCropActivity, and a successful crop or text preview calls reloadStickers to rebuild the
 * grid. The stickers list mixes sticker objects with an "AddOption" string marker at index 0, and
 * every change to it is followed by a matching adapter notification. Tapping the sticker card
 * either downloads the pack's files on a worker thread first, when its tray file is "empty.webp",
 * or opens WhatsApp directly.
 */
package com.pelrebex.wa.status.saver

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.databinding.ObservableBoolean
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelrebex.wa.status.saver.sticker_pack.StickerPack
import com.pelrebex.wa.status.saver.sticker_pack.StickerPackRepository
import common.BaseActivity
import app.R
import app.sticker.ui.StickerAdapter
import app.databinding.ActivityStickerViewAllBinding
import app.callbacks.ResultCallback
import listener.ItemClickListener
import app.statussaver.StickerAssetInstaller
import app.statussaver.ImageFileUtils
import app.statussaver.AppHelper
import app.statussaver.WhitelistChecker
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * All lateinit fields are set in onCreate, so every other method assumes onCreate has run.
 */
class StickerViewAllActivity : BaseActivity() {
    /**
     * Set by launchCamera before the camera starts; photoFile is read again in the 102 branch of
     * handleActivityResult.
     */
    private var photoUri: Uri? = null
    private var photoFile: File? = null

    private fun launchCamera() {
        // On Android 13 and later the camera path skips the storage check; on older versions, when
        // the check with request code 202 fails, onRequestPermissionsResult calls launchCamera
        // again once the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            AppHelper.hasPermissions(currentActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 202)
        ) {
            try {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                photoFile = File(ImageFileUtils.getOutputPath(currentActivity))
                photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(currentActivity, currentActivity.applicationContext.packageName + ".provider", photoFile!!)
                } else {
                    Uri.fromFile(photoFile)
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // Grants the camera app read access to the content URI it is asked to write to.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The camera result is turned into request code 102 by onCameraResult.
                activityLauncher().launch(intent) { onCameraResult(it) }
            } catch (_: Exception) {
                // Any exception while creating the output file, building its URI or launching the
                // camera only shows this toast, and photoFile may already hold the new path.
                Toast.makeText(currentActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        handleActivityResult(102, result.resultCode, result.data)
    }

    private fun pickFromGallery() {
        // The system photo picker is launched only when the permission condition holds and
        // AppHelper.pickImage returns false; if the permission check fails, pickImage is never
        // called because of short-circuit evaluation. Results that come through pickImage's
        // callback reach handleActivityResult with their own request code.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                    AppHelper.hasPermissions(
                        currentActivity, arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE), 201
                    )) && !AppHelper.pickImage(101, activityLauncher(), object : ResultCallback {
                override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    handleActivityResult(requestCode, resultCode, data)
                }
            })
        ) {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * Bound to the progress layout in onCreate; true while reloadStickers or the pack download is
     * running.
     */
    private val loading = ObservableBoolean(false)

    @Suppress("DEPRECATION")
    private fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled or failed results are ignored, and so is any request code other than 101 and
        // 102.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    try {
                        // A picked image arrives as the Intent's data URI, so a null Intent means
                        // there is nothing to crop.
                        if (intent == null) {
                            Toast.makeText(currentActivity, getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show()
                            return
                        }
                        val imageUri = intent.data
                        val cropIntent = Intent(currentActivity, StickerCropActivity::class.java)
                        // Both branches put the pack identifier under "identifier" and "name".
                        cropIntent.putExtra("identifier", stickerPack.identifier)
                        cropIntent.putExtra("name", stickerPack.identifier)
                        cropIntent.data = imageUri
                        // onGalleryCropResult and onCropResult behave the same: reload on success,
                        // then show an interstitial ad.
                        activityLauncher().launch(cropIntent) { onGalleryCropResult(it) }
                    } catch (_: Exception) {
                        Toast.makeText(currentActivity, getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show()
                    }

                }
                102 -> {
                    val cropIntent = Intent(currentActivity, StickerCropActivity::class.java)
                    cropIntent.putExtra("identifier", stickerPack.identifier)
                    cropIntent.putExtra("name", stickerPack.identifier)
                    // Passes the file path of the photo rather than the FileProvider URI handed to
                    // the camera.
                    cropIntent.data = Uri.fromFile(photoFile)
                    activityLauncher().launch(cropIntent) { onCropResult(it) }
                }
            }
        }
    }

    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) reloadStickers()
        AppHelper.showInterstitialAd(currentActivity)
    }

    private fun onGalleryCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) reloadStickers()
        AppHelper.showInterstitialAd(currentActivity)
    }

    private fun onEnableStickerPackResult(result: ActivityResult) {
        // The code only looks for a "validation_error" string when the enable request comes back
        // cancelled with data, and logs it if present.
        if (result.resultCode == Activity.RESULT_CANCELED && result.data != null) {
            val validationError = result.data!!.getStringExtra("validation_error")
            if (validationError != null) AppHelper.logForContext(currentActivity, "validationError = $validationError")
        }
    }

    @Suppress("DEPRECATION")
    private fun reloadStickers() {
        // Marks this screen's result as OK, so whatever started it can tell that the pack changed.
        setResult(Activity.RESULT_OK)
        loading.set(true)
        val oldSize = stickers.size
        stickers.clear()
        // The grid is emptied and notified at once, so the spinner shows over an empty list until
        // the worker finishes.
        adapter.notifyItemRangeRemoved(0, oldSize)
        // The pack is read on a worker thread; the grid's list is filled on the main thread, just
        // before the adapter is told.
        Executors.newSingleThreadExecutor().apply {
            execute {
                val loaded = ArrayList<Any>()
                // Packs are matched by name rather than identifier, and only the first match is
                // used. If none matches, loaded stays empty and the grid can end up with just the
                // add slot.
                for (pack in StickerPackRepository.fetchStickerPacks(currentActivity)) {
                    if (pack.name == stickerPack.name) {
                        val packStickers = pack.stickers
                        for (sticker in packStickers) {
                            // Files named with the "trans_" prefix are never shown in the grid,
                            // the same filter that onCreate applies.
                            if (!sticker.fileName.startsWith("trans_")) {
                                loaded.add(sticker)
                            }
                        }
                        break
                    }
                }
                Handler(Looper.getMainLooper()).post {
                    loading.set(false)
                    stickers.addAll(loaded)
                    // Only packs whose tray file starts with "trans" or "custom" get an add slot,
                    // and only below 30 stickers. For example, 29 stickers give 30 items with
                    // "AddOption" at index 0, while 30 stickers give no add slot.
                    if ((stickerPack.trayImageFile.startsWith("trans")) || stickerPack.trayImageFile.startsWith("custom")) {
                        if (stickers.size < 30) stickers.add(0, "AddOption")
                    }
                    adapter.notifyItemRangeInserted(0, stickers.size)
                }
            }
            // shutdown lets the one queued task finish and then ends the executor's thread.
            shutdown()
        }
    }

    lateinit var binding: ActivityStickerViewAllBinding

    lateinit var requestManager: RequestManager

    lateinit var bsbAddStickerOptions: BottomSheetBehavior<View>

    private val stickers: MutableList<Any> = ArrayList()
    /**
     * Built from the stickers list when the field is initialised, before onCreate runs.
     */
    private val adapter = StickerAdapter(stickers)

    /**
     * Registered in onCreate through registerPickMedia, because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    lateinit var stickerPack: StickerPack

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStickerViewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back callback reads bsbAddStickerOptions only when back is pressed, and
        // setupBottomSheet below assigns it before that can happen.
        setupBackPress()

        requestManager = Glide.with(binding.root)

        AppHelper.setupActivity(currentActivity)

        // The "data" extra is required: the !! throws and the activity fails to start if it is
        // missing.
        stickerPack = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("data", StickerPack::class.java)!! else intent.getParcelableExtra("data")!!

        binding.toolbarBinding.titleText.text = stickerPack.name
        binding.toolbarBinding.setClickListener(createDownloadClickListener())
        binding.setClickHandler(createDownloadClickListener())
        binding.progressBinding.setModel(loading)

        setupBottomSheet()

        registerPickMedia()

        // Same filter and add-slot rule as reloadStickers, applied here to the pack passed in the
        // intent.
        for (sticker in stickerPack.stickers)
            if (!sticker.fileName.startsWith("trans_")) stickers.add(sticker)

        if ((stickerPack.trayImageFile.startsWith("trans")) || stickerPack.trayImageFile.startsWith("custom")) {
            if (stickers.size < 30) stickers.add(0, "AddOption")
        }

        adapter.setLimited(false)
        adapter.setRequestManager(requestManager)
        adapter.setPackId(stickerPack.identifier!!)
        adapter.setAnimated(stickerPack.animated)
        // With no item animator, the whole-range notifications in reloadStickers apply without
        // animation.
        binding.stickerList.itemAnimator = null
        binding.stickerList.adapter = adapter

        adapter.setStickerListener(object : ItemClickListener {
            // Any item click opens the add options sheet, whatever the position, and shows the
            // dimming overlay.
            override fun onItemClick(position: Int) {
                bsbAddStickerOptions.state = BottomSheetBehavior.STATE_EXPANDED
                binding.overlay.visibility = View.VISIBLE
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var permissionGranted = false
        // Stops at the first denied permission. permissionGranted keeps the value of the last
        // result checked, so an empty grantResults array leaves it false and nothing is retried.
        // For example, [granted, denied] ends false on the second entry.
        for (i in grantResults.indices) {
            val permission = permissions[i]
            permissionGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED)
            if (!permissionGranted) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    // The message depends on the request code: 201 comes from pickFromGallery and
                    // 202 from launchCamera; any other code gets an empty message.
                    val permissionName: String = when (requestCode) {
                        201 -> {
                            getString(R.string.storage_permission_message)
                        }
                        202 -> {
                            getString(R.string.camera_permission_message)
                        }
                        else -> ""
                    }
                    AppHelper.showPermissionDialog(currentActivity, permissionName, permissions, requestCode)
                } else AppHelper.showPermissionRationale(currentActivity)
                break
            }
        }
        // When every result is granted, the action that asked for the permission is called again.
        if (permissionGranted) {
            when (requestCode) {
                201 -> pickFromGallery()
                202 -> launchCamera()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from WhatsApp after enabling the pack hides the
        // add-to-WhatsApp card.
        val isWhitelisted = WhitelistChecker.isWhitelistedForAnyApp(currentActivity, stickerPack.identifier)
        binding.stickerCard.visibility = if (isWhitelisted) View.GONE else View.VISIBLE
    }

    private fun onPreviewResult(activity: StickerViewAllActivity, result: ActivityResult) {
        // Called with the activity passed in, and does the same as onCropResult.
        if (result.resultCode == Activity.RESULT_OK) activity.reloadStickers()
        AppHelper.showInterstitialAd(activity.currentActivity)
    }

    private fun registerPickMedia() {
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> onMediaPicked(uri) }
    }

    @Suppress("DEPRECATION")
    private fun onMediaPicked(uri: Uri?) {
        // A null URI means the picker closed without a choice. A chosen URI is wrapped in an
        // Intent so it can take the same 101 path as a gallery result.
        if (uri != null) {
            val data = Intent()
            data.data = uri
            handleActivityResult(101, Activity.RESULT_OK, data)
        } else {
            Toast.makeText(currentActivity, getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // An open sheet is first collapsed and then hidden, and the activity stays;
                // otherwise an interstitial ad is shown and the activity finishes.
                if (bsbAddStickerOptions.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bsbAddStickerOptions.state = BottomSheetBehavior.STATE_COLLAPSED
                    bsbAddStickerOptions.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    AppHelper.showInterstitialAd(currentActivity)
                    finish()
                }
            }
        })
    }

    private fun setupBottomSheet() {
        bsbAddStickerOptions = BottomSheetBehavior.from<View>(binding.optionsPanel.bottomSheet)
        bsbAddStickerOptions.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The overlay is hidden only once the sheet settles collapsed or hidden; while it
                // moves, onSlide ties the overlay's alpha to slideOffset, so halfway open gives
                // 0.5.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) binding.overlay.visibility = View.GONE
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.overlay.alpha = slideOffset
            }
        })

        binding.optionsPanel.setClickListener { view -> onViewClicked(this, view!!) }
    }

    private fun onViewClicked(activity: StickerViewAllActivity, view: View) {
        // Rapid repeated taps are dropped by the shared click throttle.
        if (AppHelper.isClickThrottled()) return

        // Views are matched against the options panel's bindings; each option starts its flow and
        // then sends a back press, which closes the open sheet.
        when (view) {
            activity.binding.optionsPanel.galleryOption -> {
                activity.pickFromGallery()
                activity.onBackPressedDispatcher.onBackPressed()
            }
            activity.binding.optionsPanel.cameraOption -> {
                activity.launchCamera()
                activity.onBackPressedDispatcher.onBackPressed()
            }
            activity.binding.optionsPanel.textOption -> {
                val previewIntent = Intent(activity.currentActivity, StickerPreviewActivity::class.java)
                previewIntent.putExtra("identifier", activity.stickerPack.identifier)
                previewIntent.putExtra("name", activity.stickerPack.identifier)
                // The text option opens StickerPreviewActivity with the same extras as the crop
                // flow; its result goes to onPreviewResult.
                activity.activityLauncher().launch(previewIntent) { onPreviewResult(activity, it) }
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun createDownloadClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The same listener serves both the toolbar and the root layout, so it checks
                // which view was tapped.
                if (AppHelper.isClickThrottled()) return

                val activity = this@StickerViewAllActivity

                if (view == activity.binding.toolbarBinding.firstIcon) {
                    onBackPressedDispatcher.onBackPressed()
                } else if (view == activity.binding.stickerCard) {
                    // A tray file of "empty.webp" marks a pack whose files are not yet stored
                    // locally. Those packs are downloaded first, and all others go straight to
                    // WhatsApp.
                    if (activity.stickerPack.trayImageFile == "empty.webp") {
                        if (AppHelper.isNetworkAvailable(activity.currentActivity)) {
                            activity.loading.set(true)
                            val executor = Executors.newSingleThreadExecutor()
                            // The download blocks on network calls, so it runs on its own
                            // single-thread executor, which shuts down once the task ends.
                            executor.execute { downloadStickerPack(activity) }
                            executor.shutdown()
                        } else {
                            Toast.makeText(activity.currentActivity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        activity.openInWhatsApp()
                    }
                }
            }

            private fun downloadStickerPack(activity: StickerViewAllActivity) {
                var result = false
                try {
                    val internalDirectoryPath = File(StickerAssetInstaller.getStickerFolder(activity.currentActivity), activity.stickerPack.identifier)
                    // mkdir creates only the last folder, so the sticker folder itself must
                    // already exist.
                    if (!internalDirectoryPath.exists()) internalDirectoryPath.mkdir()
                    // Builds a remote base such as <sticker image path>/Animated/<identifier>/ for
                    // animated packs or .../Normal/... otherwise; each file name is appended to
                    // it.
                    val stickerUrl = AppHelper.getStickerImagePath(activity.currentActivity) + "/" + (if (activity.stickerPack.animated) "Animated" else "Normal") + "/" + activity.stickerPack.identifier + "/"
                    val thumbnailName = "tray.webp"
                    val thumbnailFile = File(internalDirectoryPath, thumbnailName)

                    for (sticker in activity.stickerPack.stickers) {
                        val destFile = File(internalDirectoryPath, sticker.fileName)
                        // A sticker is skipped only when both its own file and tray.webp already
                        // exist, so an interrupted download resumes where it stopped.
                        if (!destFile.exists() || !thumbnailFile.exists()) {
                            val stickerFileUrl: String = stickerUrl + sticker.fileName
                            if (!destFile.exists()) {
                                // Glide's submit().get() blocks until the file is fetched, which
                                // is why this must stay off the main thread.
                                val sourceFile = activity.requestManager.asFile().load(stickerFileUrl).submit().get()
                                val inputStream = FileInputStream(sourceFile)
                                val outputStream = FileOutputStream(destFile)

                                val buf = ByteArray(4096)
                                var len: Int = 0
                                // read returns -1 at end of stream, which ends the loop; a read of
                                // 0 bytes writes nothing.
                                while (len != -1) {
                                    len = inputStream.read(buf)
                                    if (len > 0) outputStream.write(buf, 0, len)
                                }
                                outputStream.close()
                                inputStream.close()
                            }
                            if (!thumbnailFile.exists()) {
                                // The tray image is made from the first sticker handled while
                                // tray.webp is missing and scaled to 96 by 96.
                                var bitmap: Bitmap? = activity.requestManager.asBitmap().load(stickerFileUrl).submit().get()
                                bitmap = AppHelper.scaleToFill(bitmap!!, 96, 96)
                                var quality = 100
                                // Re-encode with lower quality until the tray image is at most 50 KB
                                do {
                                    if (thumbnailFile.exists()) {
                                        quality -= 5
                                        thumbnailFile.delete()
                                    }
                                    val outputStream = FileOutputStream(thumbnailFile)
                                    // WEBP is deprecated from Android R, where WEBP_LOSSY is the
                                    // explicit lossy form.
                                    bitmap.compress(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP, quality, outputStream)
                                    outputStream.flush()
                                    outputStream.close()
                                } while (thumbnailFile.length() > 51200)
                            }
                        }
                    }

                    val contentJsonFile = File(StickerAssetInstaller.getStickerFolder(activity.currentActivity), "contents.json")

                    var bufferedReader = BufferedReader(InputStreamReader(FileInputStream(contentJsonFile)))
                    bufferedReader.use {
                        val stringBuilder = StringBuilder()
                        var temp: String? = null
                        while (bufferedReader.readLine().also { temp = it } != null) stringBuilder.append(temp)
                        val contentsJson = JSONObject(stringBuilder.toString())
                        val packsJson: JSONArray = contentsJson.getJSONArray("sticker_packs")
                        // If no pack in contents.json has this identifier, index stays -1,
                        // getJSONObject(-1) throws a JSONException, and the catch below reports a
                        // failed download.
                        var index = -1
                        for (i in 0..<packsJson.length()) {
                            val packJson = packsJson.getJSONObject(i)
                            if (packJson.getString("identifier") == activity.stickerPack.identifier) {
                                index = i
                                break
                            }
                        }
                        val matchedPackJson = packsJson.getJSONObject(index)
                        // Points the pack's tray entry at the new tray.webp, replacing the
                        // "empty.webp" marker that started the download.
                        matchedPackJson.put("tray_image_file", thumbnailName)
                        packsJson.put(index, matchedPackJson)
                        contentsJson.put("sticker_packs", packsJson)

                        // The whole JSON document is written back, replacing the file's previous
                        // contents.
                        val fileWriter = FileWriter(contentJsonFile)
                        fileWriter.append(contentsJson.toString())
                        fileWriter.flush()
                        fileWriter.close()
                    }

                    result = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } catch (ex: Error) {
                    ex.printStackTrace()
                }
                // loading and the UI may only be touched on the main thread, so the outcome is
                // posted there.
                Handler(Looper.getMainLooper()).post { onDownloadFinished(activity, result) }
            }

            private fun onDownloadFinished(activity: StickerViewAllActivity, result: Boolean) {
                activity.loading.set(false)
                if (result) {
                    // A successful download goes straight on to the WhatsApp enable request.
                    activity.openInWhatsApp()
                } else Toast.makeText(activity.currentActivity, R.string.download_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun openInWhatsApp() {
        val intent = Intent()
        // Asks WhatsApp to add the pack, sending its identifier and name along with the content
        // provider authority that WhatsApp reads the stickers from.
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", stickerPack.identifier)
        intent.putExtra("sticker_pack_authority", "com.pelrebex.wa.status.saver.stickercontentprovider")
        intent.putExtra("sticker_pack_name", stickerPack.name)

        try {
            activityLauncher().launch(intent) { onEnableStickerPackResult(it) }
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(currentActivity, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show()
        }
    }
}
