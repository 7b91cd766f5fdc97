/*
 * Hosts the rewards withdrawal flow. A NavHostFragment supplies the NavController, which drives
 * the action bar title and Up button and also carries out navigation asked for by RewardViewModel.
 * The view model sends ConsumableEvent.Path values, and renderState turns each one either into a
 * web page or into the withdrawal congratulations destination. The options menu is inflated only
 * away from two menuless destinations, and its rewards item hands control back to the view model.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui4.BaseShakeActivity
import cashback.ui2.openWebPage
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.cashback.viewmodel.RewardViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.google.android.material.snackbar.Snackbar
import app.cashback.home.WithdrawalCongratsFragmentArgs
import app.date.KeyboardUtils
import app.ui.binding4.FragmentScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ids.ColorIds
import app.res.StringResources
import app.resources.ids.ViewIds

class RewardsActivity : BaseShakeActivity() {

    /**
     * Returned by getScreenName to BaseShakeActivity.
     */
    private val screenName = "RewardsWithdrawalForm"
    private val binding by lazy { FragmentScreenBinding.inflate(layoutInflater) }
    private var snackbar: Snackbar? = null

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, RewardsActivity::class.java)
        }
    }

    private val viewModel by viewModel<RewardViewModel>()

    private lateinit var navController: NavController

    /**
     * Only two Path types are handled, and because the when is a statement any other Path is
     * ignored. Back opens a web page titled and addressed by the contact support strings.
     * CashOutCongrats passes its withdrawal to the congrats destination as navigation arguments.
     */
    private fun renderState(state: ConsumableEvent.Path) {
        when (state) {
            is CashbackViewModel.Path.Back -> {
                openWebPage(
                    title = getString(StringResources.cashback_activity_contact_suport_action),
                    url = getString(StringResources.cashback_activity_contact_suport_url)
                )
            }
            is CashbackViewModel.Path.CashOutCongrats -> {
                navController.navigate(
                    ViewIds.withdrawalCongratsAction, WithdrawalCongratsFragmentArgs.Builder(
                        state.withdrawal
                    ).build().toBundle()
                )
            }
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Assigned before the observer is registered because renderState uses this lateinit
        // property. The cast fails if the fragment under ViewIds.navHostFragment is missing or is
        // not a NavHostFragment.
        navController =
            (supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        NavigationUI.setupActionBarWithNavController(this, navController, AppBarConfiguration.Builder().build())

        viewModel.getNavigation().observe(this, PathConsumingObserver { state: ConsumableEvent.Path ->
            renderState(
                state
            )
        })
    }

    /**
     * Up goes through back handling, so it pops the screen the same way the system Back button
     * does.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Checked when the menu is built. On either menuless destination it returns false and no
        // menu is shown; on any other destination the resource under ColorIds.primaryId is
        // inflated.
        when (navController.currentDestination?.id) {
            ViewIds.menulessDestination, ViewIds.otherMenulessDestination -> return false
        }
        menuInflater.inflate(ColorIds.primaryId, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The rewards item is handled by the view model; every other item falls through to the
        // default handling.
        return if (item.itemId == ViewIds.rewardsMenuItem) {
            viewModel.trackAndOpenHub()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * When the activity leaves the foreground it dismisses any snackbar held in the field and
     * hides the soft keyboard.
     */
    override fun onStop() {
        super.onStop()
        snackbar?.dismiss()
        KeyboardUtils.hideKeyboard(this)
    }
}
