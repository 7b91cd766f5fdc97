/*
 * Draws a full-width, 8dp-high stacked bar with fully rounded ends. Each (share, color) pair with
 * a positive share becomes a segment whose width is proportional to its share. The row clips
 * itself and paints the chart background before the caller's modifier is chained on. When no pair
 * has a positive share, a single track in the empty color fills the row instead.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

@Composable
fun showBars(list:List<Pair<Double, Color>>,
             modifier: Modifier=Modifier
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(8.dp)
        .clip(RoundedCornerShape(60.dp))
        .background(AppTheme.colors.chartBackground())
        .then(modifier)
        ){
        // Modifier.weight requires a value above zero, so zero, negative and NaN shares are
        // dropped here rather than passed to weight.
        val listFiltered=list.filter { it.first>0.0 }
        if(listFiltered.isEmpty()) {
            // No segment with a positive share: show a single empty track
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(AppTheme.colors.chartEmpty())
            )
        } else {
            // Weights are relative, so shares need not sum to 1. For example, shares 3.0 and 1.0
            // give segments of 75% and 25% of the width. Each Double is narrowed to Float for
            // weight.
            listFiltered.forEach {pair->
                Spacer(
                    modifier = Modifier
                        .weight(pair.first.toFloat())
                        .fillMaxHeight()
                        .background(pair.second)
                )
            }
        }
    }
}
