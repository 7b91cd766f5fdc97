package com.cysarex.data.entity

/**
 * The user's referral figures: how many users they referred, their score, and whether they were
 * referred themselves.
 */
data class UserSocial(
    val referred: Int?,
    val score: Int?,
    val hasBeenReferred: Boolean?,
)
