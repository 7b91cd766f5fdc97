/*
 * A bank's child entry with its own login URL, authentication type and form fields.
 */
package com.cysarex.data.entity

data class BankChildren(
    val id: Long,
    val name: String?,
    val countryIso2: String?,
    val loginFormUrl: String?,
    val authenticationType: AuthenticationType?,
    val fields: List<BankFormField>?
)
