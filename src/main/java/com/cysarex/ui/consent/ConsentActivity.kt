/*
 * Runs the mandatory consent wall for the terms of use. onCreate closes the screen at once if an
 * acceptance date is already stored; otherwise it logs the wall and wires the checkbox, the two
 * buttons and the text links. Accepting sends the choice through UserPropertiesRepository, then
 * stores the date, clears cached account, budget and progression data, starts a sync and opens
 * MainActivity. Declining logs the refusal and hands off to DeleteConfirmActivity.
 */
package com.cysarex.ui.consent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import app.binding.ConsentBinding
import app.date.setClickableUrls
import app.ui4.BaseShakeActivity
import com.cysarex.data.repository.UserPropertiesRepository
import app.util.extractErrorCode
import com.cysarex.R
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.ui.deleteaccount.DeleteConfirmActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import kotlinx.coroutines.launch
import login.ConsentDocument
import org.koin.android.ext.android.get

class ConsentActivity : BaseShakeActivity() {

    override fun getScreenName(): String = "Consent"

    /**
     * Each dependency is resolved from Koin only on first use; consentViewModel is the
     * UserPropertiesRepository resolved here.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UserPropertiesRepository>() }
    private val encryptedPrefsLazy: Lazy<EncryptedPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val analyticsTrackerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OnboardingTracker>() }
    private val userRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AccountRepository>() }
    private val consentRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ProgressionRepositoryImpl>() }
    private val dataRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<BudgetRepository2>() }
    private val syncServiceLazy: Lazy<SynchronisationTrigger> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Uses the default lazy mode; the layout is inflated on the first binding access, in onCreate.
     */
    private val bindingLazy = lazy { ConsentBinding.inflate(layoutInflater) }

    private val binding by bindingLazy
    private val consentViewModel by viewModelLazy
    private val analyticsTracker by analyticsTrackerLazy
    private val encryptedPrefs by encryptedPrefsLazy
    private val userRepository by userRepositoryLazy
    private val consentRepository by consentRepositoryLazy
    private val dataRepository by dataRepositoryLazy
    private val syncService by syncServiceLazy

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ConsentActivity::class.java)
    }

    /**
     * super is not called, so the default back handling that would close the screen never runs.
     */
    override fun onBackPressed() {
        // Non dismissible : le consentement est obligatoire
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is set before the early exit, so even the finishing instance has inflated
        // content.
        setContentView(binding.root)

        // A stored acceptance date means consent was already given, so the screen closes at once;
        // onCreate then returns early, so the wall is neither tracked nor set up.
        if (encryptedPrefs.getString(Entry.USER_ACCEPTED_CGU_DATE).isNotEmpty()) {
            finish()
            return
        }

        // Analytics : enregistrer la présentation du mur de consentement (étape Onboarding)
        analyticsTracker.trackAndObserve(AnalyticsEvent.ConsentWallDisplayed("hard"))

        setupListeners()
        setupLinks()
    }

    private fun setupListeners() {
        binding.lottieView.setAnimation(R.raw.energy_socket)
        // The confirm button's enabled state follows the checkbox on every change, so acceptance
        // needs a ticked box.
        binding.consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.confirmButton.isEnabled = isChecked
        }

        binding.confirmButton.setOnClickListener { acceptCgu() }
        binding.laterButton.setOnClickListener { declineCgu() }
    }

    private fun acceptCgu() {
        lifecycleScope.launch {
            // Every value the flow emits is handled on its own, each one either finishing here or
            // sending the user on.
            consentViewModel
                .updateCashbackOptions(acceptCGU = true)
                .collect { resultState ->
                    val exception = resultState.exceptionOrNull()
                    // Success, or a failure with no readable code, gives 0. A failure coded 409
                    // takes the success path; one coded 500 goes to the else branch.
                    val code = exception?.extractErrorCode() ?: 0
                    // 409 : CGU déjà acceptées côté serveur
                    if (resultState.isSuccess || code == 409) {
                        // Analytics : consentement accepté
                        analyticsTracker.trackAndObserve(AnalyticsEvent.ConsentWallValidated("hard", "accepted"))
                        // stocker la date d'acceptation des CGU
                        encryptedPrefs.putString(Entry.USER_ACCEPTED_CGU_DATE, BkDateTime.now().toString())

                        // clear cached data
                        userRepository.clearAccounts()
                        // Caches are cleared before syncService.start() so the sync refills
                        // emptied stores rather than stale ones.
                        dataRepository.clearAll()
                        consentRepository.clear()

                        // refresh data
                        syncService.start()

                        // launch home
                        finish()
                        // finish() only schedules this activity's removal, so startActivity still
                        // runs from it.
                        startActivity(MainActivity.newLoginIntent(this@ConsentActivity))
                    } else {
                        // No acceptance date is stored on this path, so the check in onCreate will
                        // not skip the wall on a later launch.
                        finish()
                        startActivity(MainActivity.newLoginIntent(this@ConsentActivity))
                    }
                }
        }
    }

    private fun declineCgu() {
        // Analytics : consentement refusé
        analyticsTracker.trackAndObserve(AnalyticsEvent.ConsentWallValidated("hard", "declined"))
        // This screen is not finished, so it stays in the back stack below DeleteConfirmActivity.
        DeleteConfirmActivity.start(this, ConsentDocument.CGU)
    }

    private fun setupLinks() {
        // Clickable spans only react to taps when the TextView has a link movement method.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionText.setClickableUrls { url, _ ->
            openWebPage(url, getString(R.string.app_name))
        }
        binding.cguText.movementMethod = LinkMovementMethod.getInstance()
        binding.cguText.setClickableUrls { url, matchStart ->
            val resource = if (matchStart > 0) R.string.privacy_policy else R.string.terms_and_condition_click
            openWebPage(url, getString(resource))
        }
    }

    private fun openWebPage(url: String, title: String) {
        // The title passed here is handed to the web view screen along with the URL.
        val intent = BkWebViewActivity.createIntent(this, title, url)
        startActivity(intent)
    }
}
