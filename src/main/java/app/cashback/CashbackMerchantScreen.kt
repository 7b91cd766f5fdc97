/*
 * Renders the cashback merchant screen in three independent composables: a collapsible header with
 * a short description and a terms link, a content section listing each cashback offer plus the
 * merchant's conditions, and a use button chosen by cashback type. Every expand/collapse flag is
 * local remembered state. Tapping a toggle flips its flag, and recomposition then swaps the arrow
 * icon and the label and shows or hides the text. Because the flags use remember rather than
 * rememberSaveable, they are lost whenever the composable leaves composition. Actions that leave
 * the screen are passed up through the caller's lambdas.
 */
package app.cashback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.data.cashback.Cashback
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cyrotia.network.dto.json.transaction.CashbackType
import cashback.ui2.offerText
import resources.R
import app.credit.products.AppTheme
import app.credit.products.appClickable
import app.credit.products.Dimens.itemSpacing
import app.credit.products.Dimens.sectionSpacing
import app.credit.products.Dimens.smallIconSize as toggleIconSize
import app.credit.products.Dimens.spacing4a as toggleSpacing
import util.isNotNullOrEmpty

@Composable
fun CashbackMerchantDetailsContent(
    cashbackMerchantDetails: CashbackMerchantDetails,
    modifier: Modifier = Modifier,
) {

    // Controls the merchant-level conditions panel only. Each offer in the list keeps its own
    // separate flag inside CashbackItem.
    var isShowAll by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
    ) {

        Text(
            text = stringResource(id = R.string.cashback_list_title),
            style = AppTheme.typography.header2
        )

        // Each offer gets its own CashbackItem, so expanding one offer's conditions leaves the
        // others unchanged. Every item is padded by sectionSpacing above and itemSpacing below.
        cashbackMerchantDetails.cashbackList.forEach {
            CashbackItem(
                details = cashbackMerchantDetails,
                cashback = it,
                modifier = Modifier.padding(top = sectionSpacing, bottom = itemSpacing)
            )
        }

        // The toggle row is the only place isShowAll is flipped. When this check fails, the flag
        // stays false and the AnimatedVisibility below never shows anything.
        if (cashbackMerchantDetails.conditions.isNotNullOrEmpty()) {
            // Modifier order matters here. The 12.dp padding comes before appClickable, so it sits
            // outside the tap area. The toggleSpacing padding comes after it, so it enlarges the
            // tap target vertically.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .appClickable(onClick = { isShowAll = !isShowAll }, showRipple = false)
                    .padding(vertical = toggleSpacing)
            ) {

                Text(
                    modifier = Modifier.padding(end = toggleSpacing),
                    text = stringResource(
                        id = if (isShowAll) R.string.show_less else R.string.show_more
                    ),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body2Bold,
                )

                Icon(
                    painter = painterResource(
                        id = if (isShowAll) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(toggleIconSize),
                    tint = AppTheme.colors.textPrimary
                )
            }
        }

        // This sits outside the if, but it can only become visible through the toggle above.
        // orEmpty keeps Text from receiving null if conditions is absent.
        AnimatedVisibility(
            visible = isShowAll,
            modifier = Modifier.padding(top = sectionSpacing),
        ) {
            Text(
                text = cashbackMerchantDetails.conditions.orEmpty(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body2,
            )
        }
    }
}

@Composable
fun CashbackMerchantHeader(
    cashbackMerchantDetails: CashbackMerchantDetails,
    onClickThermCondition: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The whole header Column is clickable, so once the header is open, a tap on the description
    // text collapses it again.
    var isOpen by remember { mutableStateOf(false) }

    Column(modifier = modifier.appClickable(onClick = {
        isOpen = !isOpen
    }, showRipple = false)
    ) {
        Row {
            Text(
                text = stringResource(id = R.string.merchant_header_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.header1
            )
            Icon(
                painter = painterResource(if (isOpen) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
                contentDescription = null,
            )
        }

        // Shows the description and the terms link only while isOpen is true. A null
        // shortDescription renders as an empty line.
        AnimatedVisibility(
            visible = isOpen
        ) {
            Column(
                modifier = Modifier.padding(top = sectionSpacing)
            ) {

                Text(
                    text = cashbackMerchantDetails.shortDescription.orEmpty(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body2,
                )

                // This link has its own appClickable nested inside the header's clickable Column.
                Text(
                    text = stringResource(id = R.string.terms_and_conditions),
                    color = AppTheme.colors.accent,
                    style = AppTheme.typography.body2,
                    modifier = Modifier
                        .padding(top = itemSpacing)
                        .appClickable(onClick = onClickThermCondition)
                )
            }
        }

    }
}

@Composable
fun CashbackUseButton(
    cashbackMerchantDetails: CashbackMerchantDetails,
    onClickUseEbon: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Picks the use control from the merchant's type. E_BON renders UseEbonSection, ALO renders
    // UseEbonDialog, and ECOMMERCE renders CashbackLabels. All three receive the same
    // onClickUseEbon callback and the caller's modifier.
    when (cashbackMerchantDetails.type) {
        CashbackType.E_BON -> {
            CashbackDetails.UseEbonSection(
                onClickUseEbon,
                modifier
            )
        }

        CashbackType.ALO -> {
            UseEbonDialog(
                onClickUseEbon,
                modifier
            )
        }

        CashbackType.ECOMMERCE -> {
            CashbackLabels(
                    onClickUseEbon = onClickUseEbon,
                modifier = modifier
            )
        }
    }

}

@Composable
private fun CashbackItem(
    details: CashbackMerchantDetails,
    cashback: Cashback,
    modifier: Modifier = Modifier
) {
    var isExpanded by remember { mutableStateOf(false) }
    // The label is worked out from the current isExpanded on each recomposition. It reads
    // show_less while expanded and show_more while collapsed.
    val title = if (isExpanded) stringResource(id = R.string.show_less)
    else stringResource(id = R.string.show_more)

    Column(modifier = modifier) {
        // Shows the offer text from offerText followed by the cashback's label, with itemSpacing
        // between them.
        Row {
            Text(
                text = details.offerText(cashback),
                modifier = Modifier.padding(end = itemSpacing)
            )
            Text(
                text = cashback.label,
                style = AppTheme.typography.body2
            )
        }

        // The toggle appears whenever conditions is non-null. Unlike the merchant-level check
        // above, an empty string still shows the toggle, and expanding it gives an empty Text.
        cashback.conditions?.let {
            Row(
                modifier = Modifier
                    .appClickable(onClick = { isExpanded = !isExpanded }, showRipple = false)
                    .padding(bottom = toggleSpacing)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(end = toggleSpacing),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body2Bold,
                )
                Icon(
                    painter = painterResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier.size(toggleIconSize),
                    tint = AppTheme.colors.textPrimary
                )
            }
            // Per-item conditions appear and disappear instantly without animation, unlike the
            // merchant-level panel, which uses AnimatedVisibility.
            if (isExpanded) {
                Text(
                    text = it,
                    style = AppTheme.typography.body2
                )
            }
        }
    }
}
