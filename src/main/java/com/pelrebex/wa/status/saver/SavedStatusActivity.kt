/*
 * Shows saved images and videos in a two-page ViewPager2, with a toolbar select-all icon and a
 * delete button that together act as a selection bar. Clicks, back presses and page changes all
 * send tab-specific work through tabState to the image or video fragment, reached through the
 * companion getters so that callbacks such as DeleteConfirmCallback act on the attached instance.
 * Back first leaves selection mode and only finishes the activity when no selection bar is shown.
 * A banner card asks for media permission, onRequestPermissionsResult clicks it again once the
 * permission is granted, and onResume reloads both tabs every time.
 */
package com.pelrebex.wa.status.saver

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ObservableInt
import androidx.viewpager2.widget.ViewPager2
import common.BaseActivity
import app.R
import app.databinding.ActivitySavedStatusBinding
import app.statussaver.AppHelper
import app.sticker.ui.StickerPackPagerAdapter
import app.ui.saved.SavedStatusFragment

/**
 * Hosts two saved-status tabs, images at page 0 and videos at page 1. Every tab-specific action
 * branches on tabState, which always holds the current page index.
 */
class SavedStatusActivity : BaseActivity() {
    /**
     * Set in onCreate before anything else reads it; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySavedStatusBinding
    lateinit var viewPagerAdapter: StickerPackPagerAdapter
    /**
     * Bound to the layout as its model, so views observing it update whenever onPageSelected sets
     * it; it starts at 0, the image page.
     */
    val tabState = ObservableInt(0)

    /**
     * These placeholders are replaced in setupViewPager, after a restore by the pages the pager
     * brings back. The companion getters and callbacks always read whichever instance is current.
     */
    private var imageTab = SavedStatusFragment(0)
    private var videoTab = SavedStatusFragment(1)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        setupBackPressed()

        AppHelper.loadBannerAd(currentActivity(), binding.adContainer)
        AppHelper.loadInterstitialAd(currentActivity())

        binding.actionsInclude.titleText.text = getString(R.string.saved_status_title)

        binding.actionsInclude.thirdIcon.visibility = View.GONE

        // One listener per binding; onClick matches the clicked view by identity against known
        // views, so any other view does nothing.
        binding.actionsInclude.setClickListener(createClickListener())
        binding.setClickListener(createClickListener())
        binding.model = tabState

