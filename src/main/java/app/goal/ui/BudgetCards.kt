/*
 * Builds stateless card composables for choosing a budget split, starting a custom goal and
 * editing income. BudgetTypeCard resolves its type string to a strategy for the header icon and
 * title, then renders three GoalRow lines whose percentages come from formatPercent.
 * CustomGoalCard repeats the same header and divider layout with fixed resources. IncomesCard
 * shows a single value beside an edit button. Every amount arrives as an already formatted string,
 * and user actions leave only through the callbacks passed in.
 */
package app.goal.ui

import androidx.compose.foundation.BorderStroke
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.optimize.model.OptimizeStrategy
import app.ui2.ActionButton
import java.util.Locale

/**
 * Shows one budget split: a header, a ratio summary, two expense rows on a tinted panel, and a
 * highlighted saving row with its yearly figure. The ratios are fractions of one (0.5 means 50%),
 * and the amount strings are displayed exactly as given.
 */
@Composable
fun BudgetTypeCard(type: String, vitalRatio: Double, leisureRatio: Double, savingRatio: Double, vitalExpensesAmount: String, leisureExpensesAmount: String, monthlyNorsaRaAmount: String, savingPerYear: String, showAction: Boolean, onTypeSelected: (String) -> Unit = {}) {
    // The type is looked up on each recomposition, so the icon and title depend only on the string
    // the caller passes in.
    val category = strategyForType(type)
    // The same shadow, border and colour setup is copied into all three cards, so a visual change
    // must be repeated in each.
    Card(modifier = Modifier.shadow(elevation = 16.dp, shape = RoundedCornerShape(15.dp), spotColor = AppTheme.colors.shadow), border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)), colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)) {
        // The header has a fixed 139.dp height and centres its content vertically, so the spacers
        // below only separate items within that box.
        Column(modifier = Modifier.fillMaxWidth().height(139.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(12.dp))
            Icon(painter = painterResource(id = category.icon), contentDescription = null, modifier = Modifier.size(56.dp), tint = Color.Unspecified)
            Spacer(modifier = Modifier.height(8.dp))
            // Locale.ROOT keeps the uppercasing independent of the device language, which matters
            // for letters such as the Turkish dotted i.
            Text(text = stringResource(category.textResource).uppercase(Locale.ROOT), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typo.cardTitle)
            Spacer(modifier = Modifier.height(8.dp))
            // With ratios 0.5, 0.3 and 0.2 this line reads "50/30/20".
            Text(text = formatRatios(vitalRatio, leisureRatio, savingRatio), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typo.cardSubtitle)
        }
        // The Card lays out its children in a column, so this spacer and the divider stack under
        // the fixed-height header.
        Spacer(modifier = Modifier.height(12.dp))
        Divider(thickness = 1.dp, color = AppTheme.colors.outline)
        // Padding is applied before the background, so the rounded outline-coloured panel is drawn
        // inside the 16/24/16 inset rather than behind it.
        Column(modifier = Modifier.padding(start = Dimens.spacing16a, top = Dimens.spacing24a, end = Dimens.spacing16a).background(AppTheme.colors.outline, RoundedCornerShape(Dimens.sectionCornerRadius))) {
            Text(text = stringResource(StringIds.expensesSectionTitle).uppercase(Locale.ROOT), modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacing16a), color = AppTheme.colors.accent, textAlign = TextAlign.Center, style = AppTheme.typo.caption)
            // Expense rows pass an empty yearly figure and turn the second line off, so only the
            // badge, label and amount appear.
            GoalRow(label = stringResource(StringIds.vitalExpensesLabel), percent = formatPercent(vitalRatio), amount = vitalExpensesAmount, savingPerYear = "", backgroundColor = AppTheme.colors.surface, percentColor = AppTheme.colors.highlight, iconTint = AppTheme.colors.textPrimary, showSavingPerYear = false)
            GoalRow(label = stringResource(StringIds.leisureExpensesLabel), percent = formatPercent(leisureRatio), amount = leisureExpensesAmount, savingPerYear = "", backgroundColor = AppTheme.colors.surface, percentColor = AppTheme.colors.highlight, iconTint = AppTheme.colors.textPrimary, showSavingPerYear = false)
            Spacer(modifier = Modifier.height(Dimens.spacing16a))
        }
        // The saving row sits outside the tinted panel and swaps its colours: an accent badge with
        // surface-coloured text and arrow. Its outer 16-unit padding adds to GoalRow's own 16-unit
        // inner padding.
        GoalRow(label = stringResource(StringIds.monthlyNorsaRaLabel), percent = formatPercent(savingRatio), amount = monthlyNorsaRaAmount, savingPerYear = savingPerYear, backgroundColor = AppTheme.colors.accent, percentColor = AppTheme.colors.surface, iconTint = AppTheme.colors.surface, showSavingPerYear = true, modifier = Modifier.padding(horizontal = Dimens.spacing16a))
        Spacer(modifier = Modifier.height(24.dp))
        // When showAction is false, both the button and its trailing spacer are left out, so the
        // card ends right after the saving row's spacer.
        if (showAction) {
            // The click hands back the same type string this card was built from, so the caller
            // gets back whatever key it passed in.
            ActionButton(text = stringResource(StringIds.selectBudgetTypeButton), onClick = { onTypeSelected(type) }, iconSize = 19.dp, height = 38.dp, fontSize = 16.sp, startPadding = 16.dp, endPadding = 16.dp, cornerRadius = 60.dp, elevation = 8.dp, borderWidth = 0.dp, backgroundColor = AppTheme.colors.accent, contentColor = AppTheme.colors.surface, textStyle = AppTheme.typo.button)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Uses the same header and divider layout as BudgetTypeCard, but with a fixed icon and fixed
 * texts. The button is always shown and calls the callback with no arguments.
 */
@Composable
fun CustomGoalCard(onCustomGoalPressed: () -> Unit) {
    Card(modifier = Modifier.shadow(elevation = 16.dp, shape = RoundedCornerShape(15.dp), spotColor = AppTheme.colors.shadow), border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)), colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)) {
        Column(modifier = Modifier.fillMaxWidth().height(139.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(12.dp))
            Icon(painter = painterResource(id = IconIds.customGoal), contentDescription = null, modifier = Modifier.size(56.dp), tint = Color.Unspecified)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(StringIds.customGoalTitle).uppercase(Locale.ROOT), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typo.cardTitle)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(StringIds.customGoalSubtitle), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typo.cardSubtitle)
        }
        Spacer(modifier = Modifier.height(12.dp))
        Divider(thickness = 1.dp, color = AppTheme.colors.outline)
        // The body column centres its children, so the description and the button sit at the
        // card's horizontal centre.
        Column(modifier = Modifier.padding(top = 24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(StringIds.customGoalDescription), modifier = Modifier.padding(horizontal = 16.dp), color = AppTheme.colors.textPrimary, textAlign = TextAlign.Center, style = AppTheme.typo.description)
            Spacer(modifier = Modifier.height(24.dp))
            ActionButton(text = stringResource(StringIds.customGoalButton), onClick = onCustomGoalPressed, iconSize = 19.dp, height = 38.dp, fontSize = 16.sp, startPadding = 16.dp, endPadding = 16.dp, cornerRadius = 60.dp, elevation = 8.dp, borderWidth = 0.dp, backgroundColor = AppTheme.colors.accent, contentColor = AppTheme.colors.surface, textStyle = AppTheme.typo.button)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Shows the income text exactly as given, with a caption under it and an edit button at the row's
 * end, inside a fixed 76.dp high row.
 */
@Composable
fun IncomesCard(incomesValue: String, onEditIncomesPressed: () -> Unit) {
    Card(modifier = Modifier.shadow(elevation = 16.dp, shape = RoundedCornerShape(15.dp), spotColor = AppTheme.colors.shadow), border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)), colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(76.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                Text(text = incomesValue, color = AppTheme.colors.textPrimary, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.headline)
                Text(text = stringResource(StringIds.incomesLabel), modifier = Modifier.padding(top = 4.dp), color = AppTheme.colors.textSecondary, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.label)
            }
            // The weighted spacer takes up all free width, which pushes the button box to the
            // right edge however short the value is.
            Spacer(modifier = Modifier.weight(1f))
            // The box fixes the button's width at 121.dp. The button itself is given zero start
            // and end padding, so its content fills that width.
            Box(modifier = Modifier.width(121.dp)) {
                ActionButton(text = stringResource(StringIds.editIncomesButton), onClick = onEditIncomesPressed, iconSize = 22.dp, height = 46.dp, fontSize = 14.sp, startPadding = 0.dp, endPadding = 0.dp, cornerRadius = 60.dp, elevation = 1.dp, borderWidth = 1.dp, backgroundColor = AppTheme.colors.outline, contentColor = AppTheme.colors.textPrimary, textStyle = AppTheme.typo.emphasis, leadingIconRes = IconIds.edit)
            }
        }
    }
}

