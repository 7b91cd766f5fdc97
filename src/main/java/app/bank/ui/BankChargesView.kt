/*
 * Draws a bank's yearly charges in Compose: a header with logo and name, a year header, a bar
 * chart and a list of categories. showBankCharges stacks these from top to bottom. It passes the
 * same CurrentYear to YearHeader, to barSegments for the bars and to showYearSelector for the
 * rows, so all three show one year's data.
 */
package app.bank.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charges.BanksCharges
import app.charges.CategoryBankCharges
import app.charges.CurrentYear
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.StringIds
import app.ui2.showBars
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ui.calendar.YearHeader

/**
 * Renders the localized year title, an 8 dp gap and then one CategoryChargeRow per category; with
 * an empty category list only the title and gap appear.
 */
@Composable
fun showYearSelector(currentYear: CurrentYear) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.year),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.title
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp))
        // Categories with charges first, then the "other" category last
        currentYear.categories
            .sortedWith(compareBy({ it.amount == 0.0 }, { it.isOtherCategory() }))
            .forEach {
                // compareBy orders false before true and keeps ties in list order, so the
                // zero-amount test decides first: an other category with 5.0 still comes before a
                // regular one with 0.0, and other goes last only within each group.
                CategoryChargeRow(it)
            }
    }
}

/**
 * The caller's modifier applies only to the outer column; the inner elements use fixed modifiers
 * of their own.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun showBankCharges(modifier: Modifier = Modifier, banksCharges: BanksCharges) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The logo is cropped to a square of Dimens.spacing64b on each side, and the bank name
            // serves as its content description.
            GlideImage(
                model = banksCharges.bank.logoUrl,
                contentDescription = banksCharges.bank.name,
                modifier = Modifier
                    .width(Dimens.spacing64b)
                    .height(Dimens.spacing64b),
                contentScale = ContentScale.Crop
            )
            // A null bank name shows as an empty caption, centered vertically beside the logo.
            Text(
                text = banksCharges.bank.name ?: "",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(alignment = Alignment.CenterVertically),
                color = AppTheme.colors.primary,
                style = AppTheme.typo.caption
            )
        }
        YearHeader(
            modifier = Modifier.padding(top = 32.dp),
            currentYear = banksCharges.currentYear,
            lastMonth = banksCharges.lastMonth,
            color = AppTheme.colors.primary
        )
        Spacer(modifier = Modifier.height(Dimens.spacing16a))
        showBars(barSegments(banksCharges.currentYear))
        Spacer(modifier = Modifier.height(Dimens.spacing8a))
        showYearSelector(banksCharges.currentYear)
    }
}
