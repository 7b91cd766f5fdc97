/*
 * Hosts the Compose favorites screen and gives it callbacks that open a merchant detail, open an
 * offerwall upsell, finish the activity, or reload favorites. Intents come from the injected
 * navigators, and the offerwall tier is picked from the current environment at the moment the
 * callback runs. Favorites are loaded in onResume and again once onboarding finishes.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.cysarex.cashback.viewmodel.CashbackFavoritesViewModel
import app.environment.EnvironmentService
import app.environment.UserEnvironment
import app.cashback.favorites.CashbackFavoritesScreen
import app.navigation2.OfferwallNavigator
import app.navigation2.OfferwallNavigator.OfferwallEntryPoint
import app.navigation2.OfferwallNavigator.SubscriptionTier
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CashbackFavoritesActivity : AppCompatActivity() {

    private val viewModel by viewModel<CashbackFavoritesViewModel>()
    /**
     * Read only inside the offerwall callback, so the tier reflects the environment at click time,
     * not at creation.
     */
    private val subscriptionManager: EnvironmentService by inject()
    private val cashbackNavigator: CashbackIntents by inject()
    private val upsellNavigator: OfferwallNavigator by inject()

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The merchant detail intent carries both the merchant's id and the merchant object,
            // tagged with the origin "favorite".
            CashbackFavoritesScreen(
                viewModel = viewModel,
                openMerchantDetail = { merchant ->
                    startActivity(cashbackNavigator.createMerchantDetailIntent(
                        context = this,
                        intentOrigin = "favorite",
                        merchantId = merchant.id,
                        merchant = merchant,
                    ))
                },
                openOfferwall = {
                    val tier = when (subscriptionManager.currentEnvironment) {
                        // Only PROFESSIONAL maps to PRO; every other environment value falls back
                        // to PLUS.
                        UserEnvironment.PROFESSIONAL -> SubscriptionTier.PRO
                        else -> SubscriptionTier.PLUS
                    }
                    startActivity(upsellNavigator.createOfferwallIntent(
                        context = this,
                        tier = tier,
                        source = "cashback favorites",
                        title = "more boost in favorites",
                        entryPoint = OfferwallEntryPoint.CASHBACK_BOOST,
                    ))
                },
                finishActivity = { finish() },
                onOnboardingFinished = { viewModel.loadFavorites() },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this covers the first load and every return
        // to the foreground, such as coming back from a detail or offerwall screen.
        viewModel.loadFavorites()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, CashbackFavoritesActivity::class.java)
    }
}
