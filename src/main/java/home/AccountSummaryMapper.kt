/*
 * Turns home-screen data into display models: deals into a section filtered by the selected
 * account tab, dated balance records into monthly chart series, and accounts into groups sharing
 * one updatedAt value. Deal choice goes through selectAccounts, and one experiment variant read
 * from the feature repository tags every deal and the container. Account groups take their status,
 * error and colour fields from AccountItemPresenter, mostly using the group's first account, and
 * amounts are formatted with MoneyFormatter.
 */
package home

import android.graphics.Color
import app.billing.MoneyFormatter
import budget.Budget
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.AccountsCoverage
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.entity.GoodDeal
import com.cysarex.data.repository.FeatureRepository
import app.home.data.GoodDealContainer
import app.home.data.GraphHomeData
import app.home.data.ItemAccountHome
import money.Amount
import app.product.AccountFilter
import kotlin.math.abs

class AccountSummaryMapper(
    private val accountFormatter: AccountItemPresenter,
    private val currencyFormatter: MoneyFormatter,
    private val accountPreferences: BalanceVisibilityChecker,
    private val featureRepository: FeatureRepository,
) {

    fun buildSection(
        from: List<GoodDeal>,
        selectedTab: AccountFilter
    ): GoodDealContainer? {
        // Empty input gives no section at all rather than an empty one, and so does a tab filter
        // below that keeps no deal.
        if (from.isEmpty()) {
            return null
        }

        val goodDealsToDisplay = selectAccounts(from, selectedTab)

        if (goodDealsToDisplay.isEmpty()) {
            return null
        }

        // The variant is read once for the whole section, and a null result falls back to CONTROL
        // on every deal and on the container, so they always agree.
        val variant = featureRepository.getFeature(FeatureKey.GD_NEW_UI_V2).resolveFeature()
        val goodDealList = goodDealsToDisplay.map { goodDeal ->
            GoodDealContainer.GoodDeal(
                id = goodDeal.id,
                title = goodDeal.itemTitle,
                detail = goodDeal.itemDescription,
                type = goodDeal.type,
                campaign = goodDeal.campaignName,
                fomo = GoodDealContainer.GoodDeal.FomoGoodDeal(
                    displayCounter = goodDeal.counter.displayCounter,
                    days = goodDeal.counter.days,
                    hours = goodDeal.counter.hours,
                    minutes = goodDeal.counter.minutes
                ),
                ctaUrl = goodDeal.ctaUrl,
                ctaType = goodDeal.ctaType,
                abTestValue = variant ?: ExperimentVariant.CONTROL
            )
        }
        val selectedVariant = variant ?: ExperimentVariant.CONTROL
        return GoodDealContainer(
            goodDeals = goodDealList,
            abTestValue = selectedVariant,
        )
    }

    fun balanceChart(balanceHistories: List<BalanceHistory>): GraphHomeData {
        // A chart needs at least two points, so fewer records give the default GraphHomeData.
        if (balanceHistories.size < 2) {
            return GraphHomeData()
        }

        // currentMonth holds the month of the oldest record by date, and maxDateMonth is the
        // newest record. When both fall in the same month there is nothing to plot.
        val currentMonth = balanceHistories.minBy { it.date.millis }.yearMonth
        val maxDateMonth = balanceHistories.maxBy { it.date.millis }

        if (currentMonth == maxDateMonth.yearMonth) {
            return GraphHomeData()
        }

        // The series starts with the summed balance of the oldest month.
        val balancePerMonth = mutableListOf(
            currentMonth to balanceHistories.filter { it.yearMonth == currentMonth }
                .sumOf { it.balance }
        )

        // One entry per month, from the oldest month up to the newest one
        do {
            // Each pass steps one month forward, and a month with no records sums to zero.
            // Example: records of 100 and -30 in January and 50 in March give January 70, February
            // 0, March 50.
            val date = balancePerMonth.last().first.plusMonths(1)
            val amount = balanceHistories.filter {
                it.yearMonth == date
            }

            balancePerMonth += date to amount.sumOf { it.balance }

        } while (((balancePerMonth.last()).first != maxDateMonth.yearMonth))

        // Both y series hold absolute values, so a month totalling -70 plots as 70. entries and
        // entriesValues are built the same way.
        val entries = balancePerMonth.map {
            abs(it.second)
        }

        val entriesValues = balancePerMonth.map {
            abs(it.second)
        }

        // Each x value is the first day of its month at start of day, as epoch milliseconds in the
        // default time zone, converted to Double.
        val xValues = balancePerMonth.map {
            it.first.toLocalDate(1).toDateTimeAtStartOfDay().millis.toDouble()
        }

        return GraphHomeData(entries, entriesValues, xValues)
    }

    fun buildAccountGroups(
        accountWithBankList: List<AccountWithBank>,
        amountEndOfMonth: Pair<Budget?, Amount>
    ): List<ItemAccountHome> {

        if (accountWithBankList.isEmpty()) return emptyList()

        val homeGroups = mutableListOf<ItemAccountHome>()

        // Accounts with equal updatedAt form one group, and that value becomes the group id.
        // groupBy keeps groups in the order their first account appears.
        val grouped = accountWithBankList.groupBy { it.updatedAt }

        grouped.forEach { (updatedAt, userBankList) ->

            val bankName = userBankList.firstOrNull()?.bank?.name ?: ""

            val logoUrlHome = userBankList.firstOrNull()?.bank?.logoUrlHome

            // Bank name, logo and colour come from the group's first account. The stored colour
            // gets a '#' prefix before Color.parseColor, and a missing colour leaves primaryColor
            // null.
            val bankColor = userBankList.firstOrNull()?.bankColor?.let { Color.parseColor("#$it") }

            // Coverage covers every account in the group and feeds getStatusText below.
            val coverage = AccountsCoverage.fromAccounts(userBankList.map { it.account })

            val accounts = userBankList.map {
                // Both visibility flags are read for each account, and both decide the amount
                // colour.
                val hideBalance = accountPreferences.isHideBalance()
                val isBalanceHidden = accountPreferences.isBalanceHidden(it)

                // Only an account whose createdAtValue equals the first id in the budget's
                // accountsIds, and whose accountType is active, gets the formatted end-of-month
                // amount. Other accounts get no projection text.
                val fomoGoodDeal = amountEndOfMonth.first?.accountsIds?.firstOrNull() ==
                        it.createdAtValue

                var previsionText: String? = null
                if (fomoGoodDeal && it.accountType.isActive) {
                    previsionText = currencyFormatter.format2(
                        amountEndOfMonth.second
                    )
                }

                ItemAccountHome.Account(
                    id = it.createdAtValue,
                    name = it.accountName,
                    amount = it.accountKey,
                    formattedAmount = currencyFormatter.format2(it.accountKey),
                    type = it.category,
                    nameColor = accountFormatter.getDimmedColor(it),
                    amountColor = accountFormatter.getItemColor(it, isBalanceHidden, hideBalance),
                    lastRefreshDateTime = it.bankLabel,
                    amountEndOfMonth = previsionText,
                    codeStatus = it.accountType,
                    isAccountApp2appSca = it.needsWebViewSync,
                )
            }

            // One customized account marks the whole group as customized, which affects the error
            // message, icon and stroke colour lookups.
            val isCustomized = userBankList.any { it.isCustomized }

            // The first account stands for the group in the status, error, colour and refresh
            // lookups. The sync message and call-to-action texts look at the whole list instead.
            val firstForBank = userBankList.firstOrNull() ?: return emptyList()

            homeGroups.add(
                ItemAccountHome(
                    id = updatedAt,
                    bankName = bankName,
                    bankIconUrl = logoUrlHome,
                    refreshDate = accountFormatter.getStatusText(
                        userBankList, firstForBank, coverage
                    ),
                    pastilType = accountFormatter.getItemState(
                        firstForBank
                    ),
                    errorAccountId = firstForBank.createdAtValue,
                    errorMessage = accountFormatter.getErrorMessage(
                        firstForBank, isCustomized
                    ),
                    errorDrawable = accountFormatter.getErrorIcon(
                        firstForBank, isCustomized
                    ),
                    accountList = accounts,
                    refreshDateColor = accountFormatter.getAccentColor(
                        firstForBank
                    ),
                    strokeColor = accountFormatter.getMessageColor(
                        firstForBank, isCustomized
                    ),
                    primaryColor = bankColor,
                    isRefreshing = accountFormatter.isInProgress(
                        firstForBank.dayOfMonth
                    ),
                    messageBottomText = accountFormatter.getSyncAllMessage(
                        userBankList
                    ),
                    ctaBottomText = accountFormatter.getNeedSyncTitle(
                        userBankList
                    ),
                )
            )
        }

        return homeGroups
    }

    private fun selectAccounts(
        goodDeals: List<GoodDeal>,
        filter: AccountFilter,
    ): List<GoodDeal> {
        val accounts = mutableListOf<GoodDeal>()
        when (filter) {
            AccountFilter.SAVINGS -> {
                // Type matching ignores case. The savings tab shows at most the two
                // soonest-expiring savings deals, and the loans tab at most three loan deals, in
                // expiry order.
                accounts += goodDeals.filter { it.type.equals("SAVINGS", true) }
                    .sortedBy { it.expiredAt }.take(2)
            }

            AccountFilter.LOANS -> {
                accounts += goodDeals.filter { it.type.equals("LOAN", true) }
                    .sortedBy { it.expiredAt }.take(3)
            }

            else -> {
                // The soonest expiring checking deal, then the soonest expiring savings deal
                goodDeals.filter { it.type.equals("CHECKING", true) }
                    .minByOrNull { it.expiredAt }
                    ?.let { accounts += it }
                // Either deal may be absent, so this tab yields zero, one or two deals, with
                // checking first.
                goodDeals.filter { it.type.equals("SAVINGS", true) }
                    .minByOrNull { it.expiredAt }
                    ?.let { accounts += it }
            }
        }

        return accounts
    }

}
