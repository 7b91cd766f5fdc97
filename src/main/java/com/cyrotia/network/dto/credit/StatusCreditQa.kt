/*
 * Groups three enums of status names, one per offer kind, each constant prefixed with its kind.
 */
package com.cyrotia.network.dto.credit

class StatusCreditQa {

    enum class LoanStatusQa {
        LOANS_ELIGIBLE,
        LOANS_REJECT,
    }

    enum class ClStatusQa {
        CL_ELIGIBLE,
        CL_PROCESSING,
        CL_OPEN,
        CL_ACTION_NEED,
        CL_WAITING_FOR_DOCUMENTS_OC,
        CL_REJECT,
        CL_SUSPEND,
    }

    enum class CdpStatusQa {
        CDP_REJECT,
        CDP_OPEN,
        CDP_OPEN_MAX_AMOUNT,
        CDP_OPEN_FREE_AMOUNT,
        CDP_ELIGIBLE,
    }
}
