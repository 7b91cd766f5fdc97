/*
 * Converts bank data from network JSON into database entities, and from database entities into
 * domain models. Parent banks come from toParentBankEntity. Each child entity from toBankEntity
 * inherits its display and ranking data from that parent, so the parent must be built first.
 * toBank then rebuilds a domain bank from one entity plus its child entities, turning stored
 * strings back into enums.
 */
package app.mapper

import app.date.TextNormalizer
import app.util.replaceSeparatorsWithSpaces
import com.cysarex.data.entity.AccountType
import com.cysarex.data.bank.AuthenticationType
import com.cysarex.data.entity.Bank
import com.cysarex.data.entity.BankChildren
import com.cysarex.data.entity.BankFormField
import com.cysarex.data.bank.Capabilities
import com.cysarex.data.entity.SyncFrequency
import com.cysarex.database.entities.BankEntity
import com.cysarex.database.entities.BankFormFieldEntity
import com.cyrotia.network.dto.bank.BankFormFieldJson
import com.cyrotia.network.dto.bank.BankJson
import com.cyrotia.network.dto.bank.BankParentJson
import java.util.Locale

class BankMapper {

    /**
     * Builds the reduced child view used in Bank.children, keeping identity, country, login URL,
     * authentication type and form fields but no logos, colours or flags.
     */
    private fun toBankSummary(entity: BankEntity): BankChildren {
        return BankChildren(
            id = entity.id,
            name = entity.name,
            countryIso2 = entity.countryCode,
            loginFormUrl = entity.loginFormUrl,
            authenticationType = AuthenticationType.fromString(entity.authenticationType),
            fields = entity.formFields.map { formField -> toFormField(formField) },
        )
    }

    private fun toFormField(entity: BankFormFieldEntity): BankFormField {
        return BankFormField(
            label = entity.label,
            type = entity.type,
            numerical = entity.numerical,
            maxLength = entity.maxLength,
        )
    }

    /**
     * Matches an enum entry by name without regard to case, so "checking" is compared as
     * "CHECKING". Text that names no entry yields AccountType.UNKNOWN instead of failing.
     */
    private fun toAccountType(string: String): AccountType {
        // Enum names are ASCII, so upper-case independently of the device locale
        val upperCase = string.uppercase(Locale.ROOT)
        return AccountType.entries
            .firstOrNull { it.name == upperCase }
            ?: AccountType.UNKNOWN
    }

    /**
     * Kotlin's String.toBoolean gives true only for "true" in any letter case, so "1", "yes" or
     * any other text is stored as false.
     */
    private fun toFormFieldEntity(json: BankFormFieldJson): BankFormFieldEntity {
        return BankFormFieldEntity(
            label = json.label,
            type = json.type,
            numerical = json.numerical.toBoolean(),
            maxLength = json.maxLength,
        )
    }

    /**
     * Children are reduced through toBankSummary in the order given. Each account type falls back
     * to UNKNOWN on its own, and capabilities for which Capabilities.fromName returns null are
     * dropped. scaType, unlike account types, must equal a SyncFrequency entry name exactly, case
     * included, or SyncFrequency.DEFAULT is used.
     */
    fun toBank(bankEntity: BankEntity, childrenBankEntity: List<BankEntity>): Bank {
        return Bank(
            id = bankEntity.id,
            name = bankEntity.name,
            fields = bankEntity.formFields.map { formField -> toFormField(formField) },
            url = bankEntity.loginFormUrl,
            children = childrenBankEntity.map { it -> toBankSummary(it) },
            countryIso2 = bankEntity.countryCode,
            logoUrl = bankEntity.logoUrl,
            logoUrlHome = bankEntity.homeIconUrl,
            primaryColor = bankEntity.primaryColor,
            secondaryColor = bankEntity.secondaryColor,
            isHighlighted = bankEntity.isHighlighted,
            accountTypes = bankEntity.accountTypes.map { toAccountType(it) },
            deeplink = bankEntity.deeplink,
            authenticationType = AuthenticationType.fromString(bankEntity.authenticationType),
            capabilities = bankEntity.capabilities.mapNotNull { Capabilities.fromName(it) },
            parentName = bankEntity.parentName,
            ordinal = bankEntity.ordinal,
            score = bankEntity.score,
            ranking = bankEntity.ranking,
            transferEnabled = bankEntity.transferEnabled,
            isNew = bankEntity.isNew,
            isPremium = bankEntity.isPremium,
            isDisable = bankEntity.isDisabled,
            scaType = SyncFrequency.entries.firstOrNull { it.name == bankEntity.scaType }
                ?: SyncFrequency.DEFAULT,
        )
    }

