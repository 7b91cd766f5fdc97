/*
 * Shows the user's interest cards under an intro message, with a spinner while the card list is
 * empty and a save button only when there are unsaved changes. The caller owns the list, the
 * default affinity and the isDirty flag. Each card is drawn by UserPreferenceItemRow, which
 * reports picks through userPreferenceSelected. Saving is left to onClickSaveInterest, and the
 * only state kept here is the list's scroll position.
 */
package app.preferenceuser.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.slottedTextButton
import com.cysarex.R
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.ui.preferenceuser.PreferenceCard
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text

@Composable
fun UserInterestsContent(
    userInterestList: List<PreferenceCard>,
    userPreferencesAffinityDefault: UserPreferencesAffinity,
    userPreferenceSelected: (PreferenceCard, Boolean) -> Unit,
    isDirty: Boolean,
    onClickSaveInterest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /**
         * State TITLE
         */
        Text(
            modifier = Modifier.padding(bottom = Dimens.spacing8a),
            text = stringResource(R.string.user_preference_message),
            style = AppTheme.typo.introMessage(),
            color = AppTheme.colors.secondaryText()
        )

        /**
         * State Loading
         */
        if (userInterestList.isEmpty()) {
            // An empty list is the only loading signal, so an empty result also shows the spinner
            // and hides the save button even when isDirty is true.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = AppTheme.colors.progressIndicator())
            }
        } else {

            /**
             * State Loaded
             */
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(top = Dimens.spacing16a)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Every card gets the same userPreferencesAffinityDefault, and the selection
                // callback is handed on unchanged, so the row decides which Boolean it reports.
                userInterestList.forEach { item ->
                    UserPreferenceItemRow(
                        modifier = Modifier.padding(bottom = Dimens.spacing8a),
                        userPreferenceItem = item,
                        preferences = userPreferencesAffinityDefault,
                        userPreferenceSelected = userPreferenceSelected
                    )
                }
            }

            // The button stays visible until the caller clears isDirty, typically after
            // onClickSaveInterest has saved the changes.
            if (isDirty) {
                // The button takes its own height under the list; the weighted list keeps the
                // rest of the column.
                slottedTextButton(
                    modifier = Modifier
                        .padding(Dimens.spacing16a),
                    text = stringResource(R.string.user_preference_cta),
                    onClick = onClickSaveInterest
                )
            }
        }
    }
}
