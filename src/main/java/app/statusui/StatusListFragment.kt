/*
 * Lists status images (any mode except 1) or .mp4 videos (mode 1) in a grid, and lets the user
 * select items or open a preview. loadStatuses checks permissions on the main thread, then runs
 * loadFiles on a one-off background thread. loadFiles gathers entries through collectStatusPaths
 * and posts them back to updateList on the main looper. items backs the adapter and is copied into
 * AppHelper for the preview; this class changes it only on the main thread, each time followed by
 * a matching notify call. onResume and onStop together decide whether returning to the page
 * reloads silently.
 */
package app.statusui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.ObservableBoolean
import androidx.documentfile.provider.DocumentFile
import app.R
import app.databinding.FragmentImagesBinding
import listener.ItemClickListener
import app.model.FileModel
import app.statussaver.AppHelper
import app.sticker.ui.GalleryAdapter
import app.ui.saved.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelrebex.wa.status.saver.HomeActivity
import com.pelrebex.wa.status.saver.PreviewActivity
import java.io.File
import java.util.concurrent.Executors

class StatusListFragment(val mode: Int = 0) : BaseFragment(R.layout.fragment_images) {

    lateinit var binding: FragmentImagesBinding
    lateinit var requestManager: RequestManager

    private val hasItems = ObservableBoolean(false)
    private val loadingObservable = ObservableBoolean(false)
    private val items = ArrayList<FileModel>()
    val adapter = GalleryAdapter(items, mode)
    /**
     * The first onResume follows onViewCreated, which already loads with clear, so it is skipped,
     * unless the page was stopped (the app left) before it. Later resumes reload without the
     * spinner.
     */
    private var skipNextResume = true

    override fun onResume() {
        super.onResume()
        if (!skipNextResume)
            loadStatuses(showLoading = false)
        skipNextResume = false
    }

