package app.qa

import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Account2
import com.cyrotia.network.dto.credit.StatusCreditQa
import com.cyrotia.network.dto.json.creditline.StatusCL

/**
 * Screen contract of the QA settings screen; status setters and getters work in pairs so the
 * caller can read back what it set.
 */
interface TransferView {
    /** Switches the QA API on or off; [isLoading] reads it back. */
    fun setRefreshing(b: Boolean)
    /** Switches the fake credit-line status on or off; [isEnabled] reads it back. */
    fun setProgressVisible(b: Boolean)
    /** Sends a test notification that opens the given deep link. */
    fun setTitle(title: CharSequence)
    /**
     * Stores the premium status override; "RESET" removes it.
     */
    fun showMessage(status: String)
    /** Switches the fake credit eligibility on or off; [isCancelled] reads it back. */
    fun setLoading(state: Boolean)
    val isLoading: Boolean
    val isCancelled: Boolean
    val isSuccess: Boolean

    fun setCdpStatus(cdpStatus: StatusCreditQa.CdpStatusQa)

    val cdpStatus: StatusCreditQa.CdpStatusQa
    fun setClStatus(clStatus: StatusCreditQa.ClStatusQa)

    val clStatus: StatusCreditQa.ClStatusQa

    /**
     * Month and year are passed as plain integers; their range is not checked here.
     */
    fun setDate(year: Int, month: Int, day: Int)

    val items: List<AccountWithBank>
    fun clearSelection()

    fun setListener(l: TransferDialogListener)
    fun onResume()


    fun setButtonEnabled(b: Boolean)
    fun hideLoading()
    val isEnabled: Boolean
    fun setLoanStatus(loanStatus: StatusCreditQa.LoanStatusQa)

    fun setStatusCl(statusCl: StatusCL)
    val statusCl: StatusCL

    val loanStatus: StatusCreditQa.LoanStatusQa

    /** Switches the fake daily balance history on or off; [isSuccess] reads it back. */
    fun setOtpRequired(required: Boolean)
    fun showDetails(item: Account2, warning: AccountStatus)

}
