/*
 * Turns the callbacks of the OnBoardingScreen Compose screen into navigation. Each lambda builds
 * an Intent from one of the Koin-injected navigators and starts it, and most of them finish this
 * activity first. The view model is created by Koin from four launch values read from the Intent
 * extras that createIntent writes, so the extra keys in the companion object are shared by both
 * sides.
 */
package com.cysarex.onboarding.perso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.cysarex.data.repository.tracking.TrackingInfo
import credit.navigation.CreditNavigator
import app.navigation2.AccountNavigator
import app.navigation2.MainScreenNavigator
import app.navigation2.OfferwallNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnBoardingPersoActivity : ComponentActivity() {

    private val accountNavigator: AccountNavigator by inject()

    /**
     * Supplies the credit-line, boost and routed credit intents below, all tagged with the same
     * "onboarding" TrackingInfo.
     */
    private val offerRouter: CreditNavigator by inject()

    private val flowNavigator: MainScreenNavigator by inject()

    private val creditNavigator: OfferwallNavigator by inject()

    /**
     * Koin hands these four values over by position, so their order must match the order the view
     * model's definition reads them.
     */
    private val viewModel: OnBoardingPersoViewModel by viewModel {
        val isCashback = intent.getBooleanExtra(EXTRA_CASHBACK, false)
        val isOldSkip = intent.getBooleanExtra(EXTRA_OLD_SKIP, false)
        val isFromHome = intent.getBooleanExtra(EXTRA_FROM_HOME, false)
        // Falls back to -1 when createIntent got a null step, because that key is then never
        // written.
        val step = intent.getIntExtra(EXTRA_STEP, -1)

        parametersOf(isCashback, isOldSkip, isFromHome, step)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            enableEdgeToEdge()
            OnBoardingScreen(
                viewModel = viewModel,
                addBank = {
                    val intent = accountNavigator.createHighlightedBankListIntent(
                        context = this,
                        enableUseSampleFlow = true,
                        from = "onboarding"
                    )
                    if (it) {
                        // When the callback's flag is true, the activity finishes before the bank
                        // list opens; otherwise it stays on the back stack beneath it.
                        finish()
                    }
                    startActivity(intent)
                },
                simulateCL = {
                    val tracking = TrackingInfo("onboarding")
                    startActivity(offerRouter.resolveCreditLineIntent(this, tracking))
                },
                simulateCDP = {
                    val tracking = TrackingInfo("onboarding")
                    startActivity(offerRouter.createBoostLauncherIntent(this, tracking))
                },
                openHome = { isOldSkip, isComingFromOnboarding, isFirstTime ->

                    if (isOldSkip){

                        // The branches are tested in order, so isOldSkip takes priority over the
                        // other flags; for example, all three true still opens the opportunity
                        // store.
                        val intent = flowNavigator.opportunityStoreIntent(this)
                        // finish() only schedules destruction, so startActivity on the next line
                        // still runs from this context.
                        finish()
                        startActivity(intent)

                    }else if (isComingFromOnboarding) {
                        val intent = flowNavigator.analysisScreenIntent(this)
                        finish()
                        startActivity(intent)
                    } else if (isFirstTime) {
                        val intent = flowNavigator.purchasesScreenIntent(this)
                        finish()
                        startActivity(intent)
                    } else {
                        // Reached only when isOldSkip, isComingFromOnboarding and isFirstTime are
                        // all false.
                        val intent = flowNavigator.mainIntent(this)
                        finish()
                        startActivity(intent)
                    }
                },
                goToCalneTor = {
                    val intent = flowNavigator.homeScreenIntent(this)
                    finish()
                    startActivity(intent)
                },
                finish = {
                    finish()
                },
                openCredit = {
                    val tracking = TrackingInfo("onboarding")
                    val intent = offerRouter.routeCreditIntent(this, it, tracking)
                    finish()
                    startActivity(intent)
                },
                offerwallRouter = creditNavigator
            )
        }
    }

    companion object Launcher {
        private const val EXTRA_CASHBACK = "extra:is-cashback"
        private const val EXTRA_OLD_SKIP = "extra:is-old-skip"
        private const val EXTRA_FROM_HOME = "extra:is-from-home"
        private const val EXTRA_STEP = "extra:step"

        fun createIntent(context: Context, isCashback: Boolean, isOldSkip: Boolean, isFromHome: Boolean = false, step: Int? = null) =
            Intent(context, OnBoardingPersoActivity::class.java).apply {
                putExtra(EXTRA_CASHBACK, isCashback)
                putExtra(EXTRA_OLD_SKIP, isOldSkip)
                putExtra(EXTRA_FROM_HOME, isFromHome)
                // A null step writes no extra, which the view model factory then reads back as -1.
                step?.let {
                    putExtra(EXTRA_STEP, step)
                }
            }
    }
}
