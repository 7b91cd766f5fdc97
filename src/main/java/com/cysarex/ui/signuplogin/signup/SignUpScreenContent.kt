/*
 * Wraps the sign-up form in a themed scaffold whose back action finishes the activity. On every
 * composition it builds a fresh SignUpFormContent from the same activity, view model, error and
 * loading flag, and ignores the scaffold's brush argument.
 */
package com.cysarex.ui.signuplogin.signup

import androidx.compose.runtime.Composable
import app.ui2.BackHandlerScaffold
import app.compose2.ErrorMessage
import app.credit.products.AppTheme

internal class SignUpScreenContent(
    private val activity: SocialSignUpFinalisationActivity,
    private val viewModel: SocialSignUpFinalisationViewModel,
    private val errorMessage: ErrorMessage?,
    private val isLoading: Boolean
) {

    @Composable
    fun drawScreen() {
        BackHandlerScaffold(
            onBackPressed = {
                finishActivity(activity)
            },
            containerColor = AppTheme.colors.background,
            content = { padding, brush ->
                SignUpFormContent(errorMessage, activity, viewModel, isLoading).drawContent(padding)
            }
        )
    }

    private fun finishActivity(activity: SocialSignUpFinalisationActivity) {
        activity.finish()
    }

}
