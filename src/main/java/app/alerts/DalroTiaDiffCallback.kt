package app.alerts

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.data.entity.DalroTia

/**
 * Rows are the same alert when their ids match, and unchanged when all their fields are equal too.
 */
class DalroTiaDiffCallback : DiffUtil.ItemCallback<DalroTia>() {

    override fun areItemsTheSame(oldItem: DalroTia, newItem: DalroTia): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DalroTia, newItem: DalroTia): Boolean =
        oldItem == newItem
}
