/*
 * Lets the user change the account email inside a Compose screen, and adds a step to set a
 * password when the account has none. A Koin-provided view model owns the shared state. Its
 * editModeState picks which of the two screens is drawn, its updateResultState drives the success
 * or error alert on both screens, and its passwordValidityState flags the password screen's
 * fields. The email screen checks its input locally. With an existing password it calls updateMail
 * directly. Without one it stores the new address on the view model and switches to password mode,
 * where updatePassword finishes the change.
 */
package com.cysarex.ui.preferenceemail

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
import androidx.compose.material.Icon
import androidx.compose.material.Text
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cysarex.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.ui2.PasswordField
import app.ui2.PrimaryButton
import components.showAlert
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.credit.products.AppTheme
import app.credit.products.Dimens

class PreferenceUpdateEmailActivity : ComponentActivity() {

    companion object

    /**
     * Resolved lazily through Koin on first access and scoped to this activity. A value stored on
     * it, such as mail, is therefore still there after the screen switches from email mode to
     * password mode.
     */
    private val viewModel: PreferenceUpdateEmailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // This call runs inside the composition, so the bar colour is applied again whenever
            // this root scope recomposes.
            rememberSystemUiController().setSystemBarsColor(color = AppTheme.colors.onPrimary())
            val editMode: PreferenceUpdateEmailViewModel.PreferenceEditMode =
                viewModel.editModeState.collectAsStateWithLifecycle().value
            // Only one screen is in the composition at a time. Any text held with remember in a
            // screen is dropped when the mode changes, so returning to EDIT_MAIL starts with empty
            // fields.
            when (editMode) {
                PreferenceUpdateEmailViewModel.PreferenceEditMode.EDIT_MAIL -> EditEmailScreen(
                    viewModel,
                    Modifier.fillMaxSize()
                )
                PreferenceUpdateEmailViewModel.PreferenceEditMode.EDIT_PASSWORD -> EditPasswordScreen(
                    viewModel,
                    Modifier.fillMaxSize()
                )
            }
        }
    }

    @Composable
    private fun EditEmailScreen(
        viewModel: PreferenceUpdateEmailViewModel,
        modifier: Modifier = Modifier
    ) {
        // These three fields hold plain local UI text. Nothing here saves them, so they reset on
        // recreation and on each mode switch.
        var confirmEmail: String by remember { mutableStateOf("") }
        var newEmail: String by remember { mutableStateOf("") }
        var currentPassword: String by remember { mutableStateOf("") }

        // Both flags start true so no error is shown before the first button press. They are set
        // only in the button's click handler, and typing does not clear them, so an error stays
        // until the next press.
        var isEmailsValid: Boolean by remember { mutableStateOf(true) }
        var isCurrentPasswordValidPassword: Boolean by remember { mutableStateOf(true) }
        // The same update result flow is read by both screens. Null means nothing to show, and a
        // Boolean shows one of the two alerts below.
        val updateResult: Boolean? = viewModel.updateResultState.collectAsStateWithLifecycle().value

        Box(
            modifier = modifier
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppTheme.colors.neutral97())
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(color = AppTheme.colors.onPrimary())
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_left),
                        contentDescription = null,
                        tint = AppTheme.colors.neutral97(),
                        modifier = Modifier
                            .padding(start = Dimens.spacing24a)
                            .align(Alignment.CenterStart)
                            .clickable { finish() }
                    )

                    Text(
                        text = stringResource(R.string.save_email_title),
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTheme.typography.bodyL(),
                        color = AppTheme.colors.neutral97()
                    )
                }

                // The blank error message lets this field take the error colouring when the emails
                // differ. The explanatory text then appears only under the confirmation field.
                PasswordField(
                    stringResource(R.string.new_email_cta),
                    newEmail,
                    onValueChange = { newEmail = it },
                    modifier = Modifier
                        .padding(top = 28.dp, bottom = 12.dp)
                        .padding(horizontal = Dimens.spacing24a),
                    errorState = !isEmailsValid,
                    errorMessage = " ",
                    ""
                )

                PasswordField(
                    stringResource(R.string.confirm_email_cta),
                    confirmEmail,
                    onValueChange = { confirmEmail = it },
                    modifier = Modifier
                        .padding(bottom = Dimens.spacing4)
                        .padding(horizontal = Dimens.spacing24a),
                    errorState = !isEmailsValid,
                    errorMessage = stringResource(R.string.error_email_differents),
                    ""
                )

                // hasPassword is read on each composition and decides three things together:
                // whether this field is shown, which button label is used, and which branch the
                // click handler takes.
                if (viewModel.hasPassword()) {

                    PasswordField(
                        label = stringResource(R.string.actual_password_cta),
                        value = currentPassword,
                        onValueChange = { currentPassword = it },
                        modifier = Modifier
                            .padding(top = Dimens.spacing24a, bottom = Dimens.spacing8)
                            .padding(horizontal = Dimens.spacing24a),
                        errorState = !isCurrentPasswordValidPassword,
                        errorMessage = stringResource(R.string.error_password_short, 6),
                        visualTransformation = PasswordVisualTransformation()
                    )
                }

                PrimaryButton(
                    stringResource(
                        if (viewModel.hasPassword()) R.string.profile_email_button else R.string.budget_next
                    ),
                    {
                        isEmailsValid = newEmail == confirmEmail
                        isCurrentPasswordValidPassword = currentPassword.length >= 6
                        // With an existing password the change is sent at once. Otherwise the
                        // address is kept on the view model, and the password screen is shown to
                        // complete the change.
                        if (viewModel.hasPassword()) {
                            if (isEmailsValid && isCurrentPasswordValidPassword) {
                                viewModel.updateMail(newEmail, currentPassword)
                            }
                        } else {
                            if (isEmailsValid) {
                                viewModel.mail = newEmail
                                viewModel.switchToPasswordEdit()
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing64a)
                        .padding(horizontal = Dimens.spacing16a),
                    enabled = true
                )
            }

            // On success the alert's button closes the activity. The error alert gets no button
            // callback here, so this code leaves it on screen for as long as the state stays
            // false.
            when (updateResult) {
                true -> showAlert(
                    stringResource(R.string.update_mail_success_title),
                    stringResource(R.string.change_email_successful),
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    color = AppTheme.colors.accent(),
                    icon = painterResource(R.drawable.ic_toast_icon_success),
                    onButtonClick = {
                        finish()
                    })
                false -> showAlert(
                    stringResource(R.string.update_password_error_title),
                    stringResource(R.string.update_password_error_message),
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    color = AppTheme.colors.danger(),
                    icon = painterResource(R.drawable.ic_toast_icon_error)
                )
                null -> Unit
            }
        }
    }

    @Composable
    private fun EditPasswordScreen(
        viewModel: PreferenceUpdateEmailViewModel,
        modifier: Modifier = Modifier
    ) {
        // Unlike the email screen, validity here comes from the view model, so the decision about
        // the password rules lives in updatePassword rather than in this composable.
        var confirmPassword: String by remember { mutableStateOf("") }
        var newPassword: String by remember { mutableStateOf("") }

        val isPasswordValid: Boolean = viewModel.passwordValidityState.collectAsStateWithLifecycle().value

        val updateResult: Boolean? = viewModel.updateResultState.collectAsStateWithLifecycle().value

        Box(
            modifier = modifier
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppTheme.colors.neutral97())
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(color = AppTheme.colors.onPrimary())
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_left),
                        contentDescription = null,
                        tint = AppTheme.colors.neutral97(),
                        modifier = Modifier
                            .padding(start = Dimens.spacing24a)
                            .align(Alignment.CenterStart)
                            .clickable(onClick = { viewModel.switchToMailEdit() })
                    )

                    Text(
                        text = stringResource(R.string.add_password_title),
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTheme.typography.bodyL(),
                        color = AppTheme.colors.neutral97()
                    )
                }

                PasswordField(
                    stringResource(R.string.new_password_cta),
                    newPassword,
                    onValueChange = {
                        viewModel.markPasswordValid()
                        newPassword = it
                    },
                    modifier = Modifier
                        .padding(top = 28.dp, bottom = 12.dp)
                        .padding(horizontal = Dimens.spacing24a),
                    errorState = !isPasswordValid,
                    errorMessage = " ",
                    visualTransformation = PasswordVisualTransformation()
                )

                PasswordField(
                    stringResource(R.string.confirm_password_cta),
                    confirmPassword,
                    onValueChange = {
                        viewModel.markPasswordValid()
                        confirmPassword = it
                    },
                    modifier = Modifier
                        .padding(bottom = Dimens.spacing4)
                        .padding(horizontal = Dimens.spacing24a),
                    errorState = !isPasswordValid,
                    errorMessage = if (confirmPassword == newPassword) {
                        stringResource(
                            R.string.error_password_letter_numeric,
                            8,
                            72
                        )
                    } else {
                        stringResource(R.string.error_password_same)
                    }, visualTransformation = PasswordVisualTransformation()
                )

                // This rule text is drawn in the error colour on every composition, whether or not
                // validation has failed, so the requirement is always visible.
                Text(
                    text = stringResource(
                        R.string.error_password_letter_numeric,
                        8,
                        72
                    ),
                    modifier = Modifier.padding(
                        start = Dimens.spacing24a,
                        end = Dimens.spacing24a,
                        top = Dimens.spacing16a
                    ),
                    color = AppTheme.colors.error(),
                    style = AppTheme.typography.insight(),
                )

                PrimaryButton(
                    stringResource(R.string.save_password_cta),
                    {
                        // Both raw values go to the view model unchecked. Its answer comes back
                        // through passwordValidityState, which sets the field errors, and through
                        // updateResultState, which shows the alerts.
                        viewModel.updatePassword(newPassword, confirmPassword)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing64a)
                        .padding(horizontal = Dimens.spacing16a),
                    enabled = true
                )
            }

            when (updateResult) {
                // This reuses the email-change success strings. Its button closes the activity,
                // ending the whole flow after the password step.
                true -> showAlert(
                    stringResource(R.string.update_mail_success_title),
                    stringResource(R.string.change_email_successful),
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    color = AppTheme.colors.accent(),
                    icon = painterResource(R.drawable.ic_toast_icon_success),
                    onButtonClick = {
                        finish()
                    })
                false -> showAlert(
                    stringResource(R.string.update_password_error_title),
                    stringResource(R.string.update_password_error_message),
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    color = AppTheme.colors.danger(),
                    icon = painterResource(R.drawable.ic_toast_icon_error)
                )
                null -> Unit
            }
        }
    }


}
