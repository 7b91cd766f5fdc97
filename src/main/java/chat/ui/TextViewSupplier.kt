/*
 * Fetches ViewIds.MSG_ATTACH_TIME from the wrapped view on every invoke, typed as the custom text
 * view class.
 */
package chat.ui

import android.view.View
import app.resources.ids.ViewIds
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView

class TextViewSupplier(
    private val view: View
) : () -> MobilistenTextView {
    override fun invoke(): MobilistenTextView =
        view.findViewById(ViewIds.MSG_ATTACH_TIME)
}
