/*
 * Turns transactions grouped by date into a flat list of rows for a RecyclerView, and handles row
 * selection, swipe-to-check and a one-time swipe tutorial. setTransactions flattens the groups
 * into TransactionView entries in this order: a loading row, a balance banner, then a date header
 * followed by its items, or an empty row. It then diffs the new list against the old one by id.
 * Selection lives in selectionMap, keyed by transaction id, and survives rebuilds; the
 * Idle/Active/Multi state decides how rows bind and whether a new selection replaces the old one.
 * The swipe getters read context, which is only set once a holder has been created.
 */
package com.cysarex.ui.transactionlist

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.base.BaseRecyclerAdapter
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.environment.UserEnvironmentStateHolder
import app.res.styles.dpToPx
import app.transactions.Transaction
import app.transactions.TransactionByDate
import app.util.GradientSwipeCallback
import util.isNotEmptyCollection

import com.cysarex.R
import com.cysarex.ui.transactionlist.TransactionListAdapter.TransactionView.EmptyView
import com.cysarex.ui.transactionlist.TransactionListAdapter.TransactionView.Item
import com.cysarex.ui.transactionlist.TransactionListAdapter.TransactionView.LoadingView
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * compactMode and the formatter and converter are handed unchanged to every TransactionViewHolder
 * this adapter creates.
 */
