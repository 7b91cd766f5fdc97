/*
 * Renders a scrollable form card: a title, a subtitle and one FormQuestion for each entry in
 * card.questions. Each answer the user selects becomes an OnFormChanged event carrying the card,
 * the question and the answer, which is handed to onUiEvent; the composable keeps no selection
 * state.
 */
package app.card.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory
import form.FormQuestion
import app.credit.products.AppTheme
import app.credit.products.spacing24a
import app.credit.products.spacing32a
import app.credit.products.Dimens.spacingSmall

@SuppressLint("ComposeModifierMissing")
@Composable
fun QuestionCard(
    card: PersoCardFactory.Card.QuestionsCard,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
) {
    // Padding comes before verticalScroll, so the 20 dp side insets and spacing24a top and bottom
    // insets frame the scroll viewport and stay fixed while the questions scroll inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = spacing24a)
            .verticalScroll(rememberScrollState()),
    ) {
        Text(
            text = stringResource(card.title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.title,
        )

        Spacer(modifier = Modifier.height(spacingSmall))

        Text(
            text = stringResource(card.subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.body,
        )

        Spacer(modifier = Modifier.height(spacing24a))

        // Questions render in list order, and an empty list leaves only the title and subtitle.
        // Each lambda captures its own question, so the event names the exact question even though
        // the callback receives only the answer.
        card.questions.forEach { question ->
            FormQuestion(
                question = question,
                onItemSelected = { answer ->
                    onUiEvent(
                        OnBoardingPersoViewModel.Event.OnFormChanged(
                            form = card,
                            question = question,
                            selectedAnswer = answer,
                        )
                    )
                },
            )

            // This spacer follows every question, including the last, so the list ends with
            // spacing32a before the bottom padding.
            Spacer(modifier = Modifier.height(spacing32a))
        }
    }
}
