package com.cysarex.ui.signuplogin.signup.versionc

/**
 * Steps of variant C of the sign-up flow, where the email and the password are entered on separate screens.
 */
sealed class SignUpStepWithPassword {
    /**
     * Unlike variant B, the single sign-up screen is split into SignUpEmailView followed by
     * SignUpPasswordView.
     */
    data object LoadingView : SignUpStepWithPassword()
    data object OnBoardingView : SignUpStepWithPassword()
    data object SignUpEmailView : SignUpStepWithPassword()
    data object SignUpPasswordView : SignUpStepWithPassword()
    data object AccountInscriptionFinalisation : SignUpStepWithPassword()
    data object AccountConnexionFinalisation : SignUpStepWithPassword()
    data object Home : SignUpStepWithPassword()
    data object SyncFinished : SignUpStepWithPassword()
}
