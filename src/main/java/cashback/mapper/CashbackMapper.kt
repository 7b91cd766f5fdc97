/*
 * Converts cashback data between network JSON objects, domain models and database entities. The
 * `map*` methods turn JSON into domain models. They share the private helpers `mapCashback`,
 * `formatAmount` and `formatPercent`, so each model carries both raw numbers and ready-made
 * display strings. Rewards and owned vouchers also go between domain and entity form: `to*Entity`
 * keeps only raw values, and the read-back methods rebuild the strings. The class holds only its
 * two injected collaborators and no mutable state, so its methods can be called in any order.
 */
package cashback.mapper

import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.cashback2.VoucherEventType
import com.cysarex.data.cashback.local.Breakable
import com.cysarex.data.cashback.Cashback
import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCart
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantLoyalty
import com.cysarex.data.cashback.local.CashbackMerchantUrl
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.CashbackOrderVoucherForm
import com.cysarex.data.cashback.CashbackOrderedBasket
import com.cysarex.data.cashback.local.CashbackOwnedMerchant
import com.cysarex.data.cashback.local.CashbackOwnedVoucher
import com.cysarex.data.cashback.local.CashbackUpdateBasket
import com.cysarex.data.cashback.local.CashbackVoucher
import com.cysarex.data.cashback.local.Cumulative
import com.cysarex.data.cashback.local.DoubleValue
import com.cysarex.data.cashback.local.MerchantBoostStatus
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.cashback.RewardsBoost
import com.cysarex.data.cashback.local.RewardsBoostStatus
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.cashback.RewardsTransactionsType
import com.cysarex.data.cashback.Step
import com.cysarex.data.cashback.UtilisationStep
import com.cysarex.database.entities.CashbackRewardBoostEntity
import com.cysarex.database.entities.CashbackRewardEntity
import com.cysarex.database.entities.OwnedMerchant
import com.cysarex.database.entities.OwnedVoucherEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.cashback.CampaignCarouselJson
import com.cyrotia.network.dto.cashback.CashbackCategoryJson
import com.cyrotia.network.dto.cashback.CashbackJson
import com.cyrotia.network.dto.cashback.CashbackMerchantDetailsJson
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import com.cyrotia.network.dto.cashback.CashbackMerchantUrlJson
import com.cyrotia.network.dto.cashback.CashbackMerchantVouchersJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherFormJson
import com.cyrotia.network.dto.cashback.CashbackOrderedBasketJson
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import com.cyrotia.network.dto.cashback.CashbackRewardsJson
import com.cyrotia.network.dto.cashback.CashbackUpdateBasketJson
import com.cyrotia.network.dto.cashback.CashbackVoucherJson
import com.cyrotia.network.dto.cashback.ResponseCashbackCartJson
import com.cyrotia.network.dto.cashback.RewardsBoostJson
import com.cyrotia.network.dto.cashback.RewardsTransactionJson
import com.cyrotia.network.model.cashback.StepJson
import com.cyrotia.network.model.cashback.UtilisationStepJson
import com.cyrotia.network.dto.json.transaction.CashbackType
import java.text.DecimalFormat
import kotlin.jvm.JvmName
import money.Amount
import money.AmountFormatRequest
import kotlinx.datetime.Instant

/**
 * `currencyFormatter` produces every money and loyalty-percent string. `currencyProvider` turns
 * currency codes into currencies and also supplies the default currency that `mapMerchantDetails`
 * uses.
 */
