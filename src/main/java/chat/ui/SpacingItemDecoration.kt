/*
 * Spaces RecyclerView items horizontally. Every item after the first gets a 4 dp gap on one side,
 * and the last item gets 16 dp on the opposite side. k() decides which side is which.
 */
package chat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.utils.MobilistenUtil
import qt.DimenUtil

class SpacingItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position != 0) {
            if (MobilistenUtil.k()) outRect.right = DimenUtil.dpToPx(4)
            else outRect.left = DimenUtil.dpToPx(4)
        }
        // With a single item (itemCount 1), position 0 is also last, so it gets only the 16 dp
        // gap.
        if (position == state.itemCount - 1) {
            if (MobilistenUtil.k()) outRect.left = DimenUtil.dpToPx(16)
            else outRect.right = DimenUtil.dpToPx(16)
        }
    }
}
