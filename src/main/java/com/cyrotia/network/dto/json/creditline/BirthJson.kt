package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Birth details of the credit line customer; the date is an ISO date-time with offset.
 */
data class BirthJson(
    @field:JsonFieldName("birth_date")
    var birthDate: String,
    @field:JsonFieldName("birth_country")
    var birthCountry: String,
    @field:JsonFieldName("birth_place")
    var birthPlace: String,
    @field:JsonFieldName("birth_city")
    var birthCity: String,
    @field:JsonFieldName("birth_name")
    var birthName: String
)
