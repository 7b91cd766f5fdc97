/*
 * Closed set of sign-up failures, so a when over them can be exhaustive, and data objects give
 * each a readable toString.
 */
package app.signup

sealed class SignUpError {
    data object GoogleEmailAlreadyExistError : SignUpError()
    data object EmailAlreadyExistError : SignUpError()
    data object LoginError : SignUpError()
    data object NetworkError : SignUpError()
    data object SignUpFailure : SignUpError()
    data object GenericError : SignUpError()
}
