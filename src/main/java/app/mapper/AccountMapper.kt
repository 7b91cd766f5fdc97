/*
 * Converts account JSON into database entities, and entities into the Account2 domain model,
 * including any nested loan details. On the way to the model, the user's custom type, name and pro
 * flag win over the provider's values, but the provider's type and name stay available alongside
 * them. Stored instants become BkDateTime through epoch milliseconds, and the balance is built
 * through the injected AmountFactory. toAccountEntity takes the display ordinals from the caller
 * and starts every account at the NONE synchronizing status.
 */
package app.mapper

import app.billing.AmountFactory
import com.cysarex.data.entity.AccountGroup
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.LoanDetails
import com.cysarex.database.entities.AccountEntity
import com.cysarex.database.entities.LoanDetailsEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.account.AccountJson
import com.cyrotia.network.dto.account.LoanDetailsJson
import money.Currency2
import java.math.BigDecimal
import java.util.Locale

/**
 * currencyConverter is used only to build the balance amount in toAccountModel.
 */
class AccountMapper(private val currencyConverter: AmountFactory) {


    /**
     * The loan entity's fields are copied as they are, and accountId is supplied by toAccountModel
     * from the owning account's id.
     */
    private fun toLoanDetailsModel(loanDetailsEntity: LoanDetailsEntity, accountId: Long): LoanDetails {

        return LoanDetails(
            accountId = accountId,
            nextPaymentDate = loanDetailsEntity.nextPaymentDate,
            nextPaymentAmount = loanDetailsEntity.nextPaymentAmount,
            maturityDate = loanDetailsEntity.maturityDate,
            openingDate = loanDetailsEntity.openingDate,
            interestRate = loanDetailsEntity.interestRate,
            type = loanDetailsEntity.type,
            borrowedCapital = loanDetailsEntity.borrowedCapital,
            repaidCapital = loanDetailsEntity.repaidCapital,
            remainingCapital = loanDetailsEntity.remainingCapital,
            totalEstimatedInterests = loanDetailsEntity.totalEstimatedInterests,
        )
    }

    /**
     * Matches the upper-cased text against the enum names, so "checking" and "CHECKING" resolve
     * alike; null or unknown text gives UNKNOWN. Upper-casing uses the root locale, so the
     * result does not vary with the device language.
     */
    private fun findAccountType(accountType: String?): AccountType =
        AccountType.entries.find { it.name == (accountType?.uppercase(Locale.ROOT)) } ?: AccountType.UNKNOWN


    /**
     * type reads customType first and falls back to type, while providerType always reads type.
     * For example, customType null and type "checking" give both fields the same result, and text
     * that matches no enum name gives UNKNOWN. The balance BigDecimal is built from the text form
     * of amount, so it carries the digits as printed. Both bkUpdatedDate and lastRefreshDateTime
     * come from lastRefreshDateTime. lastRefreshSuccessFull and loandetails stay null when the
     * entity has none, and ordinalItem is read back as ordinalIsPro.
     */
    fun toAccountModel(entity: AccountEntity): Account2 = Account2(
        id = entity.id,
        itemId = entity.itemId,
        type = findAccountType(entity.customType ?: entity.type),
        providerType = findAccountType(entity.type),
        isPro = entity.customIsPro ?: entity.isPro,
        customName = entity.customName ?: entity.name,
        providerName = entity.name,
        balance = currencyConverter.create(BigDecimal(entity.amount.toString()), entity.currencyCode),
        status = AccountStatus.fromCode(entity.statusCode),
        isPaused = entity.isPaused,
        bankId = entity.bankId,
        bkUpdatedDate = BkDateTime(entity.lastRefreshDateTime.toEpochMilliseconds()),
        lastRefreshSuccessFull = entity.lastRefreshSuccessFull?.let { BkDateTime(it.toEpochMilliseconds()) },
        isHidden = entity.isHidden,
        updatedAt = BkDateTime(entity.updatedAt.toEpochMilliseconds()),
        usedForAnalysis = entity.usedForAnalysis,
        loandetails = entity.loanDetails?.let { loan -> toLoanDetailsModel(loan, entity.id) },
        lastRefreshDateTime = BkDateTime(entity.lastRefreshDateTime.toEpochMilliseconds()),
        ordinal = entity.ordinal,
        ordinalIsPro = entity.ordinalItem,
        statusCodeDescription = entity.statusCodeDescription,
        statusCodeInfo = entity.statusCodeInfo,
        tokenValidity = entity.tokenValidity,
        isAutoScaEnabled = entity.autoScaEnabled,
        synchronizingStatus = AccountGroup.findByValue(entity.synchronizingStatusValue)
    )

    /**
     * No account id is set here, because the loan stays linked only through the AccountEntity that
     * holds it.
     */
    private fun toLoanDetailsEntity(loandetails: LoanDetailsJson): LoanDetailsEntity {

        return LoanDetailsEntity(
            nextPaymentDate = loandetails.nextPaymentDate,
            nextPaymentAmount = loandetails.nextPaymentAmount,
            maturityDate = loandetails.maturityDate,
            openingDate = loandetails.openingDate,
            interestRate = loandetails.interestRate,
            type = loandetails.type,
            borrowedCapital = loandetails.borrowedCapital,
            repaidCapital = loandetails.repaidCapital,
            remainingCapital = loandetails.remainingCapital,
            totalEstimatedInterests = loandetails.totalEstimatedInterests
        )
    }

    /**
     * Both ordinals default to 0 when the caller gives none. ordinalIsPro is stored as
     * ordinalItem. A missing currency code is replaced by the code of Currency2.NULL_CURRENCY. The
     * synchronizing status is always NONE, whatever the JSON says.
     */
    fun toAccountEntity(json: AccountJson, ordinal: Int = 0, ordinalIsPro: Int = 0): AccountEntity = AccountEntity(
        id = json.id,
        name = json.name,
        amount = json.balance,
        itemId = json.item.id,
        bankId = json.bank.id,
        type = json.type,
        currencyCode = json.currencyCode ?: Currency2.NULL_CURRENCY.code,
        customIsPro = json.customPro,
        customName = json.customName,
        customType = json.customType,
        isHidden = json.hide,
        isPro = json.pro,
        loanDetails = json.loanDetailsJson?.let { toLoanDetailsEntity(it) },
        statusCode = json.status,
        isPaused = json.paused,
        updatedAt = json.updatedAt,
        lastRefreshDateTime = json.lastRefresh,
        lastRefreshSuccessFull = json.lastRefreshSuccessFull,
        usedForAnalysis = json.usedForAnalysis,
        statusCodeDescription = json.statusCodeDescription,
        statusCodeInfo = json.statusCodeInfo,
        tokenValidity = json.tokenValidity,
        autoScaEnabled = json.autoScaEnabled,
        ordinal = ordinal,
        ordinalItem = ordinalIsPro,
        synchronizingStatusValue = AccountGroup.NONE.value
    )
}
