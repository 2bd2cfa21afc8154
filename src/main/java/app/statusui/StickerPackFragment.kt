/*
 * Shows the sticker packs listed in the sticker folder's contents.json, filters them by name, lets
 * the user create empty packs of their own and opens a pack for viewing or for adding stickers. On
 * view creation, fetchStickerData installs the sticker assets, then fetchStickerResponse fetches
 * the server catalogue once and caches it in preferences. syncContentsFile then appends every
 * server category not yet present in contents.json as a new pack, and loadStickerPacks re-reads
 * all packs into allPacks. filterPacks copies them into displayedPacks, the list the adapter
 * draws. hasPacks and loadingState are observable flags handed to the layout binding, and any
 * opened activity that returns RESULT_OK triggers a reload.
 */
package app.statusui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import app.R
import app.ui.saved.BaseFragment
import app.statussaver.AppHelper
import app.statussaver.StickerAssetInstaller
import statussaver.ConnectivityLiveData
import app.statussaver.PrefsHelper
import app.databinding.PopupAddStickerPackBinding
import app.databinding.FragmentStickersBinding
import app.network.ApiClient
import listener.ItemClickListener
import app.sticker.ui.StickerPackAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.pelrebex.wa.status.saver.HomeActivity
import com.pelrebex.wa.status.saver.StickerCropActivity
import com.pelrebex.wa.status.saver.StickerPreviewActivity
import com.pelrebex.wa.status.saver.StickerViewAllActivity
import com.pelrebex.wa.status.saver.retrofit.apiModel.StickerItem
import com.pelrebex.wa.status.saver.retrofit.apiModel.StickerResponse
import com.pelrebex.wa.status.saver.sticker_pack.StickerPack
import com.pelrebex.wa.status.saver.sticker_pack.StickerPackRepository
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.Calendar
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StickerPackFragment : BaseFragment(R.layout.fragment_stickers) {
    /**
     * Set only by filterPacks, to whether the filtered list has at least one pack.
     */
    private val hasPacks = ObservableBoolean(false)
    /**
     * Set true when creating or fetching starts, and back to false on the main thread once the
     * result is shown.
     */
    private val loadingState = ObservableBoolean(false)
    /**
     * The adapter holds this exact list, so it is only ever changed in place with clear and add,
     * and it is always a subset of allPacks.
     */
    private val displayedPacks = ArrayList<StickerPack>()
    /**
     * Cleared and rebuilt from contents.json on every loadStickerPacks call.
     */
    private val allPacks = ArrayList<StickerPack>()
    lateinit var binding: FragmentStickersBinding
    lateinit var requestManager: RequestManager


    /**
     * Built with displayedPacks before any view exists; its image loader is attached later, in
     * onViewCreated.
     */
    private val adapter: StickerPackAdapter = StickerPackAdapter(displayedPacks)
    /**
     * Stays -1 until an add entry is tapped; openStickerEditor indexes displayedPacks with it, so
     * calling that method first would throw an index error.
     */
    private var selectedPosition = -1

    /**
     * Creates the pack folder on the calling thread, then leaves the JSON and image writing to a
     * single background thread; the result comes back through showPackResult.
     */
    private fun createStickerPack(name: String, author: String) {
        loadingState.set(true)
        val file = File(StickerAssetInstaller.getStickerFolder(requireActivity()), "contents.json")
        // The folder is named after the trimmed pack name exactly as typed.
        val filePack = File(StickerAssetInstaller.getStickerFolder(requireActivity()), name)
        if (!filePack.exists()) {
            if (!filePack.mkdir()) {
                Toast.makeText(requireActivity(), R.string.pack_create_failed, Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Calling shutdown right after execute lets the queued task finish and then ends the
        // thread.
        Executors.newSingleThreadExecutor().apply {
            execute { writePackFiles(file, name, filePack, author) }
            shutdown()
        }
    }

    /**
     * Runs on the background thread: reads contents.json, rejects a duplicate identifier, writes
     * three placeholder stickers and a tray image into the pack folder, then rewrites
     * contents.json with the new pack at the front.
     */
    private fun writePackFiles(fileContent: File, name: String, filePack: File, author: String) {
        var success = false
        var msg = ""
        try {
            // The file is read line by line and joined without separators; dropping the line
            // breaks does not change how the JSON parses.
            val jsonObj = JSONObject(BufferedReader(InputStreamReader(FileInputStream(fileContent))).use { reader ->
                val sb = StringBuilder(); var line: String?
                while (reader.readLine().also { line = it } != null) sb.append(line); sb.toString()
            })
            val packs = jsonObj.getJSONArray("sticker_packs")
            var exists = false
            for (i in 0 until packs.length()) {
                // Names are compared ignoring case, so "Cats" is rejected when "cats" already
                // exists, and the R.string.pack_already_exists message is shown instead.
                if (packs.getJSONObject(i).getString("identifier").equals(name, true)) { exists = true; break }
            }
            if (!exists) {
                val stickers = JSONArray()
                // The loop writes trans_01.webp, trans_02.webp and trans_03.webp; loadStickerPacks
                // hides stickers by this trans_ prefix, so the pack shows up empty.
                for (i in 1..3) {
                    // Each placeholder is a blank 512 by 512 bitmap.
                    val bmp = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    val placeholderFile = File(filePack, "trans_0$i.webp")
                    val output = FileOutputStream(placeholderFile)
                    // WEBP is deprecated from API 30 (R), so WEBP_LOSSY is used there and plain
                    // WEBP on older versions, both at quality 100.
                    val format = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Bitmap.CompressFormat.WEBP_LOSSY
                        else -> Bitmap.CompressFormat.WEBP
                    }
                    bmp.compress(format, 100, output)
                    output.flush(); output.close()
                    stickers.put(JSONObject().apply { put("image_file", placeholderFile.name) })
                }
                // The tray image is a blank 96 by 96 bitmap named trans.webp; that name is what
                // makes loadStickerPacks add an add entry to the pack.
                val bmp = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
                val trayFile = File(filePack, "trans.webp")
                val output = FileOutputStream(trayFile)
                val format = when {
                    // Makes the same version choice as above, with the condition reversed.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.WEBP_LOSSY
                }
                bmp.compress(format, 100, output)
                output.flush(); output.close()
                // The new pack starts as a copy of the first existing entry, so every field not
                // overwritten below is inherited from it. An empty sticker_packs array makes
                // getJSONObject(0) throw, and that ends in the generic failure toast.
                val newPack = JSONObject(packs.getJSONObject(0).toString()).apply {
                    put("identifier", name); put("name", name)
                    // With no author given, the copied entry's publisher stays.
                    if (author.isNotEmpty()) put("publisher", author)
                    put("tray_image_file", trayFile.name)
                    put("image_data_version", "1")
                    put("stickers", stickers)
                }
                // The new array holds the new pack at index 0, followed by every old entry in its
                // original order.
                val updated = JSONArray().apply {
                    put(newPack)
                    for (i in 0 until packs.length()) put(packs.getJSONObject(i))
                }
                jsonObj.put("sticker_packs", updated)
                // FileWriter truncates the file, so the whole document is written again.
                val writer = FileWriter(fileContent)
                writer.append(jsonObj.toString()); writer.flush(); writer.close()
                success = true
            } else {
                msg = getString(R.string.pack_already_exists)
            }
        } catch (e: Throwable) {}
        // Posted to the main thread because showPackResult changes UI state.
        Handler(Looper.getMainLooper()).post { showPackResult(success, msg) }
    }

    private fun showPackResult(success: Boolean, msg: String) {
        // The page may have been left while the pack was written.
        if (!isAdded) return
        loadingState.set(false)
        // A duplicate name shows pack_already_exists; any other failure has an empty msg and so
        // shows something_went_wrong.
        if (success) loadStickerPacks()
        else Toast.makeText(requireActivity(), msg.ifEmpty { getString(R.string.something_went_wrong) }, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null uri opens the preview screen; otherwise the crop screen opens with the uri as its
     * intent data. Both screens get the selected pack's identifier under "identifier" and "name",
     * and an OK result reloads the list.
     */
    fun openStickerEditor(uri: Uri? = null) {
        val packData = displayedPacks[selectedPosition]
        if (uri == null) {
            val intent = Intent(requireActivity(), StickerPreviewActivity::class.java).apply {
                putExtra("identifier", packData.identifier)
                putExtra("name", packData.identifier)
            }
            // The lambda runs with the result returned by the launched activity.
            activityResultHandler.launch(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    loadStickerPacks()
                }
            }
        } else {
            val intent = Intent(requireActivity(), StickerCropActivity::class.java).apply {
                putExtra("identifier", packData.identifier)
                putExtra("name", packData.identifier)
                data = uri
            }
            activityResultHandler.launch(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    loadStickerPacks()
                }
            }
        }
    }

    /**
     * Shows the progress state while assets are installed and the catalogue is fetched or read
     * from the cache.
     */
    fun fetchStickerData() {
        loadingState.set(true)
        StickerAssetInstaller.ensureInstalled(requireActivity(), object : StickerAssetInstaller.InstallCallback {
            override fun onResult(success: Boolean) {
                // The install result is ignored; loading continues whether or not installation
                // succeeded, unless the page was left meanwhile.
                if (isAdded) fetchStickerResponse()
            }
        })
    }

    /**
     * An empty cached "stickerResponse" means no good answer has been stored yet, so only then is
     * the network asked; otherwise the cached copy goes straight to syncContentsFile.
     */
    private fun fetchStickerResponse() {
        val prefsStr = PrefsHelper.getString(requireActivity(), "stickerResponse", "").toString()
        if (prefsStr.isEmpty()) {
            val service = ApiClient.createService()
            // The request carries the app signature, package name, the action "getSticker", the
            // network country, Android id, device brand and model, SDK level and app version code.
            val call = service.getSticker(
                AppHelper.getAppSignature(requireActivity()),
                requireActivity().packageName,
                "getSticker",
                AppHelper.getNetworkCountry(requireActivity()),
                AppHelper.getAndroidId(requireActivity()),
                AppHelper.getDeviceBrand(),
                AppHelper.getDeviceModel(),
                AppHelper.getSdkVersion(),
                AppHelper.getAppVersionCode(requireActivity())
            )
            call.enqueue(object : Callback<StickerResponse?> {
                override fun onFailure(call: Call<StickerResponse?>, t: Throwable) {
                    // The page may have been left before the answer came.
                    if (!isAdded) return
                    AppHelper.logForContext(requireActivity(), "getStickers Fail = " + t.message)
                    // The cache is still empty on this path, so the sync adds no packs and only
                    // reloads the existing ones.
                    syncContentsFile()
                }

                override fun onResponse(
                    call: Call<StickerResponse?>,
                    response: Response<StickerResponse?>
                ) {
                    if (!isAdded) return
                    val responseData = response.body()
                    if (response.isSuccessful && responseData != null) {
                        AppHelper.logForContext(
                            requireActivity(),
                            "getStickers response = $responseData"
                        )
                        // Only a status of 1 is cached. Any other status, or an unsuccessful
                        // response, leaves the cache empty, so observeNetwork asks again the next
                        // time the network becomes available.
                        if (responseData.status == 1) {
                            PrefsHelper.putString(
                                requireActivity(),
                                "stickerResponse",
                                Gson().toJson(responseData)
                            )
                            // The fetch time is stored next to the response; this file does not
                            // read it.
                            PrefsHelper.putString(
                                requireActivity(),
                                "stickerResponseTime",
                                "${Calendar.getInstance().timeInMillis}"
                            )
                        }
                    }
                    // Runs for every response, good or not, so the list is always reloaded.
                    syncContentsFile()
                }
            })
        } else {
            syncContentsFile()
        }
    }

    /**
     * notifyAdapter is passed on unchanged to filterPacks.
     */
    private fun loadStickerPacks(notifyAdapter: Boolean = true) {
        allPacks.clear()
        // The block runs on the calling thread; the executor itself is not used.
        Executors.newSingleThreadExecutor().apply {
            // Without a readable contents file (the install failed) no pack is listed.
            val packs = try { StickerPackRepository.fetchStickerPacks(requireActivity()) } catch (e: Exception) { emptyList() }
            for (packInfo in packs) {
                // displayItems is rebuilt from stickers on each load, so repeated loads do not
                // pile up entries.
                packInfo.displayItems.clear()
                val packStickers = packInfo.stickers
                for (sticker in packStickers) {
                    // Skip the blank placeholder stickers written when a pack is created
                    if (!sticker.fileName.contains("trans_")) {
                        packInfo.displayItems.add(sticker)
                    }
                }
                // For example, a freshly created pack has tray trans.webp and three placeholder
                // stickers, so 3 < 30 gives it an add entry and no visible sticker. Server packs
                // use empty.webp and never get one. The 30 limit counts the placeholders too.
                val trayImage = packInfo.trayImageFile
                // Own packs with room for more stickers get an add entry first
                if (
                    (trayImage.contains("trans") || trayImage.contains("custom")) &&
                    packStickers.size < 30
                ) {
                    packInfo.displayItems.add(
                        0,
                        "AddOption"
                    )
                }
                allPacks.add(packInfo)
            }
        }
        // The work above has already finished on this thread, so the posted filter sees the
        // complete allPacks.
        Handler(Looper.getMainLooper()).post {
            loadingState.set(false)
            filterPacks(notifyAdapter)
        }
    }

    /**
     * Turns the cached server catalogue into a flat list, with animated items first and then
     * normal ones, each flagged. It adds each category that is not already a pack to
     * contents.json, then posts refreshPacks.
     */
    private fun syncContentsFile() {
        val serverItems = ArrayList<StickerItem>()
        val prefsStr = PrefsHelper.getString(requireActivity(), "stickerResponse", "").toString()
        if (prefsStr.isNotEmpty()) {
            val responseData =
                Gson().fromJson(
                    prefsStr,
                    StickerResponse::class.java
                )
            if (responseData != null) {
                // A cached response without data, without the animated or normal list, or with a
                // null item throws a NullPointerException, which this method does not catch.
                for (item in responseData.data!!.animated!!) {
                    item!!.isAnimated = true
                    serverItems.add(item)
                }
                for (item in responseData.data!!.normal!!) {
                    item!!.isAnimated = false
                    serverItems.add(item)
                }
            }
        }
        // Categories compare as case-sensitive strings, so "Zoo" sorts before "cats". The sort is
        // stable, so items with equal categories keep their animated-first order.
        serverItems.sortWith(CategoryComparator)

        val file = File(
            StickerAssetInstaller.getStickerFolder(requireActivity()),
            "contents.json"
        )
        // The block runs on the calling thread; the executor itself is not used.
        Executors.newSingleThreadExecutor().apply {
            // A missing or unreadable contents file (the install failed) leaves the packs as they
            // are.
            val packs = try { StickerPackRepository.fetchStickerPacks(requireActivity()) } catch (e: Exception) { return@apply }
            val jsonObj = JSONObject(
                BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                    val sb = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) sb.append(line)
                    sb.toString()
                }
            )

            val packsJson = jsonObj.getJSONArray("sticker_packs")
            var shouldWrite = false
            for (stickerItem in serverItems) {
                // A pack is built from the category alone and looked up with contains, so the
                // match depends on what StickerPack's equals compares.
                if (!packs.contains(StickerPack(stickerItem.category))) {
                    shouldWrite = true
                    val stickersArray = JSONArray()

                    for (item in stickerItem.stickersList!!) {
                        val image = item!!.image!!
                        // Only the last path segment of the image URL is kept, so "a/b/c.webp" is
                        // stored as "c.webp".
                        val fileName = image.substring(image.lastIndexOf('/') + 1)
                        stickersArray.put(JSONObject().apply {
                            put("image_file", fileName)
                        })
                    }
                    // Again copies the first entry. The tray file empty.webp keeps these packs
                    // from getting an add entry.
                    val packObject = JSONObject(packsJson.getJSONObject(0).toString()).apply {
                        put("identifier", stickerItem.category)
                        put("name", stickerItem.category)
                        put("tray_image_file", "empty.webp")
                        put("image_data_version", "1")
                        put("animated_sticker_pack", stickerItem.isAnimated)
                        put("stickers", stickersArray)
                    }
                    // Server packs are appended at the end, while packs the user creates go to the
                    // front.
                    packsJson.put(packObject)
                }
            }

            // The file is rewritten only when at least one pack was added.
            if (shouldWrite) {
                jsonObj.put("sticker_packs", packsJson)
                val writer = FileWriter(file)
                writer.append(jsonObj.toString())
                writer.flush()
                writer.close()
            }
        }
        // Posted even when the block above returned early, so the list always reloads.
        Handler(Looper.getMainLooper()).post {
            refreshPacks()
        }
    }

    private fun refreshPacks() {
        // The adapter is told of the new packs; a page that was left meanwhile loads nothing.
        if (isAdded) loadStickerPacks()
    }

    /**
     * One listener serves the create card and the search icon; throttled clicks are dropped before
     * the view is checked.
     */
    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            if (AppHelper.isClickThrottled()) return@OnClickListener

            when (view) {
                binding.createPackCard -> showAddStickerDialog()
                binding.searchIcon -> AppHelper.hideKeyboard(requireActivity())
            }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so it stops with the view. A network that becomes available
     * triggers a fetch only while no response is cached.
     */
    private fun observeNetwork() {
        val connectivityLiveData =
                ConnectivityLiveData(requireActivity())
                connectivityLiveData.observe(viewLifecycleOwner) { isAvailable ->
                    if (isAvailable) {
                        val prefsStr = PrefsHelper.getString(requireActivity(), "stickerResponse", "").toString()
                        if (prefsStr.isEmpty()) {
                            fetchStickerData()
                        }
                    }
                }
    }

    /**
     * First removes the shown items with a range notice. It then refills from allPacks, keeping
     * each name that contains the trimmed input, ignoring case. For example, "ca" keeps "Cats" and
     * "Vacation".
     */
    private fun filterPacks(notifyAdapter: Boolean = true) {
        if (displayedPacks.isNotEmpty()) {
            val count = displayedPacks.size
            displayedPacks.clear()
            adapter.notifyItemRangeRemoved(0, count)
        }

        val input = binding.inputField.text.toString().trim()
        if (input.isEmpty()) {
            displayedPacks.addAll(allPacks)
        } else {
            for (pack in allPacks) {
                if (pack.name.contains(input, ignoreCase = true)) {
                    displayedPacks.add(pack)
                }
            }
        }

        // loadStickerPacks passes false here when the caller will refresh the adapter itself.
        if (notifyAdapter) {
            adapter.notifyDataSetChanged()
        }

        // hasPacks ends up true when at least one pack is shown.
        hasPacks.set(displayedPacks.isNotEmpty())
    }

    /**
     * Returns true for every action id, so the editor action is always consumed after the keyboard
     * is hidden.
     */
    private fun onSearchAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        AppHelper.hideKeyboard(requireActivity())
        return true
    }

    /**
     * Asks for a pack name and an optional author, then hands them to createStickerPack.
     */
    fun showAddStickerDialog() {
        val popupBinding =
            PopupAddStickerPackBinding.inflate(
                requireActivity().layoutInflater
            )

        val dialog: Dialog = Dialog(requireActivity()).apply {
            // A touch outside does not close the dialog; only cancel or a valid create does.
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(popupBinding.root)
            // A transparent window background lets the popup layout supply its own shape.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }


        popupBinding.clickListener = View.OnClickListener { view ->
            if (AppHelper.isClickThrottled()) return@OnClickListener

            when (view) {
                popupBinding.cancelText -> dialog.dismiss()
                popupBinding.createText -> {
                    val packName = popupBinding.edtName.text.toString().trim()
                    // A name that is empty after trimming shows an error and keeps the dialog
                    // open, with focus and the keyboard on the name field.
                    if (packName.isEmpty()) {
                        popupBinding.edtName.error = getString(R.string.enter_pack_name)
                        popupBinding.edtName.requestFocus()
                        AppHelper.showKeyboard(
                            requireActivity(),
                            popupBinding.edtName
                        )
                    } else {
                        // The author is trimmed too; an empty author keeps the publisher inherited
                        // from the copied pack entry.
                        createStickerPack(packName, popupBinding.authorInput.text.toString().trim())
                        dialog.dismiss()
                    }
                }
            }
        }

        AppHelper.applyDimming(dialog)

        dialog.show()

        // The 200 ms delay gives the dialog time to appear before focus and the keyboard are
        // requested.
        Handler(Looper.getMainLooper()).postDelayed({
            popupBinding.edtName.requestFocus()
            AppHelper.showKeyboard(
                requireActivity(),
                popupBinding.edtName
            )
        }, 200)
    }

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            /**
             * Each edit refilters the packs and notifies the adapter.
             */
            override fun afterTextChanged(s: Editable?) {
                filterPacks()
            }
        }
    }

    /**
     * Sets up the binding and image loader before the adapter can draw, wires the item listeners,
     * starts the first fetch and then watches the network.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentStickersBinding.bind(view).apply {
            setViewModel(this@StickerPackFragment.hasPacks)
            progressInclude.setModel(this@StickerPackFragment.loadingState)
            clickListener = createClickListener()
            textWatcher = createTextWatcher()
        }
        requestManager = Glide.with(binding.root)
        adapter.setImageLoader(requestManager)

        binding.recyclerList.layoutAnimation = null
        binding.recyclerList.adapter = adapter

        adapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                AppHelper.hideKeyboard(requireActivity())
                val intent = Intent(requireActivity(), StickerViewAllActivity::class.java).apply {
                    // Passes the tapped pack from the filtered list, so the position must match
                    // displayedPacks.
                    putExtra("data", displayedPacks[position] as Parcelable)
                }
                activityResultHandler.launch(intent) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        loadStickerPacks()
                    }
                }
            }
        })

        adapter.setAddClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                AppHelper.hideKeyboard(requireActivity())
                // The position is kept for openStickerEditor.
                selectedPosition = position
                (requireActivity() as HomeActivity).apply {
                    // The cast requires this fragment to be hosted in HomeActivity; any other host
                    // throws ClassCastException.
                    bsbAddStickerOptions.setState(BottomSheetBehavior.STATE_EXPANDED)
                    binding.overlay.visibility = View.VISIBLE
                }
            }
        })

        fetchStickerData()

        binding.inputField.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            onSearchAction(
                textView,
                actionId,
                event
            )
        }
        observeNetwork()
    }

    /**
     * Orders catalogue items by category with String.compareTo; an item with a null category
     * throws a NullPointerException.
     */
    private object CategoryComparator : Comparator<StickerItem> {
        override fun compare(o1: StickerItem, o2: StickerItem): Int {
            return o1.category!!.compareTo(o2.category!!)
        }
    }
}
