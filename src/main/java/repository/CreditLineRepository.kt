/*
 * Wraps each CreditLineApi call in a Flow that emits the call's Result, passes it through
 * retryWithDelay(1), and then, in catch, reports any exception that still escapes to ErrorReporter
 * and emits it as Result.failure, so collectors receive a Result rather than a thrown error. Some
 * methods add a final map that rewrites particular failures. The shared checkDsp2Required turns a
 * 401 failure mentioning dsp2_required into a plain dsp2_required failure. getStatusDemand can
 * bypass the service entirely, using a status stored in EncryptedPreferences.
 */
package repository

import app.util.ErrorReporter
import app.util.extractErrorCode
import api.CreditLineApi
import api.response.retryWithDelay
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.creditline.AddDocumentDataJson
import com.cyrotia.network.dto.json.creditline.AddDocumentResponseJson
import com.cyrotia.network.dto.json.creditline.CreateFolderResponseJson
import com.cyrotia.network.dto.json.creditline.CreditLineJsonData
import com.cyrotia.network.dto.json.creditline.CreditLineResponseJson
import com.cyrotia.network.dto.json.creditline.SignedCreditLineJson
import com.cyrotia.network.dto.json.creditline.SimulateCLDataJson
import com.cyrotia.network.dto.json.creditline.SimulateCLResponseJson
import com.cyrotia.network.dto.json.creditline.StatementCreditLineJson
import com.cyrotia.network.dto.json.creditline.StatusCL
import com.cyrotia.network.dto.json.creditline.StatusDemandJson
import com.cyrotia.network.dto.json.creditline.SubscribeCLDataJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.io.File

class CreditLineRepository(
    private val service: CreditLineApi,
    private val preferences: EncryptedPreferences
) {
    /**
     * The service already returns a Result, so failures it reports as values pass straight
     * through, and only thrown exceptions reach catch.
     */
    fun getSignedCreditLine(id: String): Flow<Result<SignedCreditLineJson>> = flow<Result<SignedCreditLineJson>> { emit(service.getSignedCreditLine(id)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }

    fun createFolder(creditLineJson: CreditLineJsonData): Flow<Result<CreateFolderResponseJson>> =
        flow { emit(service.createFolder(creditLineJson)) }
            .retryWithDelay(1)
            .catch { exception ->
                ErrorReporter.onError(exception)
                emit(Result.failure(exception))
            }

    fun getCreditLine(id: String): Flow<Result<CreditLineResponseJson>> = flow<Result<CreditLineResponseJson>> { emit(service.getCreditLine(id)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }
        .map { if (checkDsp2Required(it)) Result.failure(Exception("dsp2_required")) else it }

    fun uploadDocument(idCl: String, date: String, file: File): Flow<Result<Any>> = flow { emit(service.uploadDocument(idCl, date, file)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }

    fun addDocument(id: String, addDocumentDataJson: AddDocumentDataJson): Flow<Result<AddDocumentResponseJson>> = flow<Result<AddDocumentResponseJson>> { emit(service.addDocument(id, addDocumentDataJson)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }
        .map { result ->
            when {
                (result.exceptionOrNull()?.extractErrorCode() == 429) -> Result.success(AddDocumentResponseJson("MANY_REQUEST", null, null))
                (result.getOrNull() == null) -> Result.success(AddDocumentResponseJson("INVALID", null, null))
                else -> result
            }
        }

    fun simulateCreditLine(simulateCLDataJson: SimulateCLDataJson): Flow<Result<SimulateCLResponseJson>> = flow<Result<SimulateCLResponseJson>> { emit(service.simulateCreditLine(simulateCLDataJson)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }

    fun getStatement(id: String): Flow<Result<api.response.Response<StatementCreditLineJson>>> = flow<Result<api.response.Response<StatementCreditLineJson>>> { emit(service.getStatements(id)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }

    /**
     * Only the service branch gets the retry and catch chain, since the leading-dot calls continue
     * the else expression. The preference branch emits once, without either.
     */
    fun getStatusDemand(id: String): Flow<Result<StatusDemandJson>> {
        return if (preferences.getBoolean(Entry.USE_FAKE_CL_STATUS, false)) {
            // StatusCL.valueOf throws for any string that names no constant, including the empty
            // default, so an unset or mistyped QA_CL_STATUS yields OPEN.
            val cl = try {
                StatusCL.valueOf(preferences.getString(Entry.QA_CL_STATUS, ""))
            } catch (e: Exception) {
                StatusCL.OPEN
            }
            // The status is sent by its enum name, for example OPEN, so it is built from the same
            // set of names it was parsed from.
            flow { emit(Result.success(StatusDemandJson(cl.name))) }
        } else flow {
            emit(service.getDemandStatus(id))
        }
            .retryWithDelay(1)
            .catch { exception ->
                ErrorReporter.onError(exception)
                emit(Result.failure(exception))
            }
    }

    fun subscribeCreditLine(id: String, subscribeCLDataJson: SubscribeCLDataJson): Flow<Result<SimulateCLResponseJson>> = flow<Result<SimulateCLResponseJson>> { emit(service.subscribeCreditLine(id, subscribeCLDataJson)) }
        .retryWithDelay(1)
        .catch { exception ->
            ErrorReporter.onError(exception)
            emit(Result.failure(exception))
        }
        .map { if (checkDsp2Required(it)) Result.failure(Exception("dsp2_required")) else it }

    /**
     * Returns true only when all three checks pass: the result is a failure, extractErrorCode
     * gives 401, and the message contains dsp2_required. A success, any other code, or a null
     * message gives false.
     */
    private fun <T> checkDsp2Required(result: Result<T>): Boolean {
        // A successful result has no exception, so it returns false here before extractErrorCode
        // is ever called.
        val exception: Throwable = result.exceptionOrNull() ?: return false
        if (exception.extractErrorCode() != 401) return false
        return exception.message?.contains("dsp2_required") == true
    }
}
