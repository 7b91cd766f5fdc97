package app.signup

/**
 * Data objects give each error a readable toString and value equality, so callers can match with
 * when.
 */
sealed class SignUpError {
    data object GoogleEmailAlreadyExist : SignUpError()
    data object EmailAlreadyExist : SignUpError()
    data object ErrorLogin : SignUpError()
    data object ErrorNetwork : SignUpError()
    data object ErrorSignUp : SignUpError()
    data object ErrorGeneric : SignUpError()
}
