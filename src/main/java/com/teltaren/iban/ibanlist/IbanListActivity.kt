/*
 * Shows the user's IBANs in a list driven by IbanListViewModel, whose mode comes from the
 * launching intent. State updates toggle the loading indicator, dim the list and push items to the
 * adapter. Navigation effects either launch the add-IBAN flow through the result contract or
 * return the chosen IBAN id to the caller with RESULT_OK and finish. A true result from the add
 * flow refreshes the list, and the retry button calls the view model's addIban.
 */
package com.teltaren.iban.ibanlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.teltaren.iban.R
import com.teltaren.iban.addiban.AddIbanContract
import com.teltaren.iban.ibanlist.IbanListViewModel.IbanListAction
import com.teltaren.iban.ibanlist.IbanListViewModel.IbanListMode
import com.teltaren.iban.ibanlist.IbanListViewModel.State as IbanListState
import app.res.styles.SpacingItemDecoration
import app.res.styles.setupToolbarRes
import app.ui.binding2.ListScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.ui4.BaseShakeActivity

class IbanListActivity : BaseShakeActivity() {

    /**
     * The view model receives the mode string read from the intent; getStringExtra yields null if
     * the activity was started without that extra.
     */
    private val viewModel: IbanListViewModel by viewModel { readMode() }
    private val binding: ListScreenBinding by lazy { createBinding() }
    private val adapter by lazy { createAdapter() }
    /**
     * Registered in a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(AddIbanContract()) {
        onIbanAddResult(it)
    }
    override fun getScreenName() = "IbanList"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbarRes(R.id.toolbar, R.string.action_my_ibans, true)
        viewModel.getState().observe(this, ::onStateChanged)
        viewModel.getNavigation().observe(this, PathConsumingObserver(::onEffectChanged))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                this,
                R.dimen.padding_default
            )
        )
        binding.recyclerView.adapter = adapter
        binding.retryButton.setOnClickListener(::onAddClicked)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // finish activity on toolbar home button click
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun onAddClicked(button: View) {
        viewModel.addIban()
    }

    private fun createAdapter(): IbanListAdapter {
        return IbanListAdapter(viewModel)

    }

    private fun onIbanAddResult(added : Boolean){
        // Only a successful add refreshes; a cancelled or failed add leaves the list as it is.
        if(added) viewModel.refreshIbans()
    }

    private fun handleEffect(effect: IbanListAction) {
        when (effect) {
            is IbanListAction.AddIban ->  activityResultLauncher.launch(effect.hasIban)
            is IbanListAction.IbanSelected -> {
                // The caller must read the selected id under this same key.
                val ok = Intent().apply {
                    putExtra("extra:selectedIbanId", effect.iban.id)
                }
                setResult(Activity.RESULT_OK, ok)
                finish()
            }
        }
    }

    private fun createBinding(): ListScreenBinding {
        return ListScreenBinding.inflate(layoutInflater)
    }

    private fun render(state: IbanListState) {
        binding.loadingIndicator.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // While loading, the list stays visible at 30% opacity behind the indicator instead of
        // being hidden.
        binding.recyclerView.alpha = if (state.isLoading) 0.3f else 1f
        adapter.submitItems(state.ibanList)
    }

    // passes the list mode from the launching intent to the view model
    private fun readMode(): ParametersHolder {
        return parametersOf(intent.getStringExtra("extra:ibanMode"))
    }

    private fun onStateChanged(state: IbanListState) {
        render(state)
    }

    private fun onEffectChanged(effect: ConsumableEvent.Path) {
        // The cast assumes every navigation event from this view model is an IbanListAction; any
        // other Path type throws ClassCastException.
        handleEffect(effect as IbanListAction)
    }

    companion object Launcher {
        fun createIntent(context: Context, mode: IbanListMode): Intent {
            val intent = Intent(context, IbanListActivity::class.java)
            // The enum's name is stored, so readMode hands the view model that string rather than
            // the enum value.
            intent.putExtra("extra:ibanMode", mode.name)
            return intent
        }
    }

}
