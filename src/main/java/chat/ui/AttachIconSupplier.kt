/*
 * Returns the ImageView under ViewIds.MSG_ATTACH_VIDEO_BTM_ATTACH_ICON in the wrapped view,
 * searching again on every invoke.
 */
package chat.ui

import android.view.View
import android.widget.ImageView
import app.resources.ids.ViewIds

class AttachIconSupplier(
    private val view: View
) : () -> ImageView {
    override fun invoke(): ImageView =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_BTM_ATTACH_ICON)
}
