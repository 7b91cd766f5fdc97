/*
 * Fetches the TextView with ViewIds.MSG_ATTACH_VIDEO_NEW_FILE_NAME from the wrapped view on every
 * invoke.
 */
package chat.ui

import android.view.View
import android.widget.TextView
import app.resources.ids.ViewIds

class FileNameTextViewSupplier(
    private val view: View
) : () -> TextView {
    override fun invoke(): TextView =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_NEW_FILE_NAME)
}
