/*
 * Shows overdraft help cards in a RecyclerView, each with a title and a left-side icon, and
 * reports card taps to a listener. ListAdapter compares each submitted list with
 * OverdraftHelpDiffCallback, and rows are read from currentList when they are bound.
 */
package welmetro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemWelmetroShieldHelpBinding
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel
import com.google.android.material.textview.MaterialTextView

class OverdraftHelpAdapter(
    private var overdraftHelpListener: OverdraftHelpListener
) : ListAdapter<WelmeTroShieldViewModel.CardHelp, OverdraftHelpAdapter.OverdraftHelpViewHolder>(OverdraftHelpDiffCallback()) {

    interface OverdraftHelpListener {
        fun onHelpClicked(item: WelmeTroShieldViewModel.CardHelp, position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ) = OverdraftHelpViewHolder(
        ItemWelmetroShieldHelpBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun onBindViewHolder(holder: OverdraftHelpViewHolder, position: Int) {
        val item = currentList[position]
        // Positions reported to the listener are 1-based
        holder.card.setOnClickListener {
            // The position is read when the click happens, not when the row was bound, so a row
            // that moved since binding reports its current index. NO_POSITION, as during removal
            // or before layout, drops the click. For example, the third row has adapter position 2
            // and is reported as 3.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                overdraftHelpListener.onHelpClicked(item, currentPosition + 1)
            }
        }
        holder.helpText.setText(item.title)
        // The icon goes on the left side only, because 0 for the top, right and bottom sides sets
        // no drawable there.
        holder.helpText.setCompoundDrawablesWithIntrinsicBounds(
            item.iconRes, 0, 0, 0
        )
    }

    class OverdraftHelpViewHolder(
        view: ItemWelmetroShieldHelpBinding
    ) : RecyclerView.ViewHolder(view.root) {
        val card: ConstraintLayout = view.consContainer
        val helpText: MaterialTextView = view.tvHelp
    }
}
