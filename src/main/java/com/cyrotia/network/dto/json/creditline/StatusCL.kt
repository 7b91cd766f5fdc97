package com.cyrotia.network.dto.json.creditline

/**
 * State of a credit line demand; the server sends the constant's name.
 */
enum class StatusCL {
    PRE_ACCEPTED_WAITING_FOR_SIGNATURE,
    WAITING_FOR_DOCUMENTS,
    WITHDRAWAL_PERIOD,
    GRANTING,
    OPEN,
    SUSPENDED,
    REJECTED,
    CANCELED,
}
