package conversation.repository

import android.app.Application
import android.content.ContentValues
import aq.GsonFactory
import com.google.gson.Gson
import app.res.StringResources
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.toApiResult
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import com.zoho.livechat.android.modules.messages.data.repository.mapper.toDomain
import com.zoho.livechat.android.modules.messages.data.repository.mapper.toDomainMessages
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ProviderDatabase
import com.zoho.livechat.android.utils.ConversationStateUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import cq.DebugInfoService
import cr.ChatApi
import app.exception.DebugInfo
import ft.ChatConstants
import gs.ResourceRepository
import hr.GetFlowMessageUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.transform.MessagesRepository
import app.common.api.ApiResult
import np.WmsConnectionState
import clock.SyncClock
import core.UiUtils
import chat.errors.ConversationAlreadyCreated
import chat.errors.LeaveAsMissedConversationEmbedOnline
import app.coroutine.CoroutineScopes
import qt.isGreaterThan
import qt.isNotNull
import qt.isNull
import qt.orZero
import qt.toLongOrZero
import tq.ChatStore
import up.WmsConnector
import uq.ChatRepository
import wq.preferenceKeyOf
import xq.PreferenceKey

class ConversationRepository private constructor(private val application: Application) :
    gr.ConversationRepositoryApi {

    companion object {
        private var instance: ConversationRepository? = null
        private val lock = Any() // Dedicated lock object

        fun getOrCreate(application: Application): ConversationRepository {
            synchronized(lock) {
                // Creation and the check for an existing instance happen under the same lock, so
                // concurrent callers share a single instance.
                return instance ?: ConversationRepository(application).also { instance = it }
            }
        }
    }

    // Lazy initialization of services
    private val chatApi by lazy { ChatApi.create() }
    private val debugInfoService by lazy { DebugInfoService.create() }
    private val localDataSource by lazy { ConversationsLocalDataSource.create() }
    private val preferences by lazy { ChatRepository.create(application) }
    private val messageRepository by lazy { ResourceRepository.create() }
    private val wmsDataSource by lazy { MessagesRepository.create(application) }

    private val gson: Gson get() = GsonFactory.gson
    override suspend fun updateUnreadCount(chatId: String, unreadCount: Int?): ApiResult<Unit> =
        localDataSource.updateConversation(chatId, unreadCount = unreadCount)


    override fun getLatestConversationTime2(chatId: String): ApiResult<Long> {
        return localDataSource.getLatestConversationTime(chatId)
    }

    override fun updateLatestConversationTime2(chatId: String, time: Long): ApiResult<Unit> {
        return localDataSource.updateLatestConversationTime(chatId, time)
    }

    override fun clearJoinedConversations(): ApiResult<Unit> {
        // Clearing this set lets every conversation be joined again.
        ChatStore.getInstance().getJoinedConversations().clear()
        return ApiResult.success(Unit)
    }

    /**
     * Saves a draft message for a given chat ID.
     * This method is part of the `gr.ConversationRepositoryApi` interface.
     *
     * @param chatId The ID of the chat to save the draft for.
     * @param message The content of the draft message, or null to clear the draft.
     * @return An `ApiResult` indicating the outcome of the save operation.
     */
    override suspend fun saveDraft2(chatId: String, message: String?): ApiResult<Unit> {
        return localDataSource.saveDraft(chatId, message)
    }

    override suspend fun saveFormDraft(chatId: String): ApiResult<Unit> {
        // The form's field type selects which visitor detail is saved as the draft. A missing form
        // gives an error instead of a saved draft.
        return ConversationStateUtil.getChatForm()?.content?.field?.type?.let { name ->
            // Get the saved value
            val value = getFormFieldValue(name)
            // Save it as a draft
            localDataSource.saveDraft(chatId, value)
        } ?: ApiResult.error(Throwable("Form is null"))
    }

    /**
     * Opens a new conversation with the specified parameters while holding the conversation lock.
     *
     * @param acknowledgementKey A unique identifier for the conversation.
     * @param question The initial question to start the conversation with, used when no stored question exists.
     * @param departmentId The ID of the department to which the conversation should be routed.
     * @param isTriggeredChat Indicates whether the chat was triggered.
     * @param isBot Indicates whether the conversation should be handled by a bot initially.
     * @param attenderId The ID of a specific attender, only sent for triggered chats. Can be null.
     * @param attenderEmail The email of a specific attender. Can be null.
     * @param pageTitle The title of the page/screen from which the conversation is initiated. Can be null.
     * @return An [ApiResult] containing the chat ID of the opened conversation, or the error.
     */
    private suspend fun createConversation(
        acknowledgementKey: String,
        question: String?,
        departmentId: String?,
        isTriggeredChat: Boolean,
        isBot: Boolean,
        attenderId: String?,
        attenderEmail: String?,
        pageTitle: String?
    ): ApiResult<String> = CoroutineScopes.Locks.conversationMutex.withLock {
        // This early return happens before the in-flight id is set, so a failed connection leaves
        // no stale marker. It marks the question as Failure so it can be retried.
        if (!WmsConnectionState.isConnected() && !WmsConnector.connect()) {
            LiveChatUtil.log("WmsConnection, onConversationStart, Wms connection failed")
            getMessageRepository().updateMessageStatusForAcknowledgementKey(
                acknowledgementKey,
                Message.MessageType.Question,
                Message.MessageStatus.Failure
            )
            return@withLock ApiResult.error(Throwable("WMS connection failed"))
        }

        val screenName = getPreferences().getScreenName()
        val visitorWmsId = getPreferences().getVisitorWmsId()
        val appId = getPreferences().getAppId()
        val questionMessage = fetchQuestionMessage(acknowledgementKey)
        val chat = LiveChatUtil.getChatWithAnyId(acknowledgementKey)
        LiveChatUtil.log("DuplicateChatsTest ${ConversationStateUtil.getOnGoingAddVisitRequestId()} ${chat?.visitorid}")

        // A new conversation is requested only when no other add-visit request is in flight, this
        // chat has no visitor id yet, the identity preferences are present, and there is a
        // question text, either stored or passed in. Otherwise the request falls through to the
        // error and already-created path below.
        if (ConversationStateUtil.getOnGoingAddVisitRequestId() == null && chat?.visitorid == null &&
            screenName != null && visitorWmsId != null && appId != null &&
            (questionMessage?.content != null || question != null)
        ) {
            // The acknowledgement key marks a request as in flight until the clear calls below.
            // The clear runs on success and on failure, so the next attempt is not blocked.
            ConversationStateUtil.setOnGoingAddVisitRequestId(acknowledgementKey)
            // The stored question wins over the passed one. Without a stored message, the current
            // sync time in milliseconds becomes the message id, for example "1700000000000".
            val questionText = questionMessage?.content ?: question ?: ""
            val messageId = questionMessage?.id ?: SyncClock.now().toString()
            val isLoggerEnabled =
                getPreferences().getBoolean(preferenceKeyOf(PreferenceKey.IsLoggerEnabled), true).data ?: true

            val response = getChatApi().createConversation(
                screenName,
                appId,
                visitorWmsId,
                questionText,
                acknowledgementKey,
                messageId,
                departmentId,
                isLoggerEnabled,
                isTriggeredChat,
                isBot,
                getPreferences().getSessionId(),
                getPreferences().getUniqueId(),
                getPreferences().getFormId(),
                getPreferences().getVisitorName(),
                getPreferences().getVisitorEmail(),
                getPreferences().getVisitorPhone(),
                attenderEmail?.takeIf { it.isNotEmpty() } ?: ChatStore.getInstance().getPreferredAttenderEmail(),
                attenderId.takeIf { isTriggeredChat },
                getPreferences().getReferrer(),
                getPreferences().getCurrentPage(),
                pageTitle,
                ChatStore.getInstance().getVisitorInfo().takeIf { it.isNotEmpty() }?.let { gson.toJson(it) },
                questionMessage?.respondedMessage?.let { gson.toJsonTree(it) },
                ChatStore.getInstance().getConversationTimestamp(),
                ChatStore.getInstance().getChatMetadata()
            )

            if (response.isSuccess()) {
                val conversationResponse = response.data
                // Syncing and the null checks run inside runCatching, so a local failure is
                // reported as debug info instead of turning a server success into an exception.
                val syncResult = runCatching<DebugInfo?> {
                    syncConversationResponse(conversationResponse, acknowledgementKey, isTriggeredChat)
                    if (conversationResponse == null) {
                        DebugInfo.OpenConversationResponseNull(
                            "The response of open conversation is null screen name: $screenName acknowledgement key: $acknowledgementKey"
                        )
                    } else {
                        val debugInfo = if (conversationResponse.id == null) {
                            DebugInfo.OpenConversationChatIdNull(
                                "The chat Id from response of open conversation is null screen name: $screenName acknowledgement key: $acknowledgementKey"
                            )
                        } else {
                            null
                        }
                        // Pending non-question messages are retried only after the response has
                        // been synced, so they go out with the new ids.
                        retryPendingMessages(acknowledgementKey, chat)
                        debugInfo
                    }
                }
                syncResult.exceptionOrNull()?.let {
                    sendDebugInfo(DebugInfo.OpenConversationException(it.message, it.stackTraceToString()))
                }
                syncResult.getOrNull()?.let { sendDebugInfo(it) }
            }

            if (!response.isSuccess()) {
                getMessageRepository().updateMessageStatusForAcknowledgementKey(
                    acknowledgementKey,
                    Message.MessageType.Question,
                    Message.MessageStatus.Failure
                )
            }
            // The caller receives the chat id from the response, not the whole response body. A
            // failed response keeps its error.
            val result = response.copy(response.data?.chatId).toApiResult()
            ConversationStateUtil.clearOnGoingAddVisitRequestId()
            return@withLock result
        }

        val errorMessage = if (ConversationStateUtil.getOnGoingAddVisitRequestId() != null && chat?.visitorid != null) {
            "onGoingAddVisitRequestId: ${ConversationStateUtil.getOnGoingAddVisitRequestId()} ${chat.visitorid}"
        } else {
            "The following variable(s) must not be null for open conversation Id $acknowledgementKey: " +
                    describeMissingFields(
                        listOf<Pair<Any?, String>>(
                            screenName to "screenName",
                            visitorWmsId to "visitorWmsId",
                            questionMessage to "question",
                            appId to "appId",
                            questionMessage?.content to "questionMessage",
                            questionMessage?.id to "questionId"
                        )
                    )
        }
        ConversationStateUtil.clearOnGoingAddVisitRequestId()
        // A chat that already has a visitor id counts as created: its pending messages are retried
        // instead of marking the question as failed.
        if (chat?.visitorid != null) {
            retryPendingMessages(acknowledgementKey, chat)
            sendDebugInfo(DebugInfo.OpenConversationAlreadyCreated(errorMessage))
        } else {
            getMessageRepository().updateMessageStatusForAcknowledgementKey(
                acknowledgementKey,
                Message.MessageType.Question,
                Message.MessageStatus.Failure
            )
            sendDebugInfo(DebugInfo.OpenConversationInsufficientData(errorMessage))
        }

        if (chat?.visitorid != null) {
            // This returns the ConversationAlreadyCreated code so callers can tell it apart from a
            // data error.
            ApiResult.error(ApiResult.ChatError("Conversation already created", ConversationAlreadyCreated.code))
        } else {
            ApiResult.error(Throwable(errorMessage))
        }
    }

    /**
     * Joins an existing conversation, unless it was already joined in this session.
     *
     * @param chatId The ID of the chat.
     * @param conversationId The ID of the conversation to join.
     * @return An [ApiResult] with [Unit] on success, or the error.
     */
    override suspend fun joinConversation(
        chatId: String,
        conversationId: String
    ): ApiResult<Unit> {
        val screenName = getPreferences().getScreenName()
        val visitorWmsId = getPreferences().getVisitorWmsId()
        val sessionId = getPreferences().getSessionId()
        val isValidToJoin = ChatStore.getInstance().getJoinedConversations()
            .contains(conversationId).not()

        // A conversation already joined in this session is refused without a network call. Only
        // missing fields produce debug info.
        if (screenName == null || visitorWmsId == null || sessionId == null || isValidToJoin.not()) {
            val errorMessage = if (isValidToJoin) {
                val details = describeMissingFields(
                    listOf<Pair<Any?, String>>(
                        screenName to "screenName",
                        visitorWmsId to "visitorWmsId",
                        sessionId to "sessionId"
                    )
                )
                sendDebugInfo(DebugInfo.JoinConversationInsufficientDataException(details))
                "The following variable(s) must not be null for /join: $details"
            } else {
                "Conversation already joined (ID: $conversationId)"
            }
            return ApiResult.error(Throwable(errorMessage))
        }

        val response = getChatApi().joinConversation(screenName, conversationId, sessionId, visitorWmsId)
        if (response.isSuccess()) {
            // The id is recorded only after success, so a failed join may be attempted again.
            ChatStore.getInstance().getJoinedConversations().add(conversationId)
        }

        if (!response.isSuccess()) {
            // A missing error body is replaced with code -1 so the error handler still runs.
            val error = response.error ?: SalesIQResponse.Error(
                errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(-1, "Error is null")
                )
            )
            error.code?.let { errorCode ->
                localDataSource.handleError(conversationId, errorCode)
            }
        }
        return response.toApiResult()
    }

    /**
     * Starts a new conversation and maps the result to [Unit].
     *
     * @param acknowledgementKey A unique identifier for the conversation.
     * @param question The initial question of the conversation.
     * @param departmentId The ID of the department to which the conversation should be routed.
     * @param isTriggeredChat Indicates whether the chat was triggered.
     * @param isBot Indicates whether the conversation should be handled by a bot initially.
     * @param pageTitle The title of the page from which the conversation is started (optional).
     * @param attenderEmail The email of a specific attender (optional).
     * @param attenderId The ID of a specific attender (optional).
     */
    override suspend fun startConversation(
        acknowledgementKey:String,
        question:String?,
        departmentId:String,
        isTriggeredChat:Boolean,
        isBot:Boolean,
        pageTitle:String?,
        attenderEmail:String?,
        attenderId:String?
    ): ApiResult<Unit> {
        val value = createConversation(acknowledgementKey,question,departmentId,isTriggeredChat,isBot,attenderId,attenderEmail,pageTitle)
        // The chat id is dropped; only success or the error reaches the caller.
        return value.map { }
    }

    /**
     * Fetches the question message stored for a conversation.
     *
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param chatId The chat ID of the conversation, if known.
     * @return The first question [Message], or null if none is found or the lookup fails.
     */
    suspend fun fetchQuestionMessage(
        acknowledgementKey: String,
        chatId: String? = null
    ): Message? {
        return messageRepository.getMessageForType(
            acknowledgementKey,
            chatId,
            Message.MessageType.Question
        ).map { messages ->
            messages.first().firstOrNull()?.toDomain(application, gson)
        }.data
    }

    // Preferences and other data source accessors
    private fun getPreferences(): ChatRepository = preferences
    private fun getLocalDataSource(): ConversationsLocalDataSource = localDataSource
    private fun getChatApi(): ChatApi = chatApi
    private fun getDebugInfoService(): DebugInfoService = debugInfoService
    private fun getMessageRepository(): ResourceRepository = messageRepository
    private fun getWmsDataSource(): MessagesRepository = wmsDataSource

    /**
     * Synchronizes the local database with the conversation details obtained from a `ConversationResponse`.
     * This is called after the backend answered an open conversation request.
     *
     * @param conversationResponse The response object containing details of the conversation.
     * @param acknowledgementKey The acknowledgement key associated with the conversation, used to retrieve the local Chat object.
     * @param isTriggeredChat Indicates if this chat was triggered.
     */
    private suspend fun syncConversationResponse(
        conversationResponse: ConversationResponse?,
        acknowledgementKey: String,
        isTriggeredChat: Boolean
    ) {
        conversationResponse ?: return
        // Retrieve the local Chat object using the acknowledgementKey
        val chat = LiveChatUtil.getChatFromConvID(acknowledgementKey)
        // Only a triggered chat that already has a chid gets its status updated. Its pending
        // messages are retried in the background, and only once the server returns a chat id.
        if (chat != null && chat.isTriggeredChat && chat.chid != null) {
            getMessageRepository().updateStatus(chat.convID)

            if (conversationResponse.chatId != null) {
                CoroutineScopes.background.launch {
                    getMessageRepository().retryPendingMessages(
                        chat.chid,
                        acknowledgementKey,
                        conversationResponse.id,
                        conversationResponse.chatId,
                        conversationResponse.wmsChatId
                    )
                }
            }
        }

        getMessageRepository().retryPendingMessages(
            null,
            acknowledgementKey,
            conversationResponse.id,
            conversationResponse.chatId,
            conversationResponse.wmsChatId
        )
        // Mark the question message of the visitor as sent.
        getMessageRepository().updateMessageStatus(
            conversationResponse.id,
            Message.MessageType.Question,
            Message.MessageStatus.Sent
        )

        // Without a local chat, pending messages and the question status are still updated above,
        // but the row and UI are left untouched.
        if (chat == null) return

        // Prepare ContentValues for updating the local chat record.
        val chatValues = ContentValues().apply {
            conversationResponse.department?.id?.let {
                put("DEPTID", it)
            }
            conversationResponse.referenceId?.let {
                put("VISITID", it)
            }
            conversationResponse.startTime?.let {
                put("LAST_INITIATED_TIME", it)
            }
            // Chat ids, visitor id and status are overwritten only when the response start time is
            // strictly newer than the stored latest time. A missing value on either side counts as
            // 0, so a null start time never overwrites.
            if (conversationResponse.chatId != null &&
                conversationResponse.startTime.toLongOrZero() >
                getLocalDataSource().getLatestConversationTime(conversationResponse.chatId).data.orZero()
            ) {
                put("CHATID", conversationResponse.chatId)
                put("RCHATID", conversationResponse.wmsChatId)
                put("VISITORID", conversationResponse.id)
                // State 3 clears attender, unread, timer and queue fields. The last-modified time
                // falls back to now.
                if (conversationResponse.chatStatus?.state == 3) {
                    put("STATUS", 3)
                    put("ATTENDER_ID", "")
                    put("ATTENDER", "")
                    put("ATTENDER_IMGKEY", "")
                    put("ATTENDER_EMAIL", "")
                    put("UNREAD_COUNT", 0)
                    put("TIMER_START_TIME", 0)
                    put("TIMER_END_TIME", 0)
                    put("QUEUEPOSITION", -1)
                    put("QUEUE_END_TIME", -1)
                    put("QUEUE_START_TIME", -1)
                    put("LMTIME", conversationResponse.lastModifiedTime ?: SyncClock.now())
                    put("SHOW_QUEUE", 0)
                } else {
                    // Other states set 5 for triggered chats and 1 otherwise.
                    put("STATUS", if (isTriggeredChat) 5 else 1)
                }
            } else {
                LiveChatUtil.log("NewConversationFallback")
            }

            // The waiting timer starts only when the response has no queue type and a waiting time
            // is configured.
            if (conversationResponse.queueType.isNull() && LiveChatUtil.getChatWaitingTime() > 0L) {
                put("WAITING_TIMER_START_TIME", SyncClock.now())
            }
        }

        // Update the local database
        application.contentResolver?.update(
            ChatProvider.Conversations.CONTENT_URI,
            chatValues,
            "CONVID=?",
            arrayOf(acknowledgementKey)
        )

        // If this chat is currently open, update the UI.
        if (UiUtils.isChatOpen() && UiUtils.getCurrentChatId() == chat.chid)
            UiUtils.setChatOpen(true, conversationResponse.chatId)

        // Handle queue details if present in the response.
        if (conversationResponse.queueType != null) {
            // Queue details are stored only for a chat-queue module or a "chat" queue type,
            // compared case-insensitively, and only when a chat id exists.
            if ((conversationResponse.module?.equals("chat_queue", true) == true ||
                        conversationResponse.queueType.equals("chat", true)) &&
                conversationResponse.chatId != null
            ) {
                getLocalDataSource().updateChatQueueDetails(
                    conversationResponse.chatId,
                    conversationResponse.currentPosition,
                    conversationResponse.averageResponseTime
                )
            }
        }

        // Unless the chat is in status 2, update its message ids, chat ID and question status.
        if (chat.status != 2) {
            getMessageRepository().retryPendingMessages(
                null,
                acknowledgementKey,
                conversationResponse.id,
                conversationResponse.chatId,
                conversationResponse.wmsChatId
            )

            // The in-memory chat gets the new chid after the database row and messages have been
            // updated.
            chat.setChid(conversationResponse.chatId) // Update the chat object

            getMessageRepository().updateMessageStatus(
                conversationResponse.id,
                Message.MessageType.Question,
                Message.MessageStatus.Sent
            )
        }

        // Delete the trigger chat if multiple chats are disabled.
        if (LiveChatUtil.isMultipleChatsDisabled() && LiveChatUtil.isTriggerChatAvailable()) {
            LiveChatUtil.deleteTriggerChat()
        }

        // Fetch the latest message for the conversation if chatId is available.
        var latestMessage: Message? = null
        conversationResponse.chatId?.let { chatId ->
            latestMessage = getMessageRepository().getLatestMessage(chatId).data?.toDomain(application, gson)
        }

        // Fall back to the existing lastMessage of the chat object.
        chat.setLastMessage(latestMessage ?: chat.lastMessage)

        // Trigger the chatOpen listener with the updated chat object.
        LiveChatUtil.triggerChatListener("CHAT_OPEN", chat)
    }

    /**
     * Stores the conversation created for a left message as a missed chat while holding the conversation lock.
     *
     * @param conversationResponse The conversation returned for the left message.
     */
    private suspend fun syncMissedConversation(conversationResponse: ConversationResponse) {
        CoroutineScopes.Locks.conversationMutex.withLock {
            val chat = LiveChatUtil.getChatFromConvID(conversationResponse.acknowledgementKey)
                ?: return@withLock
            // The missed-chat info message is stamped 700 ms after now, and that value is used for
            // all three of its time fields.
            val time = SyncClock.now() + 700
            conversationResponse.chatId?.let { chatId ->
                getMessageRepository().saveMessage(
                    MessageEntity(
                        conversationResponse.acknowledgementKey,
                        conversationResponse.id,
                        chatId,
                        null,
                        null,
                        Message.MessageType.InfoMessage.stringValue,
                        Message.MessageStatus.Sent.ordinal,
                        time.toString(),
                        "",
                        gson.toJson(MessageResponse.Message(null, null, null, null, null, "MISSED_CHAT")),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        MessageEntity.Time(time, time, -1L)
                    ),
                    true
                )
            }
            getMessageRepository().retryPendingMessages(
                null,
                conversationResponse.acknowledgementKey,
                conversationResponse.id,
                conversationResponse.chatId,
                conversationResponse.wmsChatId
            )

            val values = ContentValues().apply {
                put("CHATID", conversationResponse.chatId)
                put("RCHATID", conversationResponse.wmsChatId)
            }
            // The row is matched by the chat's current chid, before setChid replaces it below, so
            // this update must stay ahead of the in-memory change.
            application.contentResolver?.update(
                ChatProvider.Conversations.CONTENT_URI,
                values,
                "CHATID=?",
                arrayOf(chat.chid)
            )
            conversationResponse.referenceId?.let {
                chat.setVisitid(it)
            }
            chat.setVisitorid(conversationResponse.id)
            // Status 3 is set on the chat here, and syncConversation writes it to the database.
            chat.setStatus(3)
            chat.setChid(conversationResponse.chatId)
            ProviderDatabase.syncConversation(chat)

            getMessageRepository().updateMessageStatus(
                conversationResponse.id,
                Message.MessageType.Question,
                Message.MessageStatus.Sent
            )
        }
    }

    /**
     * Retrieves the value of a form field based on its type from user preferences.
     *
     * @param formType The type of form field (e.g., "visitor_name", "visitor_email", "visitor_phone").
     * @return The stored value for the form field, or null if not found or if it's an anonymous name.
     */
    private fun getFormFieldValue(formType: String): String? = when {
        // An anonymous visitor name yields null, so no placeholder name is saved as a draft.
        formType.equals("visitor_name", ignoreCase = true) -> getPreferences().getVisitorName()
            ?.takeUnless {
                LiveChatUtil.isAnnonVisitorbyName(it)
            }

        formType.equals("visitor_email", ignoreCase = true) -> getPreferences().getVisitorEmail()
        formType.equals("visitor_phone", ignoreCase = true) -> getPreferences().getVisitorPhone()
        else -> null // Unknown form type
    }

    /**
     * Retries sending the messages of a chat that are in `Sending` or `Failure` state,
     * except for question messages.
     *
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param chat The chat whose pending messages should be retried.
     */
    private suspend fun retryPendingMessages(acknowledgementKey: String, chat: SalesIQChat?) {
        // Retrying needs a visitor id. The non-null assertion further down relies on this check.
        if (chat?.visitorid == null) {
            return
        }
        val messages = getMessageRepository().getMessages(
            acknowledgementKey,
            chat.chid,
            listOf(
                Message.MessageStatus.Sending,
                Message.MessageStatus.Failure
            )
        ).data?.toDomainMessages(application, gson)?.filter {
            // Question messages are excluded because the open-conversation request itself resends
            // them.
            it.messageType != Message.MessageType.Question
        }
        LiveChatUtil.log("DuplicateChatsTest ${messages?.size}")
        messages ?: return
        messages.forEach {
            // Each message is set to Sending before the retry, so a retry that is still running is
            // not picked up again as Failure.
            getMessageRepository().updateMessageRetry(
                it.chatId,
                it.id,
                Message.MessageStatus.Sending
            )
            // Attempt to retry sending the message.
            getWmsDataSource()
                .retry(
                    acknowledgementKey,
                    it.chatId,
                    chat.visitorid!!,
                    it.id,
                    null,
                    it.content,
                    it.messageType,
                    it.attachment,
                    it.extras,
                    it.respondedMessage,
                    null,
                    MessagesRepository.RetryType.GeneralRetry
                )
        }
    }

    /**
     * Sends debug information to the remote debugging service when a screen name is available.
     *
     * @param debugInfo The debug information to send.
     */
    private suspend fun sendDebugInfo(debugInfo: DebugInfo) {
        // Debug info needs a screen name; without one, nothing is sent.
        if (getPreferences().getScreenName().isNotNull()) {
            getDebugInfoService().sendDebugInfo(getPreferences().getScreenName()!!, debugInfo)
        }
    }

    private fun describeMissingFields(
        details: List<Pair<Any?, String>>
    ): String = details
        .filter { it.first.isNull() || it.first.toString().isEmpty() }
        .joinToString(", ") { it.second }
        .plus(".")

    /**
     * Leaves a message for a conversation. If the server answers that the conversation can be
     * continued online, a new conversation is opened instead.
     *
     * @param chatId The ID of the chat.
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param departmentId The ID of the department.
     * @param message The message to leave.
     * @param pageTitle The title of the current page. Can be null.
     * @return An [ApiResult] containing the [LeaveMessageResponse], or the error.
     */
    override suspend fun leaveMessage(
        chatId: String,
        acknowledgementKey: String,
        departmentId: String,
        message: String,
        pageTitle:String?
    ): ApiResult<LeaveMessageResponse> {

        val screenName = getPreferences().getScreenName()
        val visitorWmsId = getPreferences().getVisitorWmsId()

        // A reopen question is preferred over the original question when picking the message id.
        val messageEntity = getMessageRepository().getMessageForType(
            acknowledgementKey,
            chatId,
            Message.MessageType.ReopenQuestion
        ).data?.first()?.firstOrNull()
            ?: getMessageRepository().getMessageForType(
                acknowledgementKey,
                chatId,
                Message.MessageType.Question
            ).data?.first()?.firstOrNull()

        // The message id must be non-empty here, which makes the non-null assertion in the request
        // below hold.
        if (screenName == null || visitorWmsId == null || messageEntity?.messageId.isNullOrEmpty()) {
            ConversationStateUtil.clearOnGoingAddVisitRequestId()
            return ApiResult.error(
                Throwable(
                    "The following variable(s) must not be null for /leavemessage: " +
                            describeMissingFields(
                                listOf<Pair<Any?, String>>(
                                    screenName to "screenName",
                                    visitorWmsId to "visitorWmsId",
                                    messageEntity?.messageId to "messageId"
                                )
                            )
                )
            )
        }

        val response = chatApi.leaveMessage(
            screenName,
            messageEntity?.messageId!!,
            visitorWmsId,
            getPreferences().getVisitorName(),
            getPreferences().getVisitorEmail(),
            getPreferences().getVisitorPhone(),
            getPreferences().getUniqueId(),
            getPreferences().getFormId(),
            pageTitle,
            gson.toJson(ChatStore.getInstance().getVisitorInfo()),
            message,
            departmentId,
            acknowledgementKey
        )

        var isConversationStarted = false
        var conversationChatId: String? = chatId

        if (response.isSuccess()) {
            response.data?.let { conversationResponse ->
                syncMissedConversation(conversationResponse)
                conversationChatId = conversationResponse.chatId
            }
            ConversationStateUtil.clearOnGoingAddVisitRequestId()
        } else {
            val error = response.error ?: SalesIQResponse.Error(
                errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(-1, "Error is null")
                )
            )
            // Any error other than the embed-online code marks the question as failed. That code
            // instead reopens the chat as a live conversation.
            if (error.code != LeaveAsMissedConversationEmbedOnline.code) {
                getMessageRepository().updateMessageStatusForAcknowledgementKey(
                    acknowledgementKey,
                    Message.MessageType.Question,
                    Message.MessageStatus.Failure
                )
            } else {
                // The row is given the placeholder chid "temp_chid" so the chat can be looked up
                // by it on the next line.
                application.contentResolver?.update(
                    ChatProvider.Conversations.CONTENT_URI,
                    ContentValues().apply { put("CHATID", "temp_chid") },
                    "CONVID=?",
                    arrayOf(acknowledgementKey)
                )
                LiveChatUtil.getChat("temp_chid")?.let { chat ->
                    val result = createConversation(
                        acknowledgementKey,
                        message,
                        departmentId,
                        false,
                        false,
                        chat.attenderid,
                        chat.attenderEmail,
                        pageTitle
                    )
                    if (result.isSuccess()) {
                        result.data?.let { conversationChatId = it }
                        isConversationStarted = true
                    }
                }
            }
            // The in-flight marker is cleared after the nested open-conversation attempt has also
            // finished.
            ConversationStateUtil.clearOnGoingAddVisitRequestId()
        }

        val leaveMessageResponse = LeaveMessageResponse(conversationChatId, isConversationStarted, response.isSuccess())

        // The result is a success if either the leave-message request succeeded or a live
        // conversation was started instead.
        return if (!isConversationStarted && !response.isSuccess()) {
            response.error?.let {
                ApiResult.error(ApiResult.ChatError(it.message, it.code))
            } ?: ApiResult.error(Throwable("Leave message failed and cause is null"))
        } else {
            ApiResult.success(leaveMessageResponse)
        }
    }

    /**
     * Returns the message text of the given type for a chat.
     *
     * @param chatId The ID of the chat.
     * @param type The type of message.
     * @return An [ApiResult] with the message text.
     */
    override fun getMessageForType(
        chatId: String,
        type: GetFlowMessageUseCase.Type
    ): ApiResult<String> {
        return when (type) {
            GetFlowMessageUseCase.Type.WaitingMessage -> {
                val waitingMessage = getPreferences().getWaitingMessage()
                val message = if (!waitingMessage.isNullOrEmpty()) {
                    // The waiting message is formatted only when it contains "%". An empty or
                    // missing message falls back to the default string resource.
                    if (waitingMessage.contains("%")) {
                        ChatConstants.format(chatId, waitingMessage)
                    } else {
                        waitingMessage
                    }
                } else {
                    null
                }
                ApiResult.success(message ?: application.getString(StringResources.default_waiting_message))
            }
        }
    }

    /**
     * Deletes local conversations that are no longer available.
     *
     * @param availableConversationIds The chat IDs of the conversations that are still available.
     * @return An [ApiResult] with a [Boolean] telling whether the last delete removed any conversation.
     */
    override suspend fun hasUnavailableConversations(
        availableConversationIds: List<String>
    ): ApiResult<Boolean> {
        val conversations = ArrayList<Pair<String?, String?>>()
        var showFlag = false
        // With no available ids, every conversation is deleted except those in status 1, 5, 6 or
        // 7. The result is true if at least one row was removed.
        if (availableConversationIds.isEmpty()) {
            val count = deleteConversations(
                exceptionalStatusList = arrayOf(1, 6, 5, 7)
            )
            showFlag = count > 0
        } else {
            // Only conversations in status 2, 3 or 4 are candidates. Those whose chat id is still
            // in the available list are then dropped from the candidates.
            loadConversationIds(
                query = "SELECT CHATID, VISITORID FROM SIQ_CONVERSATIONS WHERE (STATUS = '2'" +
                        " OR STATUS = '4' OR STATUS = '3')",
                conversationIds = conversations
            )
            conversations.removeAll { (chatId, _) ->
                chatId in availableConversationIds
            }
            conversations.forEach { (chatId, visitorId) ->
                val count = deleteConversations(
                    chatId = chatId,
                    visitorId = visitorId
                )
                // Each iteration overwrites the flag, so the result reflects only the last
                // conversation's delete count.
                showFlag = count > 0
            }
        }
        return ApiResult.success(showFlag)
    }


    /**
     * Deletes conversations from the local data source based on various criteria.
     *
     * @param chatId The specific chat ID to delete. Can be null.
     * @param visitorId The visitor ID whose conversations should be deleted. Can be null.
     * @param shouldDeleteMessages Whether to also delete the messages associated with the deleted conversations.
     * @param exceptionalStatusList Chat statuses used to restrict the deletion.
     * @return The number of conversations deleted.
     */
    private suspend fun deleteConversations(
        chatId: String? = null,
        visitorId: String? = null,
        shouldDeleteMessages: Boolean = true,
        exceptionalStatusList: Array<Int> = arrayOf()
    ): Int {
        val chatIdsList = ArrayList<Pair<String?, String?>>()

        // Chat and visitor ids are read before the delete because the rows are gone afterwards.
        // This list is the only source for deleting messages when no chatId or visitorId is given.
        if (shouldDeleteMessages && chatId.isNull() && visitorId.isNull()) {
            loadConversationIds(
                query = "SELECT CHATID, VISITORID FROM SIQ_CONVERSATIONS WHERE (STATUS != '1'" +
                        " AND STATUS != '5' AND STATUS != '6' AND STATUS != '7')",
                conversationIds = chatIdsList
            )
        }

        // The selection string and the argument array must stay aligned: status placeholders come
        // first, in the order of exceptionalStatusList, then chatId, then visitorId. Each "?"
        // binds positionally, so reordering either side rebinds statuses to ids.
        val wmsCount = application.contentResolver.delete(
            ChatProvider.Conversations.CONTENT_URI,
            "${if (exceptionalStatusList.isEmpty()) "" else exceptionalStatusList.joinToString(
                prefix = "(",
                postfix = ")",
                separator = " AND "
            ) { "STATUS != ?" }}${
                when {
                    chatId.isNotNull() && visitorId.isNotNull() -> "(CHATID =? OR VISITORID =? )"
                    chatId.isNotNull() -> "(CHATID =?)"
                    visitorId.isNotNull() -> "(VISITORID =?)"
                    else -> ""
                }
            }",
            if (exceptionalStatusList.isNotEmpty() && chatId.isNull() && visitorId.isNull()) {
                // Only the status values are bound here, because the id clauses are empty when
                // both ids are null.
                exceptionalStatusList.map { it.toString() }.toTypedArray()
            } else if (chatId != null && visitorId != null && exceptionalStatusList.isNotEmpty()) {
                (exceptionalStatusList.map { it.toString() } + chatId + visitorId).toTypedArray()
            } else {
                when {
                    chatId != null && visitorId != null -> arrayOf(chatId, visitorId)
                    chatId != null -> arrayOf(chatId)
                    visitorId != null -> arrayOf(visitorId)
                    else -> null
                }
            }
        )

        // Messages are deleted per chat id. A pair whose chat id is null is skipped, even if it
        // has a visitor id.
        if (shouldDeleteMessages) {
            if (chatId.isNotNull() || visitorId.isNotNull()) {
                chatId?.let {
                    wmsDataSource.deleteMessages(it, visitorId)
                }
            } else {
                chatIdsList.forEach {
                    it.first?.let { chatId ->
                        wmsDataSource.deleteMessages(chatId, it.second)
                    }
                }
            }
        }
        return wmsCount
    }

    /**
     * Loads conversation IDs from the local database.
     *
     * @param query The SQL query to execute.
     * @param conversationIds The list to which `Pair<ChatId, VisitorId>` entries are added.
     */
    private fun loadConversationIds(
        query: String,
        conversationIds: ArrayList<Pair<String?, String?>>
    ) {
        val conversationsCursor = ProviderDatabase.executeRawQuery(query)
        // The cursor is moved to its first row before the count check, so the do/while reads row
        // one first and stops when moveToNext returns false.
        conversationsCursor.moveToFirst()
        if (conversationsCursor.count.isGreaterThan(0)) {
            do {
                conversationIds.add(
                    Pair(
                        conversationsCursor.getString(
                            conversationsCursor.getColumnIndexOrThrow("CHATID")
                        ),
                        conversationsCursor.getString(
                            conversationsCursor.getColumnIndexOrThrow("VISITORID")
                        )
                    )
                )
            } while (conversationsCursor.moveToNext())
        }
        // The cursor is closed only after every row has been copied into conversationIds.
        conversationsCursor.close()
    }
}
