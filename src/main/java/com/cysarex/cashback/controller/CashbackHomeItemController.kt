/*
 * Lays out the cashback home screen from one HomeData snapshot, in this order: a rewards card or
 * its shimmer, the actions row, an optional ALO access item, a recommended campaigns carousel, a
 * categories carousel and then the merchant list. Every click is passed to a constructor callback,
 * so the controller only builds models and forwards events. lastRewards carries the rewards from
 * one build to the next, so the card's launch animation plays only when the rewards differ from
 * the previous build. The merchant section sits inside the categories branch. When categories are
 * null or empty, three placeholders stand in for both sections.
 */
package com.cysarex.cashback.controller

import android.content.Context
import androidx.recyclerview.widget.SnapHelper
import app.cashback.model.HomeData
import app.cashback.model.TrackedItemEvent
import app.cashback.models.AloAccessModel_
import app.cashback.models.BoostedMerchantsModel
import app.cashback.models.CampaignModel
import app.cashback.models.CashbackShimmerModel
import app.cashback.models.ItemActionsModel_
import app.cashback.models.ItemCategoryModel
import app.cashback.models.ItemHeaderModel_
import app.cashback.models.ItemPlaceholderModel
import app.cashback.models.ItemRewardsModel
import app.cashback.models.MerchantModel
import app.ui.clicks.Callback
import util.isNotEmptyCollection
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.TypedEpoxyController
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.Rewards
import app.cashback2.MerchantCashback
import app.res.StringResources
import app.snap.CenterSnapHelper

