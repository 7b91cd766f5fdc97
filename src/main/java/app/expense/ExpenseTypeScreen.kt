/*
 * Compose UI for one list row showing an expense's type: a tinted leading icon, a label, the
 * type's localized name or a pill-shaped notice for OTHER, a trailing chevron, and an inset
 * divider beneath. ExpenseTypeSection chooses what to show from the ExpenseType it is given and
 * uses ClassifiedNotice for the OTHER case. ClassifiedNotice can also be placed on its own with a
 * caller-supplied modifier.
 */
package app.expense

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.HorizontalDivider
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.transactions.ExpenseType
import com.cysarex.R

@Composable
fun ExpenseTypeSection(
    expenseType: ExpenseType,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.screenHorizontalPadding)
                .fillMaxWidth()
                .height(48.dp)
                ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding is applied before size, so the 4dp on each side is added to the drawn glyph.
            // For example, with spacing24b at 24dp the glyph is 16dp and the circle behind it is
            // 24dp.
            Icon(
                modifier = Modifier
                    .background(
                        AppTheme.colors.iconBackground,
                        RoundedCornerShape(100.dp)
                    ).padding(4.dp)
                    .size(Dimens.spacing24b - 8.dp),
                painter = painterResource(id = R.drawable.ic_align_bottom),
                contentDescription = null,
                tint = AppTheme.colors.secondaryContent
            )
            // weight(1f) lets the label take all leftover width, which pushes the type text and
            // chevron to the row's end.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Dimens.itemSpacing),
                text = stringResource(R.string.type_of_expense),
                style = AppTheme.typo.body
            )
            // OTHER shows the notice pill in place of a type name, so it has no branch in the when
            // below.
            if (expenseType == ExpenseType.OTHER) {
                ClassifiedNotice()
            } else {
                // Any value not listed here, OTHER included, reaches else and yields an empty
                // string, so the Text still renders but shows nothing.
                val typeText = when (expenseType) {
                    ExpenseType.PLEASURE -> stringResource(R.string.expense_pleasure)
                    ExpenseType.ESSENTIAL -> stringResource(R.string.expense_essential)
                    ExpenseType.SAVING -> stringResource(R.string.expense_savings)
                    ExpenseType.EXTRA -> stringResource(R.string.expense_extra)
                    else -> ""
                }
                Text(
                    text = typeText,
                    color = AppTheme.colors.secondaryContent,
                    style= AppTheme.typo.body
                )
            }
            Icon(
                modifier = Modifier
                    .padding(start = Dimens.itemSpacing)
                    .size(Dimens.spacing16d)
                ,
                painter = painterResource(id = R.drawable.icons_ui_light_ios_chevron),
                contentDescription = null,
                tint = AppTheme.colors.secondaryContent,
            )
        }
        // fillMaxWidth comes before padding, so the visible line spans the full width minus 56dp
        // at the start and 24dp at the end.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(start = 56.dp, end = 24.dp),
            color = AppTheme.colors.divider
        )
    }
}

/**
 * The text parameter only becomes the icon's content description. The label shown is always the
 * fixed expense_classified string, whatever text is passed.
 */
@Composable
fun ClassifiedNotice(modifier: Modifier = Modifier, text: String? = null) {
    // The caller's modifier comes first, so its size or padding applies outside the pill
    // background, which is the accent color at 10% alpha.
    Row(
        modifier = modifier
            .background(
                AppTheme.colors.accent.copy(alpha = 0.1F),
                shape = RoundedCornerShape(32.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding is applied before the fixed size, so the 6dp top and bottom padding plus the
        // 12dp icon set a minimum pill height of 24dp.
        Icon(
            modifier = Modifier
                .padding(start = Dimens.itemSpacing, top = 6.dp, bottom = 6.dp)
                .width(12.dp)
                .height(12.dp),
            painter = painterResource(id = R.drawable.ic_info_circle),
            contentDescription = text,
            tint = AppTheme.colors.accent
        )
        // The end padding mirrors the icon's start padding, which keeps the text equally inset
        // from both ends of the pill.
        Text(
            modifier = Modifier.padding(start = Dimens.iconTextSpacing, end = Dimens.itemSpacing),
            text = stringResource(R.string.expense_classified),
            style = AppTheme.typo.caption,
            color = AppTheme.colors.accent
        )
    }
}
