/*
 * A clickable span that opens url through LiveChatUtil.openUrl on tap and draws its text
 * underlined in the colour k0_2.a returns for the fragment's activity.
 */
package app.chat.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.k0_2

internal class UrlClickableSpan(
    private val url: String,
    private val fragment: AttachmentFragment
) : ClickableSpan() {
    override fun onClick(textView: View) {
        LiveChatUtil.openUrl(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link colour and underline, and the colour is then replaced.
        super.updateDrawState(ds)
        ds.color = k0_2.a(fragment.activity)
        ds.isUnderlineText = true
    }
}
