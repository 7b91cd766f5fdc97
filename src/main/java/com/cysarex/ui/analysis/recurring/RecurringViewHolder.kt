/*
 * Defines the row holders for the recurring list: a totals header, a dismissible banner, a section
 * title and a subscription row. Each holder is created for one view type. Its bind casts the
 * entity to the type it expects, so a mismatched entity throws ClassCastException. The
 * subscription row turns counts, day offsets and dates into a detail line, a date label and a
 * status icon, and reports clicks through ItemListener.
 */
package com.cysarex.ui.analysis.recurring

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionHeader
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionHeaderTotal
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionItem
import com.cysarex.utils.date.BkLocalDate
import com.teltaren.android.designsystem.BkBannerCard
import com.teltaren.android.designsystem.CategoryIcon
import app.util.ErrorReporter
import app.util.bindView
import app.util.isNegativeInt
import app.util.isPositiveInt
import java.util.Locale

internal sealed class RecurringViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Called with the entity for the row; holders that show no data ignore it.
     */
    abstract fun bind(entity: SubscriptionListItem)

    class TotalHolder(itemView: View) : RecurringViewHolder(itemView) {
        private val totalPayedView: TextView by bindView(R.id.total_payed)
        private val totalEstimatedView: TextView by bindView(R.id.total_estimated)

        override fun bind(entity: SubscriptionListItem) {
            val totalEntity = entity as SubscriptionHeaderTotal

            totalPayedView.text = totalEntity.amountPayed
            totalEstimatedView.text = totalEntity.amountEstimated
        }
    }

    class OptimisationHolder(itemView: View, listener: OptimisationListener) : RecurringViewHolder(itemView) {
        private val bannerView: BkBannerCard by bindView(R.id.optimisation_banner)

        interface OptimisationListener {
            fun onOptimisationClick()
            fun onOptimisationClose()
        }

        /**
         * Listeners and texts are set once at creation, since the banner shows no per-row data and
         * bind does nothing.
         */
        init {
            bannerView.apply {
                setOnClickListener { listener.onOptimisationClick() }
                setOnCloseListener { listener.onOptimisationClose() }
                setTitle(R.string.recurring_banner_title)
                setDescription(R.string.recurring_banner_description)
            }
        }

        override fun bind(entity: SubscriptionListItem) { }
    }

    class HeaderHolder(itemView: View) : RecurringViewHolder(itemView) {
        private val titleView: TextView by bindView(R.id.title)

        override fun bind(entity: SubscriptionListItem) {
            val headerEntity = entity as SubscriptionHeader

            with(itemView.context) {
                // title holds a string resource id, resolved with the view's context.
                titleView.text = getString(headerEntity.title)
            }
        }
    }

    class ItemHolder(
        itemView: View,
        private val listener: ItemListener
    ) : RecurringViewHolder(itemView) {
        private val containerLayout: ConstraintLayout by bindView(R.id.container)
        private val categoryIconView: CategoryIcon by bindView(R.id.category_icon)
        private val labelView: TextView by bindView(R.id.subscription_label)
        private val detailView: TextView by bindView(R.id.subscription_detail)
        private val amountView: TextView by bindView(R.id.subscription_amount)
        private val dateView: TextView by bindView(R.id.subscription_date)
        private val statusIconView: ImageView by bindView(R.id.subscription_status_icon)

        override fun bind(entity: SubscriptionListItem) {
            val item = entity as SubscriptionItem

            // item.period is a string resource; when periodArg is present, the resource is used as
            // a format pattern with the device locale.
            var detailText = if(item.periodArg == null) itemView.context.getString(item.period)
            else String.format(Locale.getDefault(), itemView.context.getString(item.period), item.periodArg)

            // Throws NullPointerException when incoming is null.
            val incoming = item.incoming!!
            // A subtitle with the count replaces the period and hides date and status
            val shouldDisplaySpecifics = when {
                incoming && item.expectedCount > 1 -> {
                    detailText = itemView.context.getString(R.string.subscription_subtitle, item.expectedCount)
                    false
                }
                !incoming && item.alreadyBilledCount > 1 -> {
                    detailText = itemView.context.getString(R.string.subscription_subtitle, item.alreadyBilledCount)
                    false
                }
                else -> true
            }

            with(item.category) {
                categoryIconView.setCategory(isCustom, id, icon, color, parentId, false)
            }

            labelView.text = item.label
            detailView.text = detailText
            amountView.text = item.amountText

            bindDate(item.days, item.previousTransactionDate, item.nextTransactionDate, item.shouldHaveCome, shouldDisplaySpecifics)

            // shouldHaveCome marks a problem and an item that is not incoming counts as ok; when
            // both hold, the problem icon wins.
            bindStatusIcon(item.shouldHaveCome, !item.incoming, shouldDisplaySpecifics)

            // Set on each bind so the click reports the entity now shown, replacing the listener
            // left on a recycled row.
            containerLayout.setOnClickListener { listener.onSubscriptionClick(entity) }
        }

        private fun bindStatusIcon(isProblem: Boolean, isOk: Boolean, isVisible: Boolean) {
            if (!isVisible) {
                statusIconView.isVisible = false
                return
            }

            // Hidden first, so a recycled view loses its old icon when neither case applies.
            statusIconView.isVisible = false

            var res: Int? = null
            var color: Int? = null
            statusIconView.context.apply {
                when {
                    isProblem -> {
                        res = R.drawable.icons_ui_light_problem
                        color = ContextCompat.getColor(this, R.color.apricot200)
                    }
                    isOk -> {
                        res = R.drawable.icons_ui_light_check
                        color = ContextCompat.getColor(this, R.color.kiwi400)
                    }
                }
            }

            // Both branches set res and color together, so the icon becomes visible exactly when
            // one case matched.
            res?.let { iconRes ->
                color?.let { iconColor ->
                    statusIconView.apply {
                        this.isVisible = true
                        setImageResource(iconRes)
                        imageTintList = ColorStateList.valueOf(iconColor)
                    }
                }
            }
        }

        private fun bindDate(
            days: Int,
            previousDate: BkLocalDate?,
            nextDate: BkLocalDate?,
            shouldHaveCome: Boolean,
            isVisible: Boolean
        ) {
            // Hidden rows return early, and shown rows are made visible again because views are
            // recycled.
            if (!isVisible) {
                dateView.isVisible = false
                return
            }
            dateView.apply {
                this.isVisible = true

                val context = context

                // Offsets 0, 1 and -1 get fixed words; others use the date on the matching side,
                // e.g. days -5 passes previousDate and 5.
                text = when {
                    days == 0 -> context.getString(R.string.subscription_date_today)
                    days == 1 -> context.getString(R.string.subscription_date_tomorrow)
                    days == -1 -> context.getString(R.string.subscription_date_yesterday)
                    isPositiveInt(days) -> formatDate(context, nextDate, days, R.string.subscription_date_expected)
                    isNegativeInt(days) -> formatDate(context, previousDate, -days, R.string.subscription_date_already, shouldHaveCome)
                    else -> {
                        // When neither helper accepts days, the error is reported and the label is
                        // set to empty text.
                        ErrorReporter.onError(Throwable(IllegalStateException("Days are invalid : $days")))
                        ""
                    }
                }
            }
        }

        private fun formatDate(
            context: Context,
            date: BkLocalDate?,
            days: Int,
            labelRes: Int,
            isExpectedNotHere: Boolean = false
        ): String {
            // A missed expected payment wins first. Next, a non-null date outside the current
            // month is shown in full. Otherwise the label gets the day count; e.g. 5 days back
            // within this month uses labelRes with 5.
            return when {
                isExpectedNotHere -> context.getString(R.string.subscription_date_expected_not_here, days)
                date != null && !isSameMonth(date) -> date.toLongDate()
                else -> context.getString(labelRes, days)
            }
        }

        /**
         * Year is checked too, so the same month of another year counts as different.
         */
        private fun isSameMonth(date: BkLocalDate): Boolean =
            BkLocalDate.now().let { it.year == date.year && it.month == date.month }

        internal interface ItemListener {
            fun onSubscriptionClick(item: SubscriptionItem)
        }

        internal companion object
    }
}
