/*
 * Shows a credit context screen, records analytics as it opens, and leads the user on to the
 * credit form or closes. During onCreate, one coroutine keeps firstName in step with the profile
 * flow, another tracks the display event with the locally stored available amount, and a third
 * marks the mini loan flag on the profile. The action button passes the latest firstName and the
 * intent's tracking info to the form.
 */
package com.teltaren.credit.boost.context

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.user.UserProfileJson
import com.teltaren.credit.boost.form.CreditFormActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.ui4.BaseShakeActivity
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.ui.binding3.AnimatedEmptyStateBinding

class CreditBoostContextActivity : BaseShakeActivity() {

    private val profileRepository: UserPropertiesRepository by inject()

    private val simulationViewModel: OnboardingTracker by inject()
    private val loanRepository: EligibilityCreditRepository by inject()
    private val binding: AnimatedEmptyStateBinding by lazy {
        AnimatedEmptyStateBinding.inflate(layoutInflater)
    }
    private val disposables = CompositeDisposable()

    private var firstName = ""
    /**
     * The activity must be started with this extra, as createIntent does. If it is missing, the
     * `!!` throws the first time trackingInfo is read, which happens when the display event is
     * built or the form is opened.
     */
    private val trackingInfo: TrackingInfo by lazy { intent.getParcelableExtra(EXTRA_TRACKING_INFO)!! }

    override fun getScreenName() = "CreditContext"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        lifecycleScope.launch {
            profileRepository.generalProfile.collect { result ->
                firstName = result.getOrNull()?.firstName.orEmpty()
            }
        }

        with(binding) {
            leadingIcon.setOnClickListener {
                closeScreen()
            }
            actionButton.setOnClickListener {
                openCreditForm()
            }
        }

        lifecycleScope.launch {
            loanRepository.collectLocalCredit().let { localData ->
                simulationViewModel.trackAndObserve(AnalyticsEvent.LoanFunnelContextDisplayed(trackingInfo, localData.coupDePouce.availableAmount))
            }
        }
        val source = "cdp"
        simulationViewModel.trackAndObserve(AnalyticsEvent.UserHasStartedFunnel(source, "CDP simulation", "CDP_SIM"))
        // Marks the mini loan flag on the user profile
        lifecycleScope.launch {
            profileRepository.saveProfile(UserProfileJson.UserProfile.UserProfileMiniLoan(true)).collect()
        }
    }

    private fun closeScreen() {
        finish()
    }

    private fun openCreditForm() {
        startActivity(CreditFormActivity.buildIntent(this, firstName, trackingInfo))
        // Finishing after the form starts keeps this screen out of the back stack, so Back from
        // the form does not return here.
        finish()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TRACKING_INFO = "extra:from"

        fun createIntent(
            context: Context,
            trackingInfo: TrackingInfo
        ): Intent = Intent(context, CreditBoostContextActivity::class.java).apply {
            putExtra(EXTRA_TRACKING_INFO, trackingInfo)
        }
    }
}
