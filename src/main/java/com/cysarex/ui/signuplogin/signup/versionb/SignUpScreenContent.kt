/*
 * Draws the form step of sign-up variant B and the loading page that replaces it while the account
 * is created. The form reads only the values its caller passes in, sends each edit and click to
 * the view model taken from the given activity, and uses that activity to open the terms web page
 * and the log-in screen. The Continue click clears focus before the view model call, and any error
 * the caller passes is drawn beneath that button. LoadingPage takes no input and draws only the
 * loader on the primary colour.
 */
package com.cysarex.ui.signuplogin.signup.versionb

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.compose2.ErrorMessage
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.signup.PasswordRequirements
import app.signup.ui.JoinSection
import app.signup.ui.PasswordCriteria
import app.signup.ui.SignUpLoading
import app.signup.ui.SignUpToLogin
import app.signup.ui.TermsAgreementCheckbox
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.cysarex.R
import com.cysarex.ui.signuplogin.login.LoginV2Activity
import com.cysarex.webview.webview.BkWebViewActivity

/**
 * Form route of sign-up variant B. Every value comes from the activity's collected states, and
 * every change goes back to its view model, so this function keeps no state of its own.
 */
@Composable
fun SignUpScreenContent(
    innerPadding: PaddingValues,
    errorMessage: ErrorMessage?,
    focusManager: FocusManager,
    email: String,
    password: String,
    checkPassword: PasswordRequirements,
    isCGUAccepted: Boolean,
    isSignUpValid: Boolean,
    activity: SignUpVersionBActivity,
    composition: LottieComposition?
) {
    // The activity's view model must be reachable from here, since every handler below calls it.
    val viewModel = activity.viewModel
    // The Scaffold padding is applied before the background and the scroll, so the area under the
    // bars stays unpainted and does not scroll; the horizontal padding comes after the scroll and
    // so pads the scrolled content.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.spacing16c)
    ) {
        // The composition may be null until loaded; the fixed 180dp height keeps the fields from
        // moving when it arrives, and it loops as long as the form is shown.
        LottieAnimation(
            composition = composition,
            iterations = LottieConstants.IterateForever,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
        )
        JoinSection()
        Text(
            text = stringResource(R.string.sign_up_title_welcome),
            modifier = Modifier.padding(top = Dimens.spacing16c),
            style = AppTheme.typo.title
        )
        // The Next key moves focus down to the password field.
        OutlinedTextField(
            value = email,
            onValueChange = { viewModel.onEmailChanged(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing16c),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )
        // The Done key clears focus, which closes the keyboard.
        OutlinedTextField(
            value = password,
            onValueChange = { viewModel.onPasswordChanged(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            singleLine = true,
            label = { Text(stringResource(R.string.sign_up_password)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
        )
        // Shows which password rules the current value meets, as given in checkPassword.
        PasswordCriteria(
            checkPassword = checkPassword,
            modifier = Modifier.padding(top = 12.dp)
        )
        // A link click is first reported to the view model, then the string resource it carries is
        // turned into an address and opened in the web view with its toolbar hidden.
        TermsAgreementCheckbox(
            isChecked = isCGUAccepted,
            onCheckedChange = { viewModel.setTermsAccepted(it) },
            modifier = Modifier.padding(top = 12.dp),
            onLinkClicked = { _, url ->
                viewModel.onTermsClick()
                activity.startActivity(
                    BkWebViewActivity.newIntent(activity, activity.getString(url), toolbarVisible = false)
                )
            }
        )
        // Enabled only once the email, the password rules and the terms all hold.
        Button(
            onClick = {
                focusManager.clearFocus()
                viewModel.onContinueClick()
            },
            enabled = isSignUpValid,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp)
                .height(48.dp)
        ) {
            Text(stringResource(R.string.sign_up_next))
        }
        // Shown only while the caller passes a non-null error: the title in body style, the
        // description below it in caption style.
        errorMessage?.let {
            Text(
                text = it.title,
                modifier = Modifier.padding(top = Dimens.spacing16c),
                color = AppTheme.colors.error,
                style = AppTheme.typo.body
            )
            Text(text = it.description, color = AppTheme.colors.error, style = AppTheme.typo.caption)
        }
        // clickable comes before padding, so the padded area also takes the click; log-in opens
        // without finishing the activity, so Back returns to this form.
        SignUpToLogin(
            modifier = Modifier
                .clickable { activity.startActivity(LoginV2Activity.createIntent(activity)) }
                .padding(vertical = Dimens.spacing16c)
        )
    }
}

/**
 * Shown while the account is being created or logged in; the activity leaves it on the next step.
 */
@Composable
fun LoadingPage() {
    // Fills the whole screen with the primary colour and centres the loader, hiding the form while
    // it is shown.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.primary),
        contentAlignment = Alignment.Center
    ) {
        SignUpLoading()
    }
}
