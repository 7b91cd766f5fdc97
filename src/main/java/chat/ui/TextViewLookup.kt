/*
 * Finds the TextView with ViewIds.MSG_ATTACH_VIDEO_NEW_TIME. If one is found, it is passed to
 * holder.configureTextView before being returned; otherwise null is returned.
 */
package chat.ui

import android.view.View
import android.widget.TextView
import app.resources.ids.ViewIds

class TextViewLookup(
    private val view: View,
    private val holder: BaseMessageViewHolder
) : () -> TextView? {
    override fun invoke(): TextView? {
        val tv = view.findViewById<TextView>(ViewIds.MSG_ATTACH_VIDEO_NEW_TIME)
        tv?.let { holder.configureTextView(it) }
        return tv
    }
}
