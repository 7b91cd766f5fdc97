/*
 * Vibrates for the given milliseconds. From Android O it uses a one-shot VibrationEffect at
 * default amplitude; earlier versions use the deprecated duration call.
 */
package app.util

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

@Suppress("DEPRECATION")
fun Vibrator.vibrateCompat(duration: Long) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrate(duration)
    }
}
