/*
 * Describes one form input plus its entered value; type is tested for exactly "USER" or a "PWD"
 * prefix.
 */
package com.cysarex.data.entity

data class BankFormField(
    val label: String,
    val type: String,
    val numerical: Boolean,
    val maxLength: Int?,
    var value: String = ""
) {
    val typeName get() = type
    val isUser get() = "USER" == type
    val isPassword get() = type.startsWith("PWD")
}
