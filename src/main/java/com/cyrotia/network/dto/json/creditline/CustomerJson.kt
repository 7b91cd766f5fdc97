/*
 * Holds a customer's identity, contact, birth, job and funds details as decoded by Gson, mapping
 * snake_case wire keys such as given_name and marital_status onto camelCase properties.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null with no default, so each key is expected in the payload;
 * phone_numbers decodes into a list of nested PhoneNumberJson objects.
 */
data class CustomerJson(
    @field:SerializedName("gender")
    var gender: String,
    @field:SerializedName("given_name")
    var givenName: String,
    @field:SerializedName("family_name")
    var familyName: String,
    @field:SerializedName("marital_status")
    var maritalStatus: String,
    @field:SerializedName("address")
    var address: String,
    @field:SerializedName("zipcode")
    var zipcode: String,
    @field:SerializedName("city")
    var city: String,
    @field:SerializedName("email")
    var email: String,
    @field:SerializedName("phone_numbers")
    var phoneNumbers: List<PhoneNumberJson>,
    @field:SerializedName("nationality")
    var nationality: String,
    @field:SerializedName("birth")
    var birth: BirthJson,
    @field:SerializedName("job")
    var job: JobJson,
    @field:SerializedName("funds")
    var funds: FundsJson
)