        setupViewPager()
    }

    private fun setupViewPager() {
        // The pager keeps its pages under the tags f0 and f1.
        imageTab = supportFragmentManager.findFragmentByTag("f0") as SavedStatusFragment? ?: SavedStatusFragment(0)
        videoTab = supportFragmentManager.findFragmentByTag("f1") as SavedStatusFragment? ?: SavedStatusFragment(1)

        // Fragments are added in order, so their positions 0 and 1 match the tabState values that
        // every branch checks.
        viewPagerAdapter = StickerPackPagerAdapter(supportFragmentManager, lifecycle)
        viewPagerAdapter.addFragment(imageTab)
        viewPagerAdapter.addFragment(videoTab)

        binding.viewPager.setUserInputEnabled(true)
        // With the limit equal to the page count (2), both pages stay created, so either fragment
        // can be reloaded or cleared while it is off screen.
        binding.viewPager.offscreenPageLimit = viewPagerAdapter.itemCount
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = viewPagerAdapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppHelper.hideKeyboard(currentActivity())

                // A visible select-all icon means selection mode. Back runs before tabState
                // changes, so it clears the selection of the tab being left.
                if (binding.actionsInclude.secondIcon.visibility == View.VISIBLE) {
                    onBackPressedDispatcher.onBackPressed()
                }

                tabState.set(position)
            }
        })
    }

    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The select-all icon's visibility is the only selection-mode flag; a tabState
                    // other than 0 or 1 matches neither branch, and the press is consumed without
                    // effect.
                    if (binding.actionsInclude.secondIcon.visibility == View.VISIBLE) {
                        when (tabState.get()) {
                            0 -> {
                                getImageTab(this@SavedStatusActivity).clearSelection()
                                setSelectionBarVisible(false)
                            }

                            1 -> {
                                getVideoTab(this@SavedStatusActivity).clearSelection()
                                setSelectionBarVisible(false)
                            }
                        }
                    } else {
                        // Outside selection mode, back shows an interstitial and closes the
                        // activity; because this callback stays enabled, the default back handling
                        // never runs.
                        AppHelper.showInterstitialAd(currentActivity())
                        finish()
                    }
                }
            })
    }

    private fun createClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                // Every click first goes through AppHelper.isClickThrottled, and when it returns
                // true the click is dropped before any branch runs.
                if (AppHelper.isClickThrottled()) return

                if (view === binding.actionsInclude.firstIcon) {
                    // The toolbar's first icon goes through the same dispatcher as system back, so
                    // it leaves selection mode or closes the activity in the same way.
                    onBackPressedDispatcher.onBackPressed()
                } else if (view === binding.actionsInclude.secondIcon) {
                    when (tabState.get()) {
                        0 -> {
                            // Toggles the whole tab. With 3 of 3 items selected, all are
                            // deselected; with 2 of 3, all are selected. The icon is then set from
                            // a fresh areAllSelected call, not from the branch that was taken.
                            if (getImageTab(this@SavedStatusActivity).adapter.areAllSelected()) {
                                getImageTab(this@SavedStatusActivity).adapter.deselectAll()
                            } else {
                                getImageTab(this@SavedStatusActivity).adapter.selectAll()
                            }

                            updateSelectAllIcon(
                                getImageTab(this@SavedStatusActivity).adapter.areAllSelected()
                            )
                        }

                        1 -> {
                            if (getVideoTab(this@SavedStatusActivity).adapter.areAllSelected()) {
                                getVideoTab(this@SavedStatusActivity).adapter.deselectAll()
                            } else {
                                getVideoTab(this@SavedStatusActivity).adapter.selectAll()
                            }

                            updateSelectAllIcon(
                                getVideoTab(this@SavedStatusActivity).adapter.areAllSelected()
                            )
                        }
                    }
                } else if (view === binding.deleteButton) {
                    // For a tabState outside 0 and 1 the else gives false, which leads to the
                    // no-selection toast.
                    val hasSelection = when (tabState.get()) {
                        0 -> {
                            getImageTab(this@SavedStatusActivity).adapter.hasSelectedItem()
                        }

                        1 -> {
                            getVideoTab(this@SavedStatusActivity).adapter.hasSelectedItem()
                        }

                        else -> false
                    }

                    if (hasSelection) {
                        // Only opens the confirmation; the deletion runs in DeleteConfirmCallback
                        // after a positive click.
                        AppHelper.showDialog(currentActivity(),
                            getString(R.string.delete_title),
                            getString(R.string.delete_message),
                            getString(R.string.yes),
                            getString(R.string.no),
                            DeleteConfirmCallback(this@SavedStatusActivity))
                    } else {
                        Toast.makeText(currentActivity(),
                            R.string.no_item_selected,
                            Toast.LENGTH_SHORT).show()
                    }
                } else if (view === binding.tabImages) {
                    // Setting currentItem fires onPageSelected, which updates tabState, so tab
                    // clicks and swipes take the same path.
                    binding.viewPager.currentItem = 0
                } else if (view === binding.tabVideos) {
                    binding.viewPager.currentItem = 1
                } else if (view === binding.tabStickers) {
                    binding.viewPager.currentItem = 2
                } else if (view === binding.bannerCard && AppHelper.checkMediaPermission(currentActivity(),
                        201)
                ) {
                    // Reached only for a bannerCard click when checkMediaPermission with request
                    // code 201 returns true; because && short-circuits, the check never runs for
                    // other views.
                    refreshPermissionState(this@SavedStatusActivity)
                    getImageTab(this@SavedStatusActivity).reloadItems()
                    getVideoTab(this@SavedStatusActivity).reloadItems()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Stays false when grantResults is empty, so nothing runs after the loop. The loop stops
        // at the first denial, so granted ends true only when every result was granted.
        var granted = false

        for ((index, result) in grantResults.withIndex()) {
            val permission = permissions[index]
            granted = result == PackageManager.PERMISSION_GRANTED

            if (!granted) {
                // Only the first denied permission gets a message.
                // shouldShowRequestPermissionRationale decides which helper runs, and the storage
                // text is passed only for request code 201, with an empty message for any other
                // code.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    AppHelper.showPermissionRationale(currentActivity())
                } else {
                    AppHelper.showPermissionDialog(currentActivity(),
                        if (requestCode == 201) getString(R.string.storage_permission_message) else "",
                        permissions,
                        requestCode)
                }

                break
            }
        }

        if (granted && requestCode == 201) {
            // The simulated click goes through onClick like a tap, including the isClickThrottled
            // check and a new checkMediaPermission call, before it refreshes the banner and
            // reloads the tabs.
            AppHelper.setFirstClick(true)
            binding.bannerCard.callOnClick()
        }
    }

    fun requestTreeAccess() {
        // Above Android 10 (API 29), items reload only once a persisted write grant exists for
        // AppHelper.getPicturesTreeUri; otherwise the folder dialog opens, and TreePickerCallback
        // calls this method again after a matching folder is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!AppHelper.hasPersistedWritePermission(currentActivity(), AppHelper.getPicturesTreeUri())) {
                AppHelper.showDialog(currentActivity(),
                    getString(R.string.folder_access_title),
                    getString(R.string.folder_access_message),
                    getString(R.string.folder_access_confirm),
                    getString(R.string.cancel),
                    TreePickerCallback(this))
                return
            }
        }

        // Reached directly on API 29 and below, or once the grant is in place.
        imageTab.reloadItems()
        videoTab.reloadItems()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returns from the system settings and from the permission
        // and folder pickers, so the banner and both lists follow the current permission state.
        updatePermissionVisibility()
    }

    private fun updatePermissionVisibility() {
        // Both branches reload the tabs; the permission only decides whether bannerCard shows.
        binding.bannerCard.visibility = if (AppHelper.checkMediaPermission(currentActivity())) {
            // With the permission held (granted here, in the system settings or before), the
            // folder is read again, so files that changed meanwhile show.
            imageTab.reloadItems()
            videoTab.reloadItems()
            View.GONE
        } else {
            imageTab.reloadItems()
            videoTab.reloadItems()
            View.VISIBLE
        }
    }

    /**
     * Defaults to false, so a call with no argument shows the inactive icon, as
     * setSelectionBarVisible(false) relies on.
     */
    fun updateSelectAllIcon(selected: Boolean = false) {
        binding.actionsInclude.secondIcon.setImageResource(
            if (selected) R.drawable.selection_active else R.drawable.selection_inactive
        )
    }

    /**
     * The delete button and the select-all icon are always shown or hidden together.
     * Hiding also resets the icon to unchecked.
     */
    fun setSelectionBarVisible(visible: Boolean) {
        if (visible) {
            binding.deleteButton.visibility = View.VISIBLE
            binding.actionsInclude.secondIcon.visibility = View.VISIBLE
        } else {
            binding.deleteButton.visibility = View.GONE
            binding.actionsInclude.secondIcon.visibility = View.GONE
            updateSelectAllIcon()
        }
    }

    /**
     * refreshPermissionState lets outside code reach the private updatePermissionVisibility, and
     * the getters expose the private tab fields, read at call time.
     */
    companion object {
        fun refreshPermissionState(activity: SavedStatusActivity) {
            activity.updatePermissionVisibility()
        }

        fun getImageTab(activity: SavedStatusActivity): SavedStatusFragment {
            return activity.imageTab
        }

        fun getVideoTab(activity: SavedStatusActivity): SavedStatusFragment {
            return activity.videoTab
        }
    }
}
