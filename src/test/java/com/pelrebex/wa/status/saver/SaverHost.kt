package com.pelrebex.wa.status.saver

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PopupCustomAlertBinding
import app.statussaver.AppHelper
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder

/**
 * The device's external-storage documents provider, over Robolectric's external storage folder:
 * document "primary:X" is the file X there. It lists, reads and deletes documents of a tree whose
 * grant the app holds, and refuses the others.
 */
class StorageDocs : ContentProvider() {
    private fun file(uri: Uri): File {
        val tree = DocumentsContract.buildTreeDocumentUri(uri.authority, DocumentsContract.getTreeDocumentId(uri))
        if (context!!.contentResolver.persistedUriPermissions.none { it.uri == tree }) throw SecurityException("no grant on $tree")
        return File(Environment.getExternalStorageDirectory(), DocumentsContract.getDocumentId(uri).substringAfter(':'))
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply {
            val id = DocumentsContract.getDocumentId(uri)
            if (uri.lastPathSegment == "children") file(uri).list()?.sorted()?.forEach { addRow(arrayOf("$id/$it")) }
            else addRow(arrayOf(id))
        }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method == "android:deleteDocument") file(extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!).deleteRecursively()
        return Bundle()
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Host parts of the status jobs: WhatsApp installed, the documents provider, a persisted tree grant. */
object SaverHost {
    const val STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    const val BUSINESS_STATUSES = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"

    fun installWhatsApp(app: Application, vararg packages: String) = packages.forEach {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    /** Registers [StorageDocs]; public folders such as Pictures sit on that volume, as on a device. */
    fun registerStorageDocs(app: Application) {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val info = ProviderInfo().apply {
            authority = "com.android.externalstorage.documents"; packageName = "com.android.externalstorage"
            name = StorageDocs::class.java.name; exported = true; grantUriPermissions = true
        }
        Robolectric.buildContentProvider(StorageDocs::class.java).create(info)
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = info.packageName })
        pm.addOrUpdateProvider(info)
        pm.addIntentFilterForProvider(ComponentName(info.packageName, info.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
    }

    /** The document [name] of WhatsApp's statuses, as the granted tree lists it. */
    fun statusUri(name: String): String =
        DocumentsContract.buildDocumentUriUsingTree(Uri.parse(AppHelper.getAndroidMediaUri()), "primary:$STATUSES/$name").toString()

    fun grantTree(app: Application, tree: String = AppHelper.getAndroidMediaUri()) =
        app.contentResolver.takePersistableUriPermission(Uri.parse(tree), Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    /** Writes files, each holding its own name, into a folder of external storage; returns the folder. */
    fun files(folder: String, vararg names: String): File {
        val dir = File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }
        names.forEach { File(dir, it).writeText(it) }
        return dir
    }

    /** The primary (emulated) storage volume, whose folder picker the banners open. */
    fun primaryVolume(app: Application) = shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
        StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
            .setIsPrimary(true).setIsEmulated(true).build()
    )

    /** A user's tap, a second after the last one (the app's throttle keeps its clock across tests). */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHelper.setFirstClick(true)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the positive button of the app's dialog that shows last. */
    fun confirmDialog() {
        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!
        tap(DataBindingUtil.getBinding<PopupCustomAlertBinding>(content.getChildAt(0))!!.positiveText)
    }

    /** Answers the folder picker the activity opened last with the tree the user picked. */
    fun pickTree(activity: Activity, tree: String?): Intent {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, tree?.let { Intent().setData(Uri.parse(it)) })
        shadowOf(Looper.getMainLooper()).idle()
        return request
    }

    /** Runs the main looper until the condition holds, while the app's executors work. */
    fun settle(until: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }
}
