/*
 * Pairs a url with a redirectUrl for a signed credit line.
 */
package app.creditline.model

data class SignedCreditLine(
    val url: String,
    val redirectUrl: String
)
