/*
 * Shows the plan's perks as pages built in code, each a vertical column with a looping Lottie
 * animation above its title. submitItems replaces the whole list and redraws every page, and
 * binding loads the perk's animation and title resources into a recycled page.
 */
package com.cysarex.billing

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

/** Carousel of the plan's perks on the tier screen: each page shows the perk's animation and title. */
class PlanPerkAdapter : RecyclerView.Adapter<PlanPerkAdapter.PerkHolder>() {

    /**
     * This list is owned by the adapter: submitItems copies into it, so later changes to the
     * caller's list do not show.
     */
    private val items = ArrayList<BillingViewModel.PlanPerk>()

    /** Replaces the shown perks, in the given order. */
    fun submitItems(perks: List<BillingViewModel.PlanPerk>) {
        items.clear()
        items.addAll(perks)
        // The whole list is redrawn because no diff between the old and new perks is made.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerkHolder {
        val page = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Each page takes the parent's width so that one perk fills the carousel; before
            // layout the width is 0, and MATCH_PARENT is used instead.
            layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The dp size is converted to pixels, for example 96 × 3.0 = 288 px on a density-3 screen.
        val size = (ICON_SIZE_DP * parent.resources.displayMetrics.density).toInt()
        val icon = LottieAnimationView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            // The animation loops forever; onBindViewHolder restarts it each time a page is bound.
            repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        }
        val title = TextView(parent.context).apply { gravity = Gravity.CENTER_HORIZONTAL }
        page.addView(icon)
        page.addView(title)
        return PerkHolder(page, icon, title)
    }

    override fun onBindViewHolder(holder: PerkHolder, position: Int) {
        val perk = items[position]
        holder.icon.setAnimation(perk.iconRes)
        holder.icon.playAnimation()
        holder.title.setText(perk.titleRes)
    }

    private companion object {
        const val ICON_SIZE_DP = 96
    }

    class PerkHolder(page: LinearLayout, val icon: LottieAnimationView, val title: TextView) :
        RecyclerView.ViewHolder(page)
}
