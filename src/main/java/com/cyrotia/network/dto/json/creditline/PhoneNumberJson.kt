package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * One phone number of the credit line customer, with its kind ("mobile") as tag.
 */
data class PhoneNumberJson(
    @field:SerializedName("tag")
    var tag: String,
    @field:SerializedName("phone")
    var phone: String
)
