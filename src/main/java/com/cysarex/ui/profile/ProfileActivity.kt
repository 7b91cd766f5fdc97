/*
 * Shows the profile screen, renders a list of sections from view-model state and turns each
 * navigation event into a screen start. onCreate must inflate and set the binding first, because
 * the view properties below read it. It then subscribes to ProfileViewModel's state and event
 * streams, passes the offer-wall id arrays to the view model, and logs the view event. Each state
 * update calls bindState, which redraws the list. Clicks on list items reach the view model
 * through the adapter, and taps on the toolbar go straight to navigate. The view model answers
 * with NavigationEvent values, which navigate maps to intents or to PathRouter.
 */
package com.cysarex.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.binding.ProfileBinding
import app.navigation2.OfferwallNavigator
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.cashback.activity.SponsorshipActivity
import com.cysarex.cashback.extension.CashbackExtensionActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.budgets.BudgetsActivity
import com.cysarex.ui.home.GoalActivity
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import com.cysarex.ui.profile.ProfileViewModel.NavigationEvent
import com.cysarex.ui.profile.ProfileViewModel.ProfileState
import com.teltaren.goal.ArticlesActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import credit.navigation.CreditNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import routing.PathRouter

internal class ProfileActivity : BaseShakeActivity() {
    /**
     * Set only in onCreate; the collapsingToolbar, sectionList and subtitle getters read through
     * it, so they fail if used before onCreate.
     */
    private lateinit var binding: ProfileBinding
    override fun getScreenName(): String = "Profile"

    private val collapsingToolbar: CollapsingToolbarLayout
        get() = binding.collapsingToolbar

    private val sectionList: RecyclerView
        get() = binding.sectionList

    private val subtitle: TextView
        get() = binding.subtitle

    private val viewModel by viewModel<ProfileViewModel>()
    private val sessionTracker by inject<OnboardingTracker>()
    private val trackingNavigator: CreditNavigator by inject()
    private val bankNavigator: OfferwallNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.profileToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(viewModel) {
            state.observe(this@ProfileActivity) { bindState(it) }
            // PathConsumingObserver wraps the event handler, and each delivered event is cast to
            // NavigationEvent before navigate handles it.
            event.observe(this@ProfileActivity, PathConsumingObserver { navigate(it as NavigationEvent) })
        }

        with(sectionList) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // Both resource int arrays are copied into mutable lists, one per tier, and handed over on
        // every onCreate, before the load event is tracked.
        viewModel.prepareOfferWallIds(
            plus = resources.getIntArray(R.array.offer_wall_plus).toMutableList(),
            pro = resources.getIntArray(R.array.offer_wall_pro).toMutableList()
        )
        dispatchLoadIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindState(state: ProfileState) {
        subtitle.text = state.subtitle

        // The listener is replaced on every state update, so a tap always uses the menuEvent of
        // the latest state.
        collapsingToolbar.setOnClickListener {
            navigate(state.menuEvent)
        }

        with(sectionList) {
            // Each state builds a new ProfileAdapter, with the view model as item listener and the
            // lifecycle scope for its coroutines, and submits the full section list.
            adapter = ProfileAdapter(
                listener = viewModel,
                coroutineScope = lifecycleScope
            ).apply { submitItems(state.sections) }
        }
    }

    /**
     * An exhaustive when used as an expression: each named object event starts a fixed activity
     * with its own source tag, and any other event falls back to PathRouter with the event's path.
     */
    private fun navigate(event: NavigationEvent) = when (event) {
        NavigationEvent.Credit -> {
            val intent = trackingNavigator.resolveCreditIntent(this, TrackingInfo("profil"))
            startActivity(intent)
        }
        NavigationEvent.Budgets -> {
            val intent = BudgetsActivity.createIntent(this, "profile")
            startActivity(intent)
        }
        NavigationEvent.Goal -> {
            val intent = GoalActivity.createIntent(this, TrackingInfo("profile"), "")
            startActivity(intent)
        }
        NavigationEvent.Articles -> {
            val intent = ArticlesActivity.createIntent(this, TrackingInfo("profile"))
            startActivity(intent)
        }
        NavigationEvent.Sponsorship -> {
            val intent = SponsorshipActivity.createIntent(this, "menu")
            startActivity(intent)
        }
        NavigationEvent.HighlightedBanks -> {
            val intent = HighlightedBankListActivity.newIntent(this, false)
            startActivity(intent)
        }
        NavigationEvent.PreferenceUser -> {
            val intent = PreferenceUserActivity.createIntent(this, TrackingInfo("menu"))
            startActivity(intent)
        }
        NavigationEvent.CashbackExtension -> {
            val intent = CashbackExtensionActivity.createIntent(this)
            startActivity(intent)
        }
        is NavigationEvent.BankNavigationEvent -> {
            // Bank events carry their own tier and entry point, which go straight into the
            // offer-wall intent along with the fixed source menu.
            val intent = bankNavigator.createOfferwallIntent(
                context = this,
                tier = event.tier,
                source = "menu",
                entryPoint = event.entryPoint
            )

            startActivity(intent)
        }
        else -> PathRouter.goTo(this, event.path)
    }

    /**
     * Sends a ViewProfileEvent to the onboarding tracker; onCreate calls it once per creation,
     * recreation included.
     */
    private fun dispatchLoadIntent() {
        sessionTracker.trackAndObserve(AnalyticsEvent.ViewProfileEvent())
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; callers start the screen with it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }
}
