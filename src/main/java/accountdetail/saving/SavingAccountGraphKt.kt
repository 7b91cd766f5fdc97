/*
 * Builds the saving account graph card: a header with one chip per Range plus a trend indicator,
 * above a chart that is blurred while show is true. The selected Range (listMode) drives both chip
 * styling and GraphContentRenderer's date patterns. No selection state is kept here, so a tap on a
 * chip only reports the Range through onTimeGraphEvolutionChange. The chips change only once a new
 * listMode is passed back in. formatTimestamp turns millisecond timestamps into text for the
 * renderer.
 */
package accountdetail.saving

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.bkClickable
import app.ui.blur.Blur
import app.res.styles.BkCard
import app.util.isNonNegativeDouble
import app.util.isZeroDouble
import com.cysarex.R
import com.cysarex.ui.accountdetail.saving.DetailSavingAccountViewModel.Range
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun EvolutionSection(
    show: Boolean,
    evolution: Double,
    listMode: Range?,
    modifier: Modifier = Modifier,
    onTimeGraphEvolutionChange: (Range) -> Unit
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.detail_saving_account_graph_evolution), modifier = Modifier.weight(1f), style = AppTheme.typo.sectionTitle)
            // Chips appear in the declaration order of Range.entries, each labeled from its
            // titleRes.
            Range.entries.forEach { timeGraphEvolution ->
                Text(
                    stringResource(timeGraphEvolution.titleRes),
                    modifier = when {
                        // The selected chip is matched by enum name and filled with the accent
                        // color. Only chips in the final branch get bkClickable, so tapping the
                        // current range does nothing.
                        listMode?.name == timeGraphEvolution.name -> Modifier
                            .padding(start = Dimens.spacing4a)
                            .background(AppTheme.colors.accent, RoundedCornerShape(Dimens.spacing16b))
                            .padding(vertical = Dimens.spacing4a, horizontal = Dimens.spacing8a)
                        // No range selected yet: chips are shown dimmed and not clickable
                        listMode == null -> Modifier
                            .padding(start = Dimens.spacing8a)
                            .border(Dimens.borderWidth, AppTheme.colors.outline.copy(alpha = 0.6f), RoundedCornerShape(Dimens.spacing16b))
                            .padding(vertical = Dimens.spacing4a, horizontal = Dimens.spacing8a)
                        else -> Modifier
                            .bkClickable({
                                onTimeGraphEvolutionChange.invoke(timeGraphEvolution)
                            })
                            .padding(start = Dimens.spacing4a)
                            .border(
                                Dimens.borderWidth,
                                AppTheme.colors.outline,
                                RoundedCornerShape(Dimens.spacing16b)
                            )
                            .padding(vertical = Dimens.spacing4a, horizontal = Dimens.spacing8a)
                    },
                    color = when {
                        // Text color follows the same three cases as the modifier: on-accent when
                        // selected, 60% alpha when nothing is selected, plain secondary otherwise.
                        listMode?.name == timeGraphEvolution.name -> AppTheme.colors.onAccent
                        listMode == null -> AppTheme.colors.textSecondary.copy(alpha = 0.6f)
                        else -> AppTheme.colors.textSecondary
                    },
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.caption
                )
            }
        }
        // Zero is tested before the non-negative check so a flat evolution gets the neutral icon,
        // not the up arrow.
        val icon = when {
            isZeroDouble(evolution) -> painterResource(R.drawable.ic_remove_circle)
            isNonNegativeDouble(evolution) -> painterResource(R.drawable.ic_arrow_circle_up)
            else -> painterResource(R.drawable.ic_arrow_circle_down)
        }
        // Only a positive evolution gets the positive color. Zero and negative values share the
        // primary text color, so the icon alone tells them apart.
        val iconColor = when {
            isZeroDouble(evolution) -> AppTheme.colors.textPrimary
            isNonNegativeDouble(evolution) -> AppTheme.colors.positive
            else -> AppTheme.colors.textPrimary
        }
        // The indicator is hidden while show is true, the same flag that blurs the chart, and
        // whenever evolution is NaN.
        if (!show && !evolution.isNaN()) {
            Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = icon,
                    contentDescription = "",
                    tint = iconColor,
                    modifier = Modifier
                        .padding(end = Dimens.spacing4a)
                        .size(14.dp)
                )
                Text(
                    stringResource(R.string.detail_account_percent, evolution),
                    modifier = Modifier.weight(1f),
                    color = iconColor,
                    style = AppTheme.typo.caption
                )
            }
        }
    }
}

@Composable
fun SavingAccountGraph(
    show: Boolean,
    evolution: Double,
    listMode: Range?,
    onTimeGraphEvolutionChange: (Range) -> Unit,
    pointsGraph: List<Double>,
    legendY: List<Double>,
    legendX: List<Double>,
    modifier: Modifier = Modifier
) {
    // Context is read here because composition locals are only readable in composable code, while
    // the renderer's formatters are plain functions needing it for string resources.
    val context = LocalContext.current
    // The card height is fixed at 234dp regardless of the data.
    BkCard(modifier.height(234.dp)) {
        Column(modifier = Modifier.padding(Dimens.cardPadding)) {
            EvolutionSection(show, evolution, listMode, Modifier.fillMaxWidth(), onTimeGraphEvolutionChange)
            Blur(show, 4f, {
                // pointsGraph, legendY and legendX are passed positionally as evolutions,
                // timeStamps and totalForXAxis, and a new renderer is built each time this lambda
                // recomposes.
                GraphContentRenderer(pointsGraph, legendY, legendX, listMode, context).DrawGraphContent()
            }, edgeTreatment = BlurredEdgeTreatment.Rectangle)
        }
    }
}

/**
 * The Double is taken as epoch milliseconds and truncated to Long. The output uses the default
 * locale and the default time zone, so one timestamp can print a different day in another zone.
 */
fun formatTimestamp(timestamp: Double, patern: String): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp.toLong()
    return SimpleDateFormat(patern, Locale.getDefault()).format(calendar.time) ?: ""
}
