/*
 * Renders a repayment-choice section with Jetpack Compose. It shows a title, a simulation hint and
 * a horizontally scrolling row of repayment cards, then three label-and-amount lines read from an
 * optional SimulateFundingCredit, a notice, a confirm button and a footer image. RepaymentsSection
 * handles layout and tap wiring, while RepaymentCard only draws one Repayment from its isSelect,
 * isEnable and title values. Selection state is not held here: taps go out through
 * onChangeRepayment, and the border changes only when the caller passes back a list with updated
 * flags.
 */
package app.repayment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui2.PrimaryButton as AppButton
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.res.AttrRes
import app.res.StringResources
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import repayment.Repayment

/**
 * Draws one fixed 76 by 68 dp card. The caller's modifier is appended through then, after the
 * card's own size, border and background, so a clickable passed in covers the whole card, and size
 * modifiers added by the caller stay bound by the fixed size set first.
 */
@Composable
private fun RepaymentCard(modifier: Modifier = Modifier, repayment: Repayment) {
    // Both states use the same 2 dp border width, so selecting a card only swaps the color and
    // never shifts the layout.
    val strokeColor = if (repayment.isSelect) AppTheme.colors.selectedBorder() else AppTheme.colors.outline()
    // A disabled card is still drawn, at 25 percent opacity, and still shows the selected border
    // if its isSelect flag is true.
    val cardAlpha = if (repayment.isEnable) 1f else 0.25f
    Column(
        modifier = Modifier
            .alpha(cardAlpha)
            .width(76.dp)
            .height(68.dp)
            .border(width = 2.dp, color = strokeColor, shape = RoundedCornerShape(10.dp))
            .background(color = AppTheme.colors.cardBackground(), shape = RoundedCornerShape(10.dp))
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // repayment.title is used as a string resource id, so it must name an existing string or
        // stringResource throws.
        Text(
            text = stringResource(id = repayment.title),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(Dimens.cardPadding),
            color = AppTheme.colors.cardText(),
            style = AppTheme.typo.cardTitle(),
        )
    }
}

/**
 * credit may be null, for example before a simulation result arrives; the amount lines then show a
 * placeholder instead of values. onClick is only wired to the confirm button.
 */
@Composable
fun RepaymentsSection(
    repaymentList: List<Repayment>,
    onChangeRepayment: (Repayment) -> Unit,
    credit: SimulateFundingCredit?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringResources.repaymentTitle),
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding),
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typo.sectionTitle()
        )

        Row(
            modifier = Modifier
                .padding(top = Dimens.itemSpacing)
                .padding(horizontal = Dimens.horizontalPadding),
        ) {

            Icon(
                painter = painterResource(id = AttrRes.simulationIcon),
                contentDescription = null,
                modifier = Modifier.size(Dimens.iconSize),
                tint = AppTheme.colors.textSecondary(),
            )
            Text(
                text = stringResource(id = StringResources.simulationTitle),
                modifier = Modifier.padding(start = Dimens.iconSpacing),
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typo.label()
            )
        }

        // No item key is given, so cards are tracked by list position; reordering the list
        // recomposes by index rather than by repayment.
        LazyRow(
            modifier = Modifier.padding(top = 20.dp),
            contentPadding = PaddingValues(horizontal = Dimens.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        ) {
            items(repaymentList) { repayment ->
                // Only enabled repayments react to taps
                val itemModifier = if (repayment.isEnable) {
                    // The lambda captures the same Repayment instance that was drawn, and the
                    // section never changes its flags itself.
                    Modifier.appClickable(onClick = { onChangeRepayment(repayment) })
                } else {
                    Modifier
                }
                RepaymentCard(
                    modifier = itemModifier,
                    repayment = repayment,
                )
            }
        }

        // The first amount line uses the primary text color and a larger top gap
        // (horizontalPadding) than the two lines below it, which use secondary color and
        // itemSpacing.
        Row(
            modifier = Modifier
                .padding(top = Dimens.horizontalPadding)
                .padding(horizontal = Dimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = StringResources.amountLabel),
                color = AppTheme.colors.textPrimary(),
                style = AppTheme.typo.label(),
            )
            // weight(1f) lets the divider take all width left between label and amount. Padding
            // comes before background, so the drawn line is 24 dp shorter than that gap, 12 dp
            // inset on each side, and Dimens.dividerHeight tall.
            Spacer(
                modifier = Modifier
                    .height(Dimens.dividerHeight)
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .background(AppTheme.colors.outline()),
            )
            // When credit is null, each of the three amounts falls back to the same "-- €" text.
            Text(
                text = credit?.amountFormatter ?: "-- €",
                color = AppTheme.colors.textPrimary(),
                style = AppTheme.typo.amount(),
            )
        }

        Row(
            modifier = Modifier
                .padding(top = Dimens.itemSpacing)
                .padding(horizontal = Dimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = StringResources.totalAmountDueLabel),
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typo.label(),
            )
            Spacer(
                modifier = Modifier
                    .height(Dimens.dividerHeight)
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .background(AppTheme.colors.outline()),
            )
            Text(
                text = credit?.totalAmountDueFormatter ?: "-- €",
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typo.amount(),
            )
        }

        Row(
            modifier = Modifier
                .padding(top = Dimens.itemSpacing)
                .padding(horizontal = Dimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = StringResources.nextMonthlyLabel),
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typo.label(),
            )
            Spacer(
                modifier = Modifier
                    .height(Dimens.dividerHeight)
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .background(AppTheme.colors.outline()),
            )
            Text(
                text = credit?.nextMonthlyFormatter ?: "-- €",
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typo.amount(),
            )
        }

        // fillMaxWidth together with TextAlign.Center centers the notice across the padded width
        // rather than only within its own text width.
        Text(
            text = stringResource(id = StringResources.simulationNotice),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding)
                .padding(top = Dimens.noticeTopPadding, bottom = 12.dp),
            color = AppTheme.colors.textSecondary(),
            textAlign = TextAlign.Center
        )
        // The button forwards onClick without checking whether a repayment is selected or credit
        // has loaded.
        AppButton(
            text = stringResource(id = StringResources.confirmButton),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding),
        )
    }
    // This Row is emitted after the Column as a sibling, not inside it, so where it lands depends
    // on the caller's parent layout. In a Box it overlays the section at the bottom-right, and in
    // a Column it is placed below and asks to fill the remaining size.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        Image(
            painter = painterResource(id = AttrRes.footerImage),
            contentDescription = null,
        )
    }
}
