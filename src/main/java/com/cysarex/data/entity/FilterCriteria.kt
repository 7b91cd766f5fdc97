package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

/**
 * Common shape of every filter. Each subtype exposes one value, a key that tells the subtypes
 * apart, and whether it narrows the results.
 */
sealed class FilterCriteria {
    /**
     * The caller chooses T, and nothing checks it. Asking for a type other than the one the
     * subtype returns fails only when the result is used as that type.
     */
    abstract fun <T> getValue(): T
    abstract val key: String
    abstract val isApplied: Boolean

    /**
     * Data class representing the date filter.
     *
     * It holds a start date, an end date and a preset filter type.
     *
     * @property dateInterval The interval holding the start date, end date and preset.
     */
    data class FilterDate(
        val dateInterval: DateInterval = DateInterval()
    ) : FilterCriteria() {

        // Returns the dateInterval.
        override fun <T> getValue(): T {
            // The cast is unchecked because T is erased. The DateInterval comes back as whatever
            // type the caller asked for.
            @Suppress("UNCHECKED_CAST")
            return dateInterval as T
        }

        /**
         * Each subtype has its own key ("date", "type", "amount", "account", "categories"), so a
         * key identifies which filter an instance is.
         */
        override val key: String
            get() = "date"

        // A filter is considered applied if it's not set to "ALL".
        override val isApplied: Boolean
            get() = dateInterval.filter != DatePreset.ALL

        /**
         * Copies the current date interval, applies the given preset and returns it in a new [FilterDate].
         * The start date is derived from the end date unless the preset is CHOICE.
         *
         * @param start The start date, used only for the CHOICE preset.
         * @param end The end date for the filter.
         * @param filter The preset filter type to apply.
         * @return A new [FilterDate] instance with the updated date interval and filter.
         */
        fun withPreset(start: BkDateTime, end: BkDateTime, filter: DatePreset) = dateInterval.copy().apply {
            endDate = end
            // For every preset except CHOICE, the start is computed back from the new end and the
            // start argument is ignored. For example, MONTHS_6 with an end in July gives a start
            // in January, because it subtracts six months. ALL also subtracts one month, but
            // isApplied still reports it as not applied.
            startDate = when (filter) {
                DatePreset.ALL -> endDate.minusMonths(1)
                DatePreset.MONTH_1 -> endDate.minusMonths(1)
                DatePreset.MONTHS_3 -> endDate.minusMonths(3)
                DatePreset.MONTHS_6 -> endDate.minusMonths(6)
                DatePreset.YEAR_1 -> endDate.minusYears(1)
                DatePreset.CHOICE -> start
            }
            // The preset is stored after the dates, so the interval's filter always matches the
            // preset used to compute its start.
            this.filter = filter
        }.run { FilterDate(this) }

        /**
         * Creates a new [FilterDate] instance with a custom date range.
         *
         * @param start The start date for the filter.
         * @param end The end date for the filter.
         * @return A new [FilterDate] instance with the specified date range.
         */
        fun withDateRange(start: BkDateTime, end: BkDateTime) = FilterDate(dateInterval.copy(
            startDate = start,
            endDate = end
        ))

        /**
         * CHOICE is the only preset that keeps a caller-supplied start date. ALL is the only one
         * that leaves the filter not applied.
         */
        enum class DatePreset {
            ALL, MONTH_1, MONTHS_3, MONTHS_6, YEAR_1, CHOICE
        }

        /**
         * The default interval spans BkDateTime's default start and end dates with the ALL preset,
         * so a fresh FilterDate is not applied.
         */
        data class DateInterval(
            var startDate: BkDateTime = BkDateTime.now().minusMonths(1),
            var endDate: BkDateTime = BkDateTime.now(),
            var filter: DatePreset = DatePreset.ALL
        )
    }

