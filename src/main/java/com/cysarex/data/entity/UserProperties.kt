package com.cysarex.data.entity

/**
 * The user's properties as the app uses them; a property the server did not send stays null.
 */
data class UserProperties(
    val firstName: String?,
    val lastName: String?,
    val cashbackOptIn: Boolean?,
    val welmeTroStatus: String?,
)
