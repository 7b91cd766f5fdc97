/*
 * Private file-level constants holding the upper-case ALO and E-BON cashback type strings.
 */
@file:JvmName("TransactionJsonKt")

package com.cyrotia.network.dto.json.transaction

private const val CASHBACK_TYPE_ALO = "ALO"

private const val CASHBACK_TYPE_EBON = "E-BON"
