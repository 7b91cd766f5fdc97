/*
 * Fetches the ImageView with ViewIds.MSG_ATTACH_VIDEO_ICON from the wrapped view on every invoke.
 */
package chat.ui

import android.view.View
import android.widget.ImageView
import app.resources.ids.ViewIds

class ImageViewSupplier(
    private val view: View
) : () -> ImageView {
    override fun invoke(): ImageView =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_ICON)
}
