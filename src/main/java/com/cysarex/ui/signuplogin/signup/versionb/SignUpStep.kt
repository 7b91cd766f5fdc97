package com.cysarex.ui.signuplogin.signup.versionb

/**
 * Steps of variant B of the sign-up flow.
 */
sealed class SignUpStep {
    /**
     * Data objects give each step value equality and a readable toString, so steps can be compared
     * directly and logged.
     */
    data object LoadingView : SignUpStep()
    data object OnBoardingView : SignUpStep()
    data object SignUpView : SignUpStep()
    data object AccountInscriptionFinalisation : SignUpStep()
    data object AccountConnexionFinalisation : SignUpStep()
    data object Home : SignUpStep()
}
