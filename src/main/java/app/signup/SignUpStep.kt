/*
 * Sign-up screens, each tied to the fixed route string used to navigate to it.
 */
package app.signup

sealed class SignUpStep(val route: String) {
    object LoadingStep : SignUpStep(route = "loading")
    object PresentationStep : SignUpStep(route = "sign_up_presentation")
    object EmailStep : SignUpStep(route = "sign_up_email")
    object PasswordStep : SignUpStep(route = "sign_up_password")
}
