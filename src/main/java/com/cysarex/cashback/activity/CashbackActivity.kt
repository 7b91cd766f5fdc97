/*
 * Hosts the cashback hub screen and turns navigation paths from CashbackViewModel into screen
 * launches. onCreate subscribes to the view model's navigation stream, which flows through
 * onPathEvent into openPath, and registers the opt-in launcher whose results pass through
 * onEnableResult to whatever enableCallback holds at that moment. A category flagged isAlo can
 * swap that callback so the merchant list opens only after the opt-in screen returns, after which
 * the callback reverts to a plain refresh. The options menu and up navigation are handled here
 * too.
 */
package com.cysarex.cashback.activity

import android.app.ActivityOptions
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.ui4.BaseShakeActivity
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.cashback.viewmodel.CashbackViewModel.Path
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import app.optin.OptinContract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import cashback.ui2.openWebPage

open class CashbackActivity : BaseShakeActivity() {
    override fun getScreenName(): String {
        return "Cashback"
    }
    private val viewModel: CashbackViewModel by viewModel()
    /**
     * Handed to OptinContract when the opt-in launcher is registered in onCreate.
     */
    val analytics : CashbackActivity2 by inject()

    // Called with the result of the Alo opt-in screen; replaced when a category waits for the opt-in
    private var enableCallback: (Boolean?) -> Unit = { enabled -> refreshOnAloEnabled(enabled) }
    /**
     * Assigned in onCreate, so the CashbackAloOptIn branch of openPath must not run before
     * onCreate has registered it.
     */
    private lateinit var enableCashbackAloContract: ActivityResultLauncher<String>

    /**
     * Resets the callback first so that a later opt-in result only refreshes. It refreshes when
     * the result is true, then opens the merchant list whatever the result, so false or null still
     * navigate.
     */
    private fun openCategoryAfterAloEnabled(path: Path.MerchantByCategory, enabled: Boolean?) {
        enableCallback = { result -> refreshOnAloEnabled(result) }
        if (enabled == true) {
            viewModel.refresh()
        }
        val intent = CashbackMerchantListActivity.createIntent(this, null, path.category?.label, path.categoryId)
        startActivity(intent)
    }

    private fun refreshOnAloEnabled(enabled: Boolean?) {
        if (enabled == true) {
            viewModel.refresh()
        }
    }

    private fun onPathEvent(event: ConsumableEvent.Path) {
        // The cast succeeds only for events that are CashbackViewModel.Path instances.
        openPath(event as Path)
    }

    private fun onEnableResult(enabled: Boolean?) {
        enableCallback(enabled)
    }
    open fun openPath(path: Path) {
        when (path) {
            is Path.MerchantByCategory -> {
                // When both checks hold, navigation is deferred: the callback captures this path
                // and the opt-in screen is launched through the CashbackAloOptIn branch. Otherwise
                // the list opens at once.
                if (path.category?.isAlo == true && viewModel.isOptedIn()) {
                    enableCallback = { openCategoryAfterAloEnabled(path, it)}
                    openPath(Path.CashbackAloOptIn("cashback alo merchant"))
                }else{
                    val intent = CashbackMerchantListActivity.createIntent(this, null, path.category?.label, path.categoryId)
                    startActivity(intent)
                }
            }
            is Path.MerchantDetails -> {
                openMerchantDetail(path)
            }
            is Path.DetailsRewards -> {
                startActivity(RewardsAllTransactionsActivity.buildIntent(this, path.rewards?.total?.stringValue, "cashback hub"))
            }
            Path.Loading -> {
                startActivity(CashbackSearchActivity.newIntent(this))
            }
            is Path.Dashboard -> {
                startActivity(RewardsActivity.newIntent(this))
            }
            is Path.CashOutCongrats -> {
                // Like Dashboard, this opens RewardsActivity, and none of the path's own fields
                // are read.
                startActivity(RewardsActivity.newIntent(this))
            }
            is Path.CashbackAloOptIn -> {
                enableCashbackAloContract.launch(path.from)
            }
            // The help page that goes with Back is opened by onOptionsItemSelected itself.
            Path.Back -> {}
        }
    }

    private fun openMerchantDetail(path: Path.MerchantDetails) {
        // Only entries whose first element is a View take part in the shared element transition
        val animations = path.animationsExtra?.mapNotNull {
            // For example, entries (view A, "logo"), (text, "x"), (view B, "title") yield [(A,
            // "logo"), (B, "title")]. A null animationsExtra leaves animations null, which orEmpty
            // turns into no pairs.
            val view = it.first
            if (view is View) Pair(view, it.second) else null
        }
        // Up to the first two View entries, in order, become the shared element pairs of the scene
        // transition.
        val options =
            ActivityOptions.makeSceneTransitionAnimation(
                this,
                *animations.orEmpty().take(2).map { android.util.Pair.create(it.first, it.second) }.toTypedArray()
            )

        val intent = MerchantDetailActivity.buildIntent(this, TrackingInfo(path.from), path.merchantId, path.merchant?.type?.toString())
        // The options bundle is passed even when it holds no shared elements.
        startActivity(intent, options.toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every navigation event from the view model reaches openPath through onPathEvent.
        viewModel.getNavigation().observe(this, PathConsumingObserver(this::onPathEvent))

        // registerForActivityResult runs here, during onCreate and before the activity is started,
        // as the result API requires.
        enableCashbackAloContract = registerForActivityResult(OptinContract(analytics)){
            onEnableResult(it)
        }
        // With the withdrawal extra set, the dashboard opens at once.
        val openWithdrawal = intent.getBooleanExtra("extra:withdrawal", false)
        if(openWithdrawal){
            openPath(CashbackViewModel.Path.Dashboard)
            return
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.panel_cashback_home, menu)
        return true
    }
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like a back press and reports the event as handled.
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.menu_optins -> {
                // Tells the view model about the opt-in entry, then opens the my-cards web page
                // using localized title and URL strings. Returning true marks the item consumed,
                // and other items fall through to the superclass.
                viewModel.openOptIn("cashback all categories")
                val title = getString(R.string.cashback_menuitem_my_cards)
                val url = getString(R.string.cashback_menuitem_my_cards_url)
                openWebPage(title, url)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}

/**
 * Top-level alias for CashbackViewModel.Path, usable outside this class.
 */
typealias Path = CashbackViewModel.Path
