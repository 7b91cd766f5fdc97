/*
 * Returns the ConstraintLayout with ViewIds.MSG_ATTACH_VIDEO_TIME_LAYOUT from the wrapped view. If
 * none is found, it returns a new, empty one built from the holder's context.
 */
package chat.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ids.ViewIds

class ConstraintLayoutSupplier(
    private val view: View,
    private val holder: BaseMessageViewHolder
) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout =
        view.findViewById(ViewIds.MSG_ATTACH_VIDEO_TIME_LAYOUT)
            ?: ConstraintLayout(holder.context)
}
