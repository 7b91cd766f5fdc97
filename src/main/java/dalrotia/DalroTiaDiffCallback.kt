package dalrotia

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.data.entity.DalroTiaAccount

/**
 * One row a bank: rows are the same bank when the names match, and unchanged when their accounts
 * are equal too.
 */
class DalroTiaDiffCallback : DiffUtil.ItemCallback<DalroTiaAccount>() {

    override fun areItemsTheSame(oldItem: DalroTiaAccount, newItem: DalroTiaAccount): Boolean =
        oldItem.bankName == newItem.bankName

    override fun areContentsTheSame(oldItem: DalroTiaAccount, newItem: DalroTiaAccount): Boolean =
        oldItem == newItem
}
