/*
 * Draws one logged network event as a full-width column of text lines: a header, the request line,
 * an optional response body and a timestamp. The caller's modifier comes first in the chain, and
 * the full width and vertical padding are added after it. The spacing and alignment are fixed
 * here.
 */
package app.qa

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysarex.data.entity.NetworkData
import com.cysarex.data.entity.RequestResponseType
import app.credit.products.AppTheme

/**
 * Renders a single network event card.
 *
 * @param network The network event to render.
 * @param modifier Modifier applied to the card column.
 */
@Composable
fun showNetworkEvent(
    network: NetworkData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Requests show only the type name, and responses prefix the status code, so code 200
        // gives "200 - RESPONSE". Because this when is an expression with no else, adding an enum
        // value stops compilation until that value is handled here.
        val headerText =
            when (network.type) {
                RequestResponseType.REQUEST -> network.type.name
                RequestResponseType.RESPONSE -> "${network.code} - ${network.type.name}"
            }
        Text(
            text = headerText,
            style = AppTheme.typo.label(),
        )
        // If any of these fields is null, the string template renders it as the word null.
        Text(
            text = "${network.method} ${network.path} ${network.body}",
        )
        // When response is null, this line is left out entirely rather than shown empty.
        network.response?.let {
            Text(
                text = it,
            )
        }
        // The request time is preferred, then the response time, then an empty string when both
        // are null.
        val timeText = network.requestedAt?.toString() ?: network.responseAt?.toString().orEmpty()
        Text(
            text = timeText,
            style = AppTheme.typo.caption(),
        )
    }
}