/**
 * Draws one line with a small percentage badge, a label and a right-aligned amount. When
 * showSavingPerYear is true, it adds an indented second line with the yearly saving text.
 */
@Composable
fun GoalRow(label: String, percent: String, amount: String, savingPerYear: String, backgroundColor: Color, percentColor: Color, iconTint: Color, showSavingPerYear: Boolean, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it adds wraps around this 24-unit top gap
    // instead of inside it.
    Column(modifier = modifier.padding(top = 24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Surface(shape = RoundedCornerShape(2.dp), color = backgroundColor) {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = percent, modifier = Modifier.padding(4.dp), color = percentColor, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.caption)
                    // The size is set before the end padding, so the arrow is drawn in an
                    // 11-unit-wide area inside a 15-unit box.
                    Icon(painter = painterResource(id = IconIds.percentArrow), contentDescription = null, modifier = Modifier.size(15.dp).padding(end = 4.dp), tint = iconTint)
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = label, color = AppTheme.colors.textPrimary, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.label)
            // The weighted spacer pushes the amount to the right edge. A long label and amount can
            // only squeeze it, since both texts are limited to one line.
            Spacer(modifier = Modifier.weight(1f))
            Text(text = amount, color = AppTheme.colors.textPrimary, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.emphasis)
        }
        if (showSavingPerYear) {
            // The 67-unit start inset is fixed and does not follow the badge's real width, so a
            // wider percentage text can put the two lines out of line.
            Row(modifier = Modifier.fillMaxWidth().padding(start = 67.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(StringIds.savingPerYearLabel), modifier = Modifier.padding(start = 3.dp), color = AppTheme.colors.textPrimary, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.label)
                Spacer(modifier = Modifier.weight(1f))
                // The end padding matches the 16-unit horizontal padding of the first line, so the
                // yearly value lines up under the amount.
                Text(text = savingPerYear, modifier = Modifier.padding(end = 16.dp), color = AppTheme.colors.textPrimary, textAlign = TextAlign.Start, maxLines = 1, style = AppTheme.typo.value)
            }
        }
    }
}

