package pincode

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/**
 * An opaque cover laid over an activity's whole window while the app is locked, so its content is
 * not seen before the pincode screen shows and after it is left unanswered.
 */
object BlockerView {

    private const val TAG = "pincode.BlockerView"

    fun show(activity: Activity) {
        val decor = activity.window.decorView as ViewGroup
        if (decor.findViewWithTag<View>(TAG) != null) return
        val cover = View(activity).apply {
            tag = TAG
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }
        decor.addView(cover, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun hide(activity: Activity) {
        val decor = activity.window.decorView as ViewGroup
        decor.findViewWithTag<View>(TAG)?.let { decor.removeView(it) }
    }
}
