/*
 * Shows a modal sheet where the user answers whether they are still engaged on a billing
 * opportunity and, if so, picks an end date, then hands the answer to the view model. Remembered
 * local state holds the yes/no choice, the date picked in this session and the date shown on the
 * card, all seeded once from the passed OpportunityBilling. The view model's saving flow doubles
 * as the flag that opens the date picker. The user chooses a radio option, optionally taps the
 * card to pick a date, then Validate sends a date string to updateCommitment together with
 * onSuccess; Cancel and dismissing the sheet only call onDismiss.
 */
package melverex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.ui.coach.opportunity.EngagementBottomSheetViewModel
import com.cysarex.utils.date.BkDateTime
import app.ui2.contentButton as BkButton
import app.ui2.BkDivider
import app.ui2.BkSheet
import app.ui2.DatePickerDialog
import ui.EngagementCard
import app.ui2.ElevatedCard
import ui.TipsCard as EngagementNotice
import app.ui2.EngagementStatus
import app.ui2.ClientCategory as EngagementType
import org.koin.androidx.compose.koinViewModel
import app.credit.products.AppTheme
import app.credit.products.Dimens.bottomSpacing
import app.credit.products.Dimens.itemSpacing
import app.credit.products.spacing16a
import app.credit.products.spacing32a
import util.isNotNullOrEmpty

/**
 * onSuccess is never invoked here directly; it is passed through to updateCommitment. The model
 * defaults to the instance koinViewModel resolves for the current ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EngagementBottomSheet(
    onSuccess: (OpportunityBilling) -> Unit, onDismiss: () -> Unit, opportunityBilling: OpportunityBilling, modifier: Modifier = Modifier, model: EngagementBottomSheetViewModel = koinViewModel() ) {
    // saving drives the date picker's visibility: the card's click calls setSaving(true), which
    // shows DatePickerDialog below, and the picker's dismissal calls setSaving(false).
    val saving by model.saving.collectAsState()
    // skipPartiallyExpanded makes the sheet open fully expanded with no half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Holds only a date picked in this sheet; it stays null until the picker reports one, and it
    // is this value, not commitmentDate, that Validate checks.
    var selectedDate by remember { mutableStateOf<String?>(null) }
    // Only labels the card: it starts as the stored commitment date, possibly null, and is
    // overwritten whenever the picker returns a date.
    var commitmentDate by remember { mutableStateOf(opportunityBilling.opportunityCommitment?.date) }
    // A missing commitment or a null isStillEngaged counts as not engaged. remember has no key, so
    // a different opportunityBilling passed on recomposition does not reset these values.
    var isCommited by remember { mutableStateOf(opportunityBilling.opportunityCommitment?.isStillEngaged ?: false) }


    BkSheet(
        sheetState = sheetState,
        onDismissRequest = { onDismiss.invoke() },
        content = {
            Column (
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        start = spacing16a,
                        top = 52.dp,
                        end = spacing16a,
                        bottom = spacing32a)
            ) {
                Text(
                    text = stringResource(R.string.are_you_engaged_text),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title
                )

                ElevatedCard(
                    modifier = Modifier.padding(top = spacing16a),
                    elevation = 0.dp
                ) {
                    val radioOptions = listOf(
                        stringResource(R.string.radio_engagement_text1),
                        stringResource(R.string.radio_engagement_text2)
                    )
                    // Seeded once from isCommited: index 1 means engaged, index 0 not engaged. The
                    // row and the radio button both set this value and isCommited together, so the
                    // two never disagree.
                    val (selectedOption, onOptionSelected) = remember {
                        mutableStateOf(if(isCommited) radioOptions[1] else radioOptions[0]) }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // Each option gets its own row followed by a divider, the last one
                        // included.
                        radioOptions.forEach { text ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .selectable(
                                        selected = (text == selectedOption),
                                        onClick = {
                                            onOptionSelected.invoke(text)
                                            isCommited = text == radioOptions[1]
                                        }
                                    ),
                                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                RadioButton(
                                    selected = (text == selectedOption),
                                    onClick = {
                                        onOptionSelected.invoke(text)
                                        isCommited = text == radioOptions[1]
                                    },
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = AppTheme.colors.primary,
                                        unselectedColor = AppTheme.colors.outline
                                    )
                                )

                                Text(
                                    text = text,
                                    color = AppTheme.colors.textPrimary,
                                    style = AppTheme.typography.body
                                )

                            }
                            BkDivider()
                        }
                    }
                }

                Spacer(modifier = Modifier.padding(top = spacing16a))
                // The date card shows only while the engaged option is chosen; switching back
                // hides it but leaves selectedDate as it was, and the not-engaged branch of
                // Validate ignores it.
                if(isCommited) {
                    ElevatedCard {
                        val status = EngagementStatus.NEED_DATE
                        // A non-empty date is formatted by BkDateTime with the pattern shown and
                        // placed into until_text; null or empty falls back to add_button_title.
                        // The !! is covered by the isNotNullOrEmpty check in the same condition.
                        val title = if (commitmentDate.isNotNullOrEmpty())
                            stringResource(id = R.string.until_text, BkDateTime(commitmentDate!!).toString("MMM. YYYY")) else stringResource(id = R.string.add_button_title)

                        EngagementCard(
                            engagementType = status,
                            textValue = title,
                            iconRes = R.drawable.ic_calendar_remove,
                            labelRes =  R.string.end_engagement_action_text,
                            onClick = { model.setSaving(true) }
                        )
                    }
                }

                Spacer(modifier = Modifier.padding(top = spacing16a))
                // TELCO selects the telco notice; every other category gets the insurance notice.
                EngagementNotice(
                    if (opportunityBilling.category == OpportunityBilling.Category.TELCO) EngagementType.TELCO else EngagementType.INSURANCE
                )

                // Cancel closes through onDismiss without calling the model, so no commitment is
                // written.
                BkButton(
                    onClick = { onDismiss.invoke() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    containerColor = AppTheme.colors.secondary,
                    showBorder = true,
                    content = { Text(text = stringResource(R.string.cancel)) }
                )

                // Three outcomes: engaged with a picked date saves that date, engaged without one
                // closes, and not engaged saves the fixed date string below.
                BkButton(
                    onClick = {
                        if (isCommited) {
                            // Copied into a local val so the smart cast to non-null works; a
                            // delegated state property cannot be smart cast.
                            val date = selectedDate
                            if (date != null) {
                                model.updateCommitment(date, opportunityBilling, onSuccess)
                            } else {
                                // Engaged but no date picked in this sheet: the sheet closes
                                // without saving, even when commitmentDate already holds a stored
                                // date.
                                onDismiss.invoke()
                            }
                        } else {
                            // Not committed: saved with the epoch date
                            model.updateCommitment("1970-01-01", opportunityBilling, onSuccess)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = itemSpacing, bottom = bottomSpacing),
                    content = { Text(text = stringResource(R.string.validate)) }
                )

                // The picker stays composed as long as saving is true; a chosen date updates both
                // date states, and the change to commitmentDate relabels the card on the next
                // recomposition.
                if (saving) {
                    DatePickerDialog(
                        onDismiss = { model.setSaving(false) },
                        onDateSelected = {
                            selectedDate = it
                            commitmentDate = selectedDate
                        }
                    )
                }
            }
        }
    )
}
