/*
 * Shows an objectives card where the user taps up to four objectives and reorders the chosen ones.
 * ObjectiveCard keeps the chosen objectives in one remembered state list. It passes that list as
 * the draggable section and the remaining objectives as the fixed section of a
 * DraggableItemsColumn. Each row is drawn by ObjectiveItem. Every tap and every accepted swap
 * reports the current selection through onSelectObjective.
 */
package app.card.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.reorder.DraggableItemsColumn
import resources.Icons
import app.resources.ids.StringIds
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectivesCard
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType

@Composable
fun ObjectiveItem(
    objective: ObjectiveType,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // A selected row gets an accent border and an unselected one gets the outline colour, so the
    // selection state is visible on the frame.
    Row(
        modifier = modifier
            .border(Dimens.spacing1, if (selected) AppTheme.colors.accent() else AppTheme.colors.outline(), RoundedCornerShape(Dimens.spacing16c))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The empty description leaves the icon out of accessibility, and Color.Unspecified keeps
        // the drawable's own colours instead of tinting them.
        Icon(
            painter = painterResource(objective.objective.icon),
            contentDescription = "",
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified,
        )
        // weight(1f) makes the text take the leftover width, which pushes the optional check icon
        // to the row's end.
        Text(
            stringResource(objective.objective.message),
            modifier = Modifier.padding(start = Dimens.spacing16a).weight(1f),
            color = if (selected) AppTheme.colors.accent() else AppTheme.colors.textDefault(),
            style = AppTheme.typo.body(),
        )
        if (selected) {
            Icon(
                painter = painterResource(Icons.check),
                contentDescription = "",
                modifier = Modifier.padding(start = Dimens.spacing16a).size(Dimens.checkIconSize),
                tint = Color.Unspecified,
            )
        }
    }
}

@Composable
fun ObjectiveCard(
    card: ObjectivesCard,
    onSelectObjective: (List<ObjectiveType>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list order is the order the user picked objectives in, later changed by swaps. Because
    // it is a state list, each add, remove or swap recomposes the card.
    val selectedList = remember { mutableStateListOf<ObjectiveType>() }
    Column(
        modifier = modifier.fillMaxSize().padding(20.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(stringResource(StringIds.objectivesTitle), style = AppTheme.typo.title(), color = AppTheme.colors.titleText())
        Spacer(Modifier.height(Dimens.textSpacing))
        Text(stringResource(StringIds.objectivesSubtitle), style = AppTheme.typo.subtitle(), color = AppTheme.colors.subtitleText())
        // This is recomputed on every recomposition and keeps card.objectives order. For example,
        // with objectives A, B, C, D and B selected, it yields A, C, D.
        val list = card.objectives.filter { !selectedList.contains(it) }
        DraggableItemsColumn(
            modifier = Modifier.weight(1f).padding(top = Dimens.spacing24b),
            draggableItems = selectedList,
            nonDraggableItems = list,
            onSwap = { from, to ->
                if (from >= 0 && from < selectedList.size && to >= 0 && to < selectedList.size) {
                    // This exchanges the two positions rather than moving one item. For example,
                    // [A, B, C] with from 0 and to 2 becomes [C, B, A].
                    val temp = selectedList[from]
                    selectedList[from] = selectedList[to]
                    selectedList[to] = temp
                    // The callback receives the state list itself, not a copy.
                    onSelectObjective(selectedList)
                }
            },
            itemContent = { item ->
                val isSelected = selectedList.contains(item)
                ObjectiveItem(
                    item, isSelected,
                    Modifier.fillMaxWidth()
                        .clickable(onClick = {
                            if (selectedList.contains(item)) {
                                // Removing the item puts it back among the non-draggable items on
                                // the next recomposition. The callback below runs even when a
                                // fifth tap is refused and nothing changed.
                                selectedList.remove(item)
                            } else if (selectedList.size < 4) {
                                // At most four objectives can be selected
                                selectedList.add(item)
                            }
                            onSelectObjective(selectedList)
                        })
                        .animateItem(),
                )
            },
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing16a, Alignment.Top),
            key = { _, item -> item.name },
        )
    }
}
