/*
 * Lays out a 44dp-high header row: a 44dp avatar drawn in its own colors, a spacer, a column with
 * the user name at the top and the role at the bottom, and then five fixed full stars. The column
 * takes all the width the avatar and stars leave, which pushes the stars to the row's end.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.ids.DrawableRes
import app.credit.products.AppTheme
import app.credit.products.spacing0
import app.credit.products.spacing1
import app.credit.products.spacing16d

@Composable
fun drawUserHeader(userName: String, userRole: String, avatar: Int, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.height(44.dp),
    ) {
        // Color.Unspecified leaves the avatar drawable untinted, and the empty description gives
        // it no spoken label.
        Icon(
            painter = painterResource(id = avatar),
            contentDescription = "",
            tint = Color.Unspecified,
            
            modifier = Modifier.size(44.dp)
        )


        Spacer(Modifier.width(spacing1))


        // Weight 1f sizes the column to the width left after the avatar, spacer and stars.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {

            Text(
                text = userName,
                style = AppTheme.typography.primaryLabel,
                color = AppTheme.colors.primaryText,
                
            )
            // A weighted child makes the column fill the bounded 44dp height, and this spacer
            // takes the slack so the role sits at the bottom.
            Spacer(Modifier.weight(1f))
            Text(
                text = userRole,
                style = AppTheme.typography.secondaryLabel,
                color = AppTheme.colors.secondaryText,
                
            )

        }

        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(top = spacing0)
        ) {
            // Always five full stars, with no rating input, unlike drawRating.
            for (i in 1..5) {
                Icon(
                    painter = painterResource(id = DrawableRes.starFull),
                    contentDescription = "",
                    tint = AppTheme.colors.starTint,
                    
                    modifier = Modifier.size(spacing16d)
                )
            }
        }
    }
}
