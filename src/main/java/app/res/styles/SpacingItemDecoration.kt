package app.res.styles

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R

/**
 * Puts the given spacing between the items of a vertical list: every item but the first gets it
 * above.
 */
class SpacingItemDecoration(
    context: Context,
    @DimenRes spacingRes: Int = R.dimen.padding_default
) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing
        }
    }
}
