/*
 * Bottom sheet that edits one DalroTia. newInstance turns it into JSON inside the fragment
 * arguments, and onViewCreated parses it back into viewModel.dalroTia before filling the form.
 * Confirm builds a new DalroTia from the form and saves it through the view model. Delete passes
 * the selected tab to updateDalroTia instead. Both actions swap the buttons for a loading bar and
 * close the sheet when the returned flow emits.
 */
package lanravan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.cysarex.R
import com.cysarex.data.entity.DalroTia
import com.cysarex.ui.preferences.dalrotia.settingsManage.DalroTiaSettingsManageViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import databinding.AlertBalanceSettingsBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.addPrefix
import app.util.addSuffix
import app.util.isFrench
import java.util.Locale

class DalroTiaSettingsManageSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Key under which newInstance stores the JSON and from which onViewCreated reads it back.
         */
        private const val ARGUMENT_ALERT_BALANCE = "ARGUMENT_ALERT_BALANCE"

        fun newInstance(dalroTia: DalroTia): DalroTiaSettingsManageSheet {
            return DalroTiaSettingsManageSheet().apply {
                arguments = Bundle().apply {
                    // The value travels as a Gson JSON string, so the sheet works on a freshly
                    // parsed object rather than the caller's instance.
                    putString(ARGUMENT_ALERT_BALANCE, Gson().toJson(dalroTia))
                }
            }
        }
    }

    private val viewModel: DalroTiaSettingsManageViewModel by viewModel()

    /**
     * Set only between onCreateView and onDestroyView, so every access uses ?. and does nothing
     * once the view is gone.
     */
    private var binding: AlertBalanceSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AlertBalanceSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before showForm and updateUi, which read viewModel.dalroTia to fill
        // the amount, title and tab.
        arguments?.getString(ARGUMENT_ALERT_BALANCE)?.let { dalroTiaStr ->
            viewModel.dalroTia = Gson().fromJson(dalroTiaStr, DalroTia::class.java)
        }

        showForm()

        binding?.deleteButton?.apply {
            setOnClickListener { onDeleteClick(it) }
        }

        val locale = Locale.getDefault()

        // The euro sign follows the amount for French ("50€") and precedes it otherwise ("€50");
        // toInt drops the decimals, so 49.9 shows as 49.
        if (locale.isFrench) {
            binding?.amountInput?.setText(
                "${viewModel.dalroTia.amount.toInt()}\u20ac"
            )

            binding?.amountInput?.addSuffix("\u20ac")
        } else {
            binding?.amountInput?.setText(
                "\u20ac${viewModel.dalroTia.amount.toInt()}"
            )

            binding?.amountInput?.addPrefix("\u20ac")
        }

        binding?.confirmButton?.apply {
            setOnClickListener { onConfirmClick(it) }
        }

        updateUi()
    }

    private fun readDalroTiaInput(): DalroTia {
        // Stripping the euro sign turns "€120" into "120"; text that still fails to parse, such as
        // an empty field, counts as 0.0.
        val amountStr = binding?.amountInput?.text
            .toString()
            .replace("\u20ac", "")

        val amount = amountStr.toDoubleOrNull() ?: 0.0

        // Tab 0 means "more"; any other position, or a missing binding, gives false.
        val isMore = binding?.moreLessTabs
            ?.selectedTabPosition == 0

        // Amount is kept within 0..9999
        val visibleAmount = if (amount > 9999) {
            9999.0
        } else {
            amount
        }

        val current = viewModel.dalroTia

        // id and idAccount are copied from the loaded alert, and negative amounts become 0.0, so
        // -5 saves as 0.0 and 12000 as 9999.0.
        return DalroTia(
            id = current.id,
            idAccount = current.idAccount,
            amount = if (visibleAmount < 0) 0.0 else visibleAmount,
            isMore = isMore
        )
    }

    private fun updateUi() {
        val moreTab = binding?.moreLessTabs?.getTabAt(0)
        val lessTab = binding?.moreLessTabs?.getTabAt(1)

        // A null id means a new alert. Only in that case are the tabs enabled, so an existing
        // alert keeps its direction.
        if (viewModel.dalroTia.id == null) {
            binding?.titleText?.setText(R.string.settings_alerts_balance_settings_manage_bottom_sheet_title_add)
        } else {
            binding?.titleText?.setText(R.string.settings_alerts_balance_settings_manage_bottom_sheet_title_update)
        }

        binding?.moreLessTabs
            ?.setEnabled(viewModel.dalroTia.id == null)

        if (viewModel.dalroTia.isMore) {
            binding?.moreLessTabs?.selectTab(moreTab)
        } else {
            binding?.moreLessTabs?.selectTab(lessTab)
        }
    }

    /**
     * Handles the delete button, using the currently selected tab as the direction.
     */
    private fun onDeleteClick(view: View) {
        // Hiding both buttons first keeps a second tap from starting another request while this
        // one runs.
        showProgress()

        val isMore = binding?.moreLessTabs?.selectedTabPosition == 0

        viewModel.observeAccountAlerts()

        lifecycleScope.launch {
            // Dismisses whenever the flow emits; until then the loading bar stays visible.
            viewModel.updateDalroTia(isMore).collect {
                dismiss()
            }
        }
    }

    private fun onConfirmClick(view: View) {
        showProgress()

        // The new value is read before branching; the branch still checks the id of the loaded
        // alert, which readDalroTiaInput copies unchanged.
        val dalroTia = readDalroTiaInput()

        // An alert without an id is new; one with an id is an update, and both paths save through
        // saveDalroTia.
        if (viewModel.dalroTia.id == null) {
            viewModel.observeAccountBalance()
        } else {
            viewModel.trackDismiss()
        }

        lifecycleScope.launch {
            viewModel.saveDalroTia(dalroTia).collect {
                dismiss()
            }
        }
    }

    /**
     * Initial state: both buttons visible and the loading bar hidden. showProgress is its inverse.
     */
    private fun showForm() {
        binding?.deleteButton?.visibility = View.VISIBLE
        binding?.confirmButton?.visibility = View.VISIBLE
        binding?.loadingBar?.visibility = View.GONE
    }

    private fun showProgress() {
        binding?.deleteButton?.visibility = View.GONE
        binding?.confirmButton?.visibility = View.GONE
        binding?.loadingBar?.visibility = View.VISIBLE
    }
}
