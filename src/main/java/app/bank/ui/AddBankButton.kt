/*
 * Draws a full-width card that fills the row with a centred add icon and an "Add New Account"
 * caption, and calls addNewBank when tapped. The composable keeps no state of its own, so the
 * caller decides what adding a bank does.
 */
package app.bank.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.calnetor.di.IconIds
import app.ui2.ElevatedCard

@Composable
fun AddBankButton(modifier: Modifier = Modifier, addNewBank: () -> Unit)
{
    // Padding comes after height, so the 200dp includes the 16dp top gap. The interaction source
    // is remembered so it survives recomposition, and an unbounded ripple is not clipped to the
    // card's edges.
    ElevatedCard(cornerRadius = 15.dp, modifier = modifier.fillMaxWidth().height(200.dp).padding(top = 16.dp).padding(horizontal = 16.dp)
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(bounded = false), onClick = { addNewBank() }))
    {
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically)
        {
            // The icon's content description repeats the caption text beside it.
            Icon(modifier = Modifier.size(32.dp), painter = painterResource(id = IconIds.addIcon), contentDescription = "Add New Account", tint = AppTheme.colors.textPrimary)
            Text(text = "Add New Account", modifier = Modifier.padding(start = 8.dp), style = AppTheme.typo.titleStyle)
        }
    }
}
