/*
 * Renders a modal bottom sheet for the cashback email flow, choosing its content from the view
 * model's MailState. EditMail shows a focused single-line field with a validate button, and
 * MailSent shows the address with an edit affordance, three info rows and a close button.
 * EmailBottomSheet owns the sheet and passes its callbacks down through renderEmailSheetState to
 * whichever layout matches the state. Text typed in the field stays local until the validate
 * button hands it to onEdit. The caller moves between layouts by supplying a new state.
 */
package cashback.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens.contentSpacing
import app.credit.products.Dimens.cornerRadius as fieldCornerRadius
import app.credit.products.Dimens.contentSpacing as fieldVerticalPadding
import app.credit.products.Dimens.iconCornerRadius
import app.credit.products.Dimens.screenHorizontalPadding
import app.resources.ids.R
import app.ui2.contentButton as BkPrimaryButton
import app.ui2.BkSheet
import app.ui2.BkTextButton
import app.util.fromHtml2
import app.util.toRichText
import com.cysarex.cashback.viewmodel.CashbackExtensionViewModel

/**
 * The opt-in is required because rememberModalBottomSheetState is experimental Material3 API.
 * skipPartiallyExpanded = true opens the sheet straight to full height with no half-open stop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailBottomSheet(state: CashbackExtensionViewModel.MailState, onDismissRequest: Function0<Unit>, onEditRequest: Function0<Unit>, onEdit: Function1<String, Unit>, modifier: Modifier = Modifier) {
    BkSheet(rememberModalBottomSheetState(skipPartiallyExpanded = true), onDismissRequest, modifier, {}) {
        // The horizontal screen padding is applied once here, so both state layouts share the same
        // side margins.
        renderEmailSheetState(state, { onEditRequest() }, onDismissRequest, { onEdit(it) }, Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding))
    }
 }

/**
 * icon is a drawable resource id and text is a string resource id. The string is parsed as HTML
 * and then turned into rich text, so markup in the resource shows as styling.
 */
@Composable
private fun IconTextRow(icon: Int, text: Int, modifier: Modifier = Modifier) {
    // The border comes before the padding, so the 12dp inset sits inside the outlined frame rather
    // than outside it.
    Row(modifier = modifier.border(1.dp, AppTheme.colors.outline, RoundedCornerShape(15.dp)).padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically, content = {
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.clip(RoundedCornerShape(iconCornerRadius)).background(AppTheme.colors.outline).padding(12.dp).size(24.dp), tint = AppTheme.colors.textPrimary)
        Text(text = stringResource(text).fromHtml2().toRichText(), color = AppTheme.colors.textPrimary, style = AppTheme.typo.body)
    })
 }

@Composable
private fun renderEmailSheetState(state: CashbackExtensionViewModel.MailState, onEditRequest: Function0<Unit>, onDismissRequest: Function0<Unit>, onEdit: Function1<String, Unit>, modifier: Modifier = Modifier) {
    // Each state carries the current address in mail. EditMail uses it to seed the field, and
    // MailSent displays it.
    when(state) {
        is CashbackExtensionViewModel.MailState.EditMail -> {
            EmailTextField(state.mail, onEdit, modifier)
        }
        is CashbackExtensionViewModel.MailState.MailSent -> {
            EmailActions(state.mail, onEditRequest, onDismissRequest, modifier)
        }
    }
 }

@Composable
private fun EmailTextField(mail: String, onEdit: Function1<String, Unit>, modifier: Modifier = Modifier) {
    // rememberSaveable keeps the typed text across recomposition and configuration change. mail is
    // read only as the initial value, so a later state with a different mail does not reset the
    // field while this composable stays composed.
    var text by rememberSaveable { mutableStateOf(mail) }
    // The requester is remembered so that the instance attached to the field and the one asked for
    // focus are the same across recompositions.
    val focusRequester: FocusRequester = remember { FocusRequester() }
    // The effect is keyed on the requester, so it runs once when this layout enters composition,
    // after the focusRequester modifier is attached. As a result, the field receives focus, and
    // typically the keyboard, as soon as the edit state appears.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
    // The validate button passes the raw text to onEdit with no trimming or checking here, so an
    // empty or whitespace-only address reaches the caller unchanged.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(contentSpacing, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally, content = {
        Text(text = stringResource(R.string.cashback_mail_edit_title), color = AppTheme.colors.textPrimary, textAlign = TextAlign.Center, style = AppTheme.typo.title)
        Text(text = stringResource(R.string.cashback_mail_edit_description), color = AppTheme.colors.textSecondary, textAlign = TextAlign.Center, style = AppTheme.typo.body)
        BasicTextField(value = text, onValueChange = { text = it }, modifier = Modifier.focusRequester(focusRequester).padding(vertical = fieldVerticalPadding).border(1.dp, AppTheme.colors.outline, RoundedCornerShape(fieldCornerRadius)).padding(contentSpacing).fillMaxWidth(), textStyle = AppTheme.typo.input, singleLine = true, decorationBox = { innerTextField ->
            // While empty, the placeholder is shown over the field
            Box {
                if(text.isEmpty()) {
                    // The inner field stays composed while empty, so the cursor is still drawn
                    // before the first character arrives.
                    Text("Adresse", Modifier.fillMaxWidth(), color = AppTheme.colors.textPlaceholder, style = AppTheme.typo.input)
                }
                // The inner field is emitted after the placeholder, so in the Box it draws on top
                // of the placeholder text.
                innerTextField()
            }
         })
        BkPrimaryButton({ onEdit(text) }, Modifier.fillMaxWidth()) {
            // The label is the only content of the full-width validate button.
            Text(stringResource(R.string.cashback_mail_validate))
        }
        Spacer(modifier = Modifier.height(32.dp))
    })
 }

@Composable
private fun EmailActions(mail: String, onEditRequest: Function0<Unit>, onDismissRequest: Function0<Unit>, modifier: Modifier = Modifier) {
    // Layout runs top to bottom: the illustration, the title, the tappable address, three outlined
    // info rows, and then the close button. Fixed spacers of 16dp and 32dp add extra gaps beyond
    // contentSpacing.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(contentSpacing, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally, content = {
        Image(painter = painterResource(R.drawable.cashback_mail_illustration), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(text = stringResource(R.string.cashback_mail_sent_title), color = AppTheme.colors.textPrimary, textAlign = TextAlign.Center, style = AppTheme.typo.title)
        Button(onClick = { onEditRequest() }, colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = AppTheme.colors.primary), content = {
            Row(horizontalArrangement = Arrangement.spacedBy(contentSpacing, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
                // The address is the label of a button with a transparent container, so it shows
                // as primary-coloured text. Tapping it calls onEditRequest rather than editing in
                // place.
                Text(text = mail, textAlign = TextAlign.Center, style = AppTheme.typo.title)
                // The edit icon is decorative with no content description, so accessibility
                // services announce only the address text.
                Icon(painter = painterResource(R.drawable.ic_edit), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppTheme.colors.primary)
            }
        })
        Spacer(modifier = Modifier.height(16.dp))
        IconTextRow(R.drawable.ic_mail_info_1, R.string.cashback_mail_info_1)
        IconTextRow(R.drawable.ic_mail_info_2, R.string.cashback_mail_info_2)
        IconTextRow(R.drawable.ic_mail_info_3, R.string.cashback_mail_info_3)
        Spacer(modifier = Modifier.height(16.dp))
        BkTextButton(stringResource(R.string.cashback_mail_close), { onDismissRequest() }, Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(32.dp))
    })
 }
