package debug

import android.util.Log

/**
 * Writes a value to the debug log and hands it back, so it can sit inside an expression.
 */
fun <T> logValue(value: T): T {
    Log.d("logValue", value.toString())
    return value
}
