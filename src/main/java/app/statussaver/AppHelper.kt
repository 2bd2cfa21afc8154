package app.statussaver

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import app.callbacks.ActionCallback
import app.callbacks.ResultCallback
import app.databinding.PopupCustomAlertBinding
import app.model.FileModel
import app.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.pelrebex.wa.status.saver.retrofit.apiModel.StickerResponse
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object AppHelper {

    private var lastClickTime: Long = 0
    private var consentInfo: ConsentInformation? = null
    private var interstitialCounter = 0
    private var interstitialAd: InterstitialAd? = null
    private var minRed = 0
    private var maxRed = 0
    private var minGreen = 0
    private var maxGreen = 0
    private var minBlue = 0
    private var maxBlue = 0
    private var firstClick: Boolean = true

    /**
     * The same mutable list is handed out by getItems, so every caller shares and can change it.
     */
    private val items = ArrayList<FileModel>()

    private val adsInitStarted = AtomicBoolean(false)
    private val consentRequestInProgress = AtomicBoolean(false)
    private val consentParams = ConsentRequestParameters.Builder()
        .setTagForUnderAgeOfConsent(false)
        .build()

    private val keyPartA = "=5z=uMgU"
    private val keyPartB = "mNvKoFKx"
    private val keyPartC = "8BcXLgou"

    private fun createAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels
        val density = outMetrics.density

        // Adaptive banners take width in dp. Example: 1080 px at density 2.625 gives 411 dp.
        val adWidth = (widthPixels.toFloat() / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun onConsentInfoSuccess() {
    }

    private fun onConsentInfoError(error: FormError) {
    }

    /**
     * The three parts are joined in A, B, C order before unshuffle, so reordering or editing any
     * part changes the decoded key. The decoded length must be a valid AES key size (16, 24 or 32
     * bytes), or cipher init throws InvalidKeyException.
     */
    private fun buildSecretKey(context: Context): SecretKey {
        val combined =
            (keyPartA + keyPartB + keyPartC).let(AppHelper::unshuffle)
        val decoded = android.util.Base64.decode(combined, android.util.Base64.NO_WRAP)
        return SecretKeySpec(decoded, 0, decoded.size, "AES")
    }

    private fun appendChar(
        s: String,
        c1: Char
    ): String = s + c1

    fun getItems() = items

    /**
     * Resolve the theme color for particular attribute
     * @param context to resolve
     * @param colorAttributeId
     * @return the color
     */
    fun resolveThemeColor(context: Context, colorAttributeId:Int):Int{
        val typedValue = TypedValue()
        // resolveRefs is true, so references are followed to the final value. If the attribute is
        // absent, data stays 0.
        context.theme.resolveAttribute(colorAttributeId, typedValue, true)
        return typedValue.data

    }
    /**
     * Show keyboard on demand
     * @param context,view
     * To show the keyboard
     */
    fun showKeyboard(context: Context,view: View) {
        view.apply {
            // Focus is requested first because the soft input is shown for the focused view.
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun prependChar(
        c1: Char,
        s: String
    ): String = c1.toString() + s

    private fun isMultipleOfThree(i: Int): Boolean = i % 3 == 0

    private fun concat(
        s: String,
        s1: String
    ): String = s + s1

    /**
     * Moves every character at an index divisible by three to the end, in reverse order.
     */
    fun unshuffle(s: String): String {
        val chars = s.toCharArray()
        var rest = ""
        var reversed = ""
        for (index in chars.indices) {
            if (isMultipleOfThree(index)) {
                reversed = prependChar(chars[index], reversed)
            } else {
                rest = appendChar(rest, chars[index])
            }
        }
        return concat(rest, reversed)
    }

    fun flipBitmap(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        val matrix = Matrix()
        // A scale of -1 on an axis mirrors it. A new bitmap is always returned and the source is
        // left unchanged.
        matrix.preScale((if (horizontal) -1 else 1).toFloat(), (if (vertical) -1 else 1).toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Check if click events are being triggered within 800 msec of last click. If yes,
     * return true, else return false.
     *
     * @return true if Click Throttled, else false
     */
    fun isClickThrottled(): Boolean {
        val minClickDiffInMillis: Long = 800

        val currentClickTimeInMillis = SystemClock.elapsedRealtime()
        val lastClickTimeDiff = currentClickTimeInMillis - lastClickTime

        // firstClick lets the very first call pass even if elapsedRealtime is still under 800.
        if ((lastClickTimeDiff < minClickDiffInMillis) && !firstClick)
            return true

        lastClickTime = SystemClock.elapsedRealtime()
        firstClick = false
        return false
    }

    private fun retryInterstitial(activity: Activity) {
        loadInterstitialAd(activity)
    }

    private fun onInterstitialConsentError(error: FormError) {
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptBytes(context: Context, fileData: ByteArray): ByteArray {
        // AES in ECB mode with PKCS5/PKCS7 padding and no IV, from the platform's own provider.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        val secretKey = buildSecretKey(context)
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        return cipher.doFinal(fileData)
    }

    @Throws(IOException::class)
    fun writeBytesToFile(fileData: ByteArray, path: String) {
        val file = File(path)
        val bufferedOutputStream =
            BufferedOutputStream(
                FileOutputStream(file, false)
            )
        bufferedOutputStream.write(fileData)
        bufferedOutputStream.apply {
            flush()
            close()
        }
    }

    private fun saveDecryptedLogo(context: Context) {
        val logoFile =
            File(context.filesDir, "logo.ptl")
        // The file's existence is the only "already done" check, so this runs at most once per
        // files directory unless the file is deleted.
        if (logoFile.exists()) return
        try {
            var buffer: ByteArray? = null
            try {
                val input = context.assets.open("logo.png")
                val size = input.available()
                buffer = ByteArray(size)
                input.read(buffer)
                input.close()
            } catch (ignored: IOException) {
                buffer = null
            }
            // If the asset read failed, buffer is null and the !! throws; the outer catch absorbs
            // it and no file is written, so a later call tries again.
            val decryptedBytes = decryptBytes(context, buffer!!)
            writeBytesToFile(decryptedBytes, logoFile.absolutePath)
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    private fun deliverActivityResult(
        callback: ResultCallback,
        requestCode: Int,
        result: ActivityResult
    ) {
        callback.onResult(requestCode, result.resultCode, result.data)
    }

    private fun onReviewFinished(task: Task<Void>) {
        // Nothing to do once the review flow completes.
    }

    private fun launchReview(
        manager: ReviewManager,
        activity: Activity,
        task: Task<ReviewInfo>
    ) {
        // A failed request is dropped silently; the count was already reset by the caller.
        if (task.isSuccessful) {
            val flow = manager.launchReviewFlow(activity, task.result)
            flow.addOnCompleteListener { flowTask -> onReviewFinished(flowTask) }
        }
    }

    /**
     * Asks for an in-app review on every third call, otherwise counts the call.
     */
    fun requestReviewIfDue(activity: Activity) {
        // The stored count runs 0, 1, 2. Calls that find 0 or 1 only increment it. The call that
        // finds 2 starts a review request and stores 0, even if the request later fails.
        var nextCount = 0
        val reviewCount = PrefsHelper.getInt(activity, "inAppReviewCnt", 0)
        if (reviewCount >= 2) {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task -> launchReview(manager, activity, task) }
        } else {
            nextCount = reviewCount + 1
        }
        PrefsHelper.putInt(activity, "inAppReviewCnt", nextCount)
    }

    fun logMessage(tag: String, msg: String) {
        // Logging is disabled.
    }

    /**
     * Logs the message with the simple class name of the context as tag.
     *
     * @param context for the log
     * @param msg
     */
    fun logForContext(context: Context, msg: String) {
        val tag = context.javaClass.simpleName
        logMessage(tag, msg)
    }

    fun copyBitmap(bitmap: Bitmap): Bitmap = bitmap.copy(bitmap.config!!, true)

    /**
     * Channels stay in their shifted positions (red still in bits 16-23), so they can only be
     * compared against thresholds shifted the same way by computeColorThresholds. Pixels with
     * alpha 50 or less never count as foreground.
     */
    fun isForegroundPixel(pixel: Int): Boolean {
        val r = pixel and 0xff0000
        val g = pixel and 0xff00
        val b = pixel and 0xff
        val a = Color.alpha(pixel)
        val isBackgroundPixel =
            r >= minRed && r <= maxRed && g >= minGreen && g <= maxGreen && b >= minBlue && b <= maxBlue
        return !isBackgroundPixel && a > 50
    }

    /**
     * Builds a window of plus or minus 10 per channel, clamped to 0..255, then shifted into place.
     * Example: red 250 gives minRed 240 shl 16 and maxRed 255 shl 16. This overwrites the shared
     * thresholds used by every later isForegroundPixel call.
     */
    fun computeColorThresholds(backgroundColor: Int) {
        minRed = Color.red(backgroundColor) - 10
        minRed = if (minRed < 0) 0 else minRed shl 16

        maxRed = Color.red(backgroundColor) + 10
        maxRed = if (maxRed <= 255) maxRed shl 16 else 255 shl 16

        minGreen = Color.green(backgroundColor) - 10
        minGreen = if (minGreen < 0) 0 else minGreen shl 8

        maxGreen = Color.green(backgroundColor) + 10
        maxGreen = if (maxGreen <= 255) maxGreen shl 8 else 255 shl 8

        minBlue = Color.blue(backgroundColor) - 10
        minBlue = if (minBlue < 0) 0 else minBlue

        maxBlue = Color.blue(backgroundColor) + 10
        maxBlue = if (maxBlue <= 255) maxBlue else 255
    }

    /**
     * Crop a bitmap by removing transparent borders
     *
     * @param bmp the bitmap
     * @return the bitmap cropped
     */

    fun cropTransparentBorders(bmp: Bitmap): Bitmap? {
        // A background color of 0 means any pixel whose channels are all 10 or less, or whose
        // alpha is 50 or less, is treated as border.
        computeColorThresholds(0)
        val height = bmp.height
        val width = bmp.width

        // -1 stands for "not found yet", as content may start at column or row 0.
        var left = -1
        var x = 0
        while (x < width && left == -1) {
            for (y in 0 until height) {
                if (isForegroundPixel(bmp.getPixel(x, y))) {
                    left = x
                    break
                }
            }
            x++
        }

        var right = 0
        x = width - 1
        while (x > -1 && right == 0) {
            for (y in 0 until height) {
                if (isForegroundPixel(bmp.getPixel(x, y))) {
                    right = x
                    break
                }
            }
            x--
        }

        var top = -1
        var y = 0
        while (y < height && top == -1) {
            for (column in 0 until width) {
                if (isForegroundPixel(bmp.getPixel(column, y))) {
                    top = y
                    break
                }
            }
            y++
        }

        var bottom = 0
        y = height - 1
        while (y > -1 && bottom == 0) {
            for (column in 0 until width) {
                if (isForegroundPixel(bmp.getPixel(column, y))) {
                    bottom = y
                    break
                }
            }
            y--
        }

        // right and bottom are the last content column and row, so both count. If no foreground
        // pixel is found, left and top stay -1, createBitmap throws and null is returned.
        var bitmap: Bitmap? = null
        try {
            bitmap =
                Bitmap.createBitmap(
                    bmp,
                    left,
                    top,
                    right - left + 1,
                    bottom - top + 1
                )
        } catch (e: Exception) {
        }
        return bitmap
    }

    /**
     * Decrypts the bundled logo into the app's files directory on a background thread.
     *
     * @param context
     */
    fun saveLogoAsync(context: Context) {
        // Decryption and writing run on a worker thread, so the caller returns before the file
        // exists.
        val singleExecutor = Executors.newSingleThreadExecutor()
        singleExecutor.execute { saveDecryptedLogo(context) }
        singleExecutor.shutdown()
    }

    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        // For angles that are not multiples of 90 the result grows to hold the rotated bounds.
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width,
            source.height, matrix, true
        )
    }


    /**
     * Passing true makes the next isClickThrottled call pass regardless of timing.
     */
    fun setFirstClick(firstClick: Boolean) {
        AppHelper.firstClick = firstClick
    }

    /**
     * helper method for converting dp value to pixels
     *
     * @param dp value to be converted in pixels
     * @return converted pixels
     */
    fun dpToPx(dp: Int): Int {
        // Uses the system density, not the activity's, and truncates. Example: 10 dp at 2.75 gives
        // 27 px.
        val density = Resources.getSystem().displayMetrics.density

        return (dp * density).toInt()
    }

    /**
     * helper method for interpolating the output which is required to be set in the x range
     *
     * @param xMax max range of x
     * @param xRaw input which is required to be interpolated
     * @param yMin minimum range of y
     * @param yMax max range of y
     * @return interpolated y range value
     */
    fun interpolate(xMax: Float, xRaw: Float, yMin: Float, yMax: Float): Float {
        // Maps 0..xMax linearly onto yMin..yMax. Example: xMax 10, xRaw 5, yMin 0, yMax 100 gives
        // 50. An xMax of 0 yields infinity or NaN.
        return xRaw / xMax * (yMax - yMin) + yMin
    }

    /**
     * Inverts the red, green and blue channels of a color and keeps its alpha.
     */
    fun invertColor(color: Int): Int {
        // Example: 0xFF102030 becomes 0xFFEFDFCF. Adding alpha shl 24 overflows Int to the same
        // bit pattern, so opaque colors come out negative as expected.
        return (255 - (color and 0xff)) +
                ((255 - ((color shr 8) and 0xff)) shl 8) +
                ((255 - ((color shr 16) and 0xff)) shl 16) +
                (((color shr 24) and 0xff) shl 24)
    }

    fun setConsentInfo(consentInfo: ConsentInformation?) {
        AppHelper.consentInfo = consentInfo
    }

    fun getAppVersionCode(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 the long code is used, which also carries the major version bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun getNetworkCountry(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    fun showDialog(
        context: Context,
        title: String,
        msg: String,
        textPositive: String,
        textNegative: String,
        callback: ActionCallback?
    ): Dialog {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        val base: Activity = context as Activity
        val inflater: LayoutInflater = base.layoutInflater
        val binding: PopupCustomAlertBinding = PopupCustomAlertBinding.inflate((inflater))

        val dialog = Dialog(base)

        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(binding.root)
            setCanceledOnTouchOutside(false)
        }

        binding.apply {
            // msg goes to messageText and title to captionText.
            messageText.text = msg
            captionText.text = title
            positiveText.text = textPositive

            if (title.isEmpty()) captionText.visibility = View.GONE else captionText.visibility =
                View.VISIBLE
            // An empty negative label hides both the negative button and its divider, leaving a
            // single-button dialog.
            if (textNegative.isEmpty()) {
                negativeText.visibility = View.GONE
                divider.visibility = View.GONE
            } else {
                negativeText.text = textNegative
            }

            setClickListener(DialogClickListener(binding, callback, dialog))
        }
        applyDimming(dialog)
        dialog.show()
        return dialog
    }

    fun applyDimming(dialog: Dialog) {
        val window: Window = dialog.window ?: return
        window.setDimAmount(0.9f)
    }

    /**
     * check if WhatsApp installed on user device
     *
     * @return
     */
    fun isWhatsAppInstalled(activity: Activity, whatsAppType: Int): Boolean {
        val pm: PackageManager = activity.packageManager

        try {
            // Type 1 checks the business package and any other value the regular one. Any
            // exception or error counts as not installed.
            pm.getPackageInfo(
                if (whatsAppType == 1) "com.whatsapp.w4b" else "com.whatsapp",
                0
            )
        } catch (e: Exception) {
            return false
        } catch (e: Error) {
            return false
        }
        return true
    }

    /**
     * Check if device have network connectivity
     *
     * @param context
     * @return
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @SuppressLint("MissingPermission") val network = connectivityManager.activeNetwork
                ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            // Only Wi-Fi, cellular and Ethernet transports count, and this does not check that the
            // network actually reaches the internet.
            result = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            @Suppress("DEPRECATION") val info = connectivityManager.activeNetworkInfo
            if (info != null) {
                @Suppress("DEPRECATION") result = when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> true
                    ConnectivityManager.TYPE_MOBILE -> true
                    ConnectivityManager.TYPE_ETHERNET -> true
                    else -> false
                }
            }
        }
        return result
    }

    /**
     * Show permission dialog to request permission if not granted
     *
     * @param activity
     * @param msg
     * @param permission
     * @param reqCode
     */
    fun showPermissionDialog(
        activity: Activity,
        msg: String,
        permission: Array<out String>,
        reqCode: Int
    ) {
        showDialog(activity,
            activity.getString(R.string.permission_required),
            msg,
            activity.getString(R.string.grant_permission),
            "",
            PermissionRetryListener(activity, permission, reqCode))
    }

    /**
     * Returns true if the bitmap has at least one pixel that is not fully transparent.
     */
    fun hasVisiblePixels(bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false
        val width = bitmap.width
        val height = bitmap.height
        // Returns at the first pixel with non-zero alpha. A null bitmap gives false.
        for (x in 0 until width) {
            for (y in 0 until height) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) return true
            }
        }
        return false
    }

    /**
     * check for storage permission and request permission if not granted
     *
     * @param activity
     * @param reqCode
     * @return
     */
    fun checkStoragePermission(activity: Activity, reqCode: Int = -1): Boolean {
        // From API 34 this returns true without checking anything. checkMediaPermission below
        // always checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            } else {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            return hasPermissions(activity, permissions, reqCode)
        }
        return true
    }

    fun checkMediaPermission(activity: Activity, reqCode: Int = -1): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return hasPermissions(activity, permissions, reqCode)
    }

    /**
     * Request permission on demand if permission not granted previously
     *
     * @param activity
     * @param permissions
     * @param requestCode
     * @returns True if has permission else false
     */
    fun hasPermissions(activity: Activity, permissions: Array<out String>, requestCode: Int): Boolean {
        // Below API 23 the loop never clears result, because permissions are granted at install. A
        // requestCode of -1 means check only.
        var result = true
        for (permission in permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    result = false
                    break
                }
            }
        }
        // request the permissions when one is missing and a request code was given
        if (!result && requestCode != -1) ActivityCompat.requestPermissions(
            activity,
            permissions,
            requestCode
        )
        return result
    }

    /**
     * get uri of directory in external storage for accessing android data or other directory
     *
     * @return Uri String
     */
    fun getAndroidMediaUri(): String =
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"

    /**
     * Checking that our app have permission granted or not
     *
     * @param context
     * @param uriString
     * @return True if app have else false
     */
    fun hasPersistedWritePermission(context: Context, uriString: String): Boolean {
        // Matching is an exact string comparison, so the URI must be encoded exactly as persisted
        // (%3A, %2F, %20). Both read and write grants are required.
        val persistedUriPermissions: MutableList<UriPermission> =
            context.contentResolver.persistedUriPermissions
        for (x in persistedUriPermissions.indices) {
            if (persistedUriPermissions[x].uri.toString() == uriString
                && persistedUriPermissions[x].isWritePermission
                && persistedUriPermissions[x].isReadPermission
            ) return true
        }
        return false
    }

    /**
     * get uri for directory in external storage for accessing pictures directory
     *
     * @return Uri String
     */
    fun getPicturesTreeUri(): String =
        "content://com.android.externalstorage.documents/tree/primary%3APictures%2F" +
                "Status Saver".replace(" ", "%20")

    /**
     * Hides the soft keyboard and clears the focus of the current view.
     */
    fun hideKeyboard(context: Activity) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view the !! throws and the catch skips hiding, but focus clearing
            // below still runs.
            imm.hideSoftInputFromWindow(context.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }
        context.currentFocus?.clearFocus()
    }

    /**
     * if consent info instance is not initialized
     *
     * @param context
     */
    fun initConsentInfo(context: Context) {
        if (consentInfo == null) consentInfo =
            UserMessagingPlatform.getConsentInformation(context)
    }

    fun getConsentInfo(): ConsentInformation? {
        return consentInfo
    }

    fun getConsentParams(): ConsentRequestParameters {
        return consentParams
    }

    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
    }

    /**
     * check for consent from user about ads preferences and return it
     *
     * @param context
     * @return True if can request ads else False
     */
    fun canRequestAds(context: Context): Boolean {
        initConsentInfo(context)
        // initConsentInfo just ran, so consentInfo is set before the !!.
        return consentInfo!!.canRequestAds()
    }

    /**
     * Draws the view into a new bitmap of the same size.
     */
    fun captureView(view: View?): Bitmap {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view!!.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Gives a screen's system bars the theme's dark primary colour.
     */
    fun setupActivity(activity: Activity) {
        val color = resolveThemeColor(activity, androidx.appcompat.R.attr.colorPrimaryDark)
        setSystemBarColors(activity, color, color)
    }

    /**
     * Sets the status and navigation bar colors; -1 leaves a bar unchanged.
     */
    fun setSystemBarColors(activity: Activity, statusBarColor: Int, navigationBarColor: Int) {
        // -1 is also the int value of opaque white, so white cannot be applied through this
        // method.
        if (statusBarColor != -1) {
            activity.window.statusBarColor = statusBarColor
        }
        if (navigationBarColor != -1) {
            activity.window.navigationBarColor = navigationBarColor
        }
    }

    /**
     * Opens the image picker and forwards the result to the callback.
     *
     * @return true if the picker was launched
     */
    fun pickImage(
        requestCode: Int,
        betterActivityResult: BetterActivityResult<Intent, ActivityResult>,
        onActivityResultCall: ResultCallback
    ): Boolean {
        var launched = false
        try {
            betterActivityResult.launch(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            ) { result -> deliverActivityResult(onActivityResultCall, requestCode, result) }
            launched = true
        } catch (e: Exception) {
        }
        // false when launching throws, for example when no activity handles the pick intent.
        return launched
    }

    class InterstitialLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            setInterstitialAd(interstitialAd)
        }

        /**
         * Clearing on failure makes the next showInterstitialAd call trigger a fresh load.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            setInterstitialAd(null)
        }
    }

    class FullScreenAdCallback(private val activity: Activity) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // Cleared first because loadInterstitialAd returns early while an ad is still held.
            setInterstitialAd(null)
            loadInterstitialAd(activity)
        }
    }

    class BannerAdListener(
        private val adContainer: LinearLayout,
        private val adView: AdView
    ) : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
        }

        /**
         * The view is attached only after a fill, so the container stays as it was when no ad
         * loads. removeAllViews keeps a reload from stacking banners.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            adContainer.removeAllViews()
            adContainer.addView(adView)
            adContainer.visibility = View.VISIBLE
        }
    }

    class DialogClickListener(
        private val binding: PopupCustomAlertBinding,
        private val callback: ActionCallback?,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // A throttled click leaves the dialog open. A click on any other view dismisses it
            // without calling back.
            if (isClickThrottled()) return
            if (view == binding.negativeText) {
                callback?.onNegativeClick()
            } else if (view == binding.positiveText) {
                callback?.onPositiveClick()
            }
            dialog.dismiss()
        }
    }

    class PermissionRetryListener(
        private val activity: Activity,
        private val permission: Array<out String>,
        private val reqCode: Int
    ) : ActionCallback {
        /**
         * Requests again only if reqCode is not -1; hasPermissions only checks otherwise.
         */
        override fun onPositiveClick() {
            hasPermissions(activity, permission, reqCode)
        }

        override fun onNegativeClick() {}
    }

    class OpenSettingsListener(private val context: Context) : ActionCallback {
        override fun onPositiveClick() {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }

        override fun onNegativeClick() {}
    }

    /**
     * reload banner ad on ad container
     *
     * @param activity    context
     * @param adContainer container that receives the loaded banner
     */
    fun loadBannerAd(activity: Activity, adContainer: LinearLayout) {
        if (canRequestAds(activity).not()) {
            if (consentRequestInProgress.getAndSet(true).not()) {
                // canRequestAds ran just above, so consentInfo is already set here.
                consentInfo!!.requestConsentInfoUpdate(
                    activity,
                    consentParams,
                    { onConsentInfoSuccess() },
                    { e ->
                        onConsentInfoError(e)
                    })
            }
            return
        }

        // Create a new ad view.
        val adView = AdView(activity)
        adView.adSize = createAdSize(activity)
        adView.adUnitId = "<BANNER_AD_UNIT_ID>"

        // Create an ad listener to set ad container visibility.
        adView.adListener = BannerAdListener(adContainer, adView)

        // Start loading the ad in the background.
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun getAppSignature(pContext: Context): String {
        try {
            val info: PackageInfo = if (Build.VERSION.SDK_INT >= 28) {
                pContext.packageManager
                    .getPackageInfo(pContext.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                pContext.packageManager
                    .getPackageInfo(pContext.packageName, PackageManager.GET_SIGNATURES)
            }
            val signatures =
                if (Build.VERSION.SDK_INT >= 28) info.signingInfo!!.apkContentsSigners else info.signatures
            if (signatures != null && signatures.isNotEmpty()) {
                val signature: Signature = signatures[0]
                // "SHA" is SHA-1, a 20-byte digest, which encodes to 28 Base64 characters. Flag 0
                // adds a trailing newline, which trim removes. Only the first signer is hashed,
                // and an empty string is returned on any failure or when there are no signers.
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val digest = md.digest()
                return Base64.encodeToString(digest, 0).trim()
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return ""
    }

    /*This method is used to return android_id of device*/
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
    }

    /* Returns the SDK version number of the device as a string. */
    fun getSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    /* This field contains the retail name of the overall device. */
    fun getDeviceModel(): String {
        return Build.MODEL
    }

    /* This field contains the manufacturer of the overall device. */
    fun getDeviceBrand(): String {
        val manufacturer = Build.MANUFACTURER
        // Example: "xyz" becomes "Xyz". An empty manufacturer string makes substring throw.
        return manufacturer.substring(0, 1).uppercase(Locale.getDefault()) +
                manufacturer.substring(1)
    }

    /**
     * helper method for reading sticker response stored in preference and returns
     * sticker image path
     *
     * @param context
     * @return the path string
     */
    fun getStickerImagePath(context: Context): String {
        return try {
            val responseString =
                PrefsHelper.getString(context, "stickerResponse", "").toString()
            // An empty or malformed stored string, or a missing data or imagePath, ends in the
            // catch and gives "".
            val response = Gson().fromJson(responseString, StickerResponse::class.java)
            response.data!!.imagePath!!
        } catch (e: java.lang.Exception) {
            ""
        }
    }

    /**
     * The first call only increments the counter, so an ad is attempted on every second call. The
     * counter resets only after an ad is shown; with no ad ready it stays at 1 and the next call
     * tries again.
     */
    fun showInterstitialAd(activity: Activity) {
        if (interstitialCounter < 1) {
            interstitialCounter++
        } else if (canRequestAds(activity) && interstitialAd != null) {
            interstitialAd!!.fullScreenContentCallback = FullScreenAdCallback(activity)
            interstitialAd!!.show(activity)
            interstitialCounter = 0
        } else loadInterstitialAd(activity)
    }

    fun loadInterstitialAd(activity: Activity) {
        // Only one interstitial is held at a time, so the dismiss callback must clear it before
        // asking for a new one.
        if (interstitialAd != null) return
        if (canRequestAds(activity).not()) {
            // consentRequestInProgress is only ever set to true, so at most one consent update is
            // requested per process, shared between banner and interstitial loading.
            if (consentRequestInProgress.getAndSet(true).not()) {
                consentInfo!!.requestConsentInfoUpdate(
                    activity,
                    consentParams,
                    { retryInterstitial(activity) },
                    { e ->
                        onInterstitialConsentError(e)
                    })
            }
            return
        }
        InterstitialAd.load(
            activity,
            "<INTERSTITIAL_AD_UNIT_ID>",
            AdRequest.Builder().build(),
            InterstitialLoadCallback()
        )
    }

    /**
     * Set whatsApp type in preference whether it is whatsApp Business or simple whatsApp
     *
     * @param context
     * @param whatsAppType 0 or 1, 0 for whatsApp and 1 for whatsApp Business
     */
    fun setWhatsAppType(context: Context, whatsAppType: Int) {
        PrefsHelper.putInt(context, "whatsAppType", whatsAppType)
    }

    /**
     * @param context
     * @return 0 for whatsApp else 1 for whatsApp business
     */
    fun getWhatsAppType(context: Context): Int {
        return PrefsHelper.getInt(context, "whatsAppType", 0)
    }

    /**
     * helper method for getting status folder in base on whatsapp type set by user, 1 for whatsapp business or
     * 0 for whatsapp
     *
     * @return The file
     */
    fun getStatusesFolder(context: Context): File {
        // Above API 29 the folder is under Android/media of the owning package; at 29 and below it
        // sits at the storage root. Type 1 selects the business variant's folder and any other
        // value the regular one.
        when (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            true -> {
                return File(
                    Environment.getExternalStorageDirectory()
                        .absolutePath,
                    if (getWhatsAppType(context) == 1) "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses" else "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
                )
            }
            else -> {
                return File(
                    Environment.getExternalStorageDirectory(),
                    if (getWhatsAppType(context) == 1) "WhatsApp Business/Media/.Statuses" else "WhatsApp/Media/.Statuses"
                )
            }
        }
    }

    fun showPermissionRationale(context: Context) {
        // The app name is inserted into the format placeholder of the settings message.
        val message = String.format(
            context.getString(R.string.permission_settings_message),
            context.getString(R.string.app_name)
        )
        showDialog(context,
            context.getString(R.string.permission_denied),
            message,
            context.getString(R.string.go_to_settings),
            context.getString(R.string.cancel),
            OpenSettingsListener(context))
    }

    /**
     * helper method for setting instruction display on start
     *
     * @param display
     */
    fun setInstructionDisplay(context: Context, display: Boolean) {
        PrefsHelper.putBoolean(context, "isInstructionDisplay", display)
    }

    fun shouldShowInstruction(context: Context): Boolean {
        //When defValue have true value
        return PrefsHelper.getBoolean(context, "isInstructionDisplay", true)
    }

    fun getAdsInitStarted() = adsInitStarted

    /**
     * Scales the bitmap to fit into the given size while keeping its aspect ratio.
     */
    fun scaleToFill(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        var targetWidth = maxWidth
        var targetHeight = maxHeight
        if (bitmap.width > 0 && bitmap.height > 0 && targetWidth > 0 && targetHeight > 0) {
            try {
                val sourceWidth = bitmap.width.toFloat()
                val boxWidth = targetWidth.toFloat()
                val sourceHeight = bitmap.height.toFloat()
                val boxHeight = targetHeight.toFloat()
                // The side with the larger source/box ratio fills the box and the other side is
                // derived from it. Example: 400x200 into 100x100 gives 4 >= 2, so height becomes
                // 100 / 400 * 200 = 50 and the result is 100x50.
                if (sourceWidth / boxWidth >= sourceHeight / boxHeight) {
                    targetHeight = (boxWidth / bitmap.width * bitmap.height).toInt()
                } else {
                    targetWidth = (boxHeight / bitmap.height * bitmap.width).toInt()
                }
                val scaled = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                val widthF = targetWidth.toFloat()
                val scaleX = widthF / bitmap.width
                val heightF = targetHeight.toFloat()
                val scaleY = heightF / bitmap.height
                val pivotX = widthF / 2.0f
                val pivotY = heightF / 2.0f
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY, pivotX, pivotY)
                val canvas = Canvas(scaled)
                // Scaling about the center and drawing the source centered on that same point
                // makes it cover the new bitmap exactly.
                canvas.setMatrix(matrix)
                canvas.drawBitmap(
                    bitmap,
                    pivotX - bitmap.width / 2.0f,
                    pivotY - bitmap.height / 2.0f,
                    Paint(Paint.FILTER_BITMAP_FLAG)
                )
                return scaled
            } catch (e: OutOfMemoryError) {
                return bitmap
            }
        }
        return bitmap
    }

    /**
     * Crops the bitmap to its non-transparent content, keeping the given padding around it.
     */
    fun trimBitmap(bitmap: Bitmap, padding: Int = 0): Bitmap {
        val height = bitmap.height
        val width = bitmap.width
        var top = height
        var bottom = top
        var left = width
        var right = left
        // Any non-zero pixel counts as content, even one with zero alpha but leftover color bits.
        // right and bottom count the empty columns and rows at the far edge (width - 1 - x,
        // height - 1 - y), not coordinates.
        for (x in 0 until width) {
            for (y in 0 until height) {
                if (bitmap.getPixel(x, y) != 0) {
                    if (x < left) {
                        left = x
                    }
                    val fromRight = width - 1 - x
                    if (fromRight < right) {
                        right = fromRight
                    }
                    if (y < top) {
                        top = y
                    }
                    val fromBottom = height - 1 - y
                    if (fromBottom < bottom) {
                        bottom = fromBottom
                    }
                }
            }
        }
        // The padded rectangle must stay within the bitmap, otherwise createBitmap throws
        // IllegalArgumentException. An all-zero bitmap leaves left and right at width, giving a
        // negative width, which throws too.
        val doublePadding = padding * 2
        return Bitmap.createBitmap(
            bitmap,
            left - padding,
            top - padding,
            width - left - right + doublePadding,
            height - top - bottom + doublePadding
        )
    }
}
