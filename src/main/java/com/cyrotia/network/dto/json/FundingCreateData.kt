package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Every field up to cell_phone_number is required and non-null. interactionType and from default
 * to null, so callers may leave them out.
 */
@Keep
data class FundingCreateData(
    @c_2("email")
    val email: String,
    @c_2("civility")
    val civility: String,
    @c_2("first_name")
    val firstName: String,
    @c_2("last_name")
    val lastName: String,
    @c_2("birth_name")
    val birthName: String,
    @c_2("birth_date")
    val birthDate: String,
    @c_2("birth_department")
    val birthDepartment: String,
    @c_2("nationality")
    val nationality: String,
    @c_2("address")
    val address: String,
    @c_2("zip_code")
    val zipCode: String,
    @c_2("city")
    val city: String,
    @c_2("cell_phone_number")
    val cellPhoneNumber: String,
    @c_2("interaction_type")
    val interactionType: String? = null,
    @c_2("from")
    val from: String? = null
)
