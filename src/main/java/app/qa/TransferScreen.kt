/*
 * Renders a scrollable list of tracking events, one block per event showing its name, its
 * parameters reformatted onto several lines, and its date, with a divider after each. TransferList
 * reads the list from a State, so the column recomposes when that State changes. It also passes
 * the top app bar's scroll connection to nestedScroll, so scrolling the list can collapse or
 * expand the bar. ReceiptItem draws one entry, and prettyPrint splits its params text.
 */
package app.qa

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import com.cysarex.data.entity.TrackingData

@Composable
fun ReceiptItem(
	name: String,
	params: String,
	date: String,
) {
	val itemModifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp)
	Column(modifier = itemModifier, verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start, ) {

		Text(
			text = name,
			style = AppTheme.typo.title()
		)

		Text(
			text = params.prettyPrint()
		)
		Text(
			text = date,
			style = AppTheme.typo.caption(),
		)
	}
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransferList(
	padding: PaddingValues,
	behavior: TopAppBarScrollBehavior,
	events: State<List<TrackingData>>
) {
	// Only the top value from padding is applied and the bottom is zero, so the list runs to the
	// bottom edge.
	LazyColumn(
		modifier = Modifier
			.padding(
				start = 16.dp,
				top = padding.calculateTopPadding(),
				end = 16.dp,
				bottom = 0.dp
			)
			.fillMaxWidth()
			.nestedScroll(behavior.nestedScrollConnection)
			,
	) {
		items(events.value.size) { index ->
			val event = events.value[index]
			ReceiptItem(name = event.name, params = event.params, date = event.date)
			Divider(color = AppTheme.colors.divider())
		}
	}
}

/**
 * Breaks lines after each { and comma and before each }, with no indentation; for example
 * "{a:1,b:2}" becomes "{\na:1,\nb:2\n}".
 */
private fun String.prettyPrint() : String {
	return this.replace("{", "{\n")
		.replace("}", "\n}")
		.replace(",", ",\n")
}
