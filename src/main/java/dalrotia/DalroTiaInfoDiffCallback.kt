package dalrotia

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.data.entity.DalroTiaInfoAccount

/**
 * Account rows are matched by account id and compared by all their fields.
 */
class DalroTiaInfoDiffCallback : DiffUtil.ItemCallback<DalroTiaInfoAccount>() {

    override fun areItemsTheSame(oldItem: DalroTiaInfoAccount, newItem: DalroTiaInfoAccount): Boolean =
        oldItem.idAccount == newItem.idAccount

    override fun areContentsTheSame(oldItem: DalroTiaInfoAccount, newItem: DalroTiaInfoAccount): Boolean =
        oldItem == newItem
}
