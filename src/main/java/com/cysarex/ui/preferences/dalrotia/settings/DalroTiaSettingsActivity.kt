/*
 * Screen for one account's overdraft shield switch and amount and its list of balance alerts.
 * onCreate copies the account id and label from the launching intent into the view model, wires
 * the click listeners, then collects two flows: alert balances fill the list and the add-alert
 * row, and the stored record fills the title, switch and amount. Switch changes and amounts from
 * the amount dialog go back through saveDalroTia. The amount text view doubles as the current
 * value, which currentOverdraftAmount parses back. isInitialBinding is set around each record bind
 * so that switch changes made by code do not save.
 */
package com.cysarex.ui.preferences.dalrotia.settings

import lanravan.DalroTiaSettingsManageSheet
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.DalroTiaAdapter
import app.binding.DalroTiaSettingsBinding
import app.ui.animation.AmountInputDialog
import com.cysarex.R
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.DalroTia
import kotlinx.coroutines.launch
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class DalroTiaSettingsActivity : BaseActivity(), AmountInputDialog.Listener {

    companion object {

        /**
         * The extra keys must match the ones read in onCreate; the account id is stored as a Long
         * and the source as a String.
         */
        fun newIntent(context: Context?, accountId: Long, source: String): Intent {
            return Intent(context, DalroTiaSettingsActivity::class.java)
                .putExtra("EXTRA_SOURCE", source)
                .putExtra("EXTRA_ACCOUNT_ID", accountId)
        }
    }

    private val viewModel by viewModel<DalroTiaSettingsViewModel>()

    private lateinit var binding: DalroTiaSettingsBinding

    private lateinit var adapter: DalroTiaAdapter

    // Prevents saving while the switch is still being set from the stored state
    private var isInitialBinding = false

    override val screenName: String
        get() = DalroTiaSettingsActivity::class.simpleName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DalroTiaSettingsBinding.inflate(layoutInflater)
        adapter = DalroTiaAdapter(viewModel)

        // With no extras the view model keeps whatever values it already had; if only the account
        // id key is missing, getLong returns 0.
        intent.extras?.run {
            viewModel.accountId = getLong("EXTRA_ACCOUNT_ID")
            viewModel.label = getString("EXTRA_SOURCE", "")
        }

        setContentView(binding.root)

        setupSwitchListeners()
        setupAddAlert()
        setupOverdraftClick()
        setupRecyclerView()
        setupToolbar()

        // Each collector is tied to lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.observeAlertBalances().collect { balances ->
                adapter.submitList(balances)
                // The add row is shown only while fewer than two alerts exist: one balance shows
                // it, two hide it.
                binding.clAddAlert.visibility =
                    if (balances.size < 2) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            viewModel.observeDalroTia().collect { dalroTia ->
                isInitialBinding = true
                binding.collapsingToolbar.title = dalroTia.name
                binding.cvOverdraft.visibility =
                    if (dalroTia.isOverdraftEnable) View.VISIBLE else View.GONE
                binding.msvEnableShield.isChecked = dalroTia.isOverdraftEnable
                binding.clContentShield.visibility =
                    if (dalroTia.hasOverdraftPermission) View.VISIBLE else View.GONE
                binding.msvEnableShield.isChecked = dalroTia.isOverdraftEnable
                // The stored amount is cut to an Int for display, so 12.7 shows as 12, and that
                // truncated text is what later reads return.
                showOverdraftAmount(dalroTia.overdraftAmount.toInt())
                isInitialBinding = false
            }
        }

        viewModel.getNavigation().observe(this, ::handleNavigation)
    }

    private fun setupOverdraftClick() {
        binding.cvOverdraft.setOnClickListener {
            showOverdraftDialog()
        }
    }

    private fun showOverdraftDialog() {
        val currentAmount = currentOverdraftAmount()
        val dialog = AmountInputDialog.newInstance(
            title = getString(R.string.settings_alerts_balance_settings_activity_overdraft),
            amount = currentAmount,
            shouldShowZero = true,
            shouldSelectText = currentAmount != 0.0
        )
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "dialogTag:overdraft_alert")
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.divider_no_elevate)!!
        dividerItemDecoration.setDrawable(divider)
        binding.rvAlerts.layoutManager = LinearLayoutManager(this)
        binding.rvAlerts.adapter = adapter
        binding.rvAlerts.addItemDecoration(dividerItemDecoration)
    }

    private fun setupSwitchListeners() {
        binding.clSwitch.setOnClickListener { toggleSwitch() }
        binding.msvEnableShield.setOnCheckedChangeListener(::onSwitchChanged)
    }

    private fun toggleSwitch() {
        binding.msvEnableShield.toggle()
    }

    /**
     * Reads the amount from the on-screen text rather than the view model, so it uses whatever was
     * last shown.
     */
    private fun onSwitchChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        val amount = currentOverdraftAmount()

        // Changes made by code while binding stored state skip the save; only later changes
        // persist and navigate.
        if (isInitialBinding.not()) {
            if (isChecked) {
                // Checking passes the truncated amount to showAccountAlerts and unchecking passes
                // it to showDalroTiaDetails. The save below receives the full Double.
                viewModel.showAccountAlerts(amount.toInt())
            } else {
                viewModel.showDalroTiaDetails(amount.toInt())
            }
            viewModel.saveDalroTia(isChecked, amount)
        }
        // Runs even during the initial bind, so the overdraft card follows the switch in both
        // cases.
        binding.cvOverdraft.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.mtbBalanceAlerts)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun handleNavigation(consumableEvent: ConsumableEvent) {
        // Only the Cards event opens anything; any other event is ignored here.
        when (val event = consumableEvent.getPath()) {
            is DalroTiaSettingsViewModel.UiEvent.Cards -> showAddAlertFragment(event.dalroTia)
        }
    }

    private fun showOverdraftAmount(amount: Int) {
        binding.mtvOverdraft.text = getString(
            R.string.settings_alerts_balance_settings_activity_euro,
            amount.toString()
        )
    }

    private fun showAddAlertFragment(dalroTia: DalroTia) {
        // The sheet is added only if no fragment already has this tag, so repeated taps or events
        // do not stack copies.
        supportFragmentManager.findFragmentByTag("fragmentTag:add_alert")
            ?: supportFragmentManager.beginTransaction().run {
                add(
                    DalroTiaSettingsManageSheet.newInstance(dalroTia),
                    "fragmentTag:add_alert"
                )
                commit()
            }
    }

    /**
     * Strips a trailing euro sign and parses the rest, so "12€" gives 12.0. Any text that does not
     * parse, including an empty view, falls back to 0.0.
     */
    private fun currentOverdraftAmount(): Double {
        return binding.mtvOverdraft.text.toString()
            .removeSuffix("\u20ac")
            .toDoubleOrNull()
            ?: 0.0
    }

    private fun setupAddAlert() {
        binding.clAddAlert.setOnClickListener {
            onAddAlertClick()
        }
    }

    private fun onAddAlertClick() {
        // A new record carrying only the account id opens the sheet for adding an alert.
        showAddAlertFragment(DalroTia(idAccount = viewModel.accountId))
    }

    /**
     * Called by the amount dialog. It saves using the switch's current checked state.
     */
    override fun onAmountSet(amount: Double) {
        val isOverdraftEnable = binding.msvEnableShield.isChecked
        // Clamps the value to 0..9999, so -5 becomes 0 and 12000 becomes 9999. The clamped Double
        // is saved, while the display shows its Int part.
        val overdraftAmount = amount
            .coerceAtLeast(0.0)
            .coerceAtMost(9999.0)

        viewModel.saveDalroTia(isOverdraftEnable, overdraftAmount)
        showOverdraftAmount(overdraftAmount.toInt())
    }
}
