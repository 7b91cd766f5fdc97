/*
 * Shows one tab of the rewards transaction history as a paged list, with a progress container, an
 * error or empty layout and an info card that can be dismissed. In onViewCreated, the tab is read
 * from the arguments, the adapter is built, and the transaction and sponsee streams are observed.
 * Each PagingData emission is filtered for the tab and passed to the adapter. The adapter's
 * refresh load state then decides which of the progress, error/empty and list views are shown. The
 * view model is scoped to the activity, so fragments in the same activity share it.
 */
package app.cashback.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.base2.BaseFragment
import app.billing.MoneyFormatter
import app.cashback.favorites.InfoCard
import app.cashback.model.RewardsTab
import app.cashback.ui2.RewardsAdapter
import app.cashback.ui2.RewardsListItem
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui.binding4.ButtonRowBinding
import app.ui.binding4.ComposeListBinding2
import app.ui2.infoDialog
import app.util.isNegativeDouble
import com.cysarex.cashback.activity.CashbackIntents
import com.cysarex.cashback.activity.CashbackRewardOptinActivity
import com.cysarex.cashback.extension.CashbackExtensionActivity
import com.cysarex.cashback.viewmodel.RewardsTransactionsViewModel
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import money.AmountFormatRequest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RewardsTransactionsFragment : BaseFragment() {

    private var _binding: ComposeListBinding2? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the stub is inflated, which is why every use goes through safe calls.
     */
    private var errorBinding: ButtonRowBinding? = null

    private lateinit var filter: RewardsTab

    private val viewModel: RewardsTransactionsViewModel by activityViewModel()

    private val navigator: CashbackIntents by inject()

    private val formatter: MoneyFormatter by inject()
    private val prefs: EncryptedPreferences by inject()

    private lateinit var adapter: RewardsAdapter

    /**
     * Controls whether the info dialog is visible: onClickForMalus sets it to true and dismissing
     * the dialog sets it back to false.
     */
    private val loadingState = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ComposeListBinding2.inflate(inflater, container, false)

        // The error views are bound from the inflated stub view
        binding.stubView.setOnInflateListener { _, inflated ->
            errorBinding = ButtonRowBinding.bind(inflated)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view hierarchy alive
        // while it sits on the back stack.
        _binding = null
        errorBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must be the exact name of a RewardsTab value; if it is missing, valueOf("")
        // throws IllegalArgumentException.
        filter = RewardsTab.valueOf(arguments?.getString(FILTER) ?: "")

        adapter = RewardsAdapter(
            viewModel.isCashbackEligible(),
            filter,
            ::onClickForMissed,
            ::onClickForMalus,
            ::onTagClicked,
            ::formatAmount
        )


        // Only the ALL and MISSED tabs are tracked; getDouble gives 0.0 when the missed value was
        // not passed.
        if (filter == RewardsTab.ALL || filter == RewardsTab.MISSED) {
            viewModel.trackBalanceHistoryDisplayed(
                requireArguments().getString(EXTRA_FROM) ?: "", filter.name.lowercase(),
                requireArguments().getDouble(EXTRA_MISSED_VALUE)
            )
        }

        binding.listView.adapter = adapter
        val decoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)

        // If the drawable cannot be resolved, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), ColorRes.divider)
            ?.let { decoration.setDrawable(it) }

        binding.listView.addItemDecoration(decoration)

        binding.includedBinding.composeView.setContent {
            infoDialog(
                visible = loadingState.value,
                text = stringResource(StringResources.malusInfo),
                onDismiss = { setLoading(false) }
            )
        }

        binding.composeView.setContent {
            // Dismissing saves the flag first and then calls setListVisible(true), so the card's
            // visibility is worked out again and it is hidden.
            InfoCard(onTap = {
                viewModel.trackPluginLinkSent()
                startActivity(CashbackExtensionActivity.createIntent(requireContext()))
            }, onDismiss = {
                prefs.putBoolean(Entry.CASHBACK_EXTENSION_CARD_CASHBACK_MISSING_DISMISS, true)
                setListVisible(true)
            })
        }

        viewModel.observeSponsees().observe(viewLifecycleOwner, ::showSponsees)

        viewModel.pagedTransactions(filter)
            .observe(viewLifecycleOwner, ::showPagedData)

        // The listener runs for every load state change, including the refresh that showSponsees
        // triggers.
        adapter.addLoadStateListener(::onLoadStateChanged)
    }

    private fun onClickForMissed(transaction: RewardsTransaction): Unit =
        navigator.createMerchantDetailIntent(
            requireContext(), HISTORIC, transaction.merchantId
        ).let { startActivity(it) }

    private fun onTagClicked(transaction: RewardsTransaction): Unit =
        startActivity(
            CashbackRewardOptinActivity.newIntent(
                requireContext(), "inhouse transaction", transaction
            )
        )

    private fun formatAmount(amount: Double): String = formatter
        .formatPercent(AmountFormatRequest(amount))

    /**
     * Only the refresh state is checked. For example, if refresh is NotLoading, append has reached
     * the end and there are 0 items, the empty layout is shown and the list is hidden. With 3
     * items, the list is shown instead.
     */
    private fun onLoadStateChanged(state: CombinedLoadStates) =
        when (state.refresh) {
            is LoadState.Loading -> {
                setErrorVisible(false)
                setProgressVisible(true)
                setListVisible(false)
            }

            is LoadState.Error -> {
                setErrorVisible(true)
                setProgressVisible(false)
                setListVisible(false)
            }

            is LoadState.NotLoading -> {
                setProgressVisible(false)
                setErrorVisible(false)
                // Nothing left to load and no item: show the empty state
                if (state.append.endOfPaginationReached) {
                    if (adapter.itemCount < 1) {
                        showErrorLayout()
                        setListVisible(false)
                    } else {
                        setListVisible(true)
                    }
                } else {
                    setListVisible(true)
                }
            }
        }

    private fun setLoading(show: Boolean) {
        loadingState.value = show
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.containerLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The first time the stub is made visible, it inflates and fires the inflate listener, so
     * errorBinding is set before the safe calls below run. The retry button is hidden because
     * there is nothing to retry.
     */
    private fun showErrorLayout() {
        binding.stubView.visibility = View.VISIBLE
        errorBinding?.label?.setText(StringResources.noTransactions)
        errorBinding?.button?.visibility = View.GONE
        errorBinding?.icon?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableRes.emptyIllustration
            )
        )
    }

    /**
     * When the stub is hidden, the label, icon and listener are left as they are; they are only
     * set again when it is shown.
     */
    private fun setErrorVisible(visible: Boolean) {
        binding.stubView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            errorBinding?.button?.setOnClickListener(::onRetryClicked)
            errorBinding?.icon?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    DrawableRes.errorIllustration
                )
            )
        }
    }

    private fun onRetryClicked(view: View) {
        adapter.refresh()
    }

    /**
     * Each new PagingData is filtered for the current tab. Every tab except ALL drops expiration
     * malus items. BANKIN also keeps only items with a negative cashback value and a merchant name
     * containing one of the two literals. The remaining items are wrapped as TransactionItem and
     * submitted, tied to the view lifecycle.
     */
    private fun showPagedData(data: PagingData<RewardsTransaction>) = data
        .let {
            when (filter) {
                RewardsTab.ALL -> it
                RewardsTab.PENDING -> it.filter { item -> !item.isExpirationMalus }
                RewardsTab.VALIDATED -> it.filter { item -> !item.isExpirationMalus }
                RewardsTab.CANCELLED -> it.filter { item -> !item.isExpirationMalus }
                RewardsTab.BANKIN -> it.filter { item ->
                    !item.isExpirationMalus && isNegativeDouble(item.cashback.value) &&
                            (item.merchantName.contains("Finora") || item.merchantName.contains("Finora'"))
                }

                RewardsTab.MISSED -> it.filter { item -> !item.isExpirationMalus }
            }
        }
        .map<RewardsTransaction, RewardsListItem> { RewardsListItem.TransactionItem(it) }
        .let { adapter.submitData(viewLifecycleOwner.lifecycle, it) }

    /**
     * Replaces the adapter's labels and then refreshes, so the items are loaded again and bound
     * with the new labels.
     */
    private fun showSponsees(map: Map<String, String>) {
        adapter.labels = map
        adapter.refresh()
    }

    private fun onClickForMalus() {
        setLoading(true)
    }

    /**
     * The info card can only be visible while the list is visible, on the MISSED tab, and before
     * the user has dismissed it.
     */
    private fun setListVisible(visible: Boolean) {
        binding.scrollView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.listView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.composeView.visibility =
            if (visible && filter == RewardsTab.MISSED && !prefs.getBoolean(
                    Entry.CASHBACK_EXTENSION_CARD_CASHBACK_MISSING_DISMISS
                )
            ) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Sent as the source value when the merchant detail screen is opened from a missed
         * transaction.
         */
        private const val HISTORIC = "cashback historic"
        /**
         * Argument keys: the tab name, the screen the user came from, and the missed amount used
         * for tracking.
         */
        private const val FILTER = "filter"
        private const val EXTRA_FROM = "extra:from"
        private const val EXTRA_MISSED_VALUE = "extra:missed_value"
    }
}
