package com.cyrotia.network.dto.json.creditline

/**
 * Result of the check of an added document; api is the value the server sends.
 */
enum class CheckStatusJson(val api: String) {
    VALID("valid"),
    INVALID("invalid"),
    DOCUMENT_ERROR("document_error"),
    IDENTITY_ERROR("identity_error"),
    VALIDITY_ERROR("validity_error"),
    UNRECOGNIZED_ERROR("unrecognized_error"),
    MANY_REQUEST("MANY_REQUEST"),
}
