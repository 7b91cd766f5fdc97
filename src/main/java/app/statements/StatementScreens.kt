/*
 * Renders two Compose sections for statements, each a section title over an elevated card: a
 * highlighted latest statement, and a scrollable list of all statements. Each statement is a Pair
 * whose first element is passed through MonthFormatter to make the visible label, and whose second
 * element is handed to the caller's click callback. The public composables hold no state; the
 * caller supplies the data and reacts to clicks.
 */
package app.statements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.ui2.ElevatedCard
import app.ui2.ListDivider
import app.ui2.contentButton
import app.res.AttrRes
import app.res.StringResources
import unnamed.MonthFormatter

/**
 * Shows one statement as a card with a large icon, the formatted month centred beneath it, a
 * divider and an accent-coloured button that opens that statement.
 */
@Composable
fun showMonthStatement(
    modifier: Modifier = Modifier,
    monthStatement: Pair<String, String>,
    onLastStatementClicked: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(stringResource(StringResources.lastStatementTitle), style = AppTheme.typo.sectionTitle())
        ElevatedCard(modifier = Modifier.padding(top = Dimens.spacing()), 0.dp) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon is decorative, so it has no content description, and Color.Unspecified
                // keeps the drawable's own colours instead of tinting it.
                Icon(
                    painterResource(AttrRes.statementIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(top = Dimens.spacing()).fillMaxWidth().size(80.dp)
                        .align(Alignment.CenterHorizontally),
                    tint = Color.Unspecified
                )
                Text(
                    modifier = Modifier.fillMaxWidth().padding(Dimens.spacing()),
                    text = MonthFormatter.format(monthStatement.first),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.cardTitle()
                )
                ListDivider(Modifier.fillMaxWidth())
                // The button reports only the pair's second element, so the caller never receives
                // the month text shown above it.
                contentButton(
                    modifier = Modifier.fillMaxWidth().padding(Dimens.spacing()),
                    containerColor = AppTheme.colors.accent(),
                    onClick = { onLastStatementClicked(monthStatement.second) },
                ) {
                    Text(stringResource(StringResources.viewStatement))
                }
            }
        }
    }
}

/**
 * Lists every statement in one card, one row per pair, and reports the tapped row's second element
 * through onClickStatement.
 */
@Composable
fun showStatementList(
    modifier: Modifier = Modifier,
    statementList: List<Pair<String, String>>,
    onClickStatement: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(stringResource(StringResources.statementsTitle), style = AppTheme.typo.sectionTitle())
        ElevatedCard(modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacing()), 0.dp) {
            LazyColumn {
                // The index drives only the divider check below, and the whole row is the click
                // target through clickableItem. An empty list still draws the title and an empty
                // card.
                itemsIndexed(statementList) { index, statement ->
                    displayStatement(
                        modifier = Modifier.clickableItem({ onClickStatement(statement.second) }),
                        statement = statement
                    )
                    // Divider between rows, none after the last one
                    if (index < statementList.lastIndex) {
                        ListDivider(Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}

/**
 * Builds one list row with the formatted month on the left and an arrow badge on the right. The
 * caller's modifier comes first in the chain, so its click handling covers the padded full-width
 * row.
 */
@Composable
private fun displayStatement(
    modifier: Modifier = Modifier,
    statement: Pair<String, String>
) {
    Row(
        modifier.fillMaxWidth().padding(Dimens.spacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the icon leaves, which pushes the badge to the
        // row's end whatever the label length.
        Text(
            modifier = Modifier.weight(1f),
            text = MonthFormatter.format(statement.first),
            style = AppTheme.typo.itemTitle()
        )
        // background is applied before padding, so the accent badge spans the 18 dp icon plus its
        // padding. The icon carries the view-statement text as its description, because the row
        // has no other label for the action.
        Icon(
            painterResource(AttrRes.arrowIcon),
            contentDescription = stringResource(StringResources.viewStatement),
            modifier = Modifier
                .background(AppTheme.colors.accent(), RoundedCornerShape(Dimens.badgeCornerRadius()))
                .padding(horizontal = Dimens.badgeHorizontalPadding(), vertical = Dimens.badgeVerticalPadding())
                .size(18.dp),
            tint = AppTheme.colors.onAccent()
        )
    }
}
