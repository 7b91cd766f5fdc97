package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * Birth details of the credit line customer; the date is an ISO date-time with offset.
 */
data class BirthJson(
    @field:SerializedName("birth_date")
    var birthDate: String,
    @field:SerializedName("birth_country")
    var birthCountry: String,
    @field:SerializedName("birth_place")
    var birthPlace: String,
    @field:SerializedName("birth_city")
    var birthCity: String,
    @field:SerializedName("birth_name")
    var birthName: String
)
