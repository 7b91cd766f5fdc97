package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * One phone number of the credit line customer, with its kind ("mobile") as tag.
 */
data class PhoneNumberJson(
    @field:JsonFieldName("tag")
    var tag: String,
    @field:JsonFieldName("phone")
    var phone: String
)