class CashbackHomeItemController(
    private val context: Context,
    private val onCategoryClick: Callback<TrackedItemEvent<CashbackCategory>>? = null,
    private val onSeeAllCategoriesClick: Callback<Unit>? = null,
    private val onMerchantClick: Callback<TrackedItemEvent<MerchantCashback>>? = null,
    private val onMerchantCarouselClick: Callback<CashbackCampagn>,
    private val onGetRewardClick: Callback<Unit>? = null,
    private val onDetailsRewardClick: Callback<Unit>? = null,
    private val onEnableCashbackAloClick: Callback<Unit>? = null,
    private val onAccessEbonClick: Callback<Unit>? = null,
    private val onAccessFavoritesClick: Callback<Unit>? = null,
    private val onSponsorshipAccessClick: Callback<Unit>? = null,
    private val onSponsorshipDismissClick: Callback<Unit>? = null,
    private var onFavoriteToggled: ((CashbackMerchant, Boolean) -> Unit)? = null,
    private val onBoostBannerClick: Callback<Unit>? = null,
) : TypedEpoxyController<HomeData>() {

    /**
     * Starts as null, so the first build that receives rewards runs the launch animation, and
     * later builds with equal rewards do not.
     */
    private var lastRewards: Rewards? = null

    override fun buildModels(home: HomeData?) {
        // A null home or null rewards shows a shimmer in the rewards slot while data is loading.
        if (home?.rewards != null) {
            ItemRewardsModel()
                .id("home_rewards")
                .rewards(home.rewards)
                .setGetRewardsClickListener(onGetRewardClick)
                .setDetailsClickListener(onDetailsRewardClick)
                .setRunLaunchAnimation(lastRewards != home.rewards)
                .addTo(this)
        } else {
            ItemPlaceholderModel()
                .id("home_placeholder_rewards")
                .campaignDetails(CashbackShimmerModel.ShimmerVariant.REWARDS)
                .addTo(this)
        }

        // Added on every build, even when home is null, so the eBon and favorites shortcuts are
        // always present.
        ItemActionsModel_()
            .id("home_actions")
            .eBonClick(onAccessEbonClick)
            .favoritesClick(onAccessFavoritesClick)
            .addTo(this)

        // Only an explicit true adds the item; false or a null home leaves it out.
        if (home?.cashbackALOEnabled == true) {
            AloAccessModel_()
                .id("alo_access")
                .action(onEnableCashbackAloClick)
                .addTo(this)
        }

        // A null or empty recommended list drops both the header and the carousel.
        if (home?.recommendedMerchants?.isNotEmpty() == true) {
            ItemHeaderModel_()
                .id("recommended_merchants_header")
                .subtitle(context.getString(StringResources.recommendedMerchantsTitle))
                .addTo(this)
            // The snap helper factory is a static default on Carousel and is not stored on this
            // model, and the categories block sets it again later in the same build; both
            // factories build a CenterSnapHelper.
            Carousel.setDefaultGlobalSnapHelperFactory(RecommendedSnapHelperFactory())
            CarouselModel_()
                .id("recommended_merchant")
                .numViewsToShowOnScreen(1.25f)
                .padding(Carousel.Padding.dp(8, 4, 0, 0, 0))
                .apply {
                    // Model ids come from the campaign id through a safe call, so a null entry
                    // gets the id "recommendednull".
                    models(home.recommendedMerchants.map {
                        CampaignModel()
                            .id("recommended${it?.id}")
                            .campagn(it)
                            .trackingFrom("carousel")
                            .onClick(this@CashbackHomeItemController.onMerchantCarouselClick)
                    })
                }
                .addTo(this)
        }

        // Categories
        if (home?.categories?.isEmpty() == false) {
            // The title here is the "see all" label, and tapping the header calls
            // onSeeAllCategoriesClick.
            ItemHeaderModel_()
                .id("categories_header")
                .subtitle(context.getString(StringResources.categoriesTitle))
                .title(context.getString(StringResources.seeAllCategories))
                .onClick(onSeeAllCategoriesClick)
                .addTo(this)

            Carousel.setDefaultGlobalSnapHelperFactory(CategoriesSnapHelperFactory())

            CarouselModel_()
                .id("categories")
                .apply {
                    // The "home_category_" prefix keeps these ids distinct from the merchant and
                    // header ids on the same screen.
                    models(home.categories.map { category ->
                        ItemCategoryModel()
                            .id("home_category_${category.id}")
                            .category(category)
                            .trackingFrom("cashback hub")
                            .clickListener(this@CashbackHomeItemController.onCategoryClick)
                    })
                }
                .addTo(this)

            // Merchants
            if (home.merchants.isNotEmptyCollection()) {
                // Merchants are deduplicated by id before rendering, and every merchant except the
                // last shows expanded icons; with three distinct merchants, indices 0 and 1 get
                // them and index 2 does not.
                ItemHeaderModel_()
                    .id("merchants_header")
                    .subtitle(context.getString(StringResources.merchantsTitle))
                    .addTo(this)

                // When enabled, the premium boost banner sits between the merchants header and the
                // first merchant row.
                if (home.shouldShowPremiumBoost) {
                    BoostedMerchantsModel()
                        .id("boosted_merchants_banner")
                        .actionClickListener(onBoostBannerClick)
                        .addTo(this)
                }

                // ensure distinct merchants
                home.merchants?.distinctBy { it.id }?.let { distinctMerchants ->
                    distinctMerchants.forEachIndexed { index, merchant ->
                        MerchantModel()
                            .id("merchant${merchant.id}")
                            .merchant(merchant)
                            .showExpandedIcons(index < distinctMerchants.size - 1)
                            .trackingFrom("cashback hub")
                            .setDataSource(onMerchantClick)
                            .detailsClickListener(onFavoriteToggled)
                            .addTo(this)
                    }
                }
            }
        } else {
            (0..2).forEach { index ->
                ItemPlaceholderModel()
                    .id("home_item_placeholder_$index")
                    .addTo(this)
            }
        }

        // This is recorded only after all models are built, so the rewards check above compares
        // against the previous build; a null home resets it to null, so the next rewards to arrive
        // will animate again.
        val currentRewards = home?.rewards
        lastRewards = currentRewards
    }

    /**
     * Gives the recommended campaigns carousel center snapping, so a swipe settles with one
     * campaign centered.
     */
    class RecommendedSnapHelperFactory : Carousel.SnapHelperFactory() {
        override fun buildSnapHelper(context: Context): SnapHelper = CenterSnapHelper()
    }

    /**
     * Gives the categories carousel center snapping as well.
     */
    class CategoriesSnapHelperFactory : Carousel.SnapHelperFactory() {
        override fun buildSnapHelper(context: Context): SnapHelper = CenterSnapHelper()
    }
}
