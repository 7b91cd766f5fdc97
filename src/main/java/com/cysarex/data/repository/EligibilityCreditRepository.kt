/*
 * Combines a remote eligibility source, a local credit store and encrypted preferences into one
 * repository. Remote reads pass through observeEligibility, which falls back to the fallback
 * endpoint when the primary load fails. When the fake-eligibility preference is on, both remote
 * paths replace the emitted data with a result built from QA statuses stored in preferences. Local
 * reads map the stored rows through the mapper into a Credit, and the save methods hand mapped
 * entities to the local store.
 */
package com.cysarex.data.repository

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.credit.EligibilityCreditJson
import com.cyrotia.network.dto.credit.StatusCreditQa
import credit.CreditEligibilityFlags
import credit.Credit
import app.fixtures.EligibilityMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.repository.EligibilityCreditRepository as CreditLocalSource
import app.mapper.EligibilityCreditMapper
import repository.EligibilityCreditRepository as RemoteEligibilityRepository

class EligibilityCreditRepository(
    private val creditRemoteSource: RemoteEligibilityRepository,
    private val creditLocalSource: CreditLocalSource,
    private val preferences: EncryptedPreferences,
    private val creditMapper: EligibilityCreditMapper,
) {

    /**
     * Result.map converts only a success into flags, so a failure passes through unchanged; unlike
     * the other remote paths, this one never checks the fake-eligibility preference.
     */
    fun observeMappedEligibility(): Flow<Result<CreditEligibilityFlags>> =
        creditRemoteSource.loadEligibilityFallback().map { it.map(creditMapper::buildEligibilityFlags) }

        /**
         * The preference is read on every emission, so toggling it affects the next emission
         * rather than requiring a new subscription. On failure, the lambda suspends until the
         * fallback flow's first result, so a failed primary load yields whatever the fallback
         * gives, fake or real.
         */
        fun observeEligibility(): Flow<Result<EligibilityCreditJson>> =
            creditRemoteSource.loadEligibility().map { result ->
                result.fold(
                    onSuccess = {
                        if (preferences.getBoolean(Entry.USE_FAKE_CREDIT_ELIGIBILITY, false))
                            buildEligibilityResult()
                        else
                            Result.success(it)
                    },
                    onFailure = {
                        observeRemoteEligibility().first()
                    }
                )
            }

    fun observeRemoteEligibility() : Flow<Result<EligibilityCreditJson>> =
        creditRemoteSource
            .loadEligibilityFallback()
            .map {
                // This check runs before looking at the Result, so in fake mode even a failed
                // fallback load becomes a success.
                if (preferences.getBoolean(Entry.USE_FAKE_CREDIT_ELIGIBILITY, false))
                    buildEligibilityResult()
                else
                    it
            }

    fun observeLocalCredit(): Flow<Credit> =
        creditLocalSource.observeAll().map { list ->
            creditMapper.buildEligibilityResult(list) ?: Credit.createDefault()
        }

    /**
     * Returns null both when no row has this code and when the mapper cannot build a Credit from
     * the single-row list; unlike the observing reads, there is no default here.
     */
    suspend fun findCreditById(id: String) : Credit? =
        creditLocalSource
            .findByCode(id)
            ?.let {
                creditMapper.buildEligibilityResult(listOf(it))
            }


    /**
     * Takes one snapshot of the local rows instead of observing them, and an empty or unmappable
     * list gives Credit.createDefault() rather than null.
     */
    suspend fun collectLocalCredit(): Credit =
        creditLocalSource.observeAll().map { list ->
            creditMapper.buildEligibilityResult(list) ?: Credit.createDefault()
        }.first()

    suspend fun saveEligibilityStrings(clStatus: String, coupDePouceStatus: String, loanStatus: String) {
        val entities = creditMapper.createDefaultEntities(clStatus, coupDePouceStatus, loanStatus)
        creditLocalSource.insertEligibilities(entities)
    }

    /**
     * clStatus reaches only the credit line entity, while json.mode is applied to all three
     * entities.
     */
    suspend fun saveEligibility(json: EligibilityCreditJson, clStatus: String?) {
        val entities = arrayListOf(
            creditMapper.toCreditLineEntity(json.creditLineJson, clStatus, json.mode),
            creditMapper.toCoupDePouceEntity(json.coupDePouceJson, json.mode),
            creditMapper.toLoansEntity(json.loansJson, json.mode),
        )
        creditLocalSource.insertEligibilities(entities)
    }

    // Builds a fake eligibility from the QA statuses stored in the preferences, rejecting unknown ones
    private fun buildEligibilityResult(): Result<EligibilityCreditJson> {
        val clName = preferences.getString(Entry.QA_CREDIT_STATUS_CL, "")
        val cdpName = preferences.getString(Entry.QA_CREDIT_STATUS_CDP, "")
        val loanName = preferences.getString(Entry.QA_CREDIT_STATUS_LOAN, "")
        // A stored name that matches no entry, including a missing preference, falls back to the
        // reject status. For example, if only the CL name matches, CDP and loans come out
        // rejected.
        val clStatus = StatusCreditQa.ClStatusQa.entries.firstOrNull { it.name == clName }
            ?: StatusCreditQa.ClStatusQa.CL_REJECT
        val cdpStatus = StatusCreditQa.CdpStatusQa.entries.firstOrNull { it.name == cdpName }
            ?: StatusCreditQa.CdpStatusQa.CDP_REJECT
        val loansStatus = StatusCreditQa.LoanStatusQa.entries.firstOrNull { it.name == loanName }
            ?: StatusCreditQa.LoanStatusQa.LOANS_REJECT
        // The constructor arguments are positional in the order CDP, CL, loans, so they must
        // follow EligibilityCreditJson's parameter order.
        return Result.success(
            EligibilityCreditJson(
                EligibilityMapper.mapCdpStatus(cdpStatus),
                EligibilityMapper.mapClStatus(clStatus),
                EligibilityMapper.mapLoanStatus(loansStatus),
                ""
            )
        )
    }
}
