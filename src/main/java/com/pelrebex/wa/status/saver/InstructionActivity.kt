/*
 * Shows the steps in a pager with an indicator, and every tap on the bound click views either
 * pages forward or ends the walkthrough.
 */
package com.pelrebex.wa.status.saver

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.R
import app.databinding.ActivityInstructionBinding
import app.statussaver.AppHelper
import app.sticker.ui.FollowStepAdapter
import common.BaseActivity

/**
 * The how-to pages. Finishing them marks the instructions as shown; when the splash opened this
 * screen, home follows.
 */
class InstructionActivity : BaseActivity() {
    lateinit var binding: ActivityInstructionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null entry is the last page, with the linked step text.
        val steps = arrayListOf<HashMap<String, Any>?>(
            hashMapOf("icon" to R.drawable.step_1, "title" to R.string.step_1_title, "des" to R.string.step_1_des),
            hashMapOf("icon" to R.drawable.step_2, "title" to R.string.step_2_title, "des" to R.string.step_2_des),
            null
        )
        // The adapter gets the list including the trailing null, so the pager has three pages.
        binding.pager.adapter = FollowStepAdapter(this, steps)
        binding.indicator.attachTo(binding.pager)
        binding.setClickListener(View.OnClickListener { view ->
            val last = binding.pager.currentItem == steps.size - 1
            // Only the next card and its text advance, and only before the last page; with three
            // entries, next on page 1 moves to page 2, next on page 2 calls done(), and any other
            // view finishes at once.
            if ((view === binding.nextCard || view === binding.tvNext) && !last) {
                binding.pager.currentItem = binding.pager.currentItem + 1
            } else {
                done()
            }
        })
    }

    private fun done() {
        AppHelper.setInstructionDisplay(this, false)
        // Without the extra, finishing returns to whatever screen started this one.
        if (intent.getBooleanExtra("isFromSplash", false)) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }
}