    /**
     * Data class representing the transaction type filter.
     * Allows filtering by ALL, EXPENSE, or INCOME.
     *
     * @property typeEnum The selected transaction type filter.
     */
    data class FilterType(
        val typeEnum: TransactionType = TransactionType.ALL
    ) : FilterCriteria() {

        /**
         * ALL is the neutral value. Only EXPENSE or INCOME make the type filter applied.
         */
        enum class TransactionType { ALL, EXPENSE, INCOME }

        // Returns the typeEnum.
        override fun <T> getValue(): T {
            // Same unchecked cast as the other filters. The caller must ask for TransactionType.
            @Suppress("UNCHECKED_CAST")
            return typeEnum as T
        }

        override val key: String
            get() = "type"

        // A filter is considered applied if it's not set to "ALL".
        override val isApplied: Boolean
            get() = typeEnum != TransactionType.ALL

        /**
         * This ignores the current instance and builds a new FilterType from the argument alone.
         */
        fun withType(typeEnum: TransactionType) = FilterType(typeEnum)
    }

    /**
     * Data class representing the amount filter.
     * Allows specifying a minimum and maximum transaction amount.
     *
     * @property amountInterval The minimum and maximum amounts for the filter.
     */
    data class FilterAmount(
        val amountInterval: AmountInterval = AmountInterval()
    ) : FilterCriteria() {

        /**
         * Either bound may be null, meaning that side is open. Setting one bound is enough to make
         * the filter applied. Nothing here checks that min is not above max.
         */
        data class AmountInterval(
            val min: Double? = null,
            val max: Double? = null
        )

        override fun <T> getValue(): T {
            /**
             * The caller must ask for AmountInterval. Any other type fails only where the result
             * is used.
             */
            @Suppress("UNCHECKED_CAST")
            return amountInterval as T
        }

        override val key: String
            get() = "amount"

        // A filter is applied if a minimum or maximum value is set.
        override val isApplied: Boolean
            get() = amountInterval.min != null || amountInterval.max != null
    }

    /**
     * Data class representing the account filter.
     * Allows filtering by specific accounts selected from a list of all available accounts.
     *
     * @property accountChoice An object containing the selected accounts.
     */
    data class FilterAccount(
        val accountChoice: AccountChoice = AccountChoice()
    ) : FilterCriteria() {

        /**
         * Data class to hold the list of selected accounts, the list of all available accounts and the banks.
         *
         * @property accountSelectList The list of accounts selected by the user.
         * @property allAccountList The complete list of all available accounts.
         * @property bankList The list of banks.
         */
        data class AccountChoice(
            val accountSelectList: List<Account2> = emptyList(),
            val allAccountList: List<Account2> = emptyList(),
            val bankList: List<Bank> = emptyList()
        )

        /**
         * The caller must ask for AccountChoice.
         */
        override fun <T> getValue(): T {
            @Suppress("UNCHECKED_CAST")
            return accountChoice as T
        }

        /**
         * Being applied depends only on the selected accounts. The full list and the bank list
         * never affect it.
         */
        override val key: String
            get() = "account"

        // A filter is applied if the list of selected accounts is not empty.
        override val isApplied: Boolean
            get() = accountChoice.accountSelectList.isNotEmpty()

        // Provides a unique list of banks associated with the selected accounts.
        val banks: List<Bank>
            get() = accountChoice.accountSelectList
                .mapNotNull { account ->
                    accountChoice.bankList.firstOrNull { bank -> account.bankId == bank.id }
                }
                .distinctBy { it.id }

        /**
         * Creates a new [FilterAccount] instance with the provided lists of accounts and banks.
         *
         * @param allAccountList The complete list of all available accounts.
         * @param bankList The list of banks.
         * @return A new [FilterAccount] instance with the updated account choices.
         */
        fun withAllAccounts(
            allAccountList: List<Account2>,
            bankList: List<Bank>
        ) =
            accountChoice.copy(
                allAccountList = allAccountList.sortedBy { it.name },
                bankList = bankList
            ).run {
                // Only the full list is sorted by name. The current selection and its order are
                // kept as they were.
                FilterAccount(this)
            }

        /**
         * Creates a new [FilterAccount] instance with the provided selected accounts.
         *
         * @param accountSelectList The list of accounts selected by the user.
         * @return A new [FilterAccount] instance with the updated account choices.
         */
        fun withSelectedAccounts(accountSelectList: List<Account2>) =
            accountChoice.copy(accountSelectList = accountSelectList.sortedBy { it.name })
                .run { FilterAccount(this) }
    }

