package app.ui.clicks

import android.os.SystemClock
import android.view.View

/**
 * @see [setSafeClickListener]
 */
internal class DebouncedClickListener(
    private val defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    /**
     * Zero lets the first click through, since elapsed realtime is far past the interval once the
     * device is up.
     */
    private var lastClickTime: Long = 0L
    override fun onClick(v: View) {
        // discard click if last click is within an interval
        if (SystemClock.elapsedRealtime() - lastClickTime < defaultInterval)
            return

        // Read the clock again rather than reuse the earlier value; the window starts when the
        // action runs.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
