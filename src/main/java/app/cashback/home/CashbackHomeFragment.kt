package app.cashback.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cashback.model.HomeData
import app.ui.clicks.Callback
import com.airbnb.epoxy.EpoxyRecyclerView
import com.cysarex.cashback.controller.CashbackHomeItemController
import com.cysarex.cashback.viewmodel.CashbackHomeViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The purchases tab of the main screen: the cashback home list, built by
 * [CashbackHomeItemController] from the state of [CashbackHomeViewModel].
 */
class CashbackHomeFragment : Fragment() {

    private val viewModel: CashbackHomeViewModel by viewModel()

    private lateinit var controller: CashbackHomeItemController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        controller = CashbackHomeItemController(
            context = requireContext(),
            onMerchantCarouselClick = Callback { campaign ->
                // A campaign without a link has nowhere to go.
                campaign.ctaUrl?.let { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            },
        )
        return EpoxyRecyclerView(requireContext()).apply {
            setController(controller)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
        viewModel.getRecommendedMerchantsOverview()
        viewModel.getCategoryList()
    }
}
