/*
 * Keeps the picked answer in local composition state and reports every pick upward; the caller
 * gets answers but passes no selection back in.
 */
package form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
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
import com.cysarex.onboarding.perso.PersoCardFactory

/**
 * One question of an onboarding form: its title, then one choice per answer; picking an answer
 * marks it and reports it through [onItemSelected].
 */
@Composable
fun FormQuestion(
    question: PersoCardFactory.FormQuestion,
    onItemSelected: (PersoCardFactory.FormAnswer) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on question, so a new question object starts with nothing selected, while
    // recomposition with the same question keeps the current choice.
    var selected by remember(question) { mutableStateOf<PersoCardFactory.FormAnswer?>(null) }
    Column(modifier = modifier) {
        Text(stringResource(question.title), style = AppTheme.typography.body, color = AppTheme.colors.text)
        question.answers.forEach { answer ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A tap on the answer that is already selected calls onItemSelected again with the
                // same answer.
                RadioButton(
                    selected = answer == selected,
                    onClick = {
                        selected = answer
                        onItemSelected(answer)
                    },
                )
                // Only the radio button takes taps; the answer's text next to it does not.
                Text(stringResource(answer.text), style = AppTheme.typography.body, color = AppTheme.colors.text)
            }
        }
    }
}
