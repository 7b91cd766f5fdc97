/*
 * Lets the user set a password for the account whose e-mail it shows, then moves on to the main
 * screen. The activity hosts Compose content in a scaffold whose back action finishes it, and
 * showContent draws the form. The typed password lives only in local Compose state, and the Next
 * button hands it to submitNewPassword on the Koin-injected view model. That view model's result
 * and loading flows decide what follows: result true opens MainActivity and finishes this activity
 * with those below it of the same affinity, while result false or loading false shows an error
 * card over the form.
 */
package com.cysarex.ui.signuplogin.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.cysarex.R
import com.cysarex.ui.main.MainActivity

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import app.credit.products.AppTheme
import app.credit.products.Dimens.descriptionSpacing
import app.credit.products.noRippleClickable
import app.credit.products.Dimens.screenPadding
import app.credit.products.Dimens.sectionSpacing

import components.showAlert as AlertCard
import app.ui2.BackHandlerScaffold
import app.ui2.FullWidthGradientButton
import app.ui2.PasswordField

import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialConnexionFinalisationActivity : ComponentActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen depends on the view model alone
         * for the e-mail it shows.
         */
        fun createIntent(context: Context) = Intent(context, SocialConnexionFinalisationActivity::class.java)
    }

    /**
     * Resolved lazily by Koin on first access and kept by the activity's ViewModelStore, so its
     * flows and state outlive a configuration change that recreates the activity.
     */
    private val viewModel: SocialConnexionFinalisationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val systemUiController = rememberSystemUiController()
            // Runs on every recomposition of this root content, painting the status and navigation
            // bars in the theme background so they blend with the screen.
            systemUiController.setSystemBarsColor(AppTheme.colors.background)

            // Back finishes only this activity, unlike the success path, which uses
            // finishAffinity; the scaffold's second lambda parameter is ignored.
            BackHandlerScaffold(
                onBackPressed = { this.finish() },
                containerColor = AppTheme.colors.background
            ) { paddingValues, _ ->
                showContent(paddingValues, viewModel, Modifier.fillMaxSize())
            }
        }
    }

    @Composable
    private fun showContent(paddingValues: PaddingValues,
                    viewModel: SocialConnexionFinalisationViewModel,
                    modifier: Modifier = Modifier) {
        // Held with remember rather than rememberSaveable, so the typed password is cleared when
        // the activity is recreated, for example on rotation.
        var newPassword by remember { mutableStateOf("") }
        // Both flows are collected only while the lifecycle is at least STARTED; reading .value
        // here makes this composable recompose whenever either flow emits.
        val loading = viewModel.loading.collectAsStateWithLifecycle().value
        val result = viewModel.result.collectAsStateWithLifecycle().value

        Box(modifier = modifier) {
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .noRippleClickable(onClick = {}, hideKeyboard = false, clearFocus = false)
            ) {
                Text(
                    text = stringResource(R.string.sign_up_social_finalisation_title),
                    modifier = Modifier
                        .padding(top = screenPadding)
                        .padding(horizontal = screenPadding),
                    style = AppTheme.typography.title
                )

                Text(
                    text = stringResource(R.string.sign_up_social_finalisation_description),
                    modifier = Modifier
                        .padding(top = descriptionSpacing)
                        .padding(horizontal = screenPadding),
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.body
                )

                // Read-only field showing the account's e-mail
                PasswordField(
                    text = viewModel.getEmail(),
                    placeholder = "",
                    onPasswordChanged = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = sectionSpacing)
                        .padding(horizontal = screenPadding),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    textColor = AppTheme.colors.inactiveText,
                    enabled = false
                )

                // onDone is empty, so the keyboard's done key submits nothing; the Next button is
                // the only way to send the password.
                PasswordField(
                    text = newPassword,
                    placeholder = stringResource(R.string.sign_up_password),
                    onPasswordChanged = { newPassword = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = screenPadding)
                        .padding(horizontal = screenPadding),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    keyboardActions = KeyboardActions(onDone = {}),
                    isPassword = true
                )

                // Enabled from 8 characters: "abcdefg" (7) leaves it disabled, and "abcdefgh" (8)
                // enables it. No upper limit and no letter or digit check is applied before the
                // call.
                FullWidthGradientButton(
                    text = stringResource(R.string.sign_up_next),
                    onButtonClicked = { viewModel.submitNewPassword(newPassword) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp)
                        .padding(horizontal = screenPadding)
                        .height(48.dp),
                    enabled = newPassword.length > 7
                )
            }

            // LaunchedEffect keyed on result runs its block once when result becomes true, and
            // later recompositions do not restart it. MainActivity is started before
            // finishAffinity, which finishes this activity and those below it in the task that
            // share its affinity, so back from the main screen cannot return here.
            if (result == true) {
                LaunchedEffect(result) {
                    startActivity(MainActivity.newLoginIntent(this@SocialConnexionFinalisationActivity))
                    finishAffinity()
                }
            } else if (result == false) {
                // Shown for as long as result stays false; with any value other than true or
                // false, neither branch draws anything.
                AlertCard(
                    stringResource(R.string.update_password_error_title),
                    stringResource(R.string.update_password_error_message),
                    Modifier.align(Alignment.BottomStart),
                    AppTheme.colors.error,
                    painterResource(R.drawable.ic_toast_icon_error)
                )
            }

            // Password format requirements: 8 to 72 characters. `loading` starts true and turns
            // false only when a submitted password fails the letter, digit or length check, so
            // the card shows after such a submit and not before any input.
            if (!loading) {
                // Both cards align to BottomStart of the same Box, so when result is false and
                // loading is false together, this one is drawn later and covers the other. The
                // arguments 8 and 72 fill the length bounds into the message text.
                AlertCard(
                    stringResource(R.string.update_password_error_title),
                    stringResource(R.string.error_password_letter_numeric, 8, 72),
                    Modifier.align(Alignment.BottomStart),
                    AppTheme.colors.error,
                    painterResource(R.drawable.ic_toast_icon_error)
                )
            }
        }
    }
}
