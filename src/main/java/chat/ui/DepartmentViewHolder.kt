/*
 * Binds one category row in a list. The constructor sets the background colour and typeface once.
 * bindDepartment picks an icon for the current theme, sets the name, and attaches a click handler
 * that hands the bound category to the optional callback.
 */
package chat.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.ColorIds
import com.zoho.livechat.android.DrawableIds
import app.resources.ids.ViewIds
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.utils.ResourceUtils
import core.UiUtils
import viewutils.setBackground

class DepartmentViewHolder(itemView: View, private val onItemClicked: ((SalesIQResource) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

	private val layout = itemView.findViewById<ConstraintLayout>(ViewIds.departmentLayout)
	private val nameView = itemView.findViewById<MobilistenTextView>(ViewIds.departmentName)
	private val iconView = itemView.findViewById<ImageView>(ViewIds.departmentIcon)

	/**
	 * The context is read from itemView each time rather than stored.
	 */
	private val context: Context
		get() = itemView.context

	init {
		layout.setBackground(
			backgroundColor = ResourceUtils.getColorFromAttribute(context, ColorIds.departmentBackground)
		)
		nameView.typeface = UiUtils.getRegularTypeface()
	}

	private fun onDepartmentClicked(self: DepartmentViewHolder, department: SalesIQResource.ResourceCategory?, v: View) {
		department?.let {
			self.onItemClicked?.invoke(it)
		}
	}

	fun bindDepartment(department: SalesIQResource.ResourceCategory) {
		val themeMode: String? = ResourceUtils.getThemeName(context)
		// The theme name is compared to "DARK" ignoring case, so "dark" also matches; a null theme
		// name falls through to the light icon.
		if ("DARK".equals(themeMode, true)) {
			iconView.setImageResource(DrawableIds.departmentIconDark)
		} else {
			iconView.setImageResource(DrawableIds.departmentIconLight)
		}
		nameView.text = department.getName()
		// A new listener replaces the old one on every bind and captures this category, so a
		// recycled row reports its latest category.
		itemView.setOnClickListener { self -> onDepartmentClicked(this, department, self) }
	}
}
