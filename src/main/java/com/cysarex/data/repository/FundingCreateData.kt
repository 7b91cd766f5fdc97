package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming so the field names and string keys stay intact. The last two
 * fields default to null, so callers may leave them out.
 */
@Keep
internal data class FundingCreateData(
    @c_2("email") val email: String,
    @c_2("civility") val civility: String,
    @c_2("first_name") val firstName: String,
    @c_2("last_name") val lastName: String,
    @c_2("birth_name") val birthName: String,
    @c_2("birth_date") val birthDate: String,
    @c_2("birth_department") val birthDepartment: String,
    @c_2("nationality") val nationality: String,
    @c_2("address") val address: String,
    @c_2("zip_code") val zipCode: String,
    @c_2("city") val city: String,
    @c_2("cell_phone_number") val cellPhoneNumber: String,
    @c_2("interaction_type") val interactionType: String? = null,
    @c_2("from") val from: String? = null
)
