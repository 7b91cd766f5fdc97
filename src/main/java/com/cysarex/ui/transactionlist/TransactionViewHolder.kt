/*
 * Renders one transaction row and handles its multi-select behaviour. bind copies the
 * transaction's flags into private fields first, because every color, drawable and tag helper
 * reads those fields rather than the transaction. Click listeners are attached again on each bind
 * and capture that bind's item and selection mode. Selection changes go through toggleSelection,
 * which reports the new state to the item's callback and to the optional listener. The circular
 * reveal and hide animations swap the empty and filled selection images around that toggle.
 */
package com.cysarex.ui.transactionlist

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.res.styles.swapViewsWithAnimators
import com.cysarex.R
import com.cysarex.ui.transactionlist.TransactionListAdapter.BaseHolder
import com.cysarex.ui.transactionlist.TransactionListAdapter.TransactionListener
import com.cysarex.ui.transactionlist.TransactionListAdapter.TransactionView
import com.cysarex.ui.transactionlist.TransactionListAdapter.TransactionView.Item
import com.cysarex.utils.date.BkLocalDate
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.teltaren.android.designsystem.ChildCategory
import com.teltaren.android.designsystem.ParentCategory
import credit.Credit
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.binding.TransactionItemBinding
import app.transactions.Transaction
import money.Amount
import money.Currency
import app.util.GradientSwipeCallback.SwipeableViewHolder
import util.isNotBlankText
import util.isNotNullOrEmpty
import app.views.AnimatorCallbacks

/**
 * hasSelection is fixed for the holder's lifetime and is read only by updateMissedCashback.
 */
