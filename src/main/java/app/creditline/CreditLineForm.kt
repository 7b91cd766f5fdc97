/*
 * Combines the user, bank-option and identity sub-forms into a set of derived completeness flags,
 * with toJsonData packing the user and product parts into one payload. A non-empty idCL makes the
 * context, acceptance, user and bank checks pass whatever the sub-forms hold, and statusCL can
 * override the identity and signing checks. The flags hold no state of their own and are
 * recomputed from the current fields on every read.
 */
package app.creditline

import app.util.toDateTimePlusOneHour
import com.cyrotia.network.dto.json.creditline.CreditLineJsonData
import com.cyrotia.network.dto.json.creditline.StatusCL
import java.text.SimpleDateFormat
import org.joda.time.DateTime
import org.joda.time.Years

data class CreditLineForm(
    var idCL: String = "",
    var contextCheck: Boolean = false,
    var userForm: CreditLineUserForm = CreditLineUserForm(),
    var isConditionAccepted: Boolean = false,
    val optionBankForm: CreditLineOptionBankForm = CreditLineOptionBankForm(),
    val identityForm: CreditLineIdentityForm = CreditLineIdentityForm(),
    private val statusCL: StatusCL? = null
) {
    val isAccepted: Boolean get() = isConditionAccepted || idCL.isNotEmpty()

    val isFormComplete: Boolean
        get() = isContextChecked
            && isUserFormComplete
            && isAccepted
            && isOptionBankComplete

    val isContextChecked get() = contextCheck || idCL.isNotEmpty()
    /**
     * Because && binds tighter than ||, PRE_ACCEPTED_WAITING_FOR_SIGNATURE alone makes this true
     * even with an incomplete form.
     */
    val isReadyToSign get() = isFormComplete && isIdentityVerified
        || statusCL == StatusCL.PRE_ACCEPTED_WAITING_FOR_SIGNATURE

    /**
     * A VALID identity check is ignored while statusCL is WAITING_FOR_DOCUMENTS.
     */
    val isIdentityVerified get() = (identityForm.isValid && statusCL != StatusCL.WAITING_FOR_DOCUMENTS)
        || statusCL == StatusCL.PRE_ACCEPTED_WAITING_FOR_SIGNATURE

    val isOptionBankComplete get() = optionBankForm.isComplete || idCL.isNotEmpty()
    val isUserFormComplete get() = userForm.isComplete || idCL.isNotEmpty()
    val isUserDataValid get() = userForm.hasAnyValue || idCL.isNotEmpty()

    val isSenior: Boolean get() {
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
        // A blank or unparsable birthDay makes isSenior false instead of throwing.
        val birthDay = try {
            simpleDateFormat.parse(userForm.birthDay)
        } catch (e: Exception) {
            return false
        }
        val currentDate = DateTime()
        val years = Years.yearsBetween(birthDay.toDateTimePlusOneHour(), currentDate)
        // Years.yearsBetween counts only completed years, so one day before the 66th birthday
        // gives 65 and false.
        return years.years >= 66
    }

    fun toJsonData(): CreditLineJsonData {
        return CreditLineJsonData(
            userForm.toCustomerJson(),
            optionBankForm.toProductJson()
        )
    }
}
