/*
 * Wraps the remote credit-line source and turns each of its result flows into domain results by
 * handing a mapper function to the imported convert helper. Eligibility combines two remote flows:
 * for each credit-line result it collects the statement-date flow and passes whether any dates
 * exist. A stored preference flag swaps that remote path for a fixture built from a stored status
 * string.
 */
package com.cysarex.data.repository

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.creditline.AddDocumentDataJson
import com.cyrotia.network.dto.json.creditline.CreditLineJsonData
import com.cyrotia.network.dto.json.creditline.CreditLineResponseJson
import com.cyrotia.network.dto.json.creditline.SimulateCLDataJson
import com.cyrotia.network.dto.json.creditline.SubscribeCLDataJson
import app.convert.convertResponse as convert
import app.fixtures.CreditLineFixture
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.mapper.CreditLineMapper
import app.creditline.model.CreateFolderResult
import app.creditline.model.CreditLineRunning
import app.creditline.model.SignedCreditLine
import app.creditline.model.StatementDates
import repository.CreditLineRepository as CreditLineRemote

class CreditLineRepository(
    private val creditLineRemote: CreditLineRemote,
    private val mapper: CreditLineMapper,
    private val preferences: EncryptedPreferences
) {

    fun getCreditLine(id: String): Flow<Result<SignedCreditLine>> =
        creditLineRemote.getSignedCreditLine(id).convert(mapper::toSignedCreditLine)

    fun createFolder(creditLineJson: CreditLineJsonData): Flow<Result<CreateFolderResult>> =
        creditLineRemote.createFolder(creditLineJson).convert(mapper::toCreateFolderResult)

    fun getCreditEligibility(id: String): Flow<Result<CreditLineRunning>> {
        // Serves the locally stored status instead of calling the backend
        if (preferences.getBoolean(Entry.USE_FAKE_CREDIT_ELIGIBILITY, false)) {
            // Emits exactly once and always passes true as the dates flag, so stored statement
            // dates are never consulted here.
            return flow { emit(loadCachedStatus().map { mapper.toCreditLine(true, it) }) }
        }
        // flatMapMerge starts a new statement-date collection for every remote emission, and their
        // outputs may interleave; a failed remote result stays a failure but is still emitted once
        // per statement-date emission.
        return creditLineRemote.getCreditLine(id).flatMapMerge { remoteResult ->
            getStatementDates(id).map { statementDates ->
                remoteResult.map { status -> mapper.toCreditLine(statementDates.dates.isNotEmpty(), status) }
            }
        }
    }

    private fun loadCachedStatus(): Result<CreditLineResponseJson> {
        // An absent entry yields an empty string, which is passed unchanged to the fixture
        // builder.
        val status = preferences.getString(Entry.QA_CL_STATUS, "")
        return Result.success(CreditLineFixture.buildCreditLineResponse(status))
    }

    /**
     * Each emission is the success value or null on failure, so callers cannot see the error
     * itself.
     */
    fun uploadDocument(
        id: String,
        date: String,
        file: File
    ): Flow<Any?> = creditLineRemote.uploadDocument(id, date, file).map { it.getOrNull() }

    fun addDocument(id: String, addDocumentDataJson: AddDocumentDataJson) =
        creditLineRemote.addDocument(id, addDocumentDataJson).convert(mapper::toAddDocumentResult)

    fun simulateCreditLine(simulateCLDataJson: SimulateCLDataJson) =
        creditLineRemote.simulateCreditLine(simulateCLDataJson).convert(mapper::toSimulateFundingCredit)

    /**
     * A failure or null resources gives an empty date list, which getCreditEligibility turns into
     * false; for example, two returned resources give two dates and true.
     */
    fun getStatementDates(id: String): Flow<StatementDates> =
        creditLineRemote.getStatement(id).map {
            StatementDates(
                it.getOrNull()?.resources?.map { response -> response.date } ?: emptyList()
            )
        }

    fun getStatusDemand(id: String) =
        creditLineRemote.getStatusDemand(id).convert(mapper::toDemandStatus)

    /**
     * Reuses the same mapper function as simulateCreditLine.
     */
    fun subscribeCreditLine(id: String, subscribeCLDataJson: SubscribeCLDataJson) =
        creditLineRemote.subscribeCreditLine(id, subscribeCLDataJson).convert(mapper::toSimulateFundingCredit)
}
