/*
 * Bridges a remote country and bank service with a local bank store. fetch pulls every remote
 * page, flattens each country's parent banks and their child banks into entities, and writes each
 * page to the local store as it passes through. Every read goes to the local store and maps rows
 * to Bank through bankMapper, then applies its own ordering, premium/new filtering or name
 * de-duplication. Reads see only locally stored rows; hasBanks and hasCachedBanks report whether
 * any exist.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.Bank
import com.cysarex.database.entities.BankEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapper.BankMapper
import api.response.paginate
import repository.CountryRepository

class BankRepository(
    private val remoteSource: CountryRepository,
    private val localSource: app.repository.BankRepository,
    private val bankMapper: BankMapper
) {
    /**
     * Package names of known banking apps.
     */
    enum class BankAppPackage(val packageName: String) {
        BOURSORAMA("com.boursorama.android.clients"),
        BNP("net.bnpparibas.mescomptes"),
        CAISSE_D_EPARGNE("com.caisseepargne.android.mobilebanking"),
        CIC("com.cic_prod.bad"),
        CREDIT_AGRICOLE("fr.creditagricole.androidapp"),
        CREDIT_MUTUEL("com.cm_prod.bad"),
        FORTUNEO("com.fortuneo.android"),
        ING("com.IngDirectAndroid"),
        LA_BANQUE_POSTALE("com.fullsix.android.labanquepostale.accountaccess"),
        LCL("fr.lcl.android.customerarea"),
        SOCIETE_GENERAL("mobi.societegenerale.mobile.lappli");

        companion object {
            /**
             * Returns false for null, since every entry holds a non-null package name.
             */
            fun isKnownPackage(packageName: String?) =
                entries.any { it.packageName == packageName }
        }
    }

    companion object {
        /** Bank IDs shown for [OTHERS_COUNTRY]. */
        private val OTHERS_BANK_IDS: List<Long> = listOf(413L, 422L)

        /**
         * When banks(isoCountry, ...) receives this code, it queries the fixed OTHERS_BANK_IDS
         * instead of looking up a country.
         */
        private val OTHERS_COUNTRY = "OTHERS"
    }

    /** Country codes observed from the local source. */
    val countryCodes: Flow<List<String>>
        get() = localSource.observeCodes()

    suspend fun findBankById(bankId: Long): Bank? {
        // Null when the local store has no row for bankId; otherwise the row's parent and child
        // entities are mapped together into one Bank.
        return localSource.findBankById(bankId)?.let {
            bankMapper.toBank(it.bankEntity, it.bankChildEntity)
        }
    }

    /**
     * Fetches all banks from the remote source page by page, maps them to entities
     * and stores them locally.
     * A failed page is emitted as a successful empty list.
     */
    /** True when banks are already stored locally. */
    fun hasCachedBanks(): Boolean = localSource.hasBanks()

    /**
     * Each remote page becomes its own list, so parent de-duplication below spans one page only.
     * Each page is inserted locally before its value reaches the collector.
     */
    fun fetch(): Flow<Result<List<BankEntity>>> =
        remoteSource.loadAllCountries().paginate { remoteSource.loadCountry(it) }
            .map { result ->
                val items = buildList<BankEntity> {
                    // The country's iso2 code and the parent's index within its country become the
                    // parent entity's country and ranking. The last argument is true when no child
                    // bank is enabled, which includes a branch with no banks at all.
                    result.getOrNull()?.resources.orEmpty().forEach { country ->
                        country.bankParents.forEachIndexed { parentRanking, bankBranch ->
                            val parentBank = bankMapper.toParentBankEntity(
                                bankBranch,
                                country.iso2,
                                parentRanking,
                                !bankBranch.banks.any { !it.isDisabled }
                            )
                            // Reuses a parent already added in this page with the same name and
                            // country code. Children of a repeated parent therefore attach to the
                            // first one, and the newly built entity is dropped. Each child's
                            // ranking is its index within bankBranch.banks.
                            val targetParent =
                                find { it.name == parentBank.name && it.countryCode == parentBank.countryCode }
                                    ?: parentBank.also { add(it) }
                            // Adds children to their parent essentially.
                            addAll(bankBranch.banks.mapIndexed { branchRanking, branch ->
                                bankMapper.toBankEntity(branch, targetParent, branchRanking)
                            })
                        }
                    }
                }
                // Always a success: a failed page has already become an empty list, and onEach
                // then inserts an empty array.
                Result.success(items)
            }
            .onEach { banks ->
                banks.getOrNull()?.let { localSource.insertBanks(it.toTypedArray()) }
            }

    /**
     * Reports a bank by its [name] to the remote source.
     */
    fun reportBank(name: String): Flow<Result<Unit>> {
        // Returns the remote flow as is; nothing is written to the local store.
        return remoteSource.removeCountry(name)
    }

    /**
     * Hard coded provider bank IDs.
     */
    val providerIds: List<Long>
        get() = listOf(
            122L, 128L, 129L, 495L, 420L, 303L, 413L, 457L, 156L,
            422L, 466L, 434L, 464L, 433L, 452L, 302L, 409L
        )

    /** Whether the local source holds banks. */
    fun hasBanks(): Boolean = localSource.hasBanks()

    /** Local banks sorted by ordinal. */
    fun sortedBanks(): Flow<List<Bank>> = localSource.observeAll().map { banks ->
        banks.map {
            bankMapper.toBank(it.bankEntity, it.bankChildEntity)
        }.sortedBy {
            it.ordinal
        }
    }

    /** Banks of [isoCountry], or the other banks for [OTHERS_COUNTRY], sorted and without duplicate names. */
    fun banks(isoCountry: String, showPremiumAndNew: Boolean): Flow<List<Bank>> {
        val query = when (isoCountry) {
            OTHERS_COUNTRY -> localSource.observeByIds(ids = OTHERS_BANK_IDS)
            else -> localSource.observeByCountry(isoCountry = isoCountry)
        }
        return query
            .map { banks ->
                banks.map {
                    bankMapper.toBank(it.bankEntity, it.bankChildEntity)
                }.sortedBy {
                    it.ordinal
                }.run {
                    // Filtering runs before distinctBy, and sortedBy is stable, so the result
                    // depends on the flag. For two rows named "X" with ordinals 1 (premium) and 2,
                    // hiding premium keeps ordinal 2, while showing everything keeps ordinal 1.
                    if (showPremiumAndNew) this else filter { !it.isPremium }.filter { !it.isNew }
                }.distinctBy {
                    it.name
                }
            }
    }

    /**
     * One bank per ranking.
     *
     * @see [banks]
     */
    fun topRankedBanks() = localSource.observeAllBanks().map {
        // Keeps the first row for each ranking in the order the store returns them. No sorting is
        // applied, so that order decides which bank is kept.
        it.distinctBy { banks -> banks.bankEntity.ranking }.map { banks ->
            bankMapper.toBank(banks.bankEntity, banks.bankChildEntity)
        }
    }

    /** Banks matching [filter], within [countryCode] when given. */
    fun banks(countryCode: String?, filter: String, showPremiumAndNew: Boolean): Flow<List<Bank>> = flow {
        // Unlike the other banks overload, this reads once per collection instead of observing
        // changes, and it neither sorts nor removes duplicate names.
        val banks = if (countryCode != null) {
            localSource.findByCountryAndCode(countryCode, filter)
        } else {
            localSource.findByName(filter)
        }
        val list = banks.map { bankEntity ->
            bankMapper.toBank(bankEntity.bankEntity, bankEntity.bankChildEntity)
        }.run {
            if (showPremiumAndNew) this else filter { !it.isPremium }.filter { !it.isNew }
        }
        emit(list)
    }
}
