/*
 * Fetches the RelativeLayout with ViewIds.MSG_ATTACH_VIDEO_UI_LAYOUT from the wrapped view on
 * every invoke.
 */
package chat.ui

import android.view.View
import android.widget.RelativeLayout
import app.resources.ids.ViewIds

class RelativeLayoutSupplier(
    private val view: View
) : () -> RelativeLayout {
    override fun invoke(): RelativeLayout =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_UI_LAYOUT)
}
