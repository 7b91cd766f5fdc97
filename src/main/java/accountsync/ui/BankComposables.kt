/*
 * Builds stateless Compose pieces for choosing a bank: a country row with flag and name, a filter
 * header, a bank list item and a small premium label. Each composable draws only from its
 * parameters, plus theme colours, typography and Dimens spacing, and holds no state of its own.
 * The header reports back taps, close taps and every typed change only through the lambdas it is
 * given. BankItem places SectionLabel next to premium bank names, and FilterBankHeader hands text
 * entry to drawSearchField.
 */
package accountsync.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.navigation.AppStrings
import app.navigation.ColorIds
import app.res.styles.Country
import app.ui2.BkDivider as AppDivider
import com.cysarex.data.entity.Bank
import com.cysarex.data.entity.SyncFrequency
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Places a 20dp flag and the country name side by side on the theme background, and uses the same
 * name string resource for the icon's content description and for the visible text.
 */
@Composable
fun CountryRow(
    modifier: Modifier = Modifier,
    country: Country,
) {
    Row(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(horizontal = Dimens.spacing16a, vertical = Dimens.spacing8a),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The flag is drawn untinted, so the drawable keeps its own colours.
        Icon(
            painter = painterResource(country.flagRes),
            contentDescription = stringResource(country.nameRes),
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified,
        )
        // fillMaxWidth makes the text take the width left after the flag, so the name stays
        // start-aligned beside the flag instead of being centred as a pair.
        Text(
            text = stringResource(country.nameRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.spacing8a),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Stacks a title row with back and close icons above a search field, and calls each callback
 * directly from its click handler or on each text change.
 */
@Composable
fun FilterBankHeader(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onFilterBank: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(Dimens.spacing24b),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back icon has no content description, and tapping it calls onBackClicked.
            Icon(
                painter = painterResource(id = ColorIds.backIcon),
                contentDescription = null,
                modifier = Modifier
                    .clickable({ onBackClicked() })
                    .size(20.dp),
                tint = AppTheme.colors.icon,
            )
            // weight(1f) gives the title all the width between the two icons, and its text is
            // centred within that space less the 20dp end padding.
            Text(
                text = stringResource(AppStrings.headerTitle),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 20.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            // The close icon mirrors the back icon's size and tint, and tapping it calls
            // onCloseClicked.
            Icon(
                painter = painterResource(id = ColorIds.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .clickable({ onCloseClicked() })
                    .size(20.dp),
                tint = AppTheme.colors.icon,
            )
        }
        // The header's enabled flag is passed as singleLine, while the field itself is always
        // enabled; the hint shown is the filter label string resource, not a query held in state.
        drawSearchField(
            modifier = Modifier
                .padding(horizontal = Dimens.spacing16a)
                .padding(top = Dimens.spacing8a),
            hint = stringResource(AppStrings.filterLabel),
            enabled = true,
            singleLine = enabled,
            onValueChange = { onFilterBank(it) },
        )
    }
}

/**
 * Draws one bank row with a logo, the name with an optional premium label, an arrow, an optional
 * daily line and a divider beneath.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BankItem(
    modifier: Modifier = Modifier,
    bank: Bank,
) {
    // Reads the current configuration's screen width in dp, so the name cap below follows the
    // device width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacing16a)
            .padding(top = Dimens.spacing16a),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Glide loads the logo from bank.logoUrl, and a null bank name becomes an empty
            // content description.
            GlideImage(
                model = bank.logoUrl,
                contentDescription = bank.name ?: "",
                modifier = Modifier
                    .padding(end = Dimens.spacing16a)
                    .size(32.dp),
            )

            Column {
                Row {
                    // For example, on a 360dp-wide screen the name may be at most 360 − 180 =
                    // 180dp wide.
                    Text(
                        text = bank.name ?: "",
                        // Name width is capped relative to the screen width so the trailing items stay visible
                        modifier = Modifier.widthIn(max = screenWidth - 180.dp),
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.bodyMedium,
                    )
                    // Only premium banks get the label, placed directly after the name and before
                    // the spacer.
                    if (bank.isPremium) {
                        SectionLabel(
                            modifier = Modifier.padding(start = Dimens.spacing8a),
                        )
                    }
                    // The weighted spacer takes the leftover width, which pushes the arrow icon to
                    // the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        painter = painterResource(ColorIds.arrowRight),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                }

                // The caption row under the name appears only when scaType equals
                // SyncFrequency.DAILY, and every other value adds nothing.
                if (bank.scaType == SyncFrequency.DAILY) {
                    Row(
                        modifier = Modifier
                            .padding(top = Dimens.spacing4a),
                    ) {
                        Icon(
                            painter = painterResource(ColorIds.daily),
                            contentDescription = null,
                            modifier = Modifier.size(10.dp),
                            tint = AppTheme.colors.textSecondary,
                        )
                        Text(
                            text = stringResource(AppStrings.daily),
                            modifier = Modifier.padding(start = Dimens.spacing4a),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption,
                        )
                    }
                }
            }
        }

        // Each item ends with a full-width divider, so consecutive items in a list are separated.
        AppDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing16a),
        )
    }
}

/**
 * Renders the section label string in the theme's on-image text colour over a drawable background.
 */
@Composable
fun SectionLabel(modifier: Modifier = Modifier) {
    val label = stringResource(AppStrings.sectionLabel)
    val textColor = AppTheme.colors.textOnImage

    // paint comes before padding, so the drawable covers the text plus its padding, and FillBounds
    // stretches it to those bounds without keeping its aspect ratio.
    Text(
        text = label,
        modifier = modifier
            .paint(painterResource(ColorIds.sectionIcon), contentScale = ContentScale.FillBounds)
            .padding(Dimens.spacing4a),
        color = textColor,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.caption
    )
}
