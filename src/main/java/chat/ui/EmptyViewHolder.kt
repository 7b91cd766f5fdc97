package chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain ViewHolder that binds no data.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
