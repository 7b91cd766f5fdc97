/*
 * Fetches the TextView with ViewIds.MSG_ATTACH_VIDEO_NEW_SENT_BY from the wrapped view on every
 * invoke.
 */
package chat.ui

import android.view.View
import android.widget.TextView
import app.resources.ids.ViewIds

class SentByTextViewSupplier(
    private val view: View
) : () -> TextView {
    override fun invoke(): TextView =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_NEW_SENT_BY)
}
