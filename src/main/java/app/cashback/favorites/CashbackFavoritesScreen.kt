/*
 * Draws a favorites screen from the view model's state flow, picking one of four branches: a
 * merchant list, an error view, an empty message, or a loading dialog. In the success branch,
 * MerchantList builds a lazy column of MerchantCard rows, and taps go back out through callbacks
 * to the caller or to the view model. The premium flag, read from the same state, decides both the
 * top banner and the per-row boosted icon. In the success and empty branches, an onboarding sheet
 * is also drawn on top of the content whenever the view model reports it should be.
 */
package app.cashback.favorites

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.resources.ids.DrawableRes
import app.res.StringResources
import cashback.ui2.cashbackLabel
import app.ui2.ErrorView
import app.ui2.IconWithBadge
import app.ui2.ListDivider
import app.ui2.showDialogWhen
import app.ui2.titledScaffold
import com.cysarex.cashback.viewmodel.CashbackFavoritesViewModel
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.MerchantBoostStatus
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@Composable
fun CashbackFavoritesScreen(
    openMerchantDetail: (CashbackMerchant) -> Unit,
    openOfferwall: () -> Unit,
    finishActivity: () -> Unit,
    onOnboardingFinished: () -> Unit,
    viewModel: CashbackFavoritesViewModel,
    modifier: Modifier = Modifier
) {
    // Until the flow emits, the initial value makes the first composition take the Loading branch;
    // collection follows the lifecycle, so no updates arrive while the screen is below the started
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle(initialValue = CashbackFavoritesViewModel.State.Loading)
    // The back action finishes the activity, and the content lambda receives the scaffold padding,
    // which every branch below applies itself.
    titledScaffold(
        title = stringResource(StringResources.favoritesTitle),
        onBack = finishActivity,
        modifier = modifier
    ) { padding ->
        when (val finalState = state) {
            is CashbackFavoritesViewModel.State.Success -> {
                // The state is copied into a local value before matching it, so the smart cast to
                // Success holds when merchants and isPremium are read; only this branch also fills
                // the whole size.
                MerchantList(
                    merchants = finalState.merchants,
                    isPremium = finalState.isPremium,
                    onMerchantClicked = { merchant ->
                        openMerchantDetail(merchant)
                    },
                    onFavoriteClicked = { merchant ->
                        viewModel.addFavorite(merchant)
                    },
                    onBoostBannerClicked = {
                        openOfferwall()
                    },
                    modifier = Modifier.fillMaxSize().padding(padding).background(AppTheme.colors.background)
                )
                // This check is read during composition, so the sheet appears or disappears only
                // when this branch recomposes; it is pre-filled with the ids of the listed
                // merchants, in list order.
                if (viewModel.isOnboardingShown()) {
                    OnboardingSheet(
                        onOnboardingFinished = onOnboardingFinished,
                        onDismissRequest = {
                            viewModel.dismissOnboarding()
                        },
                        preSelectedMerchantIds = finalState.merchants.map { it.id }
                    )
                }
            }

            // Only padding and background are applied here, with no retry callback passed to the
            // error view.
            CashbackFavoritesViewModel.State.Error -> {
                ErrorView(
                    modifier = Modifier.padding(padding).background(AppTheme.colors.background)
                )
            }

            // The empty message uses the same padding and background as the error view, with no
            // full-size fill.
            CashbackFavoritesViewModel.State.Empty -> {
                IconWithBadge(
                    textRes = StringResources.emptyFavorites,
                    modifier = Modifier.padding(padding).background(AppTheme.colors.background)
                )
                // The same onboarding sheet as in the success branch, but with nothing
                // pre-selected, since no merchants are listed.
                if (viewModel.isOnboardingShown()) {
                    OnboardingSheet(
                        onOnboardingFinished = onOnboardingFinished,
                        onDismissRequest = {
                            viewModel.dismissOnboarding()
                        },
                        preSelectedMerchantIds = emptyList()
                    )
                }
            }

            // Passing true outright is enough, because this branch is composed only while the
            // state is Loading and leaves composition once another state arrives.
            CashbackFavoritesViewModel.State.Loading -> {
                showDialogWhen(true)
            }

        }
    }
}

