/*
 * Declares the suspending operations for a credit line: simulating and subscribing to one, reading
 * it, its statements, its signed form and its demand status, and attaching documents through
 * folders and file uploads. Each operation reports its outcome through a Kotlin Result.
 */
package api

import com.cyrotia.network.dto.json.creditline.AddDocumentDataJson
import com.cyrotia.network.dto.json.creditline.AddDocumentResponseJson
import com.cyrotia.network.dto.json.creditline.CreateFolderResponseJson
import com.cyrotia.network.dto.json.creditline.CreditLineJsonData
import com.cyrotia.network.dto.json.creditline.CreditLineResponseJson
import com.cyrotia.network.dto.json.creditline.SignedCreditLineJson
import com.cyrotia.network.dto.json.creditline.SimulateCLDataJson
import com.cyrotia.network.dto.json.creditline.SimulateCLResponseJson
import com.cyrotia.network.dto.json.creditline.StatementCreditLineJson
import com.cyrotia.network.dto.json.creditline.StatusDemandJson
import com.cyrotia.network.dto.json.creditline.SubscribeCLDataJson
import api.response.Response
import java.io.File

interface CreditLineApi {
    suspend fun simulateCreditLine(data: SimulateCLDataJson): Result<SimulateCLResponseJson>
    /**
     * Takes the credit line id alongside the subscription data and answers with the same response
     * type as simulateCreditLine.
     */
    suspend fun subscribeCreditLine(
        id: String,
        data: SubscribeCLDataJson,
    ): Result<SimulateCLResponseJson>
    suspend fun getCreditLine(id: String): Result<CreditLineResponseJson>
    /**
     * Unlike the single-object getters, statements come wrapped in the shared Response type.
     */
    suspend fun getStatements(id: String): Result<Response<StatementCreditLineJson>>
    suspend fun getSignedCreditLine(id: String): Result<SignedCreditLineJson>
    suspend fun addDocument(id: String, data: AddDocumentDataJson): Result<AddDocumentResponseJson>
    suspend fun createFolder(data: CreditLineJsonData): Result<CreateFolderResponseJson>
    /**
     * Sends a local File under a folder id and a document id; the success value is typed as Any,
     * so callers get no typed payload.
     */
    suspend fun uploadDocument(
        folderId: String,
        documentId: String,
        file: File,
    ): Result<Any>
    suspend fun getDemandStatus(id: String): Result<StatusDemandJson>
}
