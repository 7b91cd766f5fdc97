/*
 * A Compose screen that lets the user change an existing password, add one when none exists, or
 * ask for a password reset. onCreate paints the system bars and renders the form. The form keeps
 * the typed text in local composition state and reads three flows from a Koin-provided view model:
 * passwordValid drives the field errors, while updateSuccess and resetRequested drive the result
 * toasts. The save button sends the three fields through updatePassword, and the forgot-password
 * link opens a dialog whose confirm button calls resetPassword. Both success toasts close the
 * activity through their action.
 */
package com.cysarex.ui.preferencepassword

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cysarex.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import components.AppTextField
import app.ui2.PrimaryButton
import components.StatusToast
import app.credit.products.AppTheme
import design.clickableNoRipple
import design.spacingLarge
import design.spacingMedium
import design.spacingSmall
import design.spacingXLarge
import org.koin.androidx.viewmodel.ext.android.viewModel
import validation.isValidPassword

/**
 * Activity for updating or resetting the user's password.
 *
 * Supports updating an existing password, setting a new password when none exists,
 * and resetting a forgotten password.
 */
class PreferenceUpdatePasswordActivity : ComponentActivity() {

    /**
     * Koin resolves the view model lazily on first access, which happens inside setContent after
     * super.onCreate has run.
     */
    private val viewModel: PreferenceUpdatePasswordViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // This runs whenever the content lambda recomposes. It repaints the system bars with
            // the same background colour the top bar uses, so the two blend.
            rememberSystemUiController().setSystemBarsColor(AppTheme.colors.background)
            renderPasswordScreen(Modifier.fillMaxSize())
        }
    }

    /**
     * Renders the password update form.
     *
     * @param modifier [Modifier] applied to the root container
     */
    @Composable
    private fun renderPasswordScreen(modifier: Modifier = Modifier) {
        // These values are held with remember, not rememberSaveable, so they survive recomposition
        // but start empty again if the activity is recreated.
        var confirmPassword by remember { mutableStateOf("") }
        var newPassword by remember { mutableStateOf("") }
        var currentPassword by remember { mutableStateOf("") }
        // This starts as true so no error shows before the first save press. Only the save
        // button's click handler changes it.
        var isCurrentPasswordValid by remember { mutableStateOf(true) }

        // The last two values are matched against true, false and else below, so each one is a
        // tri-state result. Null means no outcome yet and shows no toast.
        val isPasswordValid = viewModel.passwordValid.collectAsStateWithLifecycle().value
        val updateSuccess = viewModel.updateSuccess.collectAsStateWithLifecycle().value
        val resetRequested = viewModel.resetRequested.collectAsStateWithLifecycle().value

        var showDialog by remember { mutableStateOf(false) }
        // remember has no keys, so hasPassword() is asked only once for the life of this
        // composition. The title and the current-password field keep that first answer even after
        // a successful update.
        val hasPassword by remember { mutableStateOf(viewModel.hasPassword()) }

        Box(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.onBackground)
            ) {
                // This is a 56 dp top bar. The back icon sits at its start and the title is
                // centred.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(AppTheme.colors.background)
                ) {
                    // Tapping back finishes the activity without saving anything. The icon has no
                    // content description.
                    Icon(
                        painter = painterResource(R.drawable.ic_back_left),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = spacingMedium)
                            .align(Alignment.CenterStart)
                            .clickable { finish() },
                        tint = AppTheme.colors.onBackground
                    )

                    // The title follows hasPassword, the same flag that decides whether the
                    // current-password field appears.
                    Text(
                        text = stringResource(if (hasPassword) R.string.save_password_title else R.string.add_password_title),
                        modifier = Modifier.align(Alignment.Center),
                        color = AppTheme.colors.onBackground,
                        style = AppTheme.typography.title
                    )
                }

                // When there is no existing password this field is never composed, so
                // currentPassword stays "" and the save button sends "" explicitly.
                if (hasPassword) {
                    // The current password field is given the value typed so far
                    AppTextField(
                        label = stringResource(R.string.actual_password_cta),
                        value = currentPassword,
                        onValueChange = { currentPassword = it },
                        modifier = Modifier
                            .padding(top = spacingMedium, bottom = spacingSmall)
                            .padding(horizontal = spacingMedium),
                        isError = !isCurrentPasswordValid,
                        errorMessage = stringResource(R.string.error_invalid_password),
                        visualTransformation = PasswordVisualTransformation()
                    )
                }

                // Every keystroke in the new or confirm field first calls resetPasswordValidity
                // and then stores the text, so the error state from the last save attempt clears
                // while the user edits. The error message here is a single space, leaving the
                // wording to the confirm field.
                AppTextField(
                    label = stringResource(R.string.new_password_cta),
                    value = newPassword,
                    onValueChange = {
                        viewModel.resetPasswordValidity()
                        newPassword = it
                    },
                    modifier = Modifier
                        .padding(top = 28.dp, bottom = 12.dp)
                        .padding(horizontal = spacingMedium),
                    isError = !isPasswordValid,
                    errorMessage = " ",
                    visualTransformation = PasswordVisualTransformation()
                )

                // The message is chosen by comparing the two entries. Example: new "abc12345" and
                // confirm "abc1234" differ, so error_password_same is shown. If the two match, the
                // length rule filled with 8 and 72 is shown instead. Either message only appears
                // when isPasswordValid is false.
                AppTextField(
                    label = stringResource(R.string.confirm_password_cta),
                    value = confirmPassword,
                    onValueChange = {
                        viewModel.resetPasswordValidity()
                        confirmPassword = it
                    },
                    modifier = Modifier
                        .padding(bottom = spacingSmall)
                        .padding(horizontal = spacingMedium),
                    isError = !isPasswordValid,
                    errorMessage = if (newPassword == confirmPassword)
                        stringResource(R.string.error_password_letter_numeric, 8, 72)
                    else
                        stringResource(R.string.error_password_same),
                    visualTransformation = PasswordVisualTransformation()
                )

                // This permanent hint uses the same string and the same 8 and 72 arguments as the
                // confirm field's error.
                Text(
                    text = stringResource(R.string.error_password_letter_numeric, 8, 72),
                    modifier = Modifier.padding(start = spacingMedium, top = spacingLarge, end = spacingMedium),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )

                // The button is always enabled. All checks happen inside onClick.
                PrimaryButton(
                    text = stringResource(R.string.save_password_cta),
                    onClick = {
                        if (hasPassword) {
                            // The current password is checked locally with isValidPassword, using
                            // only its text, before anything reaches the view model. If that check
                            // fails, the flag is set to false and no update is requested.
                            if (isValidPassword(currentPassword)) {
                                isCurrentPasswordValid = true
                                viewModel.updatePassword(
                                    newPassword = newPassword,
                                    confirmPassword = confirmPassword,
                                    currentPassword = currentPassword
                                )
                            } else {
                                isCurrentPasswordValid = false
                            }
                        } else {
                            // Without an existing password there is nothing to check locally, so
                            // the request goes straight to the view model with an empty current
                            // password.
                            viewModel.updatePassword(
                                newPassword = newPassword,
                                confirmPassword = confirmPassword,
                                currentPassword = ""
                            )
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacingXLarge)
                        .padding(horizontal = spacingLarge),
                    enabled = true
                )

                // The link only opens the confirmation dialog. No reset is requested until the
                // dialog is confirmed. Ripple and haptic feedback are both turned off.
                Text(
                    text = stringResource(R.string.login_forgot_password),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp)
                        .padding(horizontal = spacingMedium)
                        .clickableNoRipple(onClick = { showDialog = true }, ripple = false, haptic = false),
                    color = AppTheme.colors.link,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label
                )
            }

            // Only the success toast gets an action, and that action finishes the activity. After
            // a failure toast the form stays open for another try.
            when (updateSuccess) {
                true -> StatusToast(
                    title = stringResource(R.string.update_password_success_title),
                    text = stringResource(R.string.update_password_success_message),
                    modifier = Modifier.align(Alignment.BottomStart),
                    colorIcon = AppTheme.colors.primary,
                    image = painterResource(R.drawable.ic_toast_icon_success),
                    action = { finish() }
                )

                false -> StatusToast(
                    title = stringResource(R.string.update_password_error_title),
                    text = stringResource(R.string.update_password_error_message),
                    modifier = Modifier.align(Alignment.BottomStart),
                    colorIcon = AppTheme.colors.error,
                    image = painterResource(R.drawable.ic_toast_icon_error)
                )

                else -> Unit
            }

            // The reset outcome follows the same three-way pattern as the update outcome. Both
            // toasts are aligned to the bottom start of the same Box.
            when (resetRequested) {
                true -> StatusToast(
                    title = stringResource(R.string.update_password_reset_title),
                    text = stringResource(R.string.forgot_passwd_success),
                    modifier = Modifier.align(Alignment.BottomStart),
                    colorIcon = AppTheme.colors.primary,
                    image = painterResource(R.drawable.ic_toast_icon_success),
                    action = { finish() }
                )

                false -> StatusToast(
                    title = stringResource(R.string.update_password_error_title),
                    text = stringResource(R.string.update_password_error_message),
                    modifier = Modifier.align(Alignment.BottomStart),
                    colorIcon = AppTheme.colors.error,
                    image = painterResource(R.drawable.ic_toast_icon_error)
                )

                else -> Unit
            }

            // The dialog composable is always called. Its own show flag decides whether anything
            // is drawn. Every callback clears showDialog, and confirm does so before calling
            // resetPassword.
            showConfirmDialog(
                show = showDialog,
                onDismiss = { showDialog = false },
                onConfirm = {
                    showDialog = false
                    viewModel.resetPassword()
                },
                onCancel = { showDialog = false }
            )
        }
    }

    /**
     * Renders the password reset confirmation dialog.
     *
     * @param show whether the dialog should be visible
     * @param onDismiss callback invoked when the dialog is dismissed
     * @param onConfirm callback invoked when the reset is confirmed
     * @param onCancel callback invoked when the reset is cancelled
     */
    @Composable
    fun showConfirmDialog(
        show: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Nothing is composed while show is false. onDismissRequest fires on an outside tap or the
        // back button and is kept separate from the cancel button's callback.
        if (show) {
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    Button(onClick = onConfirm) {
                        // The framework's android.R.string.ok and android.R.string.cancel labels
                        // are used rather than app strings.
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    Button(onClick = onCancel) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                text = {
                    Text(text = stringResource(R.string.login_forgot_password))
                },
                shape = RoundedCornerShape(12.dp)
            )
        }
    }

    companion object

}