class TransactionViewHolder(
    view: View,
    private val currencyFormatter: MoneyFormatter,
    private val listener: TransactionListener?,
    private val currencyConverter: AmountFactory,
    private val hasSelection: Boolean
) : BaseHolder(view), SwipeableViewHolder {
    /**
     * Bound once per holder, and every view access in this class goes through it.
     */
    val binding = TransactionItemBinding.bind(view)

    val amountText: TextView
        get() = binding.amountText

    val container: FrameLayout
        get() = binding.contentFrame

    private var hidden = false
    private var isNew = false
    private var isDebit = false
    private var isFuture = false
    /**
     * Holds the note already wrapped in quotes by bind, ready to display.
     */
    private var note = ""
    private var isDateMoved = false
    private var isMarked = false
    /**
     * Assigned on every bind before updateMonthTag reads it, so reading it before the first bind
     * would throw.
     */
    private lateinit var movedDate: BkLocalDate
    /**
     * Set by bind and flipped by toggleSelection; bind only lets it be true while selection mode
     * is on.
     */
    private var selected = false
    private var categoryCustomColor: String? = null
    private var categoryCustomIcon: String? = null
    private var optimizationVertical: String? = null
    private var showSplitTag = false
    private var showMissedCashback = false

    /**
     * Checks run in order, so the placeholder text wins over hidden and hidden wins over credit.
     * For example, a hidden credit shows grey600, not kiwi500. Only credits that are not hidden
     * get kiwi500.
     */
    @ColorRes
    private fun amountColorRes(): Int {
        return when {
            binding.amountText.text == "..." -> R.color.grey900
            hidden -> R.color.grey600
            !isDebit -> R.color.kiwi500
            else -> R.color.grey900
        }
    }

    /**
     * Each bind replaces the background, so a recycled row never keeps the hidden look from an
     * earlier transaction.
     */
    private fun backgroundDrawable(context: Context): Drawable? {
        return when {
            hidden -> {
                ContextCompat.getDrawable(context, R.drawable.bg_item_hidden)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.bg_item_light)
            }
        }
    }

    @ColorRes
    private fun descriptionColorRes(): Int {
        return when {
            hidden -> R.color.grey600
            else -> R.color.grey900
        }
    }

    @ColorRes
    private fun detailColorRes(): Int {
        return when {
            hidden -> R.color.grey400
            else -> R.color.grey500
        }
    }

    /**
     * Returning null for rows that are not hidden clears any overlay left from a previously bound
     * hidden row.
     */
    private fun foregroundDrawable(context: Context): Drawable? {
        return when {
            hidden -> ContextCompat.getDrawable(context, R.drawable.fg_hidden_item)
            else -> null
        }
    }

    @ColorRes
    private fun noteColorRes(): Int {
        return when {
            hidden -> R.color.grey600
            else -> R.color.grey900
        }
    }

    /**
     * Three exclusive states: outside selection mode only the category icon shows, at full alpha;
     * in selection mode either the filled or the empty selection image shows. Hidden images use
     * INVISIBLE, so they keep their layout space.
     */
    private fun updateSelectionVisibility(selectionMode: Boolean) {
        when {
            selectionMode.not() -> {
                binding.categoryIcon.alpha = 1.0f
                binding.categoryIcon.visibility = View.VISIBLE
                binding.imageViewSelection.visibility = View.INVISIBLE
                binding.imageViewSelected.visibility = View.INVISIBLE
            }
            selected && selectionMode -> {
                binding.categoryIcon.visibility = View.INVISIBLE
                binding.imageViewSelection.visibility = View.INVISIBLE
                binding.imageViewSelected.visibility = View.VISIBLE
            }
            selected.not() && selectionMode -> {
                binding.categoryIcon.visibility = View.INVISIBLE
                binding.imageViewSelection.visibility = View.VISIBLE
                binding.imageViewSelected.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Flips the local state first, then passes the new value to the item's callback and then to
     * the listener.
     */
    private fun toggleSelection(transaction: Item, id: Long) {
        selected = selected.not()
        transaction.selectedCallback.invoke(id, selected)
        listener?.onTransactionMarked(transaction.transaction, selected)
    }

    /**
     * Listeners are replaced on each bind, so they always use this item's id and the selectionMode
     * passed to that bind.
     */
    private fun bindClickListeners(transaction: Item, selectionMode: Boolean) {
        val id = transaction.id

        // In selection mode, a row tap is forwarded to whichever selection image matches the
        // state, so the animation and the toggle run through those image handlers.
        itemView.setOnClickListener {
            when {
                selectionMode.not() -> listener?.onItemClicked(id)
                selected -> {
                    binding.imageViewSelected.performClick()
                }
                selected.not() -> {
                    binding.imageViewSelection.performClick()
                }
            }
        }

        // A long press outside selection mode selects the row. In selection mode it does nothing.
        // Returning true consumes the press in both cases.
        itemView.setOnLongClickListener {
            when {
                selectionMode -> {}
                else -> {
                    toggleSelection(transaction, id)
                }
            }
            true
        }

        // The toggle runs at once, so selected is already true when the posted reveal animation
        // starts.
        binding.imageViewSelection.setOnClickListener {
            if (selectionMode) {
                Handler().post { animateReveal() }
            }
            toggleSelection(transaction, id)
        }

        // Here the toggle waits until the hide animation ends. If the image is detached by the
        // time the post runs, animateHide returns early and the selection is not toggled.
        binding.imageViewSelected.setOnClickListener {
            if (it.visibility == View.INVISIBLE) return@setOnClickListener

            // Starts the hide animation on the next message loop pass.
            Handler().post { animateHide { toggleSelection(transaction, id) } }
        }

        binding.categoryIcon.setOnClickListener {
            toggleSelection(transaction, id)
        }
    }

    private fun applyAmountStyle() {
        binding.amountText.setTextAppearance(if (isNew) R.style.Heading5 else R.style.Heading5_Medium)
    }

    private fun updateCashbackTag() {
        binding.cashbackTag.visibility =
            if (showMissedCashback) View.VISIBLE else View.GONE
    }

    private fun bindCategory(tx: Transaction) {
        binding.categoryIcon.setCategory(
            tx.hasCustomCategory,
            tx.categoryId,
            tx.categoryCustomIcon,
            tx.categoryCustomColor,
            tx.parentCategoryId,
            hidden
        )
    }

    private fun applyCheckedStyle() {
        binding.imageViewChecked.visibility = if (isMarked) View.VISIBLE else View.GONE
    }

    private fun applyDescriptionStyle() {
        binding.description.apply {
            setTextAppearance(if (isNew) R.style.Subtitle_SemiBold else R.style.Subtitle)
        }
    }

    private fun updateFutureTag() {
        binding.futureTag.visibility = if (isFuture) View.VISIBLE else View.GONE
    }

    /**
     * Shown when cashback is available, unless this holder has selection and the cashback is ALO.
     * For example, hasSelection true with ALO gives GONE, while hasSelection false with ALO gives
     * VISIBLE.
     */
    private fun updateMissedCashback(availableCashback: Boolean, isAlo: Boolean) {
        binding.missedCashbackTag.visibility =
            if (availableCashback && (hasSelection.not() || isAlo.not())) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The month is only pushed to the tag when the date was moved; otherwise the tag is just
     * hidden.
     */
    private fun updateMonthTag() {
        binding.monthTag.visibility = if (isDateMoved) View.VISIBLE else View.GONE
        if (isDateMoved) {
            binding.monthTag.setMonth(movedDate.month)
        }
    }

    private fun updateNote() {
        binding.note.visibility = if (note.isNotBlankText()) View.VISIBLE else View.GONE
        binding.note.text = note
    }

    private fun updateOptimization() {
        binding.optiTag.visibility = if (optimizationVertical.isNotNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateSplit() {
        binding.splitTag.visibility = if (showSplitTag) View.VISIBLE else View.GONE
    }

    /**
     * The circle grows from radius 0 to half the width around the image centre. For example, a
     * 48px image reveals from (24,24) out to radius 24. A circular reveal cannot start on a
     * detached view, hence the early return.
     */
    private fun animateReveal() {
        if (binding.imageViewSelected.isAttachedToWindow.not()) return

        val cx = binding.imageViewSelected.width / 2
        val cy = binding.imageViewSelected.height / 2
        val finalRadius = binding.imageViewSelected.width / 2.0f

        val anim: Animator =
            ViewAnimationUtils.createCircularReveal(binding.imageViewSelected, cx, cy, 0f, finalRadius)
        anim.addListener(object : AnimatorCallbacks() {
            override fun onAnimationEnd(animation: Animator) {
                binding.imageViewSelection.visibility = View.INVISIBLE
            }

            // The filled image must be visible as the reveal begins, and the empty one is hidden
            // only once the reveal has finished.
            override fun onAnimationStart(animation: Animator) {
                binding.imageViewSelected.visibility = View.VISIBLE
            }
        })
        anim.start()
    }

    /**
     * This is the reverse of animateReveal: the filled image shrinks to radius 0 over the empty
     * circle, and onEnd runs only after it has been made invisible.
     */
    private fun animateHide(onEnd: () -> Unit) {
        if (binding.imageViewSelected.isAttachedToWindow.not()) return

        val cx = binding.imageViewSelected.width / 2
        val cy = binding.imageViewSelected.height / 2
        val initialRadius = binding.imageViewSelected.width / 2.0f

        val anim: Animator =
            ViewAnimationUtils.createCircularReveal(binding.imageViewSelected, cx, cy, initialRadius, 0f)
        anim.addListener(object : AnimatorCallbacks() {
            override fun onAnimationEnd(animation: Animator) {
                binding.imageViewSelected.visibility = View.INVISIBLE
                onEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                binding.imageViewSelection.visibility = View.VISIBLE
            }
        })
        anim.start()
    }

    override fun bind(
        transactionView: TransactionView,
        selectionMode: Boolean,
        isFirstInGroup: Boolean,
        isLastInGroup: Boolean,
        isFullWidth: Boolean,
    ) {
        // Only Item views are expected; any other TransactionView subtype makes this cast throw.
        val transaction = transactionView as Item
        val tx = transaction.transaction

        hidden = tx.isHidden
        isNew = tx.isNew
        isDebit = tx.isDebit
        isFuture = tx.isFuture
        // A note "lunch" is shown as "\"lunch\"". A null or empty note becomes empty, and
        // updateNote then hides the view.
        note = if (tx.note.isNullOrEmpty().not()) "\"${tx.note}\"" else ""
        movedDate = tx.movedDate
        isDateMoved = tx.dateHasBeenMoved
        isMarked = tx.isMarked
        // A selected item bound with selection mode off is treated as unselected.
        selected = transactionView.isSelected && selectionMode
        categoryCustomColor = tx.categoryCustomColor
        categoryCustomIcon = tx.categoryCustomIcon
        optimizationVertical = tx.optimizationVertical
        // Every condition must hold. For example, a hidden EUR transaction, a full-width row or a
        // NOT_ELIGIBLE credit never shows the split tag.
        showSplitTag = tx.currencyCode == Currency.EUR_CURRENCY.code &&
            tx.categoryId != ParentCategory.RETRAIT_CHQ_VIR.id &&
            tx.parentCategoryId != ParentCategory.RETRAIT_CHQ_VIR.id &&
            tx.categoryId != ChildCategory.BANK_SAVINGS.id &&
            tx.isHidden.not() &&
            isFullWidth.not() &&
            tx.creditEligible != Credit.Offer.NOT_ELIGIBLE
        // Both bounds are inclusive, so 0.01 and 100.0 qualify while 0.0 and 100.01 do not, and
        // the full description must also contain the text, ignoring case.
        showMissedCashback = tx.amountValue in 0.01..100.0 && tx.fullDescription.contains("bankin'", ignoreCase = true)

        val context = binding.categoryIcon.context

        binding.description.apply {
            text = tx.description
            setTextColor(ContextCompat.getColor(context, descriptionColorRes()))
            applyDescriptionStyle()
        }
        applyAmountStyle()
        bindCategory(tx)

        binding.detail.apply {
            text = tx.detail
            setTextColor(ContextCompat.getColor(context, detailColorRes()))
        }

        binding.amountText.apply {
            // The text is set before the color because amountColorRes inspects the amount text.
            text = currencyFormatter.format(tx.amount)
            setTextColor(ContextCompat.getColor(context, amountColorRes()))
        }

        binding.note.apply {
            setTextColor(ContextCompat.getColor(context, noteColorRes()))
        }

        binding.apply {
            // The tag's label is only rewritten when a cashback amount exists, and it is expressed
            // in the converter's base currency.
            tx.cashbackAmount?.let { cashbackAmount ->
                missedCashbackTag.setState(
                    currencyFormatter.format(
                        Amount(
                            cashbackAmount.toDouble(),
                            currencyConverter.getBaseCurrency()
                        )
                    )
                )
            }
        }

        updateNote()
        updateMonthTag()
        updateCashbackTag()
        updateFutureTag()
        updateOptimization()
        updateSplit()
        updateMissedCashback(tx.isCashbackPresent, tx.cashbackType == CashbackType.ALO)

        applyCheckedStyle()

        binding.contentFrame.apply {
            background = backgroundDrawable(context)
            foreground = foregroundDrawable(context)
            // Stores the hidden flag on the frame so code holding only the view can read it.
            setTag(R.id.TAG_SECTION, hidden)
        }

        bindClickListeners(transaction, selectionMode)

        // Animates the switch from the category icon to the matching selection image.
        if (selectionMode && binding.categoryIcon.visibility == View.VISIBLE) {
            // The swap only runs while the category icon is still visible, which happens when the
            // row enters selection mode; otherwise visibility is set directly without animation.
            val imageToDisplay = if (selected) binding.imageViewSelected else binding.imageViewSelection
            binding.categoryIcon.swapViewsWithAnimators(imageToDisplay)
        } else {
            updateSelectionVisibility(selectionMode)
        }
    }
}
