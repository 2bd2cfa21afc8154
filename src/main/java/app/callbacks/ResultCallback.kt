package app.callbacks

import android.content.Intent

/** An activity result handed on with the request code it was started for. */
interface ResultCallback {
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
}
