package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

/**
 * Either image may be omitted, but documentType is always required.
 */
@Keep
data class SendIDBody(
    @c_2("id_recto") val idRecto: String? = null,
    @c_2("id_verso") val idVerso: String? = null,
    @c_2("document_type") val documentType: String
)
