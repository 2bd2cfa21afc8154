package com.pelrebex.wa.status.saver

import app.callbacks.ActionCallback

/**
 * Runs after the delete dialog is confirmed and acts on the tab given by tabState.
 */
class DeleteConfirmCallback(private val activity: SavedStatusActivity) : ActionCallback {
    override fun onPositiveClick() {
        when (activity.tabState.get()) {
            0 -> {
                SavedStatusActivity.getImageTab(activity).adapter.deleteSelected(activity.currentActivity())
                // The select-all icon is still visible, so this back press clears the selection
                // and hides the bar instead of closing the activity.
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                SavedStatusActivity.getVideoTab(activity).adapter.deleteSelected(activity.currentActivity())
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onNegativeClick() {}
}
