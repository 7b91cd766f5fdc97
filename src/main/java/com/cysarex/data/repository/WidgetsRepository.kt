/*
 * Keeps the user's widget layout and account selection in step across a local widget store,
 * encrypted preferences and a remote settings service, and exposes UI state as state flows. Widget
 * lists are turned into entities and resources JSON by the mapper, written locally, then pushed
 * remotely. Fetching stores server widgets directly, or uploads the locally pinned ones when the
 * server has none and stores them only after a successful upload. Account ids are written to
 * preferences first and then emitted into selectedAccountIds.
 */
package com.cysarex.data.repository

import app.mapper.WidgetMapper
import app.repository.WidgetRepository
import app.widget2.EditMode
import app.widget2.WidgetType
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.WidgetPosition
import com.cysarex.database.entities.notification.WidgetEntity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.user.WidgetsResourcesJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AlertSettingsRepository
import kotlin.Result

class WidgetsRepository(
    private val preferences: EncryptedPreferences,
    private val remoteSource: AlertSettingsRepository,
    private val localSource: WidgetRepository,
    private val mapper: WidgetMapper,
) {

    val displayMode = MutableStateFlow(EditMode.NORMAL)

    val selectedWidgets = MutableStateFlow<List<WidgetType>>(emptyList())

    val selectedAccountIds = MutableStateFlow<List<Long>>(emptyList())

    suspend fun setDisplayMode(mode : EditMode){
        displayMode.emit(mode)
    }

    init {
        // Runs on a fresh IO scope tied to no lifecycle, so the reset may land after the
        // constructor returns; the flow already starts empty.
        CoroutineScope(Dispatchers.IO).launch {
            resetSelectedWidgets()
        }

        // Ids are read and set synchronously, so selectedAccountIds holds them right after
        // construction.
        val accountIds = preferences.getLongList(Entry.ACCOUNT_SELECTED_BREAK_EXPENSE)
        selectedAccountIds.value = accountIds
    }

    suspend fun resetSelectedWidgets() {
        selectedWidgets.emit(emptyList())
    }

    /**
     * Each given widget flips its membership, so a widget listed twice flips back: current [A],
     * toggle [A, B] gives [B], and toggle [B, B] leaves it unchanged.
     */
    suspend fun toggleWidget(widgetList: List<WidgetType>) {
        val currentList = selectedWidgets.value.toMutableList()
        widgetList.forEach { widget ->
            when (currentList.contains(widget)) {
                true -> currentList.remove(widget)
                false -> currentList.add(widget)
            }
        }
        selectedWidgets.emit(currentList)
    }

    suspend fun mergeWidgets(widgetList: List<WidgetType>){
        resetSelectedWidgets()
        val localWidgets = localSource.loadAllWidgets()
        // Local positioned ids come first, then the given ones, with no deduplication: local [A,
        // B] plus [C] gives [A, B, C], and an id in both lists appears twice.
        val mergedList = listOf(mapper.toPositionedWidgets(localWidgets).map {
            it.idWidget
        } + widgetList).flatten()
        val mergedEntities = mapper.toWidgetEntitiesFromIds(mergedList)
        localSource.insertWidgets(mergedEntities)
        // collect() with no action just runs the remote flow for its effect and suspends until it
        // completes, after the local insert.
        remoteSource.updateWidgetsResources(mapper.toResourcesJson(mergedEntities)).collect()
    }

    fun persistWidgets(widgetList: List<WidgetType>): Flow<Result<Unit>> {
        val widgetEntities = mapper.toWidgetEntitiesFromIds(widgetList)
        // Every emission from the local save starts a remote upload of the same entities, and the
        // results of all uploads are merged into one flow.
        return localSource.saveWidgets(widgetEntities).flatMapMerge {
            remoteSource.updateWidgetsResources(mapper.toResourcesJson(widgetEntities))
        }
    }

    fun fetchWidgets(): Flow<Result<WidgetsResourcesJson>> {
        // onEach passes every response downstream unchanged, after the side effects below; failed
        // responses do nothing here.
        return remoteSource.fetchWidgetsResources().onEach { response ->
            when (response.isSuccess) {
                true -> {
                    val widgetsResourcesJson = response.getOrThrow()
                    // Without widgets from the server, the locally pinned ones are uploaded and then stored
                    val savedPins = when (widgetsResourcesJson.widgets) {
                        // valueOf throws if a stored name matches no WidgetType.
                        null -> preferences.getStringList(Entry.WIDGETS_PIN_LIST).map { WidgetType.valueOf(it) }
                        else -> emptyList()
                    }
                    val widgetEntities = mapper.toWidgetEntities(widgetsResourcesJson, savedPins)
                    when (widgetsResourcesJson.widgets) {
                        // The collector stores the entities locally only when the upload succeeds,
                        // so a failed upload leaves the local store untouched.
                        null -> remoteSource.updateWidgetsResources(mapper.toResourcesJson(widgetEntities))
                            .collect(WidgetSaveCollector(this@WidgetsRepository, widgetEntities))
                        else -> localSource.insertWidgets(widgetEntities)
                    }
                }

                false -> {}
            }
        }
    }

    fun observeWidgets(): Flow<List<WidgetPosition>> {
        // Maps each list from the local store through toPositionedWidgets, one output list per
        // input list.
        return EntityMapFlow(localSource.observeAllWidgets(), this)
    }

    fun observeUserWidgets(): Flow<List<WidgetEntity>> {
        return localSource.observeWidgetsById("USER_NSU")
    }


    fun deleteWidget(id: WidgetType): Flow<Result<Unit>> {
        // Every list the local store emits for id.name is sent as the remote resources, so a new
        // upload starts on each change to those rows.
        return localSource.observeWidgetsById(id.name).flatMapMerge {
            remoteSource.updateWidgetsResources(mapper.toResourcesJson(it))
        }
    }


    fun initSelectedAccounts(accountList: List<Account2>) {
        // Runs only while no account is selected; only accounts whose usedForAnalysis is exactly
        // true are kept, null counts as false.
        if (selectedAccountIds.value.isEmpty()) {
            val accountIds = accountList.filter { it.usedForAnalysis==true }.map { it.id }
            preferences.putList(Entry.ACCOUNT_SELECTED_BREAK_EXPENSE, accountIds)
            CoroutineScope(Dispatchers.IO).launch {
                selectedAccountIds.emit(accountIds)
            }
        }
    }


    fun addAccountSelection(accountId: Long) {
        // Reads from preferences, not from the flow; the id is appended even if already present.
        val currentIds = preferences.getLongList(Entry.ACCOUNT_SELECTED_BREAK_EXPENSE).toMutableList()
        currentIds.add(accountId)
        preferences.putList(Entry.ACCOUNT_SELECTED_BREAK_EXPENSE, currentIds)
        CoroutineScope(Dispatchers.IO).launch {
            selectedAccountIds.emit(currentIds.toList())
        }
    }

    fun removeAccountSelection(accountId: Long) {
        val currentIds = preferences.getLongList(Entry.ACCOUNT_SELECTED_BREAK_EXPENSE).toMutableList()
        // Drops every occurrence of the id, so duplicates left by addAccountSelection go too.
        currentIds.removeAll { it == accountId }
        preferences.putList(Entry.ACCOUNT_SELECTED_BREAK_EXPENSE, currentIds)
        CoroutineScope(Dispatchers.IO).launch {
            selectedAccountIds.emit(currentIds)
        }
    }


    /**
     * Used by fetchWidgets as the collector of the upload result, inserting the captured entities
     * only on success.
     */
    class WidgetSaveCollector(
        private val repository: WidgetsRepository,
        private val widgets: List<WidgetEntity>
    ) : FlowCollector<Result<Unit>> {

        override suspend fun emit(value: Result<Unit>) {
            when (value.isSuccess) {
                true -> repository.localSource.insertWidgets(widgets)
                false -> {}
            }

        }

    }

    /**
     * Flow that forwards each list from source to the collector as positioned widgets, through
     * EntityMapCollector.
     */
    class EntityMapFlow(
        private val source: Flow<List<WidgetEntity>>,
        private val repository: WidgetsRepository
    ) : Flow<List<WidgetPosition>> {

        override suspend fun collect(collector: FlowCollector<List<WidgetPosition>>) {
            source.collect(EntityMapCollector(collector, repository))
        }

        class EntityMapCollector(
            private val collector: FlowCollector<List<WidgetPosition>>,
            private val repository: WidgetsRepository
        ) : FlowCollector<List<WidgetEntity>> {

            override suspend fun emit(value: List<WidgetEntity>) {
                collector.emit(repository.mapper.toPositionedWidgets(value))
            }

        }

    }
}
