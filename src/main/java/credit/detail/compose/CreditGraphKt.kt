/*
 * Renders a fixed-height credit card that stacks a period selector above a line chart.
 * drawCreditGraphCard passes the current period and the change callback down to
 * drawEvolutionSelector, which draws one chip per GraphPeriod value and reports taps through that
 * callback. The caller owns the selected period and must pass the new value back in for the
 * highlighted chip to change. The chart sits inside Blur, which receives the data's
 * isShowGraphEmpty flag, and formatDate is shared with the chart's label formatters.
 */
package credit.detail.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.blur.Blur
import app.res.styles.BkCard
import com.cysarex.R
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.GraphCreditData
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.GraphPeriod
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable as simpleClickable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The title takes the remaining row width through weight, and the chips follow in enum declaration
 * order. A null period means none is chosen: every chip is then faded and has no click handler, so
 * nothing can be picked from here.
 */
@Composable
private fun drawEvolutionSelector(
    timeGraphEvolution: GraphPeriod?,
    modifier: Modifier = Modifier,
    onTimeGraphEvolutionChange: (GraphPeriod) -> Unit,
) {
    Column(modifier = modifier) {
        // Title + Time buttons
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            androidx.compose.material.Text(
                text = stringResource(id = R.string.detail_saving_account_graph_evolution),
                modifier = Modifier.weight(1f),
                style = AppTheme.typo.sectionTitle
            )
            GraphPeriod.values().forEach {
                // Compares by name, so a null period matches no chip.
                val isSelected = timeGraphEvolution?.name == it.name

                // Selectable modifier
                val selectableModifier = when {
                    // The selected chip gets no click handler, so tapping it again does not
                    // re-fire the callback; padding comes before background so the start gap
                    // between chips stays unfilled.
                    isSelected -> Modifier
                        .run {
                            // Size
                            padding(start = Dimens.spacing_4a)
                        }
                        .run {
                            // Display
                            background(
                                color = AppTheme.colors.selectedBackground,
                                shape = RoundedCornerShape(Dimens.spacing_16c))
                        }
                    // This is the faded, non-clickable state, and its start gap (spacing_8a) is
                    // larger than the spacing_4a used by the other two branches.
                    timeGraphEvolution == null -> Modifier
                        .run {
                            // Size
                            padding(start = Dimens.spacing_8a)
                        }
                        .border(
                            width = Dimens.spacing_1,
                            color = AppTheme.colors.chipBorder.copy(alpha = 0.6f),
                            shape = RoundedCornerShape(Dimens.spacing_16c),
                        )
                    else -> Modifier
                        .simpleClickable {
                            // Reports the tapped period; the highlight only moves once the caller
                            // passes this value back as timeGraphEvolution.
                            onTimeGraphEvolutionChange(it)
                        }
                        .run {
                            // Size
                            padding(start = Dimens.spacing_4a)
                        }
                        .border(
                            width = Dimens.spacing_1,
                            color = AppTheme.colors.chipBorder,
                            shape = RoundedCornerShape(Dimens.spacing_16c),
                        )
                }

                // The inner padding is chained after the state modifier, so the border or
                // background encloses both the text and this padding.
                androidx.compose.material.Text(
                    text = stringResource(id = it.titleRes),
                    modifier = selectableModifier
                        .padding(
                            vertical = Dimens.spacing_4a,
                            horizontal = Dimens.spacing_8a
                        ),
                    color = when {
                        // Text colour follows the same three cases as the modifier above, with the
                        // same 0.6 alpha for the no-selection state.
                        isSelected -> AppTheme.colors.selectedText
                        timeGraphEvolution == null -> AppTheme.colors.chipText.copy(alpha = 0.6f)
                        else -> AppTheme.colors.chipText
                    },
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.chipLabel
                )
            }
        }

    }
}

/**
 * Public entry point: a 234 dp height is chained after the caller's modifier, and the chart fills
 * the space left under the selector.
 */
@Composable
fun drawCreditGraphCard(
    graphCreditData: GraphCreditData,
    timeGraphEvolution: GraphPeriod?,
    onTimeGraphEvolutionChange: (GraphPeriod) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once here so the non-composable label formatters inside the chart can resolve string
    // resources.
    val context = LocalContext.current

    BkCard(
        modifier = modifier
            .height(234.dp),
        content = {
            Column(modifier = Modifier
                .run {
                    // Size
                    padding(Dimens.spacing_16a)
                }) {

                // Title + Time buttons
                drawEvolutionSelector(
                    timeGraphEvolution = timeGraphEvolution,
                    modifier = Modifier
                        .run {
                            // Size
                            fillMaxWidth()
                        },
                    onTimeGraphEvolutionChange = onTimeGraphEvolutionChange
                )

                // The chart is passed as content with an empty blurredContent and a 4f radius;
                // whether it is blurred depends on isShowGraphEmpty.
                Blur(
                    isEmpty = graphCreditData.isShowGraphEmpty,
                    radius = 4f,
                    content = {
                        GraphChartContent(
                            graphCreditData,
                            timeGraphEvolution,
                            context
                        )
                    },
                    blurredContent = {}
                )
            }
        }
    )
}

/**
 * Treats date as epoch milliseconds, dropping any fraction through toLong, and formats it in the
 * device's default time zone and locale. A new SimpleDateFormat is built per call, so no formatter
 * instance is shared between callers.
 */
internal fun formatDate(date: Double, style: String): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = date.toLong()
    return SimpleDateFormat(style, Locale.getDefault()).format(calendar.time) ?: ""
}
