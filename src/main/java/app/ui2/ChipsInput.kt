/*
 * Builds a chip-entry field: a shadowed row holding a leading icon and a FlowRow that draws each
 * caller-supplied chip, followed by a text field that grows to fill the rest of the last line.
 * Pressing Done hands the typed text to the caller as a new ChipData, and the caller decides
 * whether it joins the list. A clear-all row below mutates the caller's list directly. Chip draws
 * one entry with its own close button.
 */
package app.ui2

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.styles.TextRes
import kotlinx.coroutines.delay

/**
 * The caller's modifier goes to the FlowRow and to the clear-all row, not to the outer Column, and
 * color is used only for the cursor. Chips are drawn by the chip lambda, so deletion of a single
 * chip is wired up by the caller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipsInput(
    @SuppressLint("ComposeMutableParameters") list: MutableList<ChipData>,
    onChipCreated: (ChipData) -> Unit,
    onAllChipsDeleted: () -> Unit,
    onDefaultChipsInitialised: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    chip: @Composable (data: ChipData, index: Int) -> Unit
) {

    // Holds only the text not yet turned into a chip; it is reset to "" after each successful
    // Done.
    var text by remember {
        mutableStateOf("")
    }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // this is the trick to make the chip autofocus
    // to be able to autofocus it when navigating over from previous screen.


    LaunchedEffect(Unit) {
        // The key Unit never changes, so this runs once each time the composable enters
        // composition. The focus request waits 100 ms so it happens after the first composition.
        delay(100)
        focusRequester.requestFocus()
        // The caller is told only after focus was requested, not when the list is first read.
        onDefaultChipsInitialised()
    }

    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = Dimens.elevation,
                    shape = RoundedCornerShape(Dimens.spacing8a),
                    clip = true,
                    spotColor = AppTheme.colors.shadow
                )
                .background(AppTheme.colors.surface),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DrawableRes.inputIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimens.spacing8a)
                    .size(Dimens.iconSize),
                tint = Color.Unspecified
            )
            // Creating rows with horizontal flow
            FlowRow(
                modifier = modifier.drawWithContent { drawContent() },
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // send all required information to create a view for each chip
                list.forEachIndexed { index, chipItem ->
                    key(chipItem.id) {
                        // Wrapping each chip in key(chipItem.id) ties its composition to the id
                        // rather than its position. Removing one chip then does not shift state
                        // onto its neighbours.
                        chip(
                            chipItem,
                            index
                        )
                    }
                }

                // this is where we add another BasicTextField for user to enter values
                // only until he/she presses Done
                Box(
                    modifier = Modifier
                        .height(54.dp)
                        .widthIn(min = 80.dp)
                        .weight(1F)
                ) {
                    // The Box's weight(1F) with a minimum of 80 dp makes the field take whatever
                    // space is left on the current line. If less than 80 dp is left, the FlowRow
                    // moves it to a new line.
                    BasicTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.focusRequester(focusRequester),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            if (text.isNotEmpty()) {
                                // Only non-empty text reaches here, but whitespace still counts.
                                // Typing " " and pressing Done creates ChipData(" ").
                                keyboardController?.hide()
                                // This composable does not append to list itself. The new chip
                                // appears only if the caller adds it in this callback.
                                onChipCreated(
                                    ChipData(text)
                                )
                                text = ""
                                // Hiding and then showing the keyboard around the reset keeps it
                                // open for the next entry.
                                keyboardController?.show()
                            }
                        }),
                        cursorBrush = SolidColor(color)
                    )
                }
            }
        }
        // This is checked at composition time, so the clear-all row appears only while at least
        // one chip is present.
        if (list.isNotEmpty()) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing8a),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing4a, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = TextRes.clearAll),
                    modifier = Modifier.clickable {
                        // This empties the caller's list in place, and onAllChipsDeleted is then
                        // called so the caller can react.
                        list.clear()
                        onAllChipsDeleted()
                    },
                    color = AppTheme.colors.error,
                    style = AppTheme.typography.label
                )
                val space = 12.dp
                // The trash icon is decoration only. Only the "clear all" text carries the click
                // handler.
                Icon(
                    painter = painterResource(id = DrawableRes.delete),
                    contentDescription = "delete",
                    modifier = Modifier.size(space),
                    tint = AppTheme.colors.error
                )
            }
        }
    }
}

/**
 * Shows one chip's text plus a close icon, and the only way to act on the chip is that icon's
 * onDeleteClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Chip(
    data: ChipData,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.secondary.copy(alpha = 0.2F),
    onDeleteClick: () -> Unit,
) {
    // This resolves to the material Chip through its onClick and colors parameters, not to this
    // function. enabled = false makes the chip itself ignore taps, and it takes its background
    // from disabledBackgroundColor, the color parameter.
    Chip(
        onClick = { },
        modifier = modifier,
        enabled = false,
        shape = RoundedCornerShape(15),
        colors = ChipDefaults.chipColors(
            disabledBackgroundColor = color,
            disabledContentColor = Color.White
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F, false) lets the text shrink and ellipsize on long input without
            // stretching short text. This keeps the close icon visible. The explicit secondary
            // colour here overrides the chip's white content colour.
            Text(
                text = data.text,
                modifier = Modifier.weight(1F, false),
                color = AppTheme.colors.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(
                modifier = Modifier.width(Dimens.spacing4a)
            )
            // The clickable modifier sits on the icon itself, so it still responds even though the
            // surrounding chip is disabled.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.spacing16d)
                    .clickable { onDeleteClick() },
                tint = AppTheme.colors.secondary
            )
        }
    }
}
