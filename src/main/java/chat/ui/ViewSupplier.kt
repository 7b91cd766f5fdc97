/*
 * Fetches the view with ViewIds.MSG_ATTACH_BTM_LAYOUT from the wrapped view on every invoke.
 */
package chat.ui

import android.view.View
import app.resources.ids.ViewIds

class ViewSupplier(
    private val view: View
) : () -> View {
    override fun invoke(): View =
        view.findViewById(ViewIds.MSG_ATTACH_BTM_LAYOUT)
}
