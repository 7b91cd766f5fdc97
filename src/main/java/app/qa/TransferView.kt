package app.qa

import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Account2
import com.cyrotia.network.dto.credit.StatusCreditQa
import com.cyrotia.network.dto.json.creditline.StatusCL

/**
 * Screen contract for the QA transfer dialog; status setters and getters work in pairs so the
 * caller can read back what it set.
 */
interface TransferView {
    fun setRefreshing(b: Boolean)
    fun setProgressVisible(b: Boolean)
    fun setTitle(title: CharSequence)
    /**
     * Despite the parameter name, this sets the message shown in the dialog.
     */
    fun setMessage(transactionId: String)
    fun setLoading(state: Boolean)
    fun isCancelled() : Boolean
    fun isSuccess() : Boolean

    fun setCdpStatus(cdpStatus: StatusCreditQa.CdpStatusQa)

    fun getCdpStatus(): StatusCreditQa.CdpStatusQa
    fun setClStatus(clStatus: StatusCreditQa.ClStatusQa)

    fun getClStatus() : StatusCreditQa.ClStatusQa

    fun isOtpRequired() : Boolean

    /**
     * Month and year are passed as plain integers; their range is not checked here.
     */
    fun setDate(day: Int, month: Int, year: Int)

    /**
     * Entries may be null, so callers must handle missing accounts.
     */
    fun getItems(): List<AccountWithBank?>
    fun clearSelection()

    fun setListener(l: TransferDialogListener)
    fun onResume()


    fun setButtonEnabled(b: Boolean)
    fun hideLoading()
    fun isEnabled(): Boolean
    fun setLoanStatus(loanStatus: StatusCreditQa.LoanStatusQa)

    fun setStatusCl(statusCl: StatusCL)
    fun getStatusCl() : StatusCL

    fun getLoanStatus(): StatusCreditQa.LoanStatusQa

    fun setOtpRequired(required: Boolean)
    fun showDetails(item: Account2, warning: AccountStatus)

}