    /**
     * Login data, colours, deeplink, capabilities and disabled state come from the JSON. Logo,
     * home icon, parent name, score, ranking, new and premium flags and scaType are copied from
     * the parent entity, and parentBankId points at the parent id. A null accountTypes list
     * becomes checking, loan and savings.
     */
    fun toBankEntity(bankJson: BankJson, bankParentEntity: BankEntity, ordinal: Int): BankEntity {
        return BankEntity(
            ordinal = ordinal,
            id = bankJson.id,
            name = bankJson.name,
            normalizedName = TextNormalizer.normalize(bankJson.name).replaceSeparatorsWithSpaces(),
            countryCode = bankJson.countryCode,
            primaryColor = bankJson.primaryColor,
            secondaryColor = bankJson.secondaryColor,
            logoUrl = bankParentEntity.logoUrl,
            homeIconUrl = bankParentEntity.homeIconUrl,
            parentBankId = bankParentEntity.id,
            deeplink = bankJson.deeplink,
            formFields = bankJson.bankFormFields.map { formField -> toFormFieldEntity(formField) },
            authenticationType = bankJson.authenticationType,
            capabilities = bankJson.capabilities,
            accountTypes = bankJson.accountTypes ?: listOf("checking", "loan", "savings"),
            isHighlighted = bankJson.isHighlighted,
            transferEnabled = bankJson.transferEnabled,
            loginFormUrl = bankJson.url,
            parentName = bankParentEntity.name,
            score = bankParentEntity.score,
            ranking = bankParentEntity.ranking,
            isNew = bankParentEntity.isNew,
            isPremium = bankParentEntity.isPremium,
            isDisabled = bankJson.isDisabled,
            scaType = bankParentEntity.scaType
        )
    }

    /**
     * A parent entity carries display and ranking data only. It has no form fields, capabilities,
     * account types, login URL, colours or parent, and its authentication type is empty with
     * transfers off. A null logo URL is stored as an empty string.
     */
    fun toParentBankEntity(
        bankParentJson: BankParentJson,
        iso2: String,
        ordinal: Int,
        isDisabled: Boolean
    ): BankEntity {
        // String.hashCode is a 32-bit Int, so the id stays in Int range after toLong. The same
        // name, ranking and country always give the same id; for example "A", ranking 3 and "FR"
        // hash the text "A_3_FR".
        return BankEntity(
            ordinal = ordinal,
            // Parent banks get an id derived from their name, ranking and country
            id = (bankParentJson.name + "_" + bankParentJson.ranking + "_" + iso2).hashCode()
                .toLong(),
            name = bankParentJson.name,
            normalizedName = TextNormalizer.normalize(bankParentJson.name)
                .replaceSeparatorsWithSpaces(),
            countryCode = iso2,
            logoUrl = bankParentJson.logoUrl ?: "",
            homeIconUrl = bankParentJson.homeIconUrl,
            isHighlighted = bankParentJson.isHighlighted,
            score = bankParentJson.score,
            ranking = bankParentJson.ranking,
            isNew = bankParentJson.isNew,
            isPremium = bankParentJson.isPremium,
            isDisabled = isDisabled,
            scaType = bankParentJson.scaType,
            formFields = emptyList(),
            authenticationType = "",
            capabilities = emptyList(),
            accountTypes = emptyList(),
            transferEnabled = false,
            loginFormUrl = null,
            parentBankId = null,
            secondaryColor = null,
            primaryColor = null,
            deeplink = null,
            parentName = "",
        )
    }
}
