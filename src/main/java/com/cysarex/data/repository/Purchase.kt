/*
 * Pairs a purchase's sku with its token; data class equality compares both fields.
 */
package com.cysarex.data.repository

data class Purchase(val sku: String, val token: String)
