/*
 * Holds the table name shared by the eligibility credit entity annotation.
 */
@file:JvmName("EligibilityCreditEntityKt")

package com.cysarex.database.entities

const val ELIGIBILITY_CREDIT_TABLE_NAME: String = "eligibility_credit"
