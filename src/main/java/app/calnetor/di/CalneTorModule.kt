package app.calnetor.di

import com.cysarex.data.entity.FeedBackCountMonth
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.calnetor.detailbank.CalneTorDetailsViewModel
import com.cysarex.calnetor.opportunity.CalneTorOpportunityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module providing the Optimize Bank ViewModels.
 */
val calneTorModule = module {
    /** The monthly feedback counts that the bank fees screens and the opportunity store share. */
    single { FeedBackCountMonth(get()) }

    /**
     * Provides CalneTorOpportunityViewModel.
     *
     * @param trackingInfo Tracking information passed as the first parameter
     */
    viewModel { (trackingInfo: TrackingInfo?) ->
        CalneTorOpportunityViewModel(
            trackingInfo = trackingInfo,
            optimizationsBankUseCase = get(),
            tracking = get(),
            preferences = get(),
            feedBackCountMonth = get()
        )
    }
    
    /**
     * Provides CalneTorDetailsViewModel.
     *
     * @param opportunityId The ID passed as the first parameter
     */
    viewModel { (opportunityId: Long) ->
        CalneTorDetailsViewModel(
            bankId = opportunityId,
            preferences = get(),
            optimizationsBankUseCase = get(),
            bankRepository = get(),
            tracking = get(),
        )
    }
}
