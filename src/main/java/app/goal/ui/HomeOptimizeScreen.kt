/*
 * Renders the home optimize area as Compose UI, picking one of four views from flags on
 * HomeOptimizeState. HomeOptimizeContainer checks isStep1Started first and shows a fixed message.
 * Otherwise HomeOptimizeSection shows either HomeOptimizeBody or the ProgressionSavingSteps
 * progress indicator. HomeOptimizeBody shows a placeholder or a RecommendationBanner. The banner
 * builds its text with buildRecommendationText, a plain function that reads strings from the
 * Resources it is given.
 */
package app.goal.ui

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.credit.products.spacing8a
import app.optimize.model.BankProvider
import app.optimize.model.HomeOptimizeState
import app.optimize.model.ProgressionStep
import app.ui2.StepStatus
import app.ui2.showContent
import app.ui2.stepIndicator
import com.cysarex.data.goal.models.InvestmentRecommendation

@Composable
fun HomeOptimizeSection(modifier: Modifier, homeOptimize: HomeOptimizeState) {
    // The Column takes the caller's modifier and fills the height, but the step view below is
    // given a fresh Modifier, so the caller's padding reaches only this Column.
    Column(modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween) {
        // isStep4Complete decides between the finished body and the step progress.
        if (homeOptimize.isStep4Complete) {
            HomeOptimizeBody(homeOptimize)
        } else {
            ProgressionSavingSteps(modifier = Modifier, progressionSavingList = homeOptimize.profileCompletionList)
        }
    }
}

/**
 * This is an expression body, so the if/else is the whole function. Both branches add the same top
 * padding of spacing16a.
 */
@Composable
fun HomeOptimizeContainer(homeOptimize: HomeOptimizeState, modifier: Modifier = Modifier) =
    if (homeOptimize.isStep1Started) {
        // minLines = 4 keeps the message area at least four lines tall.
        Text(
            stringResource(ProviderTitles.step1StartedMessage),
            modifier = modifier.padding(top = spacing16a),
            color = AppTheme.colors.textPrimary,
            minLines = 4,
            style = AppTheme.typo.body,
        )
    } else {
        HomeOptimizeSection(
            modifier = modifier.padding(top = spacing16a),
            homeOptimize = homeOptimize,
        )
    }

@Composable
fun HomeOptimizeBody(homeOptimize: HomeOptimizeState) {
    // isMppEligible takes precedence, so the recommendation is ignored whenever this flag is set.
    if (homeOptimize.isMppEligible) {
        HomeOptimizePlaceholder()
    } else {
        RecommendationBanner(homeOptimize.investmentRecommendation)
    }
}

@Composable
fun HomeOptimizePlaceholder() {
    Column {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(5.dp))
                    .background(AppTheme.colors.textTertiary.copy(alpha = 0.1f)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // minLines = 3 keeps the placeholder at least three lines tall.
            Text(
                text = stringResource(ProviderTitles.placeholderMessage),
                modifier = Modifier.padding(8.dp),
                color = AppTheme.colors.textTertiary,
                minLines = 3,
                style = AppTheme.typo.body,
            )
        }
    }
}

@Composable
fun RecommendationBanner(recommendation: InvestmentRecommendation?) {
    // The Resources come from the current Compose context because buildRecommendationText is not
    // composable and cannot call stringResource.
    val resources = LocalContext.current.resources
    val recommendationText = buildRecommendationText(recommendation, resources)
    Column {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(5.dp))
                    .background(AppTheme.colors.textSecondary.copy(alpha = 0.1f)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the body text of the built RecommendationText is shown here, not its title.
            Text(
                text = recommendationText.text,
                modifier = Modifier.padding(8.dp),
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                minLines = 3,
                style = AppTheme.typo.body,
            )
        }
    }
}

@Composable
fun ProgressionSavingSteps(
    modifier: Modifier,
    progressionSavingList: List<ProgressionStep>,
) {
    // The same translucent color is passed to showContent and used as the label row's background.
    val color = AppTheme.colors.textPrimary.copy(alpha = 0.1f)
    // Step index to status shown by the step indicator, depending on the furthest started step
    val stepStatusMap = mutableMapOf<Int, StepStatus>()
    var text = ""
    // The first matching branch wins, so STEP_4_STARTED is checked before STEP_3_STARTED. For
    // example, a list holding both yields keys 0 and 4.
    when {
        ProgressionStep.STEP_4_STARTED in progressionSavingList -> {
            stepStatusMap[0] = StepStatus.DONE
            stepStatusMap[4] = StepStatus.NEXT
            text = stringResource(id = ProgressionStep.STEP_4_STARTED.titleRes)
        }

        // This branch yields keys 0, 3 and 4, with step 0 DONE and the rest NEXT.
        ProgressionStep.STEP_3_STARTED in progressionSavingList -> {
            stepStatusMap[0] = StepStatus.DONE
            stepStatusMap[3] = StepStatus.NEXT
            stepStatusMap[4] = StepStatus.NEXT
            text = stringResource(id = ProgressionStep.STEP_3_STARTED.titleRes)
        }

        else -> {
            // This branch covers any list without step 3 or 4, including an empty one. Its label
            // still comes from STEP_2_STARTED.
            stepStatusMap[0] = StepStatus.DONE
            stepStatusMap[2] = StepStatus.NEXT
            stepStatusMap[3] = StepStatus.NEXT
            text = stringResource(id = ProgressionStep.STEP_2_STARTED.titleRes)
        }
    }

    Column(modifier = modifier.padding(top = spacing8a)) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // mutableMapOf keeps insertion order, so keys and values stay paired by index. For
            // example, the step 3 branch gives names [0, 3, 4] and states [DONE, NEXT, NEXT].
            stepIndicator(stepsName = stepStatusMap.keys.toList(), stepsState = stepStatusMap.values.toList())
            Spacer(modifier = Modifier.height(8.dp))
            showContent(
                color = color,
                content = {
                    Row(
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(5.dp))
                                .background(color),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // maxLines = 1 keeps the step label on a single line.
                        Text(
                            text = text,
                            modifier = Modifier.padding(4.dp),
                            color = AppTheme.colors.textPrimary,
                            maxLines = 1,
                            style = AppTheme.typo.body,
                        )
                    }
                },
            )
        }
    }
}

fun buildRecommendationText(
    recommendation: InvestmentRecommendation?,
    context: Resources,
): RecommendationText {
    // A null recommendation or a null list becomes an empty list, so none of the code below needs
    // a null check.
    val list = recommendation?.listOfRecommendations.orEmpty()
    // list[0] is read only when the list is non-empty. The provider's title resource is taken from
    // the first recommendation id alone.
    val providerName = if (list.isEmpty()) ProviderTitles.defaultProviderTitle else BankProvider.fromId(list[0]).titleRes
    val text =
        when (list.size) {
            // No recommendations and exactly one recommendation share the same text.
            0, 1 -> context.getString(ProviderTitles.singleRecommendationText)
            2 -> context.getString(ProviderTitles.twoRecommendationsText)
            else -> String.format(context.getString(ProviderTitles.moreRecommendationsFormat), list.size - 1)
        }
    // title is resolved from whichever title resource was chosen above, either the default or the
    // first provider's.
    return RecommendationText(
        title = context.getString(providerName),
        text = text,
    )
}
