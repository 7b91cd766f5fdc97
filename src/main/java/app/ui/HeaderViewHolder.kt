/*
 * Binds a section-header row in a resource list, setting a localized title for article headers, an
 * arrow and background for expandable ones, and top padding based on position and section. bind
 * stores the header and its arrow state. A click on the toggle view then reports the header's
 * SectionType through onHeaderClick, but only for expandable article headers, and flips the arrow
 * icon locally. Because bind resets nextItemOfSameType each time a recycled holder is reused, a
 * flip made by a click lasts only until the next bind.
 */
package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.ColorIds
import com.zoho.livechat.android.DrawableIds
import app.res.StringResources
import app.resources.ids.ViewIds
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource.ResourceItem
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource.ResourceItem.ItemType
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource.ResourceItem.SectionType
import com.zoho.livechat.android.utils.ResourceUtils
import core.UiUtils
import views.ViewBackgroundUtils

/**
 * onHeaderClick receives the section type of the tapped header; this holder never changes the list
 * itself, so showing or hiding rows is left to the callback's owner.
 */
class HeaderViewHolder(itemView: View, private val onHeaderClick: (SectionType) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(ViewIds.headerTitle)
    private val toggleView: View = itemView.findViewById(ViewIds.headerToggle)
    private var arrowIcon: AppCompatImageView = itemView.findViewById(ViewIds.headerArrow)
    /**
     * true selects the expanded arrow and false the collapsed one.
     */
    private var nextItemOfSameType = true
    private var header: ResourceItem? = null

    init {
        titleView.typeface = UiUtils.getTitleTypeface()
        toggleView.setOnClickListener {
            onToggleClick(it)
        }
    }

    /**
     * The arrow flips on every click, even when header is null, not expandable or not an article,
     * while the callback fires only for expandable article headers.
     */
    private fun onToggleClick(view:View){
        header?.let {
            if(it.isExpandable()){
                when (it.getItemType()) {
                    ItemType.Article -> {
                        onHeaderClick(it.getSectionType())
                    }

                    else -> {}
                }
            }
        }
        nextItemOfSameType = !nextItemOfSameType
        if (nextItemOfSameType) {
            arrowIcon.setImageResource(DrawableIds.arrowExpanded)
        } else {
            arrowIcon.setImageResource(DrawableIds.arrowCollapsed)
        }
    }

    fun bind(itemHeader: ResourceItem, isNextItemOfItsType: Boolean, position: Int) {
        header = itemHeader
        nextItemOfSameType = isNextItemOfItsType
        if (itemHeader.isExpandable()) {
            ViewBackgroundUtils.show(arrowIcon)
            ViewBackgroundUtils.applyBackground(toggleView, ResourceUtils.getColor(itemView.context,
                ColorIds.headerBackground))
        } else {
            toggleView.setBackground(
                ColorDrawable(
                    ResourceUtils.getColor(itemView.context,
                        ColorIds.headerBackground
                    )
                )
            )
            ViewBackgroundUtils.hide(arrowIcon)
        }
        // Only the top padding changes: 0 for the first row, 8dp for a RecentlyViewed header, and
        // 16dp otherwise; left, right and bottom keep their current values.
        itemView.setPadding(
            itemView.paddingLeft,
            if (position == 0) 0 else if (itemHeader.getSectionType() === SectionType.RecentlyViewed) UiUtils.dpToPx(8f) else UiUtils.dpToPx(
                16f
            ), itemView.paddingRight, itemView.paddingBottom
        )
        if (isNextItemOfItsType) {
            arrowIcon.setImageResource(DrawableIds.arrowExpanded)
        } else {
            arrowIcon.setImageResource(DrawableIds.arrowCollapsed)
        }
        // Non-article headers and unlisted section types leave titleView untouched, so a recycled
        // row keeps the title it showed before.
        when (itemHeader.getItemType()) {
            ItemType.Article -> {
                when (itemHeader.getSectionType()) {
                    SectionType.RecentlyViewed -> titleView.setText(StringResources.recentlyViewedTitle)

                    SectionType.RecentlyViewedFromSearch -> titleView.setText(StringResources.recentlyViewedFromSearchTitle)

                    SectionType.Resource -> titleView.setText(StringResources.resourcesTitle)

                    SectionType.Department -> titleView.setText(StringResources.departmentsTitle)

                    SectionType.Related -> titleView.setText(StringResources.relatedTitle)

                    SectionType.Category -> titleView.setText(StringResources.categoriesTitle)

                    else -> {}
                }
            }

            else -> {}
        }
    }
}
