package app.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.resources.ids.StringIds
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory

/**
 * The body of an objective card under its animation. While [enabled] (the user is synced with a
 * bank) the cashback card asks for the opt-in with a check box, which the view model needs before
 * the next button works.
 */
@Composable
fun persoCard(
    card: PersoCardFactory.Card.ObjectiveCard,
    enabled: Boolean,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        if (card is PersoCardFactory.Card.ObjectiveCard.CashBack && enabled) {
            var checked by remember(card) { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = {
                        checked = it
                        onUiEvent(OnBoardingPersoViewModel.Event.OnCheckedChange(it, card))
                    },
                )
                Text(stringResource(StringIds.cashbackCheckboxText), style = AppTheme.typography.body, color = AppTheme.colors.text)
            }
        }
    }
}
