package dashboard

import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cyrotia.network.dto.credit.EligibilityCreditJson
import app.creditline.model.StatusDemand
import app.mapper.EligibilityCreditMapper
import app.convert.convertResponse
import credit.Credit
import credit.CreditEligibilityFlags
import retry.RetryHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Gestiona consultas de elegibilidad de crédito.
 */
class CreditEligibilityManager(
    private val creditRepository: EligibilityCreditRepository,
    private val creditLineRepository: CreditLineRepository,
    private val creditMapper: EligibilityCreditMapper
) {

    /** Consulta elegibilidad y consolida estado de línea antes de persistir. */
    private fun fetchEligibility(): Flow<Result<EligibilityCreditJson>> =
        creditRepository.observeEligibility().onEach { result ->
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                val payload = result.getOrThrow()
                // The payload is saved only on success, after the status flow has been collected.
                // A failed result passes through without being persisted.
                loadCreditLineStatus(payload.creditLineJson)
                    .collect(CreditLineStatusCollector(payload))
            }
        }

    /** Resuelve el estado de línea completo sólo cuando la respuesta inicial no es determinante. */
    private fun loadCreditLineStatus(statusData: EligibilityCreditJson.CreditLineJson): Flow<Result<StatusDemand?>> {
        val endPointStatus = statusData.status
        val creditLineId = statusData.demandId

        // The extra status query runs only when the status is not open, reject or eligible (a null
        // status counts as unsupported) and a demand id exists. Otherwise a single success(null)
        // is emitted, so the collector still saves the payload, just without a status name.
        return if (isStatusUnsupported(endPointStatus) && !creditLineId.isNullOrEmpty()) {
            creditLineRepository.getStatusDemand(creditLineId)
        } else {
            flow { emit(Result.success(null)) }
        }
    }

    /** Determina si el status requiere una consulta complementaria. */
    private fun isStatusUnsupported(endPointStatus: String?): Boolean =
        endPointStatus !in listOf("open", "reject", "eligible")

    /** Mapea al modelo de dominio.*/
    private fun mapEligibility(elegibilityData: EligibilityCreditJson): Credit? =
        creditMapper.buildEligibilityResultFromJson(elegibilityData)


    /** Disparador para refrescar la elegibilidad.*/
    fun refreshEligibility() {
        CoroutineScope(Dispatchers.IO)
            .launch { fetchEligibility().collect() }
    }

    /** Sondea la elegibilidad hasta que esté completa y la vuelve a solicitar en cada emisión. */
    fun pollEligibility() {
        CoroutineScope(Dispatchers.IO).launch {
            // Collection of the mapped eligibility stops once isComplete() holds, with up to 60
            // attempts and a period of 5 between them. The period's unit is whatever RetryHelper
            // defines.
            RetryHelper.collectUntil(
                source = creditRepository.observeMappedEligibility(),
                timeoutSeconds = 60,
                intervalSeconds = 5,
                stoppingCondition = { it.isComplete() },
                doOnTimeout = { launch { fetchMappedEligibility().collect() } }
            ).collect(RefreshCollector())
        }
    }

    /** Solicita una nueva elegibilidad y emite el resultado ya mapeado al dominio.*/
    fun fetchMappedEligibility(): Flow<Result<Credit?>> =
        creditRepository.observeRemoteEligibility().onEach { result ->
            if (result.isSuccess) {
                val payload = result.getOrThrow()
                // Collecting inside onEach suspends the upstream flow. Each result reaches
                // convertResponse and mapEligibility only after its status has been resolved and
                // saved.
                loadCreditLineStatus(payload.creditLineJson)
                    .collect(EligibilityUpdateCollector(payload))
            }
        }.convertResponse { mapEligibility(it) }

    /**
     * Pairs the original payload with the status resolved for it, so both are persisted together
     * in one save.
     */
    private inner class CreditLineStatusCollector(
        private val payload: EligibilityCreditJson
    ) : FlowCollector<Result<StatusDemand?>> {
        override suspend fun emit(value: Result<StatusDemand?>) {
            // A failed status query becomes null here, so the eligibility payload is still saved
            // and only the status name is dropped.
            val status = value.getOrNull()
            creditRepository.saveEligibility(payload, status?.status?.name)
        }
    }

    private inner class RefreshCollector : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            fetchMappedEligibility().collect()
        }
    }

    private inner class EligibilityUpdateCollector(
        private val payload: EligibilityCreditJson
    ) : FlowCollector<Result<StatusDemand?>> {
        override suspend fun emit(value: Result<StatusDemand?>) {
            val status = value.getOrNull()
            creditRepository.saveEligibility(payload, status?.status?.name)
        }
    }

}

/** Eligibility counts as complete once the remote answer offers at least one credit product. */
private fun CreditEligibilityFlags.isComplete(): Boolean =
    isEligibleCreditLine || isEligibleCoupDePouce || isEligibleLoans
