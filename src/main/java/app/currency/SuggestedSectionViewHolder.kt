/*
 * Header row holder for the suggested section; the adapter creates it for
 * TYPE_SUGGESTED_CURRENCIES_HEADER and never binds it, so its title font is set only once.
 */
package app.currency

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.FontLoader
import app.util.bindView as bindViewHolderView
import com.cysarex.R

class SuggestedSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView by bindViewHolderView<TextView>(R.id.tv)

    init {
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", titleView)
    }

}
