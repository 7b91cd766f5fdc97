/*
 * Names two credential problems: none supplied, or supplied but not correct.
 */
package money

enum class CredentialState {
    NOT_CREDENTIAL,

    CREDENTIAL_NOT_CORRECT
}
