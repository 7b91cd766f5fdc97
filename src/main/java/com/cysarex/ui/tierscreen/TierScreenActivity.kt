/*
 * Shows a tier dialog driven by an injected repository, and forwards share-by-email, text and link
 * requests to an injected UrlLauncher. The work starts in onCreate, which starts a coroutine that
 * collects the repository's tier-type flow. Each tier type it receives becomes a new
 * TierScreenDialogFragment instance.
 */
package com.cysarex.ui.tierscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cysarex.data.repository.TierScreenRepository
import com.cysarex.tierscrenn.TierScreenDialogFragment
import kotlinx.coroutines.launch
import app.navigation4.UrlLauncher
import org.koin.android.ext.android.inject
import app.res.values.ShareLauncher
import app.ui4.BaseShakeActivity

class TierScreenActivity : BaseShakeActivity(), ShareLauncher {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, TierScreenActivity::class.java)
        }
    }

    /**
     * Koin resolves this lazily, so the repository is created on first access, which happens
     * inside onCreate's coroutine.
     */
    private val repository: TierScreenRepository by inject()
    override fun getScreenName(): String = "TierScreenActivity"

    private val navigator: UrlLauncher by inject()

    override fun shareByEmail(context: Context, url: String) {
        return navigator.shareByEmail(context, url)
    }

    override fun shareByText(context: Context, url: String) {
        return navigator.shareByText(context, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the tier dialog for every value the repository emits
        lifecycleScope.launch {
            // The collection lasts as long as lifecycleScope and is cancelled when the activity is
            // destroyed. It is not limited to a particular visible state. Every dialog uses the
            // same empty tag.
            repository.observeTierType().collect { tierType ->
                    val dialog = TierScreenDialogFragment.newInstance(tierType)
                    dialog.show(supportFragmentManager, "")
            }
        }
    }

    override fun shareByLink(context: Context, url: String) {
        return navigator.shareByLink(context, url)
    }
}
