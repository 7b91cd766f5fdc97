package app.opportunity

import com.cysarex.data.entity.LottieAnimation
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityImageWithLottie
import com.cysarex.data.entity.OpportunityWithLottie
import com.cysarex.data.repository.LegacyLottieRepository
import com.cysarex.utils.Resource
import io.reactivex.rxjava3.core.Flowable

class OpportunityListLoader(
    private val opportunityRepository: OpportunityRepository,
    private val lottieRepository: LegacyLottieRepository
) {

    /**
     * A null lottie gives an image with null json and name, and the opportunity is still kept.
     */
    private fun toOpportunityWithLottie(
        opportunity: Opportunity,
        lottie: LottieAnimation?
    ): OpportunityWithLottie {
        return OpportunityWithLottie(
            data = opportunity,
            image = OpportunityImageWithLottie(
                image = opportunity.category,
                lottieJson = lottie?.json,
                lottieName = lottie?.name
            )
        )
    }

    private fun toOpportunityWithoutLottie(opportunity: Opportunity): OpportunityWithLottie =
        toOpportunityWithLottie(opportunity, lottie = null)


    /**
     * The output has the same size as the input. Each opportunity appears once, with the first
     * successful lottie result if any.
     */
    private fun buildOpportunityList(opportunities: List<Opportunity>): Resource<List<OpportunityWithLottie>> {
        val opportunitiesWithLottie = mutableListOf<OpportunityWithLottie>()
        opportunities.forEach { opportunity ->
            if (opportunity.category.isGif || opportunity.category.isStatic) {
                opportunitiesWithLottie.add(toOpportunityWithoutLottie(opportunity))
            } else {
                // Blocks while iterating over the emitted lottie results
                val lottie = lottieRepository.fetchAndCompose(opportunity.category.url)
                    .blockingIterable()
                    .filter { it.isSuccess() }
                    .firstOrNull()
                // When no lottie result succeeds, the opportunity is kept without a lottie.
                opportunitiesWithLottie.add(toOpportunityWithLottie(opportunity, lottie?.data))
            }
        }
        // Always reports success. Failed lottie fetches leave opportunities without a lottie.
        return Resource.SUCCESS(opportunitiesWithLottie)
    }

    fun getOpportunityList(): Flowable<Resource<List<OpportunityWithLottie>>> {
        // The list is rebuilt with new fetches every time the repository emits.
        return opportunityRepository.observeOpportunities().map { buildOpportunityList(it) }
    }
}
