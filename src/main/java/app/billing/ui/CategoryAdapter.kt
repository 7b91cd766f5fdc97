/*
 * Shows every OpportunityCategory constant as an icon-and-title card, in the enum's declaration
 * order. A tapped card is reported to OnCategoryClickListener with that category's url and name.
 * The list is fixed when the adapter is built and has no update path.
 */
package app.billing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import melverex.OpportunityCategory
import com.cysarex.R
import app.binding.IconTitleCardBinding

class CategoryAdapter(
    val listener: OnCategoryClickListener
) : BaseRecyclerAdapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * values() returns the constants in declaration order, so position n shows the nth constant.
     */
    private val categories = OpportunityCategory.values()

    /**
     * Since every position has its own view type, a holder is reused only for the same position,
     * so one holder is created for each category shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_opportunity_category, parent, false
            )
        )
    }

    // Each position gets its own view type
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    /**
     * Inner so the holder can reach the adapter's listener in onItemClick.
     */
    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = IconTitleCardBinding.bind(view)
        private val iconView: ImageView
            get() = binding.icon
        private val titleView: TextView
            get() = binding.title

        fun bind(categoryItem: OpportunityCategory) {
            titleView.setText(categoryItem.titleId)
            iconView.setImageResource(categoryItem.iconId)
            itemView.setOnClickListener { onItemClick(categoryItem) }
        }

        /**
         * url is an Int here and is passed straight through with categoryName.
         */
        private fun onItemClick(categoryItem: OpportunityCategory) {
            listener.onCategoryClick(categoryItem.url, categoryItem.categoryName)
        }
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(url: Int, categoryName: String)
    }
}
