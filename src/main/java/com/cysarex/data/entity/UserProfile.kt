/*
 * Holds a user's optional profile details. Every field defaults to null, so UserProfile() builds
 * an empty profile.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class UserProfile(
    val gender: Gender? = null,
    val birthday: BkDateTime? = null,
    val country: String? = null,
    val zipcode: String? = null,
    val phoneNumber: String? = null,
    val firstName: String? = null,
    val interestedIn: List<String>? = null,
)
