/*
 * Shows a fallback screen titled with the bank name and closes it when the view model asks.
 * newIntent packs the bank name, item id, refresh status id and out-of-funnel flag into extras,
 * and the viewModel block passes them to the view model's constructor. State updates set the
 * toolbar title. Navigation events finish the activity, first dismissing the refresh through
 * BankStatusService when the flow is out of funnel.
 */
package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.banner.BankStatusService
import app.res.styles.setupToolbar
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.ui.addingbankaccount.AppToAppFluidFallbackViewModel.Event
import com.cysarex.ui.addingbankaccount.AppToAppFluidFallbackViewModel.State
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AppToAppFluidFallbackActivity() : BaseShakeActivity() {
  private val viewModel: AppToAppFluidFallbackViewModel by viewModel {
    // Parameters are positional and must follow the constructor order: bankName, itemId,
    // refreshStatusId, outOfFunnel. Missing extras become "", 0 and false.
    parametersOf(intent.getStringExtra(EXTRA_BANK_NAME) ?: "",
        intent.getLongExtra(EXTRA_ITEM_ID, 0),
        intent.getStringExtra(EXTRA_REFRESH_STATUSY_ID) ?: "",
        intent.getBooleanExtra(EXTRA_OUT_OF_FUNNEL, false))
  }
  override fun getScreenName() = "AppToAppFluidFallback"
  private var lastState: State? = null

  private val service: BankStatusService by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_app_to_app_fluid_fallback)
    viewModel.getStateEvents().observe(this) {
      applyState(it)
    }
    // The cast relies on every navigation event from this view model being an Event. CloseFallback
    // is the only one.
    viewModel.getNavigationEvents().observe(this, PathConsumingObserver { event ->
      handleEvent(event as Event)
    })
    // The title starts empty, and applyState fills it in once the state carries a bank name.
    setupToolbar(R.id.toolbar_app_to_app_fluid_fallback, title = "", showBackButton = true,
        backArrow = R.drawable.icons_ui_light_close)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar close arrow goes through the view model so the close is tracked before the
    // screen finishes.
    if (item.itemId == android.R.id.home) {
      viewModel.closeFallback()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  private fun applyState(state: State) {
    // An empty bank name leaves the blank title from onCreate in place.
    if (lastState?.bankName != state.bankName && state.bankName.isNotEmpty()) {
      supportActionBar?.title = state.bankName
    }
  }

  private fun handleEvent(event: Event) {
    when (event) {
      is Event.CloseFallback -> {
        // Only out-of-funnel flows dismiss the refresh, keyed by status id and bank name. Other
        // flows just finish.
        if (event.outOfFunnel) {
          service.dismissRefresh(event.refreshStatusId, event.bankName)
        }
        finish()
      }
    }
  }

  companion object {
    private const val EXTRA_BANK_NAME = "extra:bankName"
    private const val EXTRA_ITEM_ID = "extra:itemId"
    private const val EXTRA_REFRESH_STATUSY_ID = "extra:refreshStatusId"
    private const val EXTRA_OUT_OF_FUNNEL = "extra:outOfFunnel"

    /**
     * The keys used here must match those read in the viewModel block, or the view model gets the
     * defaults.
     */
    @JvmStatic
    fun newIntent(
      context: Context,
      bankName: String,
      itemId: Long,
      refreshStatusId: String,
      outOfFunnel: Boolean,
    ): Intent = Intent(
        context,
        AppToAppFluidFallbackActivity::class.java,
    ).apply {
      putExtra(EXTRA_BANK_NAME, bankName)
      putExtra(EXTRA_ITEM_ID, itemId)
      putExtra(EXTRA_REFRESH_STATUSY_ID, refreshStatusId)
      putExtra(EXTRA_OUT_OF_FUNNEL, outOfFunnel)
    }
  }
}
