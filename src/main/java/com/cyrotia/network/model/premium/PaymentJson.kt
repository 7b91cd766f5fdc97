package com.cyrotia.network.model.premium

import am.JsonField

/**
 * Signed payment data with its signature; store and recurring default to 2 and true when the
 * constructor omits them, and may still be null.
 */
data class PaymentJson(
    @JsonField("signed_data")
    val signedData: String,
    @JsonField("signature")
    val signature: String,
    @JsonField("store")
    val store: Int? = 2,
    @JsonField("recurring")
    val recurring: Boolean? = true
)