/**
 * Each ratio is scaled to a whole percent the same way formatPercent does it, rounding to the
 * nearest, so 0.5/0.3/0.2 gives "50/30/20" and 0.29 gives "29". The three parts are not adjusted to
 * add up to 100.
 */
private fun formatRatios(vitalRatio: Double, leisureRatio: Double, savingRatio: Double): String {
    // Math.round on a Double returns a Long, and halves round up, so 0.125 gives 12.5 and then
    // "13". Three ratios of 0.333 give "33/33/33".
    val vitalPercent = Math.round(vitalRatio * 100).toString()
    val leisurePercent = Math.round(leisureRatio * 100).toString()
    val savingPercent = Math.round(savingRatio * 100).toString()
    return "$vitalPercent/$leisurePercent/$savingPercent"
}

/**
 * Rounds to the nearest whole percent: 0.25 gives "25%", 0.29 gives "29%" and 0.999 gives "100%".
 * A negative ratio keeps its sign, NaN becomes "0%", and values beyond Long range are clamped by
 * Math.round.
 */
fun formatPercent(ratio: Double): String {
    // Halves round toward positive infinity, so -0.125 gives -12.5 and then "-12%", not "-13%".
    val percentage = Math.round(ratio * 100)
    return "$percentage%"
}

/**
 * Every type string is mapped to a strategy here, so this is the one place that decides which icon
 * and title a card gets.
 */
private fun strategyForType(type: String): OptimizeStrategy = OptimizeStrategy.fromType(type)
