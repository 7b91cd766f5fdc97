package app.util

import android.util.Log

/** Where the app's trace lines go: the Android log, unless another logger is set. */
object LogHolder {

    fun interface Logger {
        fun log(message: String)
    }

    @JvmStatic
    var logger: Logger = Logger { Log.d("Cysarex", it) }
}
