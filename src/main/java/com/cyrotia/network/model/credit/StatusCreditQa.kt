package com.cyrotia.network.model.credit

/**
 * Combined coup de pouce (CDP) and credit line (CL) states; names list CDP first or CL first, so
 * check both orders when matching by name.
 */
enum class StatusCreditQa {
    /**
     * Both products rejected.
     */
    CDP_REJECT_CL_REJECT,
    /* CDP Is Eligible
       CL Is Reject */
    CDP_ELIGIBLE_CL_REJECT,
    /* Coup de pouce is OPEN */
    CDP_OPEN_CL_REJECT,
    /* Coup de pouce is OPEN */
    CDP_OPEN_CL_ELIGIBLE,
    /* Coup de pouce is ELIGIBLE
       CL is Eligible */
    CDP_ELIGIBLE_CL_ELIGIBLE,
    /* CL is Eligible
       CDP is Reject
        */
    CL_ELIGIBLE_CDP_REJECTED,
    /* CL is PROCESSING
       CDP is Reject
             */
    CL_PROCESSING_CDP_REJECTED,
    /* CL is Open
       CDP is Reject
            */
    CL_OPEN_CDP_REJECTED,
    /* CL is Open
       CDP is Reject */
    CL_OPEN_STARTED_CDP_REJECTED,
    /* CL is Open
       CDP is Reject */
    CL_OPEN_FULL_CDP_REJECTED,
    /* CL is Action Need
       CDP is Reject
             */
    CL_ACTION_NEED_CDP_REJECTED,
    /* CL is Action Waiting For Documents OC
       CDP is Reject
             */
    CL_WAITING_FOR_DOCUMENTS_OC_CDP_REJECTED,
}
