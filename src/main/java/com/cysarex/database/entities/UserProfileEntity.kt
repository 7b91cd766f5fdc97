package com.cysarex.database.entities

import kotlinx.datetime.Instant

/**
 * The entity stores all the user's preference information
 *
 * @param id identifies the user profile
 */

data class UserProfileEntity(
    val id: String,
    val billEnergy: String,
    val billHomeInsurance: String,
    val billCarInsurance: String,
    val billHealthInsurance: String,
    val billInternet: String,
    val billMobilePhone: String,
    val billOptin: Boolean,
    val billOptinDate: Instant,
    val projectInterest: List<String>,
    val situationHasMortgage: Boolean,
    val situationHasRenegotiatedMortgage: Boolean,
    val situationHasMortgageInsurance: Boolean,
    val situationSavingsInterest: Boolean
)
