/*
 * Draws a cashback merchant's header card and its info section in Jetpack Compose, using only the
 * given CashbackMerchantDetails and callbacks and holding no state of its own. CashbackCard stacks
 * a tinted banner with an optional boost badge above a row of ActionButtons, then lays the
 * merchant logo card over the lower-left corner. ActionButtons and MerchantInfoSection report taps
 * through callbacks only, so icons such as the favorite heart change only when the caller passes
 * in updated details. MerchantInfoSection chooses its type icon, call-to-action button and loyalty
 * row from the merchant's CashbackType.
 */
package app.cashback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.res.styles.BkCard
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui2.contentButton
import cashback.ui2.cashbackText
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.MerchantBoostStatus
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The Box is fixed at the given height with bottom-start alignment; the Column fills it, and the
 * logo Row drawn after the Column paints on top of it at the bottom-left.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CashbackCard(
    cashbackMerchantDetails: CashbackMerchantDetails,
    height: Dp,
    onFavoriteClicked: (Boolean) -> Unit,
    onSharedClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.height(height)
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomStart
    ) {
        Column(
            modifier = Modifier.matchParentSize()
        ) {
            val boostStatus = cashbackMerchantDetails.boostStatus
            // boostStatus is nullable, so the comparison with true is needed; null or any
            // non-premium status falls back to the default accent, and both colours use 10% alpha.
            val backgroundColor = if (boostStatus?.isPremium() == true) {
                AppTheme.colors.premiumAccent.copy(alpha = 0.1f)
            } else {
                AppTheme.colors.defaultAccent.copy(alpha = 0.1f)
            }
            // The banner takes the full height minus 36.dp, which leaves that strip for the action
            // row; for example, a height of 160.dp gives a 124.dp banner.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height - 36.dp)
                    .background(
                        backgroundColor
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                (when (boostStatus) {
                    // Only BOOSTED_BK and BOOSTED produce text; any other status, or null, yields
                    // null, so the badge label and its boost icon are both skipped.
                    MerchantBoostStatus.BOOSTED_BK -> stringResource(StringResources.boosted_featured_label)
                    MerchantBoostStatus.BOOSTED -> stringResource(StringResources.boosted_label)
                    else -> null
                })?.also { boostText ->
                    Text(
                        boostText,
                        modifier = Modifier.padding(
                            end = Dimens.spacing4a,
                            bottom = Dimens.spacing8a,
                        ),
                        style = AppTheme.typo.boostLabel,
                    )
                    // Color.Unspecified draws the boost drawable in its own colours instead of
                    // tinting it.
                    Icon(
                        painter = painterResource(id = DrawableRes.ic_boost),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            end = Dimens.spacing16a,
                            bottom = Dimens.spacing8a
                        ).size(Dimens.smallIconSize),
                        tint = Color.Unspecified,
                    )
                }
            }
            // The buttons are pushed to the end so they stay clear of the logo card, which
            // overlaps this row from the start side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing4a),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                ActionButtons(
                    cashbackMerchantDetails = cashbackMerchantDetails,
                    onFavoriteClicked = onFavoriteClicked,
                    onSharedClicked = onSharedClicked,
                    onHelpClicked = onHelpClicked
                )
            }
        }
        Row {
            // Inset by spacing24a from the left edge; since it is composed after the Column it
            // stays visible above the banner and the action row.
            BkCard(
                modifier = Modifier.padding(
                    start = Dimens.spacing24a
                )
            ) {
                val logo = cashbackMerchantDetails.logo
                // Glide loads the logo into a fixed 72.dp square, and ContentScale.Fit keeps the
                // whole image visible whatever its aspect ratio.
                GlideImage(
                    modifier = Modifier
                        .padding(
                            all = Dimens.spacing8a
                        )
                        .size(72.dp),
                    model = logo,
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

@Composable
fun ActionButtons(
    cashbackMerchantDetails: CashbackMerchantDetails,
    onFavoriteClicked: (Boolean) -> Unit,
    onSharedClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The filled/outline icon and its tint below both depend on isFavorite, so the two always
    // agree.
    val favoriteIcon = if (cashbackMerchantDetails.isFavorite) {
        painterResource(id = DrawableRes.ic_favorite_filled)
    } else {
        painterResource(id = DrawableRes.ic_favorite)
    }
    val tint = if (cashbackMerchantDetails.isFavorite) {
        AppTheme.colors.favorite
    } else {
        AppTheme.colors.iconTint
    }
    Row(
        modifier = modifier
    ) {
        // The share action appears only when applicationUrl is non-null; the callback receives no
        // URL, so the caller must read it from the details itself.
        cashbackMerchantDetails.applicationUrl?.let {
            // The outer end padding sits outside appClickable and the 4a padding inside it, so the
            // touch area covers the icon plus 4a on each side but not the 8a gap to the next icon.
            Icon(
                painter = painterResource(id = DrawableRes.ic_share),
                contentDescription = null,
                modifier = Modifier.padding(
                    end = Dimens.spacing8a,
                ).appClickable({
                    onSharedClicked()
                }).padding(
                    all = Dimens.spacing4a,
                ).size(Dimens.actionIconSize),
                tint = AppTheme.colors.iconTint,
            )
        }

        Icon(
            painter = favoriteIcon,
            contentDescription = null,
            modifier = Modifier.padding(
                end = Dimens.spacing8a,
            ).appClickable({
                // Sends the requested new state rather than the current one; for example, a
                // favorite merchant (true) sends false.
                onFavoriteClicked(!cashbackMerchantDetails.isFavorite)
            }).padding(
                all = Dimens.spacing4a,
            ).size(Dimens.actionIconSize),
            tint = tint
        )
        Icon(
            painter = painterResource(id = DrawableRes.ic_help),
            contentDescription = null,
            modifier = Modifier.padding(
                end = Dimens.spacing8a,
            ).appClickable({
                onHelpClicked()
            }).padding(
                all = Dimens.spacing4a,
            ).size(Dimens.actionIconSize),
            tint = AppTheme.colors.iconTint,
        )
    }
}

@Composable
fun MerchantInfoSection(
    onClickCta: () -> Unit,
    cashbackMerchantDetails: CashbackMerchantDetails,
    modifier: Modifier = Modifier
) {
    // Each of these three when expressions covers every CashbackType without an else branch, so
    // adding a type means updating all three.
    val icon = when(cashbackMerchantDetails.type) {
        CashbackType.ECOMMERCE -> painterResource(id = DrawableRes.ic_ecommerce)
        CashbackType.ALO -> painterResource(id = DrawableRes.ic_alo)
        CashbackType.E_BON -> painterResource(id = DrawableRes.ic_e_bon)
    }

    val label: String? = when (cashbackMerchantDetails.type) {
        CashbackType.ECOMMERCE -> stringResource(
            StringResources.ecommerce_cta
        )

        // ALO has neither a label nor a CTA icon, so it never gets the button below.
        CashbackType.ALO -> null
        CashbackType.E_BON -> stringResource(
            StringResources.e_bon_cta
        )
    }

    val smallIcon: Painter? = when (cashbackMerchantDetails.type) {
        CashbackType.ECOMMERCE -> painterResource(id = DrawableRes.ic_ecommerce_cta)
        CashbackType.ALO -> null
        CashbackType.E_BON -> painterResource(id = DrawableRes.ic_e_bon_cta)
    }

    Column(
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                cashbackMerchantDetails.name,
                style = AppTheme.typo.merchantTitle
            )
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.padding(
                    start = Dimens.spacing8a,
                ),
                tint = Color.Unspecified
            )
        }
        Text(
            cashbackMerchantDetails.cashbackText(),
            modifier = Modifier.padding(top = 6.dp)
        )
        // The if has no braces and governs only the contentButton call, and the else pairs with
        // it; ECOMMERCE and E_BON show the button, while ALO falls through to the loyalty row.
        if(smallIcon != null && label != null)
        // onClickCta carries no type information; the caller decides what the CTA does for each
        // type.
        contentButton(
            onClick = { onClickCta() },
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacing16a),
        ) {
            Icon(
                painter = smallIcon,
                contentDescription = null,
                modifier = Modifier.size(Dimens.smallIconSize)
            )
            Text(
                label,
                modifier = Modifier.padding(start = Dimens.spacing8a),
                color = AppTheme.colors.buttonContent,
                style = AppTheme.typo.buttonLabel
            )
        }
        else {
            // When loyaltyOffer is null this branch draws nothing, so an ALO merchant without an
            // offer shows only its name and cashback text.
            cashbackMerchantDetails.loyaltyOffer?.also { loyaltyOffer ->
                LoyaltyOffersRow(loyaltyOffer = loyaltyOffer, cashbackAmountFormatter = cashbackMerchantDetails.cashbackAmountFormatter, modifier = Modifier.padding(top = 12.dp))
            }
        }
    }
}
