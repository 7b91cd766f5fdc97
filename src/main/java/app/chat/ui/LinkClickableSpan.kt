/*
 * Makes a span of text act as a link: a click opens its URL, and drawing tints the span with the
 * theme color and underlines it.
 */
package app.chat.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtils

class LinkClickableSpan(
    private val url: String,
    private val attachmentFragment: AttachmentFragment,
) : ClickableSpan() {
  override fun onClick(textView: View) {
    LiveChatUtil.openUrl(url)
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    // Falls back to black when the fragment has no context.
    ds.color = attachmentFragment.getContext()?.let { context ->
      ResourceUtils.getThemeColor(context)
    } ?: Color.BLACK
    ds.isUnderlineText = true
  }
}
