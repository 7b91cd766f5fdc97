/*
 * Shows one account's screen: it reads the account id and source from the intent into the view
 * model, then waits for the alerts flow to report success before building the views. Each success
 * sets the view model's cardCode and calls setUpViews. setUpViews loads and shows the balance,
 * fills the help list, and plays the animated recommendation card. A tap on that card saves an
 * alert and selects the card. The view model's navigation stream then picks which activity to
 * open. Up and back navigation open the main login screen first when this activity is the only one
 * in its task.
 */
package com.cysarex.ui.antidraftshield

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.binding.WelmetroShieldBinding
import styles.DealCounter
import welmetro.OverdraftHelpAdapter
import com.airbnb.lottie.LottieDrawable
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction.Budget
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction.Cetelem
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction.Overdraft
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction.RenegoInvoices
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction.Reserve
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel.CardAction.Transfer
import com.cysarex.ui.main.MainActivity
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import kotlinx.coroutines.launch
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class WelmeTroShieldActivity : BaseActivity() {

    override val screenName: String get() = WelmeTroShieldActivity::class.java.name

    private lateinit var binding: WelmetroShieldBinding
    private val viewModel: WelmeTroShieldViewModel by viewModel()
    private lateinit var adapter: OverdraftHelpAdapter

    companion object {
        /**
         * The extra keys must match the ones onCreate reads. The source string is later put into
         * the web page URLs.
         */
        fun newIntent(context: Context?, accountId: Long, source: String): Intent {
            return Intent(context, WelmeTroShieldActivity::class.java)
                .putExtra("EXTRA_ACCOUNT_ID", accountId)
                .putExtra("EXTRA_SOURCE", source)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WelmetroShieldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If there are no extras, accountId and trackingValue keep whatever the view model set as
        // defaults. A missing source becomes "", which is then formatted into the URLs as an empty
        // value.
        intent.extras?.let {
            // getLong returns 0 when the key is absent, and that is the value the check below
            // tests for.
            viewModel.accountId = it.getLong("EXTRA_ACCOUNT_ID")
            viewModel.trackingValue = it.getString("EXTRA_SOURCE", "")
        }

        // No account to show: close the screen
        if (viewModel.accountId == 0L) {
            finish()
        }

        lifecycleScope.launch {
            viewModel.observeAlerts().collect { result ->
                result
                    .onSuccess {
                        // The value is upper-cased with the default locale, so "b" becomes "B",
                        // and a null value falls back to "A".
                        viewModel.cardCode = it.welmeTro?.uppercase(Locale.getDefault()) ?: "A"
                        // This can run on every successful emission, which is why setUpViews
                        // guards the item decoration and clears old navigation observers.
                        setUpViews()
                    }
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // A task root has nothing beneath it, so the login screen is started first and the
            // user does not leave the app by going up.
            if (isTaskRoot) {
                startActivity(MainActivity.newLoginIntent(this))
            }

            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(MainActivity.newLoginIntent(this))
            finish()
        }
        super.onBackPressed()
    }

    private fun setUpViews() {
        // The balance is requested before observeBalance is collected below.
        viewModel.loadBalance()
        setSupportActionBar(binding.mtbBalanceAlerts)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        DealCounter(resources.getDrawable(R.drawable.divider_no_elevate)).let {
            adapter = OverdraftHelpAdapter(viewModel)
            binding.rvHelp.adapter = adapter
            // This check stops repeat calls of setUpViews from stacking one divider decoration on
            // top of another.
            if (binding.rvHelp.itemDecorationCount == 0) {
                binding.rvHelp.addItemDecoration(it)
            }
        }

        lifecycleScope.launch {
            viewModel.observeBalance().collect { balance ->
                binding.mtvAccount.text = balance?.accountWithBank?.account?.name ?: ""
                // If any link in the balance chain is null, the label shows the account name as ""
                // and formats 0.00 into overdraft_euro.
                binding.mtvAccountAmount.text = getString(
                    R.string.overdraft_euro,
                    balance?.accountWithBank?.account?.amountValue ?: 0.00
                )
            }
        }

        adapter.submitList(viewModel.getCardHelps())
        val card = viewModel.getCardLottie()
        binding.mtvLottieTitle.setText(card.titleRes)
        binding.mtvLottieMessage.setText(card.messageRes)
        binding.lavLottie.setAnimation(card.rawRes)
        binding.lavLottie.playAnimation()
        // INFINITE keeps the animation looping instead of playing it just once.
        binding.lavLottie.repeatCount = LottieDrawable.INFINITE

        binding.cvRecommend.setOnClickListener {
            // The card is read again here, so the click uses the card that is current at tap time.
            val card = viewModel.getCardLottie()
            viewModel.saveAlert(1, card.tracking)
            viewModel.selectCardLottie(card)
        }

        // Earlier observers are removed first; otherwise each rerun would add another observer and
        // one emission would open several activities.
        viewModel.getNavigation().removeObservers(this)
        viewModel.getNavigation().observe(this) { config ->
            val redirect = when (config.getPath()) {
                Reserve -> CrediBoostLauncherActivity.createIntent(
                    this,
                    TrackingInfo(
                        "pttrigger",
                        content = "bouclier_declenche",
                        type = "loan",
                        vis = "product"
                    )
                )
                Overdraft -> BkWebViewActivity.newIntent(
                    this,
                    title = "",
                    url = getString(R.string.anti_draft_tips)
                )
                Transfer -> BkWebViewActivity.newIntent(
                    this,
                    title = "",
                    url = getString(R.string.anti_draft_transfer, viewModel.trackingValue)
                )
                RenegoInvoices -> BkWebViewActivity.newIntent(
                    this,
                    title = "",
                    url = getString(R.string.anti_draft_nego_bill, viewModel.trackingValue)
                )
                Budget -> BkWebViewActivity.newIntent(
                    this,
                    title = "",
                    url = getString(R.string.anti_draft_budget, viewModel.trackingValue)
                )
                Cetelem -> BkWebViewActivity.newIntent(
                    this,
                    title = "",
                    url = getString(R.string.anti_draft_cetelem, viewModel.trackingValue)
                )
                else -> BkWebViewActivity.newIntent(
                    this,
                    title = "",
                    url = ""
                )
            }
            // This screen is not finished here, so it stays under the opened activity.
            startActivity(redirect)
        }
    }

}
