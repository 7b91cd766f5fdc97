package com.cysarex.database.entities

/**
 * Stores only an onboarding step id and whether that step is done.
 */
data class StepOnBoardingEntity(
    val id: String,
    val isDone: Boolean,
)

const val STEP_ONBOARDING_TABLE_NAME = "step_onboarding"
