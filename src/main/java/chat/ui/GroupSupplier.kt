/*
 * Fetches the Group with ViewIds.MESSAGE_ATTACH_GROUP from the wrapped view on every invoke.
 */
package chat.ui

import android.view.View
import androidx.constraintlayout.widget.Group
import app.resources.ids.ViewIds

class GroupSupplier(
    private val view: View
) : () -> Group {
    override fun invoke(): Group =
        view.findViewById(ViewIds.MESSAGE_ATTACH_GROUP)
}
