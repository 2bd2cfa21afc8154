/*
 * Opens the system folder picker once the folder-access dialog is confirmed, starting it at a
 * folder under Pictures on primary storage, and handles the tree the user picks. A tree equal to
 * AppHelper.getPicturesTreeUri gets a persisted read and write grant, after which
 * requestTreeAccess runs again and now reloads the tabs. Any other pick has its grant released and
 * a toast shown. Failures while building the intent or taking the grant end in a toast rather than
 * a crash.
 */
package com.pelrebex.wa.status.saver

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.callbacks.ActionCallback
import app.R
import app.statussaver.AppHelper

class TreePickerCallback(private val activity: SavedStatusActivity) : ActionCallback {
    override fun onPositiveClick() {
        try {
            val storageManager = activity.currentActivity().getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
            // The !! throws when the extra is absent, and the catch turns that into the
            // folder_picker_failed toast.
            var uri = intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)!!
            val uriString = uri.toString()
            // Start the folder picker inside Pictures/Status Saver
            val rootPath = uriString.replace("/root/", "/document/") + "%3APictures%2F" + "Status Saver".replace(" ", "%20")
            // The root URI's /root/ segment becomes /document/, and the ':' and '/' separators are
            // appended percent-encoded, so the result names a document inside the volume.
            uri = Uri.parse(rootPath)

            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)

            // The result lambda runs later, outside this try, so handlePickerResult catches its
            // own errors.
            activity.resultLauncher().launch(intent) { result: ActivityResult ->
                handlePickerResult(this, activity, result)
            }
        } catch (e: Throwable) {
            Toast.makeText(activity.currentActivity(), R.string.folder_picker_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onNegativeClick() {}

    companion object {

        private fun handlePickerResult(parent: TreePickerCallback, activity: SavedStatusActivity, result: ActivityResult) {
            result.data?.let {
                try {
                    // The !! throws when the result has an intent but no URI, and the catch below
                    // shows folder_access_failed. A null result.data goes to the
                    // no_folder_selected toast instead.
                    val treeUri = it.data!!
                    AppHelper.logForContext(activity.currentActivity(), treeUri.toString())
                    // Only an exact string match is accepted, so a parent or child of the expected
                    // tree is treated as the wrong folder.
                    if (treeUri.toString() == AppHelper.getPicturesTreeUri()) {
                        activity.contentResolver.takePersistableUriPermission(
                            treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        activity.requestTreeAccess()
                    } else {
                        activity.contentResolver.releasePersistableUriPermission(
                            treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        Toast.makeText(activity.currentActivity(),
                            R.string.wrong_folder_selected,
                            Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    AppHelper.logForContext(activity.currentActivity(), "error = " + e.message)
                    Toast.makeText(activity.currentActivity(),
                        R.string.folder_access_failed,
                        Toast.LENGTH_SHORT).show()
                }
            } ?: Toast.makeText(activity.currentActivity(),
                R.string.no_folder_selected,
                Toast.LENGTH_SHORT).show()
        }
    }
}
