/*
 * Shows a bottom sheet whose pager moves through the given ids, starting at the chosen one, and
 * answers the pager's detail callbacks with small bottom-sheet dialogs. create puts the id and id
 * list into arguments, which onActivityCreated reads back to build LoanDetailPagerAdapter with
 * this fragment as its listener. Each callback inflates a layout, binds it, wires its buttons and
 * shows a new BottomSheetDialog. Every button handler runs the caller's callback, if there is one,
 * and then dismisses that dialog. The month picker turns a 1-based month into three neighbouring
 * names and reports the choice as an offset of -1, 0 or 1.
 */
package com.cysarex.ui.transactiondetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.OnboardingTracker
import com.cysarex.R
import com.cysarex.tools.ui.BottomSheetViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentTransactionDetailBinding
import app.binding.InfoCardBinding
import app.binding.MonthSelectorBinding
import org.koin.android.ext.android.inject
import app.ui3.BottomSheetFragment
import app.util.viewBinding

class TransactionDetailFragment : BottomSheetFragment(), LoanDetailPagerAdapter.DetailListener {
  /**
   * Bind function given to the viewBinding delegate, turning the inflated root view into
   * FragmentTransactionDetailBinding.
   */
  private object BindFunction : (View) -> FragmentTransactionDetailBinding {
    override fun invoke(view: View) = FragmentTransactionDetailBinding.bind(view)
  }

  private val viewPager: BottomSheetViewPager
    get() = binding.viewPager

  private val binding by viewBinding(BindFunction)
  private val service: OnboardingTracker by inject()

  /**
   * Lazy, so resources are read only when first needed, after the fragment is attached.
   * onIndexChanged reads indexes 0 to 11, so the array needs at least 12 entries.
   */
  private val monthNames by lazy {
    resources.getStringArray(R.array.months)
  }

  /**
   * Shows an info card about the really paid refund amount, with a close button that only
   * dismisses it. Nothing is shown when the fragment has no context.
   */
  override fun onBack() {
    context?.let { context ->
      val content = layoutInflater.inflate(R.layout.view_transaction_details_recurring, null)
      InfoCardBinding.bind(content).run {
        val layout = BottomSheetDialog(context)
        icon.setImageResource(R.drawable.visuals_emoji_multi_budget)
        title.text = context.getString(R.string.transaction_details_refund_really_paid_amount)
        this.content.text = context.getString(R.string.transaction_details_refund_really_paid_amount_info)
        infoCta.text = context.getString(R.string.close)
        infoCta.setOnClickListener { onDismissClicked(layout, it) }
        layout.setContentView(content)
        layout.show()
      }
    }
  }

  /**
   * Shows the recurring layout as inflated, with no texts set here. Its button runs callback first
   * and then dismisses the dialog.
   */
  override fun onConfirm(callback: () -> Unit) {
    context?.let { context ->
      val content = layoutInflater.inflate(R.layout.view_transaction_details_recurring, null)
      InfoCardBinding.bind(content).run {
        val layout = BottomSheetDialog(context)
        infoCta.setOnClickListener { onDialogActionClicked(callback, layout, it) }
        layout.setContentView(content)
        layout.show()
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Missing arguments give an empty list and id 0. indexOf then gives the start page, or -1 when
    // id is not in ids.
    val ids = arguments?.getLongArray(EXTRA_IDS)?.toList() ?: listOf()
    val id = arguments?.getLong(EXTRA_ID) ?: 0L

    activity?.let { activity ->
      viewPager.adapter = LoanDetailPagerAdapter(ids, activity.supportFragmentManager, this)
      viewPager.setCurrentItem(ids.indexOf(id), false)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_transaction_detail, container, false)
  }

  /**
   * month is 1-based and must be 1 to 12. Neighbours wrap around the year: month 1 shows
   * monthNames[11], [0] and [1], and month 12 shows [10], [11] and [0].
   */
  override fun onIndexChanged(month: Int, callback: (Int) -> Unit) {
    val monthIndex = month - 1
    val previousMonth = if (monthIndex == 0) monthNames[11] else monthNames[month - 2]
    val currentMonth = monthNames[monthIndex]
    val nextMonth = if (month == 12) monthNames[0] else monthNames[month]

    context?.let { context ->
      val content = layoutInflater.inflate(R.layout.view_transaction_details_month, null)
      MonthSelectorBinding.bind(content).run {
        val layout = BottomSheetDialog(context)
        title.text = context.getString(R.string.month).capitalize()
        this.previousMonth.text = previousMonth
        this.previousMonth.setOnClickListener { onOptionNegativeClicked(callback, layout, it) }
        this.currentMonth.text = currentMonth
        this.currentMonth.setOnClickListener { onOptionZeroClicked(callback, layout, it) }
        this.nextMonth.text = nextMonth
        this.nextMonth.setOnClickListener { onOptionOneClicked(callback, layout, it) }
        layout.setContentView(content)
        layout.show()
      }
    }
  }

  /**
   * Offsets are relative to the shown month: previous reports -1, current reports 0 and next
   * reports 1. Each handler calls back before dismissing.
   */
  private fun onOptionNegativeClicked(callback: (Int) -> Unit, dialog: BottomSheetDialog, view: View) {
    callback(-1)
    dialog.dismiss()
  }

  private fun onOptionZeroClicked(callback: (Int) -> Unit, dialog: BottomSheetDialog, view: View) {
    callback(0)
    dialog.dismiss()
  }

  private fun onOptionOneClicked(callback: (Int) -> Unit, dialog: BottomSheetDialog, view: View) {
    callback(1)
    dialog.dismiss()
  }

  private fun onDialogActionClicked(callback: () -> Unit, dialog: BottomSheetDialog, view: View) {
    callback()
    dialog.dismiss()
  }

  private fun onDismissClicked(dialog: BottomSheetDialog, view: View) {
    dialog.dismiss()
  }

  companion object {

    private const val EXTRA_ID = "extra:id"

    private const val EXTRA_IDS = "extra:ids"

    /**
     * Sets the arguments that onActivityCreated reads. The ids are stored as a LongArray because
     * that is the Bundle type used here.
     */
    fun create(id: Long, ids: List<Long>): TransactionDetailFragment = TransactionDetailFragment()
      .apply {
        arguments = Bundle().apply {
          putLong(EXTRA_ID, id)
          putLongArray(EXTRA_IDS, ids.toLongArray())
        }
      }
  }
}
