package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Customer details in a credit line response. Every field is non-null, so a payload missing any of
 * them, including the nested phone numbers, birth, job or funds objects, cannot be mapped onto
 * this class without nulls.
 */
data class CustomerJson(
    @field:JsonFieldName("gender")
    var gender: String,
    @field:JsonFieldName("given_name")
    var givenName: String,
    @field:JsonFieldName("family_name")
    var familyName: String,
    @field:JsonFieldName("marital_status")
    var maritalStatus: String,
    @field:JsonFieldName("address")
    var address: String,
    @field:JsonFieldName("zipcode")
    var zipcode: String,
    @field:JsonFieldName("city")
    var city: String,
    @field:JsonFieldName("email")
    var email: String,
    @field:JsonFieldName("phone_numbers")
    var phoneNumbers: List<PhoneNumberJson>,
    @field:JsonFieldName("nationality")
    var nationality: String,
    @field:JsonFieldName("birth")
    var birth: BirthJson,
    @field:JsonFieldName("job")
    var job: JobJson,
    @field:JsonFieldName("funds")
    var funds: FundsJson
)
