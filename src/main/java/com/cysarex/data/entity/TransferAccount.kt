/*
 * Refers to an account by id, and its name and IBAN may be null.
 */
package com.cysarex.data.entity

data class TransferAccount(
  val id: Long,
  val name: String?,
  val iban: String?,
)
