package common

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import app.statussaver.BetterActivityResult

/** The base of every screen: the activity itself under the names its subclasses use, and one result launcher. */
open class BaseActivity : AppCompatActivity() {
    val resultHandler: BetterActivityResult<Intent, ActivityResult> =
        BetterActivityResult.registerActivityForResult(this)
    val resultLauncher get() = resultHandler
    val activityResultHandler get() = resultHandler
    val currentActivity: Activity get() = this
    val activityContext: Activity get() = this
    val hostActivity: Activity get() = this

    fun currentContext(): Activity = this
    fun currentActivity(): Activity = this
    fun getActivity(): Activity = this
    fun activityLauncher() = resultHandler
    fun resultLauncher() = resultHandler
}
