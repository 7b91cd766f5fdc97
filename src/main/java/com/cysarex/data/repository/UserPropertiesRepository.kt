/*
 * Wraps a remote user service in flows for profile, preferences, ranking, debt data and legal
 * consent, mapping each successful response through the mapper and passing failures through
 * unchanged. Every property getter builds a new flow on each access. The debt ratio and
 * saving-product refresh flows also push each result into two state flows, so those state flows
 * change only while a refresh flow is being collected. Consent flags are mirrored into a nested
 * Realm-backed store: fetching or updating them writes the merged state locally, and
 * acceptLegalState reads it back synchronously.
 */
package com.cysarex.data.repository

import app.convert.convertResponse
import app.finance.DebtRatio
import app.finance.SavingProduct
import app.legal.AcceptLegalState
import app.mapper.UserProfileMapper
import app.realm.RealmExecutor
import store.AcceptLegalEntity
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.entity.UserRankingVertical
import com.cyrotia.network.dto.user.UserProfileJson
import com.cyrotia.network.dto.user.UserPropertiesJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import io.realm.Realm
import repository.UserRepository

class UserPropertiesRepository(
    private val userPropertiesRemoteSource: UserRepository,
    private val localDataSource: AcceptLegalLocalStore,
    private val mapper: UserProfileMapper
) {

    /**
     * Holds the latest debt ratio from refreshDebtRatio. It is null before any refresh and after a
     * failed one, because getOrNull yields null on failure.
     */
    private val debtRatioState = MutableStateFlow<DebtRatio?>(null)
    /**
     * Stays empty until refreshDebtList is collected. A failed refresh resets it to empty instead
     * of keeping the previous list.
     */
    private val debtListState = MutableStateFlow<List<SavingProduct>>(emptyList())

    /**
     * Queries Realm on every access and returns a default AcceptLegalState when nothing is stored.
     */
    val acceptLegalState: AcceptLegalState
        get() = localDataSource.loadAcceptLegalState()

    /**
     * Exposes the mutable flow itself, so callers can also write to it.
     */
    fun getDebtRatioState(): MutableStateFlow<DebtRatio?> = debtRatioState

    fun getDebtListState(): MutableStateFlow<List<SavingProduct>> = debtListState

    val generalProfile: Flow<Result<UserProfileJson.UserProfile.UserProfileGeneral>>
        get() = userPropertiesRemoteSource.fetchProfile().map { response ->
            response.fold(
                onSuccess = { Result.success(mapper.toUserProfileGeneral(it)) },
                onFailure = { Result.failure(it) }
            )
        }

    val creditLine: Flow<Result<UserProfileJson.UserProfile.UserProfileCreditLine>>
        get() = userPropertiesRemoteSource.fetchProfileSummary().map { response ->
            response.fold(
                onSuccess = { Result.success(mapper.toUserProfileCreditLine(it)) },
                onFailure = { Result.failure(it) }
            )
        }

    val miniLoan: Flow<Result<UserProfileJson.UserProfile.UserProfileMiniLoan>>
        get() = userPropertiesRemoteSource.fetchProfileDetails().map { response ->
            response.fold(
                onSuccess = { Result.success(mapper.toMiniLoan(it)) },
                onFailure = { Result.failure(it) }
            )
        }

    /**
     * Returned without mapping, unlike the other properties, so callers get the raw JSON result.
     */
    val userProperties: Flow<Result<UserPropertiesJson>>
        get() = userPropertiesRemoteSource.fetchUserProperties()

    val preferences: Flow<Result<UserPreferencesAffinity>>
        get() = userPropertiesRemoteSource.fetchUserPreferences().map { response ->
            response.fold(
                onSuccess = { Result.success(mapper.toUserPreferences(it)) },
                onFailure = { Result.failure(it) }
            )
        }

    // Falls back to an empty ranking when the request fails
    val ranking: Flow<UserRankingVertical>
        get() = userPropertiesRemoteSource.fetchVerticalRanking().map { response ->
            response.fold(
                onSuccess = { mapper.toRankingVertical(it.rankingVertical) },
                onFailure = { UserRankingVertical() }
            )
        }

    /**
     * Every emission, success or failure, updates debtRatioState before it reaches the collector,
     * so the state follows the latest refresh.
     */
    val refreshDebtRatio: Flow<Result<DebtRatio>>
        get() = userPropertiesRemoteSource.fetchDebtRatio()
            .convertResponse { mapper.toDebtRatio(it) }
            .onEach { debtRatioState.emit(it.getOrNull()) }

    val refreshDebtList: Flow<Result<List<SavingProduct>>>
        get() = userPropertiesRemoteSource.fetchSavingsRecommend()
            .convertResponse { mapper.toSavingsRecommendList(it) }
            .onEach { debtListState.emit(it.getOrNull() ?: emptyList()) }

    /**
     * Only flags passed as non-null are merged into the stored state. For example,
     * cashbackOptIn=true with acceptCGU omitted keeps the stored acceptCGU and sets cashbackOptIn
     * to true.
     */
    fun updateCashbackOptions(acceptCGU: Boolean? = null, cashbackOptIn: Boolean? = null): Flow<Result<Unit>> {
        val data = UserPropertiesJson(acceptCGU = acceptCGU, cashbackOptIn = cashbackOptIn)
        return userPropertiesRemoteSource.saveUserProperties(data)
            .onEach {
                // Realm is written only when the result holds a value. A failure leaves the local
                // state unchanged.
                if (it.getOrNull() != null) {
                    // Reloads the stored state before copying, so flags not given here keep their
                    // saved values.
                    var state = localDataSource.loadAcceptLegalState()
                    if (acceptCGU != null) state = state.copy(acceptCGU = acceptCGU)
                    if (cashbackOptIn != null) state = state.copy(cashbackOptIn = cashbackOptIn)
                    localDataSource.saveAcceptLegalState(state)
                }
            }
    }

    fun saveProfile(profile: UserProfileJson.UserProfile): Flow<Result<Unit>> =
        userPropertiesRemoteSource.saveUserProfile(profile.toJson())

    fun saveCreditLine(profile: UserProfileJson.UserProfile.UserProfileCreditLine): Flow<Result<Unit>> =
        userPropertiesRemoteSource.saveUserProfile(profile.toJson())

    /**
     * combine emits once both sources have emitted, then again on every later emission from
     * either, saving to Realm each time. A failed fetch becomes a null field rather than a
     * failure. For example, a failed acceptLegal with cashbackOptIn=true stores
     * AcceptLegalState(null, true) and still emits success.
     */
    fun fetchAcceptLegalState(): Flow<Result<AcceptLegalState>> =
        combine(
            userPropertiesRemoteSource.fetchAcceptLegal(),
            userPropertiesRemoteSource.fetchUserProperties(),
        ) { acceptLegal, userProperties ->
            Result.success(
                AcceptLegalState(
                    acceptLegal.getOrNull()?.acceptCGU,
                    userProperties.getOrNull()?.cashbackOptIn
                ).also(localDataSource::saveAcceptLegalState)
            )
        }

    /**
     * For each successful credit-line read, it re-saves the data as a general profile and forwards
     * that save's results. Failed reads are dropped, so the flow can complete without emitting
     * anything.
     */
    fun syncCreditLine(): Flow<Result<Unit>> = flow {
        creditLine.collect { creditLineResult ->
            creditLineResult.getOrNull()?.also {
                emitAll(saveProfile(mapper.toUserProfileGeneralFromCreditLine(it)))
            }
        }
    }

    /**
     * Sends the consent flags as null and leaves local state untouched, unlike
     * updateCashbackOptions.
     */
    fun updateName(firstName: String, lastName: String): Flow<Result<Unit>> =
        userPropertiesRemoteSource.saveUserProperties(
            UserPropertiesJson(firstName = firstName, lastName = lastName, acceptCGU = null, cashbackOptIn = null)
        )

    fun savePreferences(userPreferences: UserPreferencesAffinity): Flow<Result<Unit>> =
        userPropertiesRemoteSource.saveUserPreferences(mapper.toUserPreferencesJson(userPreferences))

    @Deprecated("Migrated to Room")
    class AcceptLegalLocalStore {

        private fun AcceptLegalState.toEntity(): AcceptLegalEntity =
            AcceptLegalEntity(
                acceptCGU = acceptCGU,
                cashbackOptIn = cashbackOptIn
            )

        private fun AcceptLegalEntity.toAcceptLegalState() =
            AcceptLegalState(acceptCGU = acceptCGU, cashbackOptIn = cashbackOptIn)

        // The Realm instance is closed by use. Only the first stored entity is read.
        fun loadAcceptLegalState(): AcceptLegalState =
            Realm.getDefaultInstance().use { realm ->
                realm.where(AcceptLegalEntity::class.java)
                    .findFirst()?.toAcceptLegalState() ?: AcceptLegalState()
            }

        private fun insertAcceptLegal(acceptLegalState: AcceptLegalState, realm: Realm) {
            realm.insertOrUpdate(acceptLegalState.toEntity())
        }

        // The write is done when this returns, so the next read gets the saved state.
        fun saveAcceptLegalState(acceptLegalState: AcceptLegalState) {
            // Supplies the transaction's realm to insertAcceptLegal, which must run inside a
            // transaction.
            RealmExecutor.executeTransaction {
                insertAcceptLegal(acceptLegalState, it)
            }
        }
    }
}
