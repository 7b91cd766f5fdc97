/*
 * Holds the stateless Compose pieces of the sign-up screen: a loading state, two versions of the
 * sign-up-to-login prompt, a terms checkbox whose caption holds two tappable links, a row of
 * password criteria, and a Google-branded button. None of them keeps state of its own. Each draws
 * from its parameters, theme values and string resources, and reports user actions only through
 * the callbacks it is given. The caller owns the checkbox state and the PasswordRequirements
 * flags, and must recompose with new values for the UI to change.
 */
package app.signup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.cysarex.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.iconTextButton
import app.signup.PasswordRequirements

/**
 * Centres a spinner above a caption on both axes, but only within whatever size the caller's
 * modifier gives the Column.
 */
@Composable
fun SignUpLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = AppTheme.colors.background)
        // Top padding on the caption, not spacing on the Column, makes the gap between it and the
        // spinner.
        Text(
            text = stringResource(R.string.sign_up_loading),
            modifier = Modifier.padding(top = Dimens.spacing32a),
            textAlign = TextAlign.Center,
            style = AppTheme.typo.body
        )
    }
}

/**
 * The caller's modifier comes before the Row's own padding, so that padding lands inside any size
 * or background the caller sets.
 */
@Composable
fun SignUpToLogin(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(Dimens.spacing4a),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.sign_up_to_login_start),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.body
        )
        // The second part uses link typography and its own start padding as the gap, so neither
        // string needs a boundary space.
        Text(
            text = stringResource(R.string.sign_up_to_login_end),
            modifier = Modifier.padding(start = Dimens.spacing4a),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.link
        )
    }
}

/**
 * Same layout as SignUpToLogin, but no colour is passed, so text colour comes from the styles. The
 * underline is applied to the first text through a copied body style.
 */
@Composable
fun SignUpToLoginStyled(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(Dimens.spacing4a),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.sign_up_to_login_start),
            style = AppTheme.typo.body.copy(textDecoration = TextDecoration.Underline)
        )
        Text(
            text = stringResource(R.string.sign_up_to_login_end),
            modifier = Modifier.padding(start = Dimens.spacing4a),
            style = AppTheme.typo.body
        )
    }
}

/**
 * The checked state is hoisted: the box shows isChecked and only forwards taps to onCheckedChange.
 * onLinkClicked receives string resource ids, not resolved text, so the caller must resolve both
 * the title and the URL.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TermsAgreementCheckbox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onLinkClicked: (title: Int, url: Int) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Drop the checkbox's minimum touch-target padding
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // Only the Checkbox sits inside the provider, so the Text beside it keeps the default
            // composition locals.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.background,
                    uncheckedColor = AppTheme.colors.checkboxBorder,
                    checkmarkColor = AppTheme.colors.checkmark
                ),
            )
        }

        // Builds the caption from four spans in order: agreement text, terms link, connector,
        // privacy link. Every span but the last appends a space so the words do not run together.
        val annotatedString = buildAnnotatedString {
            // Plain spans use the caption style as a span style so they match the link spans,
            // which copy the same style with the link colour.
            withStyle(AppTheme.typo.caption.toSpanStyle()) {
                append(stringResource(R.string.sign_up_agree))
                append(" ")
            }

            // The resolved URL serves only as the annotation tag. The click listener passes
            // resource ids instead.
            val termAndConditionUrl = stringResource(R.string.sign_up_term_condition_url)
            withLink(
                LinkAnnotation.Clickable(
                    tag = termAndConditionUrl,
                    styles = TextLinkStyles(
                        style = AppTheme.typo.caption.copy(color = AppTheme.colors.link).toSpanStyle()
                    ),
                    linkInteractionListener = {
                        onLinkClicked(
                            R.string.sign_up_term_condition,
                            R.string.sign_up_term_condition_url
                        )
                    }
                )
            ) {
                append(stringResource(R.string.sign_up_term_condition))
                append(" ")
            }

            withStyle(AppTheme.typo.caption.toSpanStyle()) {
                append(stringResource(R.string.sign_up_and_to))
                append(" ")
            }

            // As with the terms link, the tag carries the resolved string while the callback gets
            // the two resource ids.
            val privacyUrl = stringResource(R.string.sign_up_privacy_policy_url)
            withLink(
                LinkAnnotation.Clickable(
                    tag = privacyUrl,
                    styles = TextLinkStyles(
                        style = AppTheme.typo.caption.copy(color = AppTheme.colors.link).toSpanStyle()
                    ),
                    linkInteractionListener = {
                        onLinkClicked(
                            R.string.sign_up_privacy_policy,
                            R.string.sign_up_privacy_policy_url
                        )
                    }
                )
            ) {
                append(stringResource(R.string.sign_up_privacy_policy))
            }
        }

        // Because the checkbox's touch-target padding is removed, this 12.dp is the only gap
        // between the box and the caption.
        Text(
            text = annotatedString,
            modifier = Modifier.padding(start = 12.dp),
        )
    }
}

/**
 * Lays out three criterion labels in one Row. Each label is preceded by a tick when its flag is
 * true and a circle otherwise. For example, isLetter = true, isDigit = false and
 * isMoreHeightCharacters = true gives tick, circle, tick.
 */
@Composable
fun PasswordCriteria(
    checkPassword: PasswordRequirements,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        if (checkPassword.isLetter) GreenTickIcon() else GreenCircleIcon()
        Text(
            text = stringResource(R.string.sign_up_criteria_letter),
            modifier = Modifier.padding(
                start = Dimens.spacing4a,
                end = Dimens.spacing32a
            ),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.caption
        )

        if (checkPassword.isDigit) GreenTickIcon() else GreenCircleIcon()
        Text(
            text = stringResource(R.string.sign_up_criteria_digit),
            modifier = Modifier.padding(
                start = Dimens.spacing4a,
                end = Dimens.spacing32a
            ),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.caption
        )

        // The last label has no end padding, so the row ends at the text rather than with trailing
        // space.
        if (checkPassword.isMoreHeightCharacters) GreenTickIcon() else GreenCircleIcon()
        Text(
            text = stringResource(R.string.sign_up_criteria_characters),
            modifier = Modifier.padding(start = Dimens.spacing4a),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.caption
        )
    }
}

/**
 * Delegates to iconTextButton with the Google drawable, a white tint, a 32.dp icon and button
 * typography. onClick is wrapped in a new lambda that calls it.
 */
@Composable
fun GoogleSignInButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    iconTextButton(
        text = text,
        onClick = { onClick() },
        modifier = modifier,
        leadingIcon = painterResource(R.drawable.ic_google),
        iconTint = Color.White,
        iconSize = 32.dp,
        textStyle = AppTheme.typo.button
    )
}

/**
 * Marker for an unmet criterion. A null contentDescription gives it no accessibility description,
 * so only the label beside it is announced.
 */
@Composable
private fun GreenCircleIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_circle_green),
        contentDescription = null,
        modifier = modifier.size(Dimens.spacing16d),
        tint = AppTheme.colors.green
    )
}

/**
 * Marker for a met criterion. It uses the same size as GreenCircleIcon, so swapping between them
 * does not shift the labels.
 */
@Composable
private fun GreenTickIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_tick_circle),
        contentDescription = null,
        modifier = modifier.size(Dimens.spacing16d),
        tint = AppTheme.colors.success
    )
}
