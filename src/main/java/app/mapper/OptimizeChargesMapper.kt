/*
 * Maps bank-charge optimization data in two directions. toChargesEntity turns network JSON into
 * database entities, fanning out into global charges, per-bank charges, current-year totals,
 * last-month amounts and categories. The to…Model methods turn entities into display models: they
 * sort the categories by amount and give each a ChargeColor by rank. They also format year totals
 * and last-month amounts in the default currency through the injected formatter and currency
 * provider. The entity direction uses neither dependency.
 */
package app.mapper

import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.charges.CategoryBankCharges
import app.charges.CurrentYear
import app.charges.GlobalCharges
import app.charges.LastMonth
import com.cysarex.database.entities.CurrentYearEntity
import com.cysarex.database.entities.LastMonthEntity
import com.cysarex.database.entities.CalneTorChargesEntity
import com.cysarex.database.entities.OptimizeChargeCategoriesEntity
import com.cysarex.database.entities.OptimizeChargesEntity
import com.cysarex.database.entities.OptimizeGlobalChargesEntity
import com.cyrotia.network.dto.optimizationsbank.BanksChargesJson
import com.cyrotia.network.dto.optimizationsbank.CategoryJson
import com.cyrotia.network.dto.optimizationsbank.ChargesJson
import com.cyrotia.network.dto.optimizationsbank.CurrentYearJson
import com.cyrotia.network.dto.optimizationsbank.GlobalChargesJson
import com.cyrotia.network.dto.optimizationsbank.LastMonthJson
import money.Amount

class OptimizeChargesMapper(
    private val currencyFormatter: MoneyFormatter,
    private val currencyProvider: CurrencyProvider,
) {

    /**
     * Constant order matters because toCategoryModels picks colors by index. The first constant
     * goes to the largest category, so reordering the constants changes which category gets which
     * color.
     */
    enum class ChargeColor {
        FIG600,
        FIG500,
        FIG400,
        FIG200,
        FIG100,
        GREY100,
    }

    // Orders categories by amount, largest first.
    class CategoryAmountComparator : Comparator<OptimizeChargeCategoriesEntity> {
        /**
         * Comparing the second amount to the first gives descending order.
         */
        override fun compare(
            category1: OptimizeChargeCategoriesEntity,
            category2: OptimizeChargeCategoriesEntity,
        ) = category2.amount.compareTo(category1.amount)
    }

    /**
     * Each category goes through toCategoryEntity, and the results are copied into a mutable list.
     */
    fun toCurrentYearEntity(currentYear: CurrentYearJson): CurrentYearEntity {
        return CurrentYearEntity(
            year = currentYear.year,
            categories = currentYear.categories.map { toCategoryEntity(it) }.toMutableList(),
            total = currentYear.total
        )
    }

    fun toLastMonthEntity(lastMonthJson: LastMonthJson): LastMonthEntity {
        return LastMonthEntity(
            amount = lastMonthJson.amount,
            month = lastMonthJson.month
        )
    }

    /**
     * Reuses toCurrentYearEntity and toLastMonthEntity for the nested parts. bankId, itemId and
     * status are copied as they are.
     */
    fun toBankChargesEntity(banksChargesJson: BanksChargesJson): CalneTorChargesEntity {
        return CalneTorChargesEntity(
            bankId = banksChargesJson.bankId,
            currentYear = toCurrentYearEntity(banksChargesJson.currentYear),
            itemId = banksChargesJson.itemId,
            lastMonth = toLastMonthEntity(banksChargesJson.lastMonth),
            status = banksChargesJson.status
        )
    }

    /**
     * Despite its name, the parameter is a CategoryJson; only amount and label are copied.
     */
    fun toCategoryEntity(lastMonthJson: CategoryJson): OptimizeChargeCategoriesEntity {
        return OptimizeChargeCategoriesEntity(
            amount = lastMonthJson.amount,
            label = lastMonthJson.label
        )
    }

    /**
     * id is fixed at 0 on every result. Each bank entry is mapped through toBankChargesEntity.
     */
    fun toChargesEntity(chargesJson: ChargesJson): OptimizeChargesEntity {
        return OptimizeChargesEntity(
            id = 0,
            globalCharges = toGlobalChargesEntity(chargesJson.globalCharges),
            banksChargesList = chargesJson.banksChargesList.map { toBankChargesEntity(it) }
        )
    }

    fun toGlobalChargesEntity(globalChargesJson: GlobalChargesJson): OptimizeGlobalChargesEntity {
        return OptimizeGlobalChargesEntity(
            currentYear = toCurrentYearEntity(globalChargesJson.currentYear),
            lastMonth = toLastMonthEntity(globalChargesJson.lastMonth)
        )
    }

    /**
     * Categories are sorted largest first and then colored by rank. For example, amounts 5, 0, 20
     * and 10 sort to 20, 10, 5, 0 and get FIG600, FIG500, FIG400 and GREY100.
     */
    fun toCategoryModels(categoryJson: List<OptimizeChargeCategoriesEntity>): List<CategoryBankCharges> {
        return categoryJson.sortedWith(CategoryAmountComparator()).mapIndexed { index, entity ->
            val color = if (entity.amount == 0.0) {
                ChargeColor.GREY100
            } else {
                // Ranks beyond the six constants fall back to GREY100 through getOrNull, so a
                // seventh non-zero category is grey too.
                ChargeColor.entries.getOrNull(index) ?: ChargeColor.GREY100
            }

            CategoryBankCharges(
                amount = entity.amount,
                label = entity.label,
                color = color
            )
        }
    }

    /**
     * Keeps the raw total and adds a formatted copy through format2, using the provider's default
     * currency at call time.
     */
    fun toCurrentYearModel(currentYearEntity: CurrentYearEntity): CurrentYear {
        return CurrentYear(
            year = currentYearEntity.year,
            categories = toCategoryModels(currentYearEntity.categories),
            total = currentYearEntity.total,
            totalFormater = currencyFormatter.format2(
                Amount(
                    currentYearEntity.total,
                    currencyProvider.defaultCurrency()
                )
            )
        )
    }

    fun toGlobalChargesModel(optimizeGlobalChargesEntity: OptimizeGlobalChargesEntity): GlobalCharges {
        return GlobalCharges(
            currentYear = toCurrentYearModel(optimizeGlobalChargesEntity.currentYear),
            lastMonth = toLastMonthModel(optimizeGlobalChargesEntity.lastMonth)
        )
    }

    /**
     * Formats the last-month amount the same way as the year total and keeps the raw amount beside
     * it.
     */
    fun toLastMonthModel(lastMonthEntity: LastMonthEntity): LastMonth {
        return LastMonth(
            amount = lastMonthEntity.amount,
            amountFormater = currencyFormatter.format2(
                Amount(
                    lastMonthEntity.amount,
                    currencyProvider.defaultCurrency()
                )
            ),
            month = lastMonthEntity.month
        )
    }
}
