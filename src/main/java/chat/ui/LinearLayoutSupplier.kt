/*
 * Fetches the LinearLayout with ViewIds.MSG_ATTACH_VIDEO_LAYOUT from the wrapped view on every
 * invoke.
 */
package chat.ui

import android.view.View
import android.widget.LinearLayout
import app.resources.ids.ViewIds

class LinearLayoutSupplier(
    private val view: View
) : () -> LinearLayout {
    override fun invoke(): LinearLayout =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_LAYOUT)
}