    override fun onStop() {
        super.onStop()
        skipNextResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentImagesBinding.bind(view)
        binding.setHasItems(hasItems)
        binding.progressBinding.setModel(loadingObservable)
        binding.selectedIndex = mode
        requestManager = Glide.with(hostActivity)
        adapter.setRequestManager(requestManager)
        binding.recyclerView.layoutAnimation = null
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // The preview gets the list through AppHelper's shared items, replaced by the
                // current contents, and the clicked index through the position extra.
                AppHelper.getItems().clear()
                AppHelper.getItems().addAll(items)
                val intent = Intent(hostActivity, PreviewActivity::class.java)
                intent.putExtra("isVideo", mode == 1)
                intent.putExtra("position", position)
                val animationOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(hostActivity, adapter.getSelectedImageView()!!, if (mode == 1) "previewVideo" else "preview")
                activityResultHandler.launch(intent) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // An OK result reloads from scratch, so the grid matches the folder again.
                        loadStatuses(true)
                    }
                }
            }
        })

        adapter.setOnSelectionListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // Toggling redraws only this row; the select-all icon then reflects whether the
                // adapter reports every item selected.
                items[position].selected = !items[position].selected
                adapter.notifyItemChanged(position)
                (hostActivity as HomeActivity).setSelectionBarVisible(true)
                (hostActivity as HomeActivity).updateSelectAllIcon(adapter.areAllSelected())
            }
        })
        binding.swipeRefresh.setOnRefreshListener {
            loadStatuses(true)
        }
        binding.executePendingBindings()
        loadStatuses(true)
    }


    fun loadStatuses(clear: Boolean = false, showLoading: Boolean = true) {
        // Without a view, binding has no usable layout to update, so nothing is loaded.
        if (view == null) return
        loadingObservable.set(false)
        if (clear) {
            val oldSize = items.size
            items.clear()
            adapter.notifyItemRangeRemoved(0, oldSize)
        }

        // Only applies above Android Q (API 30 and later): without a persisted write grant on the
        // media tree URI there is nothing readable, so the current state is shown and refreshing
        // stops.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!AppHelper.hasPersistedWritePermission(hostActivity, AppHelper.getAndroidMediaUri())) {
                hasItems.set(items.isNotEmpty())
                binding.swipeRefresh.isRefreshing = false
                return
            }
        }
        if (AppHelper.checkStoragePermission(hostActivity)) {
            if (showLoading) loadingObservable.set(true)
            // Each call gets its own executor; shutdown lets the queued task finish and then ends
            // the thread.
            Executors.newSingleThreadExecutor().apply {
                execute { loadFiles() }
                shutdown()
            }
        } else {
            hasItems.set(items.isNotEmpty())
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun loadFiles() {
        // Runs off the main thread and builds new models, all unselected, in the order
        // collectStatusPaths returns.
        val list = ArrayList<FileModel>()
        for (file in collectStatusPaths()) {
            list.add(FileModel(file, false))
        }
        Handler(Looper.getMainLooper()).post { updateList(list) }
    }

    private fun updateList(newList: ArrayList<FileModel>) {
        // Compares ordered path/selection pairs. For example, items [a selected, b] against new
        // [a, b] differ, so the list is rebuilt and the selection is cleared. Identical unselected
        // lists skip the rebuild.
        if (items.map { it.path to it.selected } != newList.map { it.path to it.selected }) {
            val oldSize = items.size
            items.clear()
            adapter.notifyItemRangeRemoved(0, oldSize)
            items.addAll(newList)
            adapter.notifyItemRangeInserted(0, items.size)
        }
        hasItems.set(items.isNotEmpty())
        binding.swipeRefresh.isRefreshing = false
        loadingObservable.set(false)
    }

    private fun collectStatusPaths(): ArrayList<String> {
        val paths = ArrayList<String>()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Newer Android versions: read the WhatsApp statuses folder through the granted document tree
            try {
                var uri = Uri.parse(AppHelper.getAndroidMediaUri() + if (AppHelper.getWhatsAppType(hostActivity) == 1) "/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses" else "/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")
                var documentFile = DocumentFile.fromTreeUri(hostActivity, uri)
                // A null tree document throws here; the outer catch logs it and an empty list is
                // returned.
                for (file in documentFile!!.listFiles()) {
                    // A failing entry is skipped alone so the rest of the folder is still listed;
                    // this branch keeps listFiles order and does not sort.
                    try {
                        val fileUri = file.uri.toString()
                        if (mode == 1) {
                            // Suffix checks are case-sensitive, so a name ending in ".MP4" is not
                            // listed.
                            if (fileUri.endsWith(".mp4")) {
                                paths.add(fileUri)
                            }
                        } else if (fileUri.endsWith(".jpg") || fileUri.endsWith(".jpeg") || fileUri.endsWith(".png")) {
                            paths.add(fileUri)
                        }
                    } catch (_: Exception) {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppHelper.logForContext(hostActivity, "getList error = ${e.message}")
            }
        } else {
            // listFiles returns null when the folder cannot be listed, which yields an empty
            // result.
            val files = AppHelper.getStatusesFolder(hostActivity).listFiles()
            if (files != null && files.isNotEmpty()) {
                // Oldest first: a file modified at 100 ms comes before one modified at 200 ms.
                files.sortWith(FileTimeComparator)
            }
            if (files != null) {
                for (file in files) {
                    if (mode == 1) {
                        if (file.name.endsWith(".mp4")) {
                            paths.add(file.absolutePath)
                        }
                    } else {
                        if (file.name.endsWith(".jpg") || file.name.endsWith(".jpeg") || file.name.endsWith(".png")) {
                            paths.add(file.absolutePath)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Leaves selection mode and clears every selection without reloading files.
     */
    fun refreshAdapter() {
        adapter.setSelectionMode(false)
        adapter.deselectAll()
        hasItems.set(items.isNotEmpty())
    }

    object FileTimeComparator : Comparator<File> {
        override fun compare(first: File, second: File) = first.lastModified().compareTo(second.lastModified())
    }
}
