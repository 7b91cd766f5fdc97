/*
 * Hosts the cashback home list in an EpoxyRecyclerView and routes each tap to another screen.
 * onCreateView builds the item controller with one callback for each kind of tap, most of which
 * start an activity from an intent factory. onViewCreated then collects the view model's state on
 * the view's lifecycle, repacks each state as HomeData for the controller, and asks the view model
 * to load the recommended merchants and the category list. The controller is created in
 * onCreateView, so it exists before the collector first uses it.
 */
package app.cashback.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cashback.model.HomeData
import app.navigation2.OfferwallNavigator
import app.ui.clicks.Callback
import com.airbnb.epoxy.EpoxyRecyclerView
import com.cysarex.R
import com.cysarex.cashback.activity.CashbackAvailableVouchersActivity
import com.cysarex.cashback.activity.CashbackCategoryListActivity
import com.cysarex.cashback.activity.CashbackFavoritesActivity
import com.cysarex.cashback.activity.CashbackIntents
import com.cysarex.cashback.activity.CashbackMerchantListActivity
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.cashback.activity.RewardsActivity
import com.cysarex.cashback.activity.RewardsAllTransactionsActivity
import com.cysarex.cashback.activity.SponsorshipActivity
import com.cysarex.cashback.controller.CashbackHomeItemController
import com.cysarex.cashback.viewmodel.CashbackHomeViewModel
import com.cysarex.data.cashback.local.CashbackMerchant
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The purchases tab of the main screen: the cashback home list, built by
 * [CashbackHomeItemController] from the state of [CashbackHomeViewModel].
 */
class CashbackHomeFragment : Fragment() {

    /**
     * Koin scopes the view model to this fragment, so it outlives a recreated view while the
     * fragment itself lives.
     */
    private val viewModel: CashbackHomeViewModel by viewModel()

    /**
     * These helpers are resolved from Koin lazily, on their first use inside a click callback.
     */
    private val intents: CashbackIntents by inject()
    private val navigator: CashbackNavigator by inject()
    private val offerwall: OfferwallNavigator by inject()

    /**
     * Set in onCreateView and read by the state collector; reading it before onCreateView has run
     * throws.
     */
    private lateinit var controller: CashbackHomeItemController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is never called, and the search and
        // help items are not added.
        setHasOptionsMenu(true)
    }

    /** The tab's search and help items; MainActivity handles their taps. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Both items always show as actions, with order 1 and 2 putting search before help; the
        // menu ids are what tap handling matches on.
        menu.add(Menu.NONE, R.id.menu_search, 1, "search").setIcon(R.drawable.ic_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, R.id.menu_help, 2, "help").setIcon(R.drawable.ic_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built anew each time the view is created, so a recreated view gets a fresh controller
        // bound to its new list.
        controller = CashbackHomeItemController(
            context = requireContext(),
            onCategoryClick = Callback { event ->
                event.item?.let { startActivity(CashbackMerchantListActivity.createIntent(requireContext(), event.trackingInfo, it.label, it.id)) }
            },
            onSeeAllCategoriesClick = Callback { startActivity(CashbackCategoryListActivity.createIntent(requireContext())) },
            onMerchantClick = Callback { event ->
                (event.item as? CashbackMerchant)?.let {
                    // The merchant object travels with its id; tapped items that are not a
                    // CashbackMerchant are ignored.
                    startActivity(intents.createMerchantDetailIntent(requireContext(), event.trackingInfo.from, it.id, it))
                }
            },
            onGetRewardClick = Callback { startActivity(RewardsActivity.newIntent(requireContext())) },
            onDetailsRewardClick = Callback {
                // Reads the latest state at tap time; with no rewards or no total, the intent gets
                // null.
                val total = viewModel.observableState.value.rewards?.total?.stringValue
                startActivity(RewardsAllTransactionsActivity.buildIntent(requireContext(), total, "cashback hub"))
            },
            onEnableCashbackAloClick = Callback { startActivity(navigator.createIntent(requireContext(), "cashback hub")) },
            onAccessEbonClick = Callback { startActivity(CashbackAvailableVouchersActivity.createIntent(requireContext())) },
            onAccessFavoritesClick = Callback { startActivity(CashbackFavoritesActivity.createIntent(requireContext())) },
            onSponsorshipAccessClick = Callback { startActivity(SponsorshipActivity.createIntent(requireContext(), "cashback hub")) },
            onFavoriteToggled = { merchant, checked -> viewModel.toggleFavorite(merchant, checked) },
            onBoostBannerClick = Callback {
                // Opens the offer screen for the Plus tier, marked with the cashback boost entry
                // point.
                startActivity(offerwall.createOfferwallIntent(requireContext(), OfferwallNavigator.SubscriptionTier.PLUS, "cashback hub",
                    entryPoint = OfferwallNavigator.OfferwallEntryPoint.CASHBACK_BOOST))
            },
            onMerchantCarouselClick = Callback { campaign ->
                // A campaign without a link has nowhere to go.
                campaign.ctaUrl?.let { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            },
        )
        // The list is created in code rather than inflated, so the fragment's whole view is the
        // list itself.
        return EpoxyRecyclerView(requireContext()).apply {
            setController(controller)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and starts
        // again with the new controller when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observableState.collect { state ->
                controller.setData(
                    HomeData(
                        rewards = state.rewards,
                        recommendedMerchants = state.recommendedMerchants,
                        categories = state.categories,
                        merchants = state.merchants,
                        cashbackALOEnabled = state.showEnableCashbackAlo,
                        allowSponsorship = state.allowSponsorship,
                        shouldShowPremiumBoost = state.shouldShowPremiumBoost,
                    )
                )
            }
        }
        // These return nothing here; their results reach the list through observableState, which
        // the collector above forwards to the controller.
        viewModel.getRecommendedMerchantsOverview()
        viewModel.getCategoryList()
    }
}
