package welmetro

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel

/**
 * Help rows are enum constants, so a row is the same row, with the same content, only when it is
 * the same constant.
 */
class OverdraftHelpDiffCallback : DiffUtil.ItemCallback<WelmeTroShieldViewModel.CardHelp>() {

    override fun areItemsTheSame(
        oldItem: WelmeTroShieldViewModel.CardHelp,
        newItem: WelmeTroShieldViewModel.CardHelp,
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: WelmeTroShieldViewModel.CardHelp,
        newItem: WelmeTroShieldViewModel.CardHelp,
    ): Boolean = oldItem == newItem
}
