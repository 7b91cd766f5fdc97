/*
 * Shows store sections as banner cards, at most three of them. Each card has a section heading, a
 * title, a description and an image loaded from a URL. Callers replace the whole list through
 * setSections. Tapping a card passes that section's id and call-to-action data to the listener
 * given at construction.
 */
package app.sections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R
import com.cysarex.data.entity.SectionStore
import com.teltaren.android.designsystem.BkBannerCard
import com.bumptech.glide.Glide
import app.binding.StoreSectionBinding
import kotlin.math.min

class SectionAdapter(private val listener: SectionListener) : BaseRecyclerAdapter<SectionAdapter.SectionViewHolder>() {

    interface SectionListener {
        fun onSectionClicked(id: Long, ctaType: String, ctaUrl: String, type: String, campaignName: String)
    }

    private val sections: MutableList<SectionStore> = ArrayList()

    fun setSections(value: List<SectionStore>) {
        // Diffing runs before the list is replaced because it needs the old items; two entries
        // count as the same item when their ids match.
        notifyChanges(sections, value) { a, b -> isSameStore(a, b) }

        sections.clear()
        sections.addAll(value)
    }

    private fun isSameStore(a: SectionStore, b: SectionStore) = a.id == b.id

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(sections[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val viewBinding = StoreSectionBinding.inflate(inflater, parent, false)

        return SectionViewHolder(viewBinding)
    }

    override fun getContentItemViewType(position: Int) = position

    /**
     * With five sections this reports 3, and with two it reports 2, so items past the cap are
     * never bound.
     */
    override fun getContentItemCount() = min(MAX_VISIBLE, sections.size)

    inner class SectionViewHolder(viewBinding: StoreSectionBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        private val titleView: TextView = viewBinding.sectionTitle
        private val cardView: BkBannerCard = viewBinding.sectionCard

        fun bind(section: SectionStore) {
            titleView.text = section.sectionTitle
            cardView.setTitle(section.title)
            cardView.setDescription(section.description, true)
            // The click handler is set again on each bind, so a recycled row reports the section
            // it shows now.
            itemView.setOnClickListener { onCardClick(section, it) }

            Glide.with(itemView.context)
                    .load(section.imageUrl)
                    .placeholder(R.drawable.img_empty)
                    .into(cardView.icon)
        }

        private fun onCardClick(section: SectionStore, it: View?) {
            listener.onSectionClicked(
                id = section.id,
                ctaType = section.ctaType,
                ctaUrl = section.ctaUrl,
                type = section.type,
                campaignName = section.campaignName
            )
        }
    }

    companion object {

        private const val MAX_VISIBLE = 3
    }
}
