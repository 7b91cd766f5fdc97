/*
 * Holds two optional consent flags, each null until a value is given.
 */
package app.legal

data class AcceptLegalState(
        val acceptCGU: Boolean? = null,
        val cashbackOptIn: Boolean? = null
)
