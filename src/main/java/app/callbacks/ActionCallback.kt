package app.callbacks

/** The two buttons of AppHelper.showDialog. */
interface ActionCallback {
    fun onPositiveClick()
    fun onNegativeClick()
}