/**
 * Lists a boost banner first for non-premium users, then one card and one divider per merchant;
 * the merchant click and favorite click are forwarded with the tapped merchant.
 */
@Composable
private fun MerchantList(
    merchants: List<CashbackMerchant>,
    isPremium: Boolean,
    onMerchantClicked: (CashbackMerchant) -> Unit,
    onFavoriteClicked: (CashbackMerchant) -> Unit,
    onBoostBannerClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        if (!isPremium) {
            item {
                // Modifier order matters here: the outer 16 dp horizontal padding insets the row,
                // the rounded border is drawn around what remains, and the inner padding spaces
                // the content inside that border.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                        .border(1.dp, AppTheme.colors.border, RoundedCornerShape(15.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp).clickable(onClick = onBoostBannerClicked),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(DrawableRes.boostBannerIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified,
                    )
                    Text(
                        text = "Booster toutes les marques",
                        color = AppTheme.colors.accent,
                        style = AppTheme.typo.label,
                    )
                    // The weighted spacer takes all leftover width, so the arrow sits at the end
                    // and the centering in the row arrangement has no free space to act on.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        painter = painterResource(DrawableRes.bannerArrow),
                        contentDescription = null,
                    )
                }
            }
        }
        // Items are addressed by index with no key, so each row's identity in the lazy list
        // follows its position rather than the merchant.
        items(merchants.size) { index ->
            val merchant = merchants[index]
            MerchantCard(
                logoUrl = merchant.logo,
                name = merchant.name,
                type = merchant.type,
                boostStatus = merchant.boostStatus,
                isPremium = isPremium,
                subtitle = merchant.cashbackLabel(merchant.type == CashbackType.E_BON),
                onClick = { onMerchantClicked(merchant) },
                onFavClicked = { onFavoriteClicked(merchant) },
                modifier = Modifier.fillMaxWidth().padding(Dimens.spacing16a).background(AppTheme.colors.background)
            )
            // A divider follows every card, the last one included.
            ListDivider()
        }
    }
}

/**
 * Shows one merchant row: logo, name with an optional type icon, optional subtitle, an optional
 * boosted marker, and a favorite button at the end.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun MerchantCard(
    logoUrl: String,
    name: String,
    type: CashbackType,
    boostStatus: MerchantBoostStatus?,
    isPremium: Boolean,
    subtitle: AnnotatedString?,
    onClick: () -> Unit,
    onFavClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable modifier comes before the caller's modifier, so the padding and background
    // passed from MerchantList lie inside the clickable area.
    Row(
        modifier = Modifier.clickableItem(onClick = onClick).then(modifier),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16a),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo URL is the image model, and the merchant name doubles as its content
        // description, at a fixed size.
        GlideImage(
            logoUrl,
            name,
            modifier = Modifier.size(Dimens.spacing64b)
        )
        // The weight lets the text column take the width left over after the logo, the boosted
        // icon and the favorite button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing8a),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = name,
                    style = AppTheme.typo.title,
                )
                // Icon for the cashback type, none for other types
                val typeIcon = when (type) {
                    CashbackType.ALO -> DrawableRes.cashbackTypeAlo
                    CashbackType.E_BON -> DrawableRes.cashbackTypeEBon
                    CashbackType.ECOMMERCE -> DrawableRes.cashbackTypeEcommerce
                    else -> null
                }
                // Types outside the three mapped ones get no icon, so the row then holds only the
                // name.
                if (typeIcon != null) {
                    Image(
                        painter = painterResource(typeIcon),
                        contentDescription = type.name,
                    )
                }
            }
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = AppTheme.typo.caption,
                    color = AppTheme.colors.secondaryText,
                )
            }
        }
        // The boosted marker shows only for non-premium users and only for the two boosted
        // statuses; a null status shows nothing, and premium users see neither this icon nor the
        // list banner.
        if (!isPremium && (boostStatus == MerchantBoostStatus.BOOSTED || boostStatus == MerchantBoostStatus.BOOSTED_BK)) {
            Icon(
                painter = painterResource(DrawableRes.boostedIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
        }
        // In this screen the tap reaches onFavoriteClicked, which calls viewModel.addFavorite for
        // this merchant.
        IconButton(
            onClick = onFavClicked,
            content = ImageLambdas.iconComposable
        )
    }
}
