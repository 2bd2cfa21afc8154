package app.ui.saved

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.statussaver.BetterActivityResult

/** The base of the app's fragments: the host activity and a result launcher registered before start. */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    val activityResultHandler: BetterActivityResult<Intent, ActivityResult> =
        BetterActivityResult.registerActivityForResult(this)
    val resultHandler get() = activityResultHandler
    val hostActivity: Activity get() = requireActivity()
}
