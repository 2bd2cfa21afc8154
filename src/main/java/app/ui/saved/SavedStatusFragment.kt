/*
 * Lists saved status media, videos when mediaType is MEDIA_TYPE_VIDEO and images for any other
 * value, in a recycler grid backed by GalleryAdapter. reloadItems empties the items list, refills
 * it from loadFiles and sets hasItems, which the layout binding observes. The adapter holds the
 * same items list, so every change to it is followed by a matching notify call. Item clicks open
 * PreviewActivity and reload on RESULT_OK, while selection and delete-failure events are passed to
 * the host, which is cast to SavedStatusActivity.
 */
package app.ui.saved

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.ObservableBoolean
import androidx.documentfile.provider.DocumentFile
import app.R
import app.databinding.FragmentSavedMediaBinding
import listener.ItemClickListener
import app.model.FileModel
import app.sticker.ui.GalleryAdapter
import app.statussaver.AppHelper
import app.statussaver.ImageFileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelrebex.wa.status.saver.PreviewActivity
import com.pelrebex.wa.status.saver.SavedStatusActivity
import java.io.File
import java.util.Arrays

class SavedStatusFragment(val mediaType: Int = 0) : BaseFragment(R.layout.fragment_saved_media) {
    lateinit var binding: FragmentSavedMediaBinding
    lateinit var requestManager: RequestManager

    // Set to true while the list holds items
    private val hasItems = ObservableBoolean(false)

    private val loadingState = ObservableBoolean((false))

    /**
     * Handed to the adapter at construction, so the adapter reads this same list and sees every
     * later clear or add.
     */
    private val items: ArrayList<FileModel> = ArrayList()
    val adapter: GalleryAdapter = GalleryAdapter(items, mediaType)

    /**
     * Gets paths one of two ways: above Android Q with a persisted write permission on the
     * pictures tree, it returns content URI strings in listing order; otherwise it returns
     * absolute file paths from the status saver directory, sorted oldest first.
     */
    private fun loadFiles(): ArrayList<String> {
        val paths: ArrayList<String> = ArrayList()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (AppHelper.hasPersistedWritePermission(
                    hostActivity, AppHelper.getPicturesTreeUri()
                )
            ) {
                try {
                    val savedStatusesDirectory: DocumentFile = DocumentFile.fromTreeUri(
                        hostActivity, Uri.parse(AppHelper.getPicturesTreeUri())
                    )!!
                    for (docFile in savedStatusesDirectory.listFiles()) {
                        try {
                            val path: String = docFile.uri.toString()
                            if (mediaType == MEDIA_TYPE_VIDEO) {
                                // The match is a substring test on the whole URI string, so ".mp4"
                                // anywhere in it is accepted, not only as the extension.
                                if (path.contains(".mp4")) paths.add(path)
                            } else {
                                if ((path.contains(".jpg") || path.contains(".jpeg") || path.contains(
                                        ".png"
                                    ))
                                ) paths.add(path)
                            }
                        } catch (ignored: Exception) {
                        }
                    } // end for
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppHelper.logForContext(
                        hostActivity, "getList error = " + e.message
                    )
                }
                // Returns even when the listing threw and paths is empty, so the directory
                // fallback below runs only when the permission check fails.
                return paths
            }
        }
        // listFiles gives null when the directory is missing or unreadable; both that and an empty
        // array end with an empty result.
        val files: Array<File>? = ImageFileUtils.getStatusSaverDir().listFiles()
        if (files != null && files.isNotEmpty()) Arrays.sort(
            files, ModifiedTimeComparator()
        )
        if (files != null) {
            for (file in files) {
                if (mediaType == MEDIA_TYPE_VIDEO) {
                    if (file.name.contains(".mp4")) paths.add(file.absolutePath)
                } else {
                    if ((file.name.contains(".jpg") || file.name.contains(".jpeg") || file.name.contains(
                            ".png"
                        ))
                    ) paths.add(file.absolutePath)
                }
            }
        }
        return paths
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSavedMediaBinding.bind(view)
        binding.setHasItems(hasItems)
        binding.progressBinding.setModel(loadingState)
        binding.setSelectedIndex(mediaType)
        requestManager = Glide.with(hostActivity)
        adapter.setRequestManager(requestManager)
        adapter.setScopedStorage(true)

        // Disable the layout animation of the recycler view
        binding.recyclerView.setLayoutAnimation(null)
        binding.recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // Replaces the shared AppHelper list with the current items so the position extra
                // indexes the same order in PreviewActivity.
                AppHelper.getItems().clear()
                AppHelper.getItems().addAll(items)
                val intent: Intent =
                    Intent(hostActivity, PreviewActivity::class.java)
                        .putExtra("isVideo", mediaType == MEDIA_TYPE_VIDEO).putExtra(
                            "isFromSaved", true
                        ).putExtra("position", position)

                // The transition options are built but not handed to the launch
                val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    hostActivity,
                    adapter.selectedImageView!!,
                    if (mediaType == MEDIA_TYPE_VIDEO) "previewVideo" else "preview"
                )
                // A RESULT_OK from the preview triggers a full reload, so this list picks up any
                // change made there.
                resultHandler.launch(intent) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        reloadItems()
                    }
                }
            }
        })
        adapter.setOnSelectionListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // Flips only this item's flag and redraws that one row, then the host updates its
                // select-all icon from the adapter's state.
                items[position].selected = !items[position].selected
                adapter.notifyItemChanged(position)
                (hostActivity as SavedStatusActivity).setSelectionBarVisible(
                    true
                )
                (hostActivity as SavedStatusActivity).updateSelectAllIcon(
                    adapter.areAllSelected()
                )
            }
        })
        // When the adapter reports a failed delete, the host is asked to request tree access.
        adapter.setOnDeleteFailListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                (hostActivity as SavedStatusActivity).requestTreeAccess()
            }
        })
        reloadItems()
    }

    fun reloadItems() {
        // Does nothing while the fragment has no view, since the adapter may not be attached then.
        if (getView() == null) return
        // The old size is read before clearing so the removal notice covers every old row; with 5
        // old items and 3 new files, rows 0 to 4 are removed, then rows 0 to 2 inserted.
        val oldSize: Int = items.size
        items.clear()
        adapter.notifyItemRangeRemoved(0, oldSize)
        // Without media permission the list stays empty and hasItems becomes false.
        if (AppHelper.checkMediaPermission(hostActivity)) {
            val paths: ArrayList<String> = this.loadFiles()
            for (path in paths) {
                items.add(FileModel(path, false))
            }
            adapter.notifyItemRangeInserted(0, items.size)
        }
        // Set after both branches, so a missing media permission also leaves hasItems false.
        hasItems.set(!items.isEmpty())
    }

    /**
     * Ends selection mode and clears every mark, then refreshes hasItems from the current list.
     */
    fun clearSelection() {
        adapter.setSelectionMode(false)
        adapter.deselectAll()
        hasItems.set(!items.isEmpty())
    }

    // Oldest file first
    private class ModifiedTimeComparator : Comparator<File> {
        override fun compare(lhs: File, rhs: File): Int {
            // Ascending by modification time, so a file changed at 1000 ms sorts before one at
            // 2000 ms.
            return lhs.lastModified().compareTo(rhs.lastModified())
        }
    }

    companion object {
        /**
         * Only this exact value selects videos; 0, the default, and any other value select images.
         */
        const val MEDIA_TYPE_VIDEO: Int = 1
    }
}
