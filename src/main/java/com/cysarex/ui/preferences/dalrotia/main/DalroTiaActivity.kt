/*
 * Shows a list of balance alerts per account and lets the user open settings for one account or go
 * to notification settings. onCreate passes the launch source into the view model, tracks the
 * screen, starts loading settings and then wires three outputs: navigation events open the
 * per-account settings screen, the alert-balance flow fills the list or shows an empty state, and
 * the toolbar menu opens notification settings. The source must be set on the view model before
 * trackScreen, since the tracked event carries it.
 */
package com.cysarex.ui.preferences.dalrotia.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import dalrotia.DalroTiaAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DalroTiaBinding
import base.BaseActivity
import com.cysarex.R
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.ui.preferences.dalrotia.settings.DalroTiaSettingsActivity
import com.cysarex.ui.preferences.notificationssettings.NotificationsSettingsAlertsActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DalroTiaActivity : BaseActivity() {

    companion object {
        /**
         * The source is stored under "EXTRA_SOURCE", the same key onCreate reads it back from.
         */
        fun createIntent(context: Context?, source: String): Intent =
            Intent(context, DalroTiaActivity::class.java)
                .putExtra("EXTRA_SOURCE", source)
    }

    private lateinit var binding: DalroTiaBinding
    private lateinit var dalroTiaAdapter: DalroTiaAdapter

    private val viewModel: DalroTiaViewModel by viewModel()

    /**
     * Falls back to an empty name when the class has no simple name.
     */
    override val screenName: String get() = DalroTiaActivity::class.simpleName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DalroTiaBinding.inflate(layoutInflater)
        // The adapter is given the view model itself.
        dalroTiaAdapter = DalroTiaAdapter(viewModel)

        // With no extras the view model keeps its default source; with extras but no key,
        // getString's default gives "" as well.
        intent.extras?.let {
            viewModel.source = it.getString("EXTRA_SOURCE", "")
        }

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs after the source is assigned so the tracked event includes it.
        viewModel.trackScreen()
        viewModel.loadSettings()

        viewModel.getNavigation().observe(this) { handlePath(it) }
        binding.alertList.adapter = dalroTiaAdapter
        binding.alertList.layoutManager = LinearLayoutManager(this)

        binding.toolbar.setOnMenuItemClickListener { item -> onMenuItemClick(item) }

        // Collection lasts as long as lifecycleScope, so each new list re-decides visibility: an
        // empty list shows emptyState and hides alertList, any other list does the reverse and is
        // submitted to the adapter.
        lifecycleScope.launch {
            viewModel.alertBalances.collect { alertBalances ->
                binding.emptyState.visibility = if (alertBalances.isEmpty()) View.VISIBLE else View.GONE
                binding.alertList.visibility = if (alertBalances.isEmpty()) View.GONE else View.VISIBLE
                dalroTiaAdapter.submitList(alertBalances)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated preparations from adding the menu items again.
        menu.clear()
        menuInflater.inflate(R.menu.menu_alerts_balance, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun handlePath(event: ConsumableEvent) {
        // Only the Cards path starts a screen, passing its account id and the current source; any
        // other path is ignored.
        when (val path = event.getPath()) {
            is DalroTiaViewModel.Path.Cards ->
                startActivity(DalroTiaSettingsActivity.newIntent(this, path.accountId, viewModel.source))
            else -> Unit
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_notifications -> {
                startActivity(NotificationsSettingsAlertsActivity.createIntent(this))
                true
            }

            else -> false
        }
}
