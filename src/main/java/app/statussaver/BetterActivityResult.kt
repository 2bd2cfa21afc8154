/*
 * Wraps one activity-result registration so each launch can carry its own callback: launch stores
 * the callback and then starts the launcher, and the registered handler passes the result to that
 * stored callback once and clears it.
 */
package app.statussaver

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * An activity-result launcher that takes its callback at launch time. It must be created before the
 * activity or fragment is started, as registerForActivityResult requires.
 */
class BetterActivityResult<I, O> private constructor(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {
    fun interface OnActivityResult<O> {
        fun onActivityResult(result: O)
    }

    private var onActivityResult: OnActivityResult<O>? = null
    private val launcher: ActivityResultLauncher<I> = caller.registerForActivityResult(contract) { result ->
        val callback = onActivityResult
        // The field is cleared before the callback runs, so a callback that launches again keeps
        // its new callback, and a result with no stored callback is dropped.
        onActivityResult = null
        callback?.onActivityResult(result)
    }

    fun launch(input: I, onActivityResult: OnActivityResult<O>?) {
        this.onActivityResult = onActivityResult
        launcher.launch(input)
    }

    companion object {
        fun registerActivityForResult(caller: ActivityResultCaller): BetterActivityResult<Intent, ActivityResult> =
            BetterActivityResult(caller, ActivityResultContracts.StartActivityForResult())
    }
}