    /**
     * Data class representing the category filter.
     * Allows filtering by specific categories selected from a list of all available categories.
     *
     * @property categoryChoice An object containing the selected categories and the list of all available categories.
     */
    data class FilterCategory(
        val categoryChoice: CategoryChoice = CategoryChoice()
    ) : FilterCriteria() {

        // Data class to hold the list of selected categories and the list of all available categories.
        data class CategoryChoice(
            val categorySelectList: List<Category> = emptyList(),
            val allCategoryList: List<Category> = emptyList()
        )

        // Returns the categoryChoice.
        override fun <T> getValue(): T {
            /**
             * The caller must ask for CategoryChoice.
             */
            @Suppress("UNCHECKED_CAST")
            return categoryChoice as T
        }

        /**
         * This key is plural, unlike the other filter keys.
         */
        override val key: String
            get() = "categories"

        // Checks if the filter is applied based on the length of the selected categories.
        override val isApplied: Boolean
            get() = categoryChoice.categorySelectList.isNotEmpty()

        // Provides a unique list of parent categories associated with the selected categories.
        val categories: List<Category>
            get() = categoryChoice.categorySelectList
                .mapNotNull { category ->
                    categoryChoice.allCategoryList.firstOrNull { category2 ->
                        category2.parentIdValue == 0L && category2.categoryId == category.parentIdValue
                    }
                }.distinctBy { it.categoryId }

        /**
         * Creates a new [FilterCategory] instance with the provided list of all categories.
         *
         * @param allCategoryList The complete list of all available categories.
         * @return A new [FilterCategory] instance with the updated category choices.
         */
        fun withAllCategories(
            allCategoryList: List<Category>
        ) = categoryChoice.copy(allCategoryList = allCategoryList.sortedBy { it.nameValue })
            .run { FilterCategory(this) }

        /**
         * Creates a new [FilterCategory] instance with the provided selected categories.
         *
         * @param categorySelectList The list of categories selected by the user.
         * @return A new [FilterCategory] instance with the updated category choices.
         */
        fun withSelectedCategories(
            categorySelectList: List<Category>
        ) = categoryChoice.copy(categorySelectList = categorySelectList.sortedBy { it.nameValue })
            .run { FilterCategory(this) }
    }


    /**
     * Data class representing the combined state of all filters.
     * Holds instances of each specific filter criteria.
     *
     * @property filterDate Filter based on transaction date.
     * @property filterType Filter based on transaction type (Expense/Income).
     * @property filterAmount Filter based on a range of transaction amounts.
     * @property filterAccount Filter based on specific accounts.
     * @property filterCategory Filter based on specific categories.
     */
    data class FilterData(
        val filterDate: FilterDate,
        val filterType: FilterType,
        val filterAmount: FilterAmount,
        val filterAccount: FilterAccount,
        val filterCategory: FilterCategory
    ) {

        // Applied filters come first.
        fun getSortedFilters() = listOf(
            filterDate,
            filterAmount,
            filterType,
            filterAccount,
            filterCategory
        ).sortedByDescending { it.isApplied }

        /**
         * This keeps the order of getSortedFilters: date, amount, type, account, category, with
         * the filters that are not applied dropped. An empty list means no filter narrows the
         * results.
         */
        fun getAppliedFilters() = getSortedFilters().filter { it.isApplied }
    }
}
