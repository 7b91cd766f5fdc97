package api

import com.cyrotia.network.dto.credit.EligibilityCreditJson

/**
 * Both calls return the same eligibility type; the Retry variant takes no extra input.
 */
public interface CreditEligibilityApi {
    /**
     * Obtiene un estado de elegibilidad para la app
     */
    public suspend fun getCreditEligibility(): Result<EligibilityCreditJson>

    /**
     * Obtiene un estado de elegibilidad para la app
     */
    public suspend fun getCreditEligibilityRetry(): Result<EligibilityCreditJson>
}
