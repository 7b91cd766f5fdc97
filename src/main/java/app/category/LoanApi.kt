package app.category

import api.response.ObjectResponse
import com.cyrotia.network.dto.json.ConfirmFundingBody
import com.cyrotia.network.dto.json.ConfirmFundingResponse
import com.cyrotia.network.dto.json.DocumentResponse
import com.cyrotia.network.dto.json.FundingCreateData
import com.cyrotia.network.dto.json.FundingCreateResponse
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
import com.cyrotia.network.dto.json.ScheduleResponse
import com.cyrotia.network.dto.json.SendIDBody
import com.cyrotia.network.dto.json.SendIbanBody
import com.cyrotia.network.dto.json.SimulateResponseJson
import com.cyrotia.network.dto.json.SimulationLoansJson

/**
 * Loan endpoints; all are suspend and return Result, so failures arrive as values.
 */
interface LoanApi {

    suspend fun simulateLoan(body: SimulationLoansJson): Result<SimulateResponseJson>

    /**
     * Every applicant field travels as a separate argument and order matters, since several
     * neighbours share a type. Gender, marital status and livingWith are integer codes, while the
     * dates and the mandate are plain strings. Only the two contact fields may be null. On success
     * the Result holds a String.
     */
    suspend fun submitLoanApplication(
        applicantFirstName: String,
        applicantLastName: String,
        applicantGender: Int,
        applicantNationality: String,
        applicantMaritalStatus: Int,
        applicantStreet: String,
        applicantCity: String,
        applicantPostalCode: String,
        applicantCountry: String,
        applicantPhone: String,
        applicantEmail: String,
        employmentStatus: String,
        employerName: String,
        monthlyIncome: Int,
        monthlyExpenses: Int,
        loanAmount: Int,
        loanReason: String,
        directDebitMandate: String,
        livingWith: Int,
        contactFullName: String?,
        contactMobileNumber: String?,
        identificationNumber: String,
        dateOfBirth: String,
        placeOfBirth: String,
        documentType: String,
        documentNumber: String,
        validUntil: String
    ): Result<String>

    /**
     * The request id is a Long here, but a String for document URLs and an Int for the schedule.
     * Callers must convert it to match each call.
     */
    suspend fun fetchLoanStatus(requestId: Long): Result<ObjectResponse<LoanStatusJson>>

    suspend fun fetchDocumentUrl(requestId: String, documentId: String): Result<String>

    suspend fun uploadIdDocument(requestId: Long, body: SendIDBody): Result<ObjectResponse<DocumentResponse>>

    suspend fun uploadIban(requestId: Long, body: SendIbanBody): Result<ObjectResponse<DocumentResponse>>

    /**
     * Needs both the request id and a document id.
     */
    suspend fun fetchRepaymentSchedule(requestId: Int, documentId: String): Result<ObjectResponse<ScheduleResponse>>

    suspend fun confirmFunding(requestId: Long, body: ConfirmFundingBody): Result<ObjectResponse<ConfirmFundingResponse>>

    suspend fun fetchPaymentDetails(requestId: Long): Result<ObjectResponse<PaymentDetailsJson>>

    /**
     * Takes the same body and returns the same response type as createFunding below.
     */
    suspend fun createFundingRequest(body: FundingCreateData): Result<ObjectResponse<FundingCreateResponse>>

    suspend fun createFunding(body: FundingCreateData): Result<ObjectResponse<FundingCreateResponse>>
}
