/*
 * Renders a home card inside ContentSurface that shows either a placeholder or a line chart,
 * depending on graphHomeData.isPointsGraphEmpty(). The placeholder is a cropped background image
 * with two centered texts stacked over it, and the whole box is clickable through onClickGraph.
 * Otherwise LineChart receives the points, both legends and four caller-supplied formatters, each
 * mapping an index and a list of doubles to a label string. In this code onClickGraph is wired
 * only into the empty branch, so the chart branch sets no click handler of its own.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.res.styles.ContentSurface
import app.home.data.GraphHomeData
import app.ui2.LineChart
import com.cysarex.R

@Composable
fun GraphHomeCard(
    graphHomeData: GraphHomeData,
    yLegendTransform: (Int, List<Double>) -> String,
    yPointTransformPointer: (Int, List<Double>) -> String,
    xLegendTransform: (Int, List<Double>) -> String,
    xLegendTransformPointer: (Int, List<Double>) -> String,
    modifier: Modifier = Modifier,
    onClickGraph: () -> Unit
) {
    ContentSurface(modifier = modifier) {
        if (graphHomeData.isPointsGraphEmpty()) {
            // fillMaxSize makes the placeholder cover the whole surface, so the tap target spans
            // it. withRipple = false suppresses the press ripple.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .appClickable(onClick = onClickGraph, withRipple = false)
            ) {
                // matchParentSize sizes the image to the Box without driving the Box's own
                // measurement. ContentScale.Crop fills that area and clips any overflow instead of
                // letterboxing.
                Image(
                    modifier = Modifier.matchParentSize(),
                    painter = painterResource(id = R.drawable.bg_blurred_curve),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // The Column also matches the parent's size, so both texts center over the image
                // vertically and horizontally.
                Column(
                    modifier = Modifier.matchParentSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.detail_saving_account_graph_available_soon),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.title
                    )
                    // Horizontal padding keeps this secondary line away from the card edges, and
                    // the top padding spaces it below the title.
                    Text(
                        text = stringResource(id = R.string.detail_saving_account_graph_available_soon_1_month),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.spacing16a)
                            .padding(top = Dimens.spacing4a),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.body
                    )
                }
            }
        } else {
            // This bottom padding adds to the chart's own 16-step padding on all sides, leaving
            // extra room under the chart.
            Column(
                modifier = Modifier.padding(bottom = Dimens.spacing16a)
            ) {
                // The formatters are passed through unchanged. The plain ones feed the axis
                // labels, and the Pointer variants feed LineChart's pointer labels.
                LineChart(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(all = Dimens.spacing16a),
                    yPoints = graphHomeData.pointsGraph,
                    yLegend = graphHomeData.legendY,
                    xLegend = graphHomeData.legendX,
                    formatYLabel = yLegendTransform,
                    formatPointerYLabel = yPointTransformPointer,
                    formatXLabel = xLegendTransform,
                    formatPointerXLabel = xLegendTransformPointer,
                    style = AppTheme.typo.label,
                )
            }
        }
    }
}