class TransactionListAdapter(private val currencyFormatter: MoneyFormatter,
                             private val currencyConverter: AmountFactory,
                             private val encryptedPreferences: EncryptedPreferences,
                             private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
                             private val compactMode: Boolean) : BaseRecyclerAdapter<TransactionListAdapter.BaseHolder>(), GradientSwipeCallback.SwipeAdapter {

  /**
   * Holds one entry per adapter position, so a position is an index here and getItemViewType reads
   * the entry's viewType.
   */
  private val items = ArrayList<TransactionView>()
  /**
   * A single full-date formatter is shared by every Header built in setTransactions.
   */
  private val dateFormat: DateTimeFormatter = DateTimeFormat.fullDate()
  /**
   * Maps transaction id to its selected flag. Entries outlive setTransactions, so rebuilt Items
   * start with their old selection. The map is emptied only on entering Idle or on a new selection
   * in Multi.
   */
  private val selectionMap = HashMap<Long, Boolean>()

  private var state: TransactionState = TransactionState.Idle
  private var listener: TransactionListener? = null
  /**
   * Taken from the parent in onCreateViewHolder and null until then. The swipe getters dereference
   * it with !!.
   */
  private var context: Context? = null
  private var hasMoreItems = false
  private var multiSelectionEnabled = false
  /**
   * When true, the banner sits at position 0, so the first transaction row moves from position 1
   * to position 2 for the tutorial check.
   */
  private var hasBalanceBanner = false

  private var isReadOnly = false

  override fun onBindViewHolder(holder: BaseHolder, position: Int) {
    val item = items[position]
    // Any state other than Idle binds rows in selection mode, and states are compared by id.
    val isMultiSelection = state.id != TransactionState.Idle.id
    holder.bind(item, isMultiSelection, hasMoreItems, multiSelectionEnabled, userEnvironmentSwitchManager.isProfessional())
    // Checked on every bind; the preference flag is cleared after the first run, so later binds
    // skip the tutorial.
    showSwipeTutorial(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
    context = parent.context
    // View types match TransactionView.viewType
    val layoutRes = when (viewType) {
      0 -> R.layout.transaction_list_section_date
      1 -> R.layout.transaction_list_item
      2 -> R.layout.transaction_list_loading_item
      5 -> R.layout.transaction_list_error_banner
      else -> R.layout.transaction_list_empty
    }

    val view = inflate(parent, layoutRes)
    // Holders are chosen with the same keys as the layouts. EmptyView's viewType 3 falls to else
    // in both, giving the empty layout and a PlaceholderViewHolder.
    return when (viewType) {
      0 -> DateHeaderViewHolder(view)
      1 -> {
        // The listener is passed by value at creation, so holders created before
        // setTransactionListener keep a null listener.
        TransactionViewHolder(view, currencyFormatter, listener, currencyConverter, compactMode)
      }
      2 -> BannerLoadingViewHolder(view)
      5 -> TransactionBannerViewHolder(view, listener)
      else -> PlaceholderViewHolder(view)
    }
  }

  fun setTransactionListener(l: TransactionListener) {
    listener = l
  }

  fun setSelectAll(selectAll: Boolean) {
    // Only switches state. Active re-applies the flags already in selectionMap and adds no new
    // entries.
    setState(if (selectAll) TransactionState.Active else TransactionState.Idle)
  }

  /**
   * With no argument it toggles: Idle becomes Active, while Active or Multi becomes Idle.
   */
  fun setState(state: TransactionState = if (this.state.id == TransactionState.Idle.id) TransactionState.Active else TransactionState.Idle) {
    // Returns early on the same id, so repeated calls cost no full rebind.
    if (this.state.id == state.id) return

    this.state = state
    when (state) {
      TransactionState.Idle -> {
        // Leaving selection clears the flag on each item that has a map entry, then forgets every
        // entry.
        selectionMap.entries.forEach {
          items.firstOrNull { item -> item is Item && item.id == it.key }?.isSelected = false
        }
        selectionMap.clear()
      }
      TransactionState.Active, TransactionState.Multi -> {
        // Re-applies the stored value to each matching item. Items with no entry keep their
        // current flag.
        selectionMap.entries.forEach {
          items.firstOrNull { item -> item is Item && item.id == it.key }?.isSelected = it.value
        }
      }
    }

    // A full rebind is used because the selection-mode argument passed to bind changes for every
    // row.
    notifyDataSetChanged()
  }

  fun setTransactions(transactionsByDate: List<TransactionByDate>, loading: Boolean
                      , refundIds: List<Long>, moreItems: Boolean
                      , multiSelection: Boolean, balance: Triple<Long, String, Int>?) {
    multiSelectionEnabled = multiSelection
    hasMoreItems = moreItems
    hasBalanceBanner = balance != null
    val newItems = ArrayList<TransactionView>()
    val currentItems = ArrayList<TransactionView>()
    currentItems.addAll(items)

    // Ids given as refundIds are marked selected before rows are built, so their new Items start
    // selected. Existing entries stay.
    refundIds.forEach {
      selectionMap[it] = true
    }

    val transactions = transactionsByDate.map { it.transactions }
    transactions.size

    // While loading, the whole list is replaced by the single LoadingView.
    if (loading) {
      newItems.add(LoadingView)
    } else {
      if (transactionsByDate.isNotEmptyCollection()) {
        // The banner is added only when there is at least one group, and it always comes first.
        if (balance != null)
          newItems.add(TransactionView.ErrorBanner(balance.first, balance.second, balance.third))
        transactionsByDate.forEach {
          // Falls back to an empty string when the group has no converted total or no holder has
          // supplied a context yet.
          val futureBalance = it.convertedTotal?.let { total ->
            context?.getString(R.string.text_future_balance, currencyFormatter.format2(total))
          } ?: ""
          // A header's id is its date in millis, while items use transaction ids.
          newItems.add(TransactionView.Header(it.date.millis, dateFormat, it.date, it.isFuture, futureBalance))
          it.transactions.forEach { transaction ->
            newItems.add(Item(transaction, transaction.isMarked, selectionMap[transaction.id]
                    ?: false, selectedCallback = ::onSelectionChanged))
          }
        }
      } else if (transactionsByDate.isEmpty()) {
        newItems.add(EmptyView)
      }
    }
    // items is swapped before notifying; currentItems keeps the previous snapshot for the diff.
    items.clear()
    items.addAll(newItems)

    // Entries count as the same row when their ids match; content is not compared here.
    notifyChanges(currentItems, items) { it1, it2 -> it1.id == it2.id }
  }

  /**
   * Updates the Transaction inside each listed Item. Without a replacement, hidden and marked are
   * each applied only when non-null; with one, every listed row receives that same transaction. It
   * then notifies one contiguous range, so rows at positions 3 and 7 rebind positions 3 through 7,
   * a count of 5.
   */
  fun updateTransactionMarks(transactionIds: List<Long>, hidden: Boolean?, marked: Boolean?, item: Transaction?) {
    // Returns early on an empty list, so items[position] below always has an element to read.
    if (items.isEmpty()) {
      return
    }
    var smallestPosition = items.size
    var biggestPosition = 0
    transactionIds.forEach { transactionId ->
      val itemToModify = items.firstOrNull { it is Item && it.id == transactionId } as Item?
      val position = if (itemToModify != null) items.indexOf(itemToModify) else 0

      if (position < smallestPosition) {
        smallestPosition = position
      }

      if (position > biggestPosition) {
        biggestPosition = position
      }

      val oldItem = items[position]
      // Only Item rows hold a transaction; other row types are left unchanged.
      if (oldItem is Item) {
        if (item == null) {
          if (hidden != null)
            oldItem.transaction = oldItem.transaction.copy(isHidden = hidden)
          if (marked != null)
            oldItem.transaction = oldItem.transaction.copy(isMarked = marked)
        } else {
          oldItem.transaction = item
        }
      }
    }
    notifyItemRangeChanged(smallestPosition, biggestPosition - smallestPosition + 1)
  }

  /**
   * Each Item receives this as selectedCallback. In Idle and Active, several rows can be selected;
   * in Multi, a new selection replaces the previous one.
   */
  private fun onSelectionChanged(refundId: Long, isSelected: Boolean) {
    when (state) {
      TransactionState.Idle, TransactionState.Active -> {
        selectionMap[refundId] = isSelected

        val foundItem = items.firstOrNull { it is Item && it.id == refundId }
        foundItem?.isSelected = isSelected

        // Posting to the current thread's looper defers setState, and its full rebind, until the
        // callback that reported the change has returned.
        Handler().post {
          updateStateFromSelection()
        }
      }
      TransactionState.Multi -> {
        // In this example the map holds 10 and 12, and 15 is selected. The copy becomes [10, 12,
        // 15], so the old rows repaint, and the map is left with only 15 set to true.
        val selectedIdsCopy = ArrayList<Long>(selectionMap.keys)
        if (isSelected) {
          selectionMap.clear()
        }

        selectionMap[refundId] = isSelected
        selectedIdsCopy.add(refundId)

        // Every row is cleared first, so at most the chosen row shows as selected afterwards.
        items.forEach { it.isSelected = false }
        items.firstOrNull { it is Item && it.id == refundId }?.isSelected = isSelected

        Handler().post {
          refreshMarks(selectedIdsCopy)
        }
      }
    }
  }

  private fun updateStateFromSelection() {
    // Any true value keeps Active. A map such as {4:false, 9:true} stays Active, while all-false
    // values go to Idle, which also empties the map.
    val isActiveSelection = selectionMap.values.firstOrNull { it } ?: false
    setState(if (isActiveSelection) TransactionState.Active else TransactionState.Idle)
  }

  private fun refreshMarks(changedItemsId: List<Long>) {
    // All-null arguments change no transaction; the call only triggers the range rebind over the
    // given ids.
    updateTransactionMarks(changedItemsId.toList(), null, null, null)
  }

  interface TransactionListener {
    fun onItemClicked(documentId: Long)
    fun onDetailRequested(context: Context, documentId: Long)
    fun onSelectionChanged()
    fun onTransactionMarked(transaction: Transaction, isMarked: Boolean)
    fun onItemChecked(transactionId: Long, checked: Boolean)
  }

  override fun isSwipeable(position: Int) = !isReadOnly

  override fun getEdgeColor(position: Int) = ContextCompat.getColor(context!!, R.color.shadow)

  /**
   * The row stays in items. A swipe only reports the toggled check, so a marked row reports false,
   * and then reports a selection change.
   */
  override fun removeItem(position: Int) {
    // These swipe callbacks expect the position to hold an Item; any other row type makes the cast
    // throw.
    val item = items[position] as Item
    val transactionChecked = !item.transaction.isMarked
    listener?.onItemChecked(item.transaction.id, transactionChecked)
    listener?.onSelectionChanged()
  }

  override fun getBackgroundColor(position: Int): Int {
    val item = items[position] as Item
    // Marked rows show grey and unmarked rows show kiwi, matching the check state that swiping
    // would toggle to.
    val colorRes = if (item.transaction.isMarked) R.color.grey300 else R.color.kiwi200
    return ContextCompat.getColor(context!!, colorRes)
  }

  override fun getEdgeHeight(): Int {
    return dpToPx(2)
  }

  override fun getIcon(position: Int): Drawable {
    val item = items[position] as Item
    val icon = if (item.transaction.isMarked) R.drawable.ic_uncheck_circle_white else R.drawable.ic_check_circle_white
    return ContextCompat.getDrawable(context!!, icon)!!
  }

  override fun getIconMargin(): Int {
    return dpToPx(16)
  }

  override fun getIconTint(position: Int): Int {
    val item = items[position] as Item
    val colorRes = if (item.transaction.isMarked) R.color.grey400 else R.color.kiwi400
    return ContextCompat.getColor(context!!, colorRes)
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = items[position].viewType

  /**
   * The tutorial runs on position 1, or on position 2 when the banner is present, and only while
   * the preference flag is still true.
   */
  private fun showSwipeTutorial(holder: BaseHolder, position: Int) {
    // The tutorial runs on the first transaction row, below the date header and the optional banner
    if (position == 1 + (if (hasBalanceBanner) 1 else 0) && encryptedPreferences.getBoolean(Entry.SHOW_TRANSACTION_SWIPE_TUTORIAL, false) && isSwipeable(position)) {
      val transactionHolder = (holder as TransactionViewHolder)
      // Deferred with post so the animation starts after bind returns, when layoutTuto's width is
      // read.
      holder.item.post {
        runTutorialAnimation(holder, position)
      }
    }
  }

  private fun runTutorialAnimation(holder: BaseHolder, position: Int) {
    // The transaction layout and the tutorial layout slide left together by the tutorial layout's
    // width. Unmarked rows first get the check colour, text and icon; marked rows keep their
    // layout defaults.
    val itemLayout = (holder as TransactionViewHolder).binding.layoutTuto
    val itemLayoutTransaction = holder.binding.constraintLayout

    val item = items[position] as Item
    if (!item.transaction.isMarked) {
      context?.let {
        itemLayout.setBackgroundColor(ContextCompat.getColor(it, R.color.kiwi300))
        holder.binding.textViewTuto.setText(R.string.transaction_checked)
      }
      holder.binding.imageViewTuto.setImageResource(R.drawable.ic_check_circle_white)
    }

    // With a tutorial width of 240 px, both views move from 0 to -240 over 400 ms.
    val transactionTranslationXAnimation = itemLayout.width.toFloat()
    val layoutTransactionAnimation = ObjectAnimator.ofFloat(itemLayoutTransaction, TRANSLATION_X, 0f, -transactionTranslationXAnimation)
    val tutoAnimation = ObjectAnimator.ofFloat(itemLayout, TRANSLATION_X, 0f, -transactionTranslationXAnimation)

    val animationSet = AnimatorSet()
    animationSet.play(layoutTransactionAnimation).with(tutoAnimation)
    animationSet.duration = 400L
    animationSet.start()

    // The reverse starts 1200 ms after launch, so the row stays open for about 800 ms after the
    // 400 ms slide.
    Handler().postDelayed({ hideTutorialAnimation(itemLayoutTransaction, transactionTranslationXAnimation, itemLayout, animationSet) }, 1200)

    // Cleared at once, so no later bind replays the tutorial.
    encryptedPreferences.putBoolean(Entry.SHOW_TRANSACTION_SWIPE_TUTORIAL, false)
  }

  private fun hideTutorialAnimation(itemLayoutTransaction: ConstraintLayout, transactionTranslationXAnimation: Float, itemLayout: LinearLayout, animationSet: AnimatorSet) {
    // Plays the same distance in reverse, from -width back to 0. Ending the forward set first
    // snaps both views to their final values, so the reverse starts from -width.
    val translationTutoAnimation = ObjectAnimator.ofFloat(itemLayoutTransaction, TRANSLATION_X, -transactionTranslationXAnimation, 0f)
    val tutoAnimation = ObjectAnimator.ofFloat(itemLayout, TRANSLATION_X, -transactionTranslationXAnimation, 0f)

    // The forward set is ended, and a new AnimatorSet plays the reverse pair on its own.
    animationSet.end()
    val reverseSet = AnimatorSet()
    reverseSet.play(translationTutoAnimation).with(tutoAnimation)
    reverseSet.duration = 400L
    reverseSet.start()
  }

  /**
   * Callers compare states by id rather than by identity.
   */
  sealed class TransactionState(val id: Int) {
    object Idle : TransactionState(0)
    object Active : TransactionState(1)
    object Multi : TransactionState(2)
  }

  /**
   * viewType selects the layout and holder, and id is the key for diffing. The singleton and
   * banner rows carry fixed ids: LoadingView 0, EmptyView 1, ErrorBanner 3. isSelected is flipped
   * directly by the adapter.
   */
  open class TransactionView(val viewType: Int, val id: Long, var isSelected: Boolean = false) {
    /**
     * The id is taken from the transaction at construction. Assigning a new transaction later does
     * not change the row's id.
     */
    data class Item(var transaction: Transaction, private var isMarked: Boolean, private val selected: Boolean,
                    private val multiSelection: Boolean = false, val selectedCallback: ((Long, Boolean) -> Unit)) : TransactionView(1, transaction.id, selected)

    data class ErrorBanner(val accountId: Long, val description: String, val icon: Int) : TransactionView(5, 3)

    object EmptyView : TransactionView(3, 1)
    object LoadingView : TransactionView(2, 0)
    data class Header(private val headerId: Long, val dateFormat: DateTimeFormatter, val date: BkLocalDate, val isFuture: Boolean, val futureBalance: String) : TransactionView(0, headerId)
  }

  open class BaseHolder(val item: View) : RecyclerView.ViewHolder(item) {
    /**
     * Binds nothing by default; each holder type overrides this to fill its own views.
     */
    open fun bind(transactionView: TransactionView, isActive: Boolean, hasMoreItems: Boolean, multiSelection: Boolean, isProfessional: Boolean) {
    }
  }

  companion object {
    /**
     * The property name ObjectAnimator animates on both tutorial views.
     */
    private const val TRANSLATION_X = "translationX"
  }
}