class CashbackMapper(
    private val currencyFormatter: MoneyFormatter,
    private val currencyProvider: CurrencyProvider,
) {

    /**
     * Every per-currency money string in this mapper passes through here, so a change to how
     * amounts are formatted changes all of them at once.
     */
    private fun formatAmount(value: Double, currencyCode: String): String =
        currencyFormatter.format2(Amount(value, currencyProvider.currencyFor(currencyCode)))

    /**
     * The quoted percent sign is a literal, so the value is not multiplied by 100. At most two
     * decimals are kept and trailing zeros are dropped: 5.0 gives "5%", 5.5 gives "5.5%" and 3.456
     * gives "3.46%".
     */
    private fun formatPercent(value: Double): String = DecimalFormat("#.##'%'").format(value)

    /**
     * Builds one cashback offer, with the raw fixed and percent numbers kept alongside their
     * display strings.
     */
    private fun mapCashback(json: CashbackJson): Cashback {
        // For both `value` and `initialValue`, percent wins over fixed: if both are present, 5
        // percent and 10 fixed give "5%". Fixed amounts are formatted in the offer's own currency.
        // If neither is present, both strings are null. A missing label becomes an empty string.
        return Cashback(
            fixedValue = json.fixed?.value,
            percentValue = json.percent?.value,
            currency = json.currency,
            order = json.order,
            label = json.label ?: "",
            value = json.percent?.let { formatPercent(it.value) } ?: json.fixed?.let { formatAmount(it.value, json.currency) },
            initialValue = json.percent?.let { formatPercent(it.initialValue) } ?: json.fixed?.let { formatAmount(it.initialValue, json.currency) },
            conditions = json.conditions,
        )
    }

    /**
     * Used by `mapOrderedCart` for each line of the cart.
     */
    private fun mapOrderedBasket(json: CashbackOrderedBasketJson): CashbackOrderedBasket =
        CashbackOrderedBasket(
            quantityLocked = json.quantityLocked,
            amount = json.amount,
            quantityQuery = json.quantityQuery,
        )

    /**
     * The expiration date is wrapped in `BkDateTime` only when present, and a null date stays
     * null. `mapMerchantVouchers` calls this for each voucher.
     */
    private fun mapVoucher(json: CashbackVoucherJson): CashbackVoucher =
        CashbackVoucher(
            amount = json.amount,
            quantityAvailable = json.quantityAvailable,
            expirationDate = json.expirationDate?.let { BkDateTime(it) },
            soldOut = json.soldOut,
        )

    private fun mapStep(json: StepJson): Step =
        Step(number = json.number, text = json.text)

    /**
     * Nested steps keep the order they arrive in. The `order` field is copied as is and is not
     * used to sort anything here.
     */
    private fun mapUtilisationStep(json: UtilisationStepJson): UtilisationStep =
        UtilisationStep(
            title = json.title,
            order = json.order,
            steps = json.steps.map { mapStep(it) },
        )

    /**
     * The annotation fixes the JVM method name. Any other function of this name taking
     * `ResponseCashbackCartJson` with a different type argument would erase to the same signature,
     * and this name keeps the two apart.
     */
    @JvmName("ResponseCashbackCartJsonCashbackOrderedBasketJson")
    fun mapOrderedCart(json: ResponseCashbackCartJson<CashbackOrderedBasketJson>): CashbackCart<CashbackOrderedBasket> =
        CashbackCart(cart = json.cart.map { mapOrderedBasket(it) })

    /**
     * Rebuilds `Rewards` from the cached entity, mirroring `mapRewards`. Each of the five amounts
     * is paired with a display string formatted in the entity's stored currency. Together with
     * `toRewardEntity`, the raw values round-trip unchanged while the strings are recomputed on
     * every read.
     */
    fun fromRewardEntity(cashbackRewardEntity: CashbackRewardEntity): Rewards =
        Rewards(
            validated = DoubleValue(cashbackRewardEntity.validated, formatAmount(cashbackRewardEntity.validated, cashbackRewardEntity.currency)),
            pending = DoubleValue(cashbackRewardEntity.pending, formatAmount(cashbackRewardEntity.pending, cashbackRewardEntity.currency)),
            total = DoubleValue(cashbackRewardEntity.total, formatAmount(cashbackRewardEntity.total, cashbackRewardEntity.currency)),
            missed = DoubleValue(cashbackRewardEntity.missed, formatAmount(cashbackRewardEntity.missed, cashbackRewardEntity.currency)),
            canReclaim = cashbackRewardEntity.canReclaim,
            threshold = DoubleValue(cashbackRewardEntity.threshold, formatAmount(cashbackRewardEntity.threshold, cashbackRewardEntity.currency)),
            currency = cashbackRewardEntity.currency,
            boost = cashbackRewardEntity.boost?.let {
                // The boost status is turned back from its stored raw form with `fromRaw`, the
                // counterpart of the `toRaw` call in `toRewardEntity`. A missing boost stays null.
                RewardsBoost(
                    status = RewardsBoostStatus.fromRaw(it.status),
                    remaining = it.remaining,
                    expirationDateStr = it.expirationDateStr,
                    merchantId = it.merchantId,
                    cashbackType = it.cashbackType,
                )
            },
            expirationDate = cashbackRewardEntity.expirationDate,
        )

    fun mapCampaign(json: CampaignCarouselJson): CashbackCampagn {
        // `cashbackType` is parsed from its string with `CashbackType.fromString`. Every other
        // field is copied unchanged.
        return CashbackCampagn(
            id = json.id,
            campagnName = json.campaignName,
            merchantName = json.merchantName,
            merchantLogo = json.merchantLogo,
            cashbackType = CashbackType.fromString(json.cashbackType),
            cashbackSource = json.cashbackSource,
            initialReward = json.initialReward,
            boostedReward = json.boostedReward,
            priority = json.priority,
            fomo = json.fomo,
            imageUrl = json.imageUrl,
            title = json.title,
            description = json.description,
            ctaUrl = json.ctaUrl,
            ctaType = json.ctaType,
            expiredAt = json.expiredAt,
        )
    }

    fun mapCategory(json: CashbackCategoryJson): CashbackCategory {
        // A null merchant list stays null rather than becoming empty. Each present merchant goes
        // through `mapMerchant`.
        return CashbackCategory(
            id = json.id,
            label = json.label,
            logo = json.logo,
            bgColor = json.bgColor,
            opacity = json.opacity,
            order = json.order,
            merchants = json.merchants?.map { mapMerchant(it) },
        )
    }

    fun mapMerchant(json: CashbackMerchantJson): CashbackMerchant {
        // The first cashback only decides how `potentialBoostValue` is formatted. The full list is
        // still mapped into `cashbackList` below.
        val firstCashback = json.cashbacks.firstOrNull()
        // A missing `suggested` flag is read as false.
        return CashbackMerchant(
            id = json.id,
            name = json.name,
            logo = json.logo,
            categories = json.categories,
            cashbackList = json.cashbacks.map { mapCashback(it) },
            type = CashbackType.fromString(json.cashbackType),
            applicationUrl = json.applicationUrl,
            isFavorite = json.isFavorite,
            boostStatus = MerchantBoostStatus.fromType(json.boostStatus),
            potentialBoostValue = json.potentialBoostValue?.toDouble()?.let {
                // The boost is shown in the same form as the first offer, with percent checked
                // first. A boost of 7 gives "7%" if that offer has a percent, or 7 formatted in
                // that offer's currency if it has only a fixed value. With no cashbacks, or a
                // first one with neither value, the result is null even when a boost is present.
                if (firstCashback?.percent != null) formatPercent(it)
                else if (firstCashback?.fixed != null) formatAmount(it, firstCashback.currency)
                else null
            },
            loyaltyOffer = json.loyaltyOffer?.let {
                // The raw percent stays nullable, but a missing percent is formatted as 0.0 for
                // `cashbackPercent` instead of being left null.
                CashbackMerchantLoyalty(
                    id = it.id,
                    counter = it.counter,
                    frequency = it.frequency,
                    activation = it.activation,
                    maxActivation = it.maxActivation,
                    percent = it.percent?.value,
                    cashbackPercent = currencyFormatter.formatPercent(AmountFormatRequest(it.percent?.value ?: 0.0)),
                )
            },
            isSuggested = json.suggested ?: false,
        )
    }

    /**
     * The same construction as `mapMerchant`, plus detail fields, so shared rules should be
     * changed in both places.
     */
    fun mapMerchantDetails(json: CashbackMerchantDetailsJson): CashbackMerchantDetails {
        val firstCashback = json.cashbacks.firstOrNull()
        // A missing name becomes an empty string. `cashbackValue` applies the percent-before-fixed
        // rule of `mapCashback` to the first cashback only, and is null when the list is empty.
        return CashbackMerchantDetails(
            id = json.id,
            name = json.name ?: "",
            logo = json.logo,
            categories = json.categories,
            cashbackList = json.cashbacks.map { mapCashback(it) },
            type = CashbackType.fromString(json.cashbackType),
            applicationUrl = json.applicationUrl,
            isFavorite = json.isFavorite,
            boostStatus = MerchantBoostStatus.fromType(json.boostStatus),
            potentialBoostValue = json.potentialBoostValue?.toDouble()?.let {
                // Same boost formatting rule as in `mapMerchant`, based on the first offer's kind.
                if (firstCashback?.percent != null) formatPercent(it)
                else if (firstCashback?.fixed != null) formatAmount(it, firstCashback.currency)
                else null
            },
            cashbackValue = json.cashbacks.firstOrNull()?.let { cb ->
                cb.percent?.let { formatPercent(it.value) } ?: cb.fixed?.let { formatAmount(it.value, cb.currency) }
            },
            loyaltyOffer = json.loyaltyOffer?.let {
                // Same loyalty construction as in `mapMerchant`, so a missing percent is again
                // formatted as 0.0.
                CashbackMerchantLoyalty(
                    id = it.id,
                    counter = it.counter,
                    frequency = it.frequency,
                    activation = it.activation,
                    maxActivation = it.maxActivation,
                    percent = it.percent?.value,
                    cashbackPercent = currencyFormatter.formatPercent(AmountFormatRequest(it.percent?.value ?: 0.0)),
                )
            },
            // Value of the first mapped cashback, formatted as an amount in the default currency
            cashbackAmountFormatter = currencyFormatter.format2(
                Amount(
                    json.cashbacks.map { mapCashback(it) }.firstOrNull()?.let { it.percentValue ?: it.fixedValue } ?: 0.0,
                    currencyProvider.defaultCurrency(),
                ),
            ),
            shortDescription = json.shortDescription,
            description = json.shortDescription,
            conditions = json.conditions,
            utilizationStep = json.utilizationStep?.map { mapUtilisationStep(it) } ?: emptyList(),
        )
    }

    fun mapMerchantUrl(json: CashbackMerchantUrlJson): CashbackMerchantUrl =
        CashbackMerchantUrl(
            url = json.url,
            partner = json.partner,
            ecpc = json.ecpc,
        )

    /**
     * `breakable` and `cumulative` are matched against the exact enum constant names, so the
     * comparison is case-sensitive. Any value that matches no name, a null included, becomes
     * `UNKNOWN`.
     */
    fun mapMerchantVouchers(json: CashbackMerchantVouchersJson): CashbackMerchantVouchers =
        CashbackMerchantVouchers(
            id = json.id,
            name = json.name,
            logo = json.logo,
            online = json.online,
            offline = json.offline,
            breakable = Breakable.values().firstOrNull { it.name == json.breakable } ?: Breakable.UNKNOWN,
            cumulative = Cumulative.values().firstOrNull { it.name == json.cumulative } ?: Cumulative.UNKNOWN,
            cashbacks = json.cashbacks.map { mapCashback(it) },
            vouchers = json.vouchers.map { mapVoucher(it) },
        )

    fun mapOrderVoucherForm(json: CashbackOrderVoucherFormJson): CashbackOrderVoucherForm =
        CashbackOrderVoucherForm(
            formLink = json.formLink,
            formValue = json.formValue,
        )

    /**
     * Network counterpart of `fromRewardEntity`. The boost is always mapped here, because
     * `mapRewardsBoost` takes a non-null argument. The expiration is read from the `expiration`
     * field.
     */
    fun mapRewards(json: CashbackRewardsJson): Rewards =
        Rewards(
            validated = DoubleValue(json.validated, formatAmount(json.validated, json.currency)),
            pending = DoubleValue(json.pending, formatAmount(json.pending, json.currency)),
            total = DoubleValue(json.total, formatAmount(json.total, json.currency)),
            missed = DoubleValue(json.missed, formatAmount(json.missed, json.currency)),
            canReclaim = json.canReclaim,
            threshold = DoubleValue(json.threshold, formatAmount(json.threshold, json.currency)),
            currency = json.currency,
            boost = mapRewardsBoost(json.boost),
            expirationDate = json.expiration,
        )

    /**
     * Converts the raw status with `fromRaw` and copies the other boost fields unchanged.
     */
    fun mapRewardsBoost(json: RewardsBoostJson): RewardsBoost =
        RewardsBoost(
            status = RewardsBoostStatus.fromRaw(json.status),
            remaining = json.remaining,
            expirationDateStr = json.expirationDateStr,
            merchantId = json.merchantId,
            cashbackType = json.cashbackType,
        )

    /**
     * The id becomes a string, and the status is upper-cased before `valueOf`, so "pending" maps
     * to `PENDING`. A status that names no constant makes `valueOf` throw
     * `IllegalArgumentException`, which stops the mapping. The amount's text is its plain
     * `toString`, so 12.5 gives "12.5", while cashback is currency-formatted. A missing merchant
     * name, logo or validation date becomes an empty string.
     */
    fun mapRewardsTransaction(json: RewardsTransactionJson): RewardsTransaction =
        RewardsTransaction(
            id = json.id.toString(),
            amount = DoubleValue(json.amountTransaction, json.amountTransaction.toString()),
            cashback = DoubleValue(json.cashback, formatAmount(json.cashback, json.currency)),
            status = RewardsTransactionsType.valueOf(json.status.uppercase()),
            purchaseDateStr = json.purchaseDate,
            merchantId = json.merchantId,
            merchantName = json.merchantName ?: "",
            merchantLogo = json.merchantLogo ?: "",
            provider = json.provider,
            type = CashbackType.fromString(json.cashbackType),
            transactionType = VoucherEventType.parse(json.transactionType),
            isBoosted = json.isBoosted,
            sponseeId = json.sponseeId,
            validationDate = json.validationDate ?: "",
        )

    /**
     * Reads cached voucher entities back into domain models. `expiredAt` is turned into its
     * ISO-8601 text with `Instant.toString`, which `toOwnedVoucherEntity` later parses back with
     * `Instant.parse`.
     */
    fun mapOwnedVouchers(entity: List<OwnedVoucherEntity>): List<CashbackOwnedVoucher> =
        entity.map {
            // The owning merchant is copied field by field into each voucher.
            CashbackOwnedVoucher(
                id = it.id,
                barcode = it.barcode,
                encoding = it.encoding,
                pin = it.pin,
                amount = it.amount,
                isArchived = it.isArchived,
                status = it.status,
                expiredAt = it.expiredAt?.toString(),
                primaryCode = it.primaryCode,
                link = it.link,
                merchant = CashbackOwnedMerchant(
                    merchantId = it.merchant.merchantId,
                    orderId = it.merchant.orderId,
                    orderDate = it.merchant.orderDate,
                    orderStatus = it.merchant.orderStatus,
                    cashbackPercentage = it.merchant.cashbackPercentage,
                    merchantName = it.merchant.merchantName,
                    merchantLogo = it.merchant.merchantLogo,
                    online = it.merchant.online,
                    offline = it.merchant.offline,
                    link = it.merchant.link,
                ),
            )
        }

    /**
     * Merges freshly fetched vouchers with ones already known locally. The result follows
     * `json.vouchers` in order and content, so local vouchers absent from the response are left
     * out. Missing server fields get defaults: an empty string, 0.0 for the amount, or the local
     * archive flag.
     */
    fun mapOwnedMerchant(json: CashbackOwnedMerchantJson, cashbackOwnedVoucher: List<CashbackOwnedVoucher>): List<CashbackOwnedVoucher> =
        json.vouchers.map {
            // Linear search by id for each incoming voucher. If the local list holds duplicate
            // ids, the first match wins.
            val voucher = cashbackOwnedVoucher.firstOrNull { cv -> cv.id == it.id }
            // The local archive flag is used only when the server omits `isArchived`. A server
            // null with local true gives true, while a server false with local true gives false.
            val isArchived = voucher?.isArchived ?: false
            // All vouchers in one response share the same merchant block, built from the top-level
            // merchant fields of the JSON.
            CashbackOwnedVoucher(
                id = it.id,
                barcode = it.barcode ?: "",
                encoding = it.encoding ?: "",
                pin = it.pin,
                amount = it.amount ?: 0.0f,
                isArchived = it.isArchived ?: isArchived,
                status = it.status ?: "",
                expiredAt = it.expiredAt,
                primaryCode = it.primaryCode ?: "",
                link = it.link,
                merchant = CashbackOwnedMerchant(
                    merchantId = json.merchantId,
                    orderId = json.orderId,
                    orderDate = json.orderDate,
                    orderStatus = json.orderStatus,
                    cashbackPercentage = json.cashbackPercentage,
                    merchantName = json.merchantName,
                    merchantLogo = json.merchantLogo,
                    online = json.online,
                    offline = json.offline,
                    link = json.link,
                ),
            )
        }

    /**
     * Keeps only the raw numbers of each `DoubleValue` and drops the display strings, which
     * `fromRewardEntity` rebuilds on read.
     */
    fun toRewardEntity(data: Rewards): CashbackRewardEntity =
        CashbackRewardEntity(
            pending = data.pending.value,
            validated = data.validated.value,
            total = data.total.value,
            missed = data.missed.value,
            canReclaim = data.canReclaim,
            threshold = data.threshold.value,
            currency = data.currency,
            expirationDate = data.expirationDate,
            boost = data.boost?.let {
                // The boost status is stored in raw form via `toRaw`, so that `fromRaw` can read
                // it back.
                CashbackRewardBoostEntity(
                    status = RewardsBoostStatus.toRaw(it.status),
                    remaining = it.remaining,
                    expirationDateStr = it.expirationDateStr,
                    merchantId = it.merchantId,
                    cashbackType = it.cashbackType,
                )
            },
        )

    /**
     * `expiredAt` is parsed with `Instant.parse`, which throws on text that is not an ISO-8601
     * instant. Strings that came from `mapOwnedVouchers` parse back cleanly, while strings taken
     * from the server in `mapOwnedMerchant` must already be in that form.
     */
    fun toOwnedVoucherEntity(data: CashbackOwnedVoucher): OwnedVoucherEntity =
        OwnedVoucherEntity(
            id = data.id,
            barcode = data.barcode,
            encoding = data.encoding,
            pin = data.pin,
            amount = data.amount,
            status = data.status,
            expiredAt = data.expiredAt?.let { Instant.parse(it) },
            primaryCode = data.primaryCode,
            isArchived = data.isArchived,
            merchant = OwnedMerchant(
                merchantId = data.merchant.merchantId,
                orderId = data.merchant.orderId,
                orderDate = data.merchant.orderDate,
                orderStatus = data.merchant.orderStatus,
                cashbackPercentage = data.merchant.cashbackPercentage,
                merchantName = data.merchant.merchantName,
                merchantLogo = data.merchant.merchantLogo,
                online = data.merchant.online,
                offline = data.merchant.offline,
                link = data.merchant.link,
            ),
            link = data.link,
        )

    /**
     * Builds the request body for a basket update, sending only each line's amount and requested
     * quantity inside the shared cart wrapper.
     */
    fun toUpdateBasketJson(data: List<CashbackUpdateBasket>): ResponseCashbackCartJson<CashbackUpdateBasketJson> =
        ResponseCashbackCartJson(
            cart = data.map {
                CashbackUpdateBasketJson(
                    amount = it.amount,
                    quantityQuery = it.quantityQuery,
                )
            },
        )
}
