/*
 * Renders one Transaction as a column of two rows. The top row holds the description, an optional
 * note, the amount and an optional tick. The bottom row holds the category, bank logo, account and
 * date. Description and note text pass through the caller's onHighlightText callback, so
 * highlighting is decided outside this function. Hidden transactions get a themed background with
 * a cropped drawable painted over it, and nothing is kept between recompositions.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysarex.data.entity.IconCategory
import com.teltaren.android.designsystem.CategoryIcon
import com.teltaren.android.designsystem.ChildCategory
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.ui2.iconCategoryItem
import app.credit.products.AppTheme
import app.credit.products.spacing16d
import app.credit.products.spacing24a
import app.credit.products.spacing4a
import app.credit.products.spacing8a
import app.transactions.Transaction
import app.util.isNonNegativeDouble
import util.isNotNullOrEmpty

/**
 * onHighlightText is called once for the description and once more when a note is shown; the
 * amount, category, account and date are never passed to it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TransactionDetail(
    transaction: Transaction,
    onHighlightText: (String) -> AnnotatedString,
    modifier: Modifier = Modifier
) {
    // The hidden styling comes before the caller's modifier in the chain, so the background and
    // image also cover any padding the caller adds; a visible transaction uses the caller's
    // modifier unchanged.
    val containerModifier = if (transaction.isHidden) {
        Modifier
            .background(color = AppTheme.colors.hiddenBackground)
            .paint(
                painter = painterResource(com.cysarex.R.drawable.bg_transaction_hidden),
                contentScale = ContentScale.Crop
            )
            .then(modifier)
    } else {
        modifier
    }

    Column(modifier = containerModifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives this column the width left after the amount and tick, so a long
            // description wraps instead of pushing the amount out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = onHighlightText(transaction.description),
                    style = AppTheme.typo.body
                )

                // The note row, with its clipboard icon, appears only when the note is neither
                // null nor empty.
                if (isNotNullOrEmpty(transaction.note)) {
                    Row(
                        modifier = Modifier.padding(top = spacing8a)
                    ) {
                        Icon(
                            painter = painterResource(com.cysarex.R.drawable.ic_note_clipboard),
                            contentDescription = null,
                            modifier = Modifier.size(spacing16d),
                            tint = AppTheme.colors.secondary
                        )
                        // The elvis fallback only satisfies the nullable type, since this line is
                        // reached just after the note passed the check above.
                        Text(
                            text = onHighlightText(transaction.note ?: ""),
                            modifier = Modifier.padding(start = 6.dp),
                            color = AppTheme.colors.secondary,
                            style = AppTheme.typo.caption
                        )
                    }
                }
            }

            // The text shows the preformatted amount, but its colour comes from amountValue: the
            // positive colour when isNonNegativeDouble returns true, the negative colour
            // otherwise.
            Text(
                text = transaction.formattedAmount,
                modifier = Modifier.padding(start = spacing24a),
                style = AppTheme.typo.title,
                color = if (isNonNegativeDouble(transaction.amountValue)) {
                    AppTheme.colors.positive
                } else {
                    AppTheme.colors.negative
                }
            )

            if (transaction.isMarked) {
                Icon(
                    painter = painterResource(com.cysarex.R.drawable.ic_tick_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(spacing16d),
                    tint = AppTheme.colors.primary
                )
            }
        }

        val iconCategory = IconCategory(transaction.category)
        // When the category's own name is empty, the name is looked up in ChildCategory by both id
        // and parent id. For example, categoryId 5 with parentCategoryId 2 needs an entry with id
        // 5 whose parent has id 2, and an id-5 entry under another parent is skipped; no match
        // leaves the label empty.
        val categoryName = if (iconCategory.name.isEmpty()) {
            ChildCategory.entries
                .firstOrNull { it.id == iconCategory.categoryId && it.parentCategory.id == iconCategory.parentCategoryId }
                ?.name ?: ""
        } else {
            iconCategory.name
        }

        Row(
            modifier = Modifier.padding(top = spacing8a),
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconCategoryItem(
                iconCategory = iconCategory,
                iconType = CategoryIcon.IconType.Medium
            )
            Text(
                text = categoryName,
                modifier = Modifier.padding(start = spacing8a),
                color = AppTheme.colors.secondary,
                style = AppTheme.typo.caption
            )
            GlideImage(
                model = transaction.bankLogo,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(spacing16d)
            )
            // Weight 1 with one ellipsized line lets the account name shrink, so the calendar icon
            // and date after it stay visible.
            Text(
                text = transaction.accountName,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp),
                color = AppTheme.colors.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.caption
            )
            Icon(
                painter = painterResource(com.cysarex.R.drawable.ic_calendar),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = spacing8a)
                    .size(spacing16d),
                tint = AppTheme.colors.secondary
            )
            // Formats the date as a two-digit day, a two-digit month and a four-digit year, joined
            // by slashes.
            Text(
                text = transaction.date.toString("dd/MM/yyyy"),
                modifier = Modifier.padding(start = spacing4a),
                color = AppTheme.colors.secondary,
                style = AppTheme.typo.caption
            )
        }
    }
}
