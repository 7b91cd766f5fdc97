package com.cyrotia.network.dto.item

/**
 * Stages of a bank connection (item) refresh; api is the value of the status field.
 */
enum class ItemStatus(val api: String) {
    AUTHENTICATING("authenticating"),
    RETRIEVING_DATA("retrieving_data"),
    INFO_REQUIRED("info_required"),
    FINISHED("finished"),
    INVALID_CREDENTIALS("invalid_creds"),
    FINISHED_ERROR("finished_error"),
}
