/*
 * Renders account detail items as rows inside one bordered, shadowed card, and passes a tapped
 * row's item to the caller's callback. AccountList walks the list, draws a full-width tinted icon
 * between neighbouring rows and hands each row's layout to AccountItem, which shows a resource
 * label beside a value and highlights one detail type.
 */
package accountdetail.saving

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.model.account.DetailInfoAccount as DetailInfo
import app.ui2.drawTintedIcon as TintedIcon

@Composable
fun AccountList(
    detailInfoAccountList: List<DetailInfo>,
    modifier: Modifier = Modifier,
    onClickItemDetail: (detailInfoAccount: DetailInfo) -> Unit
) {
    // The shape is kept in one value so the shadow outline and the card corners match.
    val shape = RoundedCornerShape(Dimens.cardCornerRadius)
    Card(
        shape = shape,
        modifier = modifier
            .shadow(Dimens.spacing16a, shape, spotColor = AppTheme.colors.medium),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.top,
        ),
        border = BorderStroke(1.dp, color = AppTheme.colors.textQuantity.copy(alpha = 0.2f))
    ) {
        // The separator goes before every item but the first, so three items give two separators,
        // and an empty list leaves an empty card.
        detailInfoAccountList.forEachIndexed { index, detailInfoAccount ->
            if (index != 0)
                TintedIcon(
                    modifier = Modifier.fillMaxWidth(),
                )
            // Each row's click lambda captures its own item, so a tap reports that row's item.
            AccountItem(
                detailInfoAccount,
                modifier = Modifier.clickableItem({ onClickItemDetail.invoke(detailInfoAccount) })
            )
        }
    }
}

@Composable
private fun AccountItem(
    detailInfoAccount: DetailInfo,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(Dimens.spacing16a),
        verticalAlignment = Alignment.Top,
    ) {
        // With weight 1 the label takes the leftover width and pushes the value to the row's end.
        Text(
            text = stringResource(detailInfoAccount.keyRes),
            style = AppTheme.typo.bodyMedium,
            modifier = Modifier
                .weight(1f),
        )
        // Only the positive capital interest type gets the positive colour, and every other type
        // uses the balance colour.
        var textColor = if (detailInfoAccount.id == DetailInfo.DetailInfoType.TYPE_CAPITAL_INTEREST_POSITIVE)
            AppTheme.colors.positiveOutline
        else AppTheme.colors.textBalance
        // The literal value wins, then the resolved value resource, and if both are null the text
        // is empty.
        Text(
            detailInfoAccount.value ?: detailInfoAccount.valueRes?.let { stringResource(it) } ?: "",
            style = AppTheme.typo.bodyMedium,
            color = textColor,
        )
    }
}
