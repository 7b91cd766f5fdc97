package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.modules.uts.data.UTSRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.ChatConstants
import com.zoho.livechat.android.utils.FileUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import appstate.ApplicationManager
import app.result.ErrorInfo
import app.result.Result2
import callbacks.ChatCallbackManager
import commonrepository.CommonRepository
import app.usecase.DebugInfoUseCase
import conversation.repository.ConversationRepository
import conversationusecases.GetFlowMessageUseCase
import conversationusecases.JoinConversationUseCase
import conversationusecases.LeaveAsMissedConversationUseCase
import conversationusecases.LoadDraftMessageUseCase
import conversationusecases.SaveDraftMessageUseCase
import conversationusecases.StartNewConversationUseCase
import conversationusecases.UpdateConversationUseCase
import debuginfo.ErrorDetails
import chat.errors.ChatError
import chat.errors.LeaveAsMissedConversationEmbedOnline
import chat.errors.MessageAlreadyDelivered
import chat.errors.MessageSendingFailed
import chat.errors.NoConversationDetailsFoundForGivenId
import extensions.AppUtils
import livechat.ui.actions.MessageAction
import app.transform.MessagesRepository
import app.messages.usecase.AcknowledgeMessagesUseCase
import app.messages.usecase.AddMessageUseCase
import app.messages.usecase.ChatMessagesCleanupUseCase
import app.messages.usecase.CheckMessageExistsUseCase
import app.messages.usecase.DeleteMessageUseCase
import app.messages.usecase.ExecuteMessageActionUseCase
import app.messages.usecase.FetchMessageSyncUseCase
import app.messages.usecase.FetchMessagesUseCase
import app.messages.usecase.GetMessageByPositionUseCase
import app.messages.usecase.GetMessageSyncDataUseCase
import app.messages.usecase.MarkMessageUseCase
import app.messages.usecase.MessageMatcherUseCase
import app.messages.usecase.MessageStatusUpdater
import app.messages.usecase.MessagesQueryUseCase
import app.messages.usecase.ObserveMessageProgressUseCase
import app.messages.usecase.RemoveMessageUseCase
import app.messages.usecase.SaveMessagesUseCase
import app.messages.usecase.SendMessageUseCase
import app.messages.usecase.SyncMessagesUseCase
import app.messages.usecase.UpdateMessageExtrasUseCase
import app.messages.usecase.ValidateConfigurationUseCase
import app.common.api.ApiResult
import app.coroutine.CoroutineScopes
import core.UiUtils
import app.api.response.DepartmentStatusThread
import triggerusecases.InitiateTriggerUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

@Keep
/**
 * ChatViewModel is responsible for managing the state and logic of the Chat screen.
 * It handles:
 * - Loading and syncing messages from local cache and remote server.
 * - Sending, retrying, editing, replying to and deleting messages.
 * - Starting, joining and leaving chat conversations as missed.
 */
class ChatViewModel : ViewModel() {


    private val messagesRepository by lazy { MessagesRepository.instance }
    private val conversationsRepository by lazy { ConversationRepository.instance }
    private val utsRepository by lazy { UTSRepository.instance }
    private val commonRepository by lazy { CommonRepository.instance }

    private val startNewConversation by lazy { StartNewConversationUseCase(conversationsRepository) }
    private val getFlowMessage by lazy { GetFlowMessageUseCase(conversationsRepository) }
    private val leaveAsMissedConversation by lazy { LeaveAsMissedConversationUseCase(conversationsRepository) }
    private val joinConversation by lazy { JoinConversationUseCase(conversationsRepository) }
    private val saveDraftMessage by lazy { SaveDraftMessageUseCase(conversationsRepository) }
    private val getMessagesUseCase by lazy { FetchMessagesUseCase(messagesRepository) }
    private val getMessageDataTransferProgressUseCase by lazy { ObserveMessageProgressUseCase(messagesRepository) }
    private val getMessageUseCase by lazy { GetMessageByPositionUseCase(messagesRepository) }
    private val getLastMessage by lazy { MessagesQueryUseCase(messagesRepository) }
    private val syncMessage by lazy { AddMessageUseCase(messagesRepository) }
    private val sendMessage by lazy { SendMessageUseCase(messagesRepository) }
    private val sendAllMessageAsSingleMessage by lazy { SyncMessagesUseCase(messagesRepository) }
    private val retrySendingMessageUseCase by lazy { CheckMessageExistsUseCase(messagesRepository) }
    private val deleteMessage by lazy { ChatMessagesCleanupUseCase(messagesRepository) }
    private val updateMessageStatus by lazy { MessageStatusUpdater(messagesRepository) }
    private val cancelMessageTransfer by lazy { DeleteMessageUseCase(messagesRepository) }
    private val getTopAndBottomSyncCompletionData by lazy { GetMessageSyncDataUseCase(messagesRepository) }
    private val syncMessagesTranscript by lazy { FetchMessageSyncUseCase(messagesRepository) }
    private val readMessage by lazy { RemoveMessageUseCase(messagesRepository) }
    private val loadDraftMessageIntoConversationFromForms by lazy { LoadDraftMessageUseCase(conversationsRepository) }
    private val addMessages by lazy { SaveMessagesUseCase(messagesRepository) }
    private val isFeedbackExpired by lazy { MessageMatcherUseCase(messagesRepository) }
    private val updateMessageExtras by lazy { UpdateMessageExtrasUseCase(messagesRepository) }
    private val refreshMessages by lazy { AcknowledgeMessagesUseCase(messagesRepository) }
    private val updateMessageTypingStatus by lazy { MarkMessageUseCase(messagesRepository) }
    private val messageActionUseCases by lazy { ExecuteMessageActionUseCase(messagesRepository) }
    private val logDebugInfo by lazy { DebugInfoUseCase(commonRepository) }
    private val updateConversation by lazy { UpdateConversationUseCase(conversationsRepository) }
    private val initiateTrigger by lazy { InitiateTriggerUseCase(utsRepository) }
    private val deleteFeedbackCardsIfExpiredUseCase by lazy { ValidateConfigurationUseCase(messagesRepository) }

    // Application-wide scope for work that should outlive this screen
    private val appScope get() = CoroutineScopes.shared.uiScope

    // Set storing message IDs that are currently being processed for read receipt
    private var currentOnGoingReadMessageIds = mutableSetOf<String>()

    // Flag to determine whether the edit/reply layout should be dismissed in the next message update
    private var dismissEditReplyLayoutInNextUpdate = false

    //  Holds the conversation/chat key for this ViewModel instance
    private var acknowledgementKey: String? = null

    // Holds the unique ID of the chat
    private var chatId: String? = null

    // State to track if chat from API started to load, null = not started
    private var isChatOpeningApiInProgress: Boolean? = null

    // Tracks whether the initial transcript API call has completed
    private var isInitialTranscriptCallCompleted = false

    // Tracks whether messages were received after the initial transcript call
    private var isMessagesReceivedAfterFirstApi = false

    // Tracks whether a transcript fetch is ongoing to prevent duplicate calls
    private var isMessagesApiInProgress = false

    private var messageLoadingJob: Job? = null

    private var messageDataTransferProgressJob: Job? = null

    private val messagesMutableStateFlow = MutableStateFlow<List<Message>>(emptyList())
    val messagesStateFlow: StateFlow<List<Message>> by lazy { messagesMutableStateFlow.asStateFlow() }

    private val messagesSyncDataMutableStateFlow = MutableStateFlow(MessageSyncData(true))
    val messagesSyncDataStateFlow: StateFlow<MessageSyncData> by lazy { messagesSyncDataMutableStateFlow.asStateFlow() }

    private val messageDataTransferProgressMutableStateFlow =
        MutableStateFlow(emptyList<MessageProgress>())
    val messageDataTransferProgressStateFlow: StateFlow<List<MessageProgress>> by lazy {
        messageDataTransferProgressMutableStateFlow.asStateFlow()
    }

    var currentEditMessage = MutableStateFlow<Message?>(null)
    var replyMessageUId = MutableStateFlow<String?>(null)
    var originalMessageContent = MutableStateFlow<String?>(null)


    private fun writeStringToFile(
        stringBuilder: StringBuilder,
        filename: String
    ): File {
        // The file is opened in append mode, so repeated logs for the same conversation ID
        // accumulate in one file.
        val path = FileUtils.getFileFromDisk(filename)
        try {
            path.createNewFile()
            BufferedWriter(FileWriter(path, true)).let {
                it.append(stringBuilder)
                it.newLine()
                it.close()
            }


        } catch (e: Throwable) {
            // Write errors are only logged; the path is returned even if nothing was written.
            LiveChatUtil.log(e)
        }
        return path
    }

    /**
     * Collects real-time message data transfer progress for a specific chat.
     *
     * This function cancels any previous collection and launches a coroutine on [appScope]
     * that observes the flow of [MessageProgress] events for the given [chatId] and
     * publishes them to [messageDataTransferProgressStateFlow].
     *
     * @param chatId The unique identifier of the chat.
     */
    private fun collectMessageDataTransferProgress(chatId: String) {
        // Cancelling the earlier job keeps only one progress collector alive, so progress from a
        // previous chat cannot reach the state flow.
        messageDataTransferProgressJob?.cancel()
        // Runs on the application scope and is cancelled here or when this ViewModel is cleared.
        messageDataTransferProgressJob = appScope.launch {
            val result = getMessageDataTransferProgressUseCase.invoke(chatId)
            // On failure nothing is collected, and the progress list keeps its last value.
            if (result.isSuccess) {
                (result.data as Flow<List<MessageProgress>>)
                    .distinctUntilChanged { old, new -> old == new }
                    .collectLatest {
                        messageDataTransferProgressMutableStateFlow.value = it
                    }
            }
        }
    }

    override fun onCleared() {
        messageDataTransferProgressJob?.cancel()
        super.onCleared()
    }

    /**
     * Adds a new message to the chat after associating it with any replied message if present.
     *
     * This function adds a message via [syncMessage], but only proceeds if no message
     * is being edited. If a reply context exists (via [replyMessageUId]), the replied
     * message is attached to the message before adding it.
     *
     * @param message The new [Message] object to add.
     * @param addPreviousMessageTime Whether to add the time of the previous message (default is `true`).
     */
    suspend fun addMessage(message: Message, addPreviousMessageTime: Boolean = true) {
        // While a message is being edited the new message is dropped silently; the reply lookup
        // only searches the currently loaded message list.
        if (AppUtils.isNull(currentEditMessage.value)) {
            syncMessage.invoke(
                if (AppUtils.isNotNull(replyMessageUId.value)) message.copy(
                    respondedMessage = getMessage(
                        replyMessageUId.value
                    )
                ) else message,
                addPreviousMessageTime
            )
        }
    }

    /**
     * Adds a new message to the chat asynchronously without blocking the thread.
     *
     * This function launches the operation on the [viewModelScope], and if successful, triggers a
     * UI refresh broadcast. It also handles associating the message with a reply context
     * and prevents execution if an edit is in progress. [onComplete] is invoked on the main thread.
     *
     * @param message The new [Message] to be added.
     * @param preservePreviousTopMessageTime Whether the edit/reply layout should be dismissed in the next update. Defaults to `false`.
     */
    @JvmOverloads
    fun addMessageAsync(
        message: Message,
        preservePreviousTopMessageTime: Boolean = false,
        onComplete: () -> Unit = {}
    ) {
        // The reply ID is captured before launching so the background work uses the reply context
        // as it was at call time, even if it is reset meanwhile.
        val replyId = replyMessageUId.value
        replyId?.let {
            // Without preserving, the dismiss flag is cleared here and set again to false in the
            // coroutine; with preserving, the flag is set to true only when a reply message is
            // attached.
            if (!preservePreviousTopMessageTime) {
                dismissEditReplyLayoutInNextUpdate = false
            }
        }
        // Nothing is added while a message is being edited, and onComplete is then never invoked.
        if (AppUtils.isNull(currentEditMessage.value)) {
            viewModelScope.launch(Dispatchers.Default) {
                val result = syncMessage.invoke(
                    if (AppUtils.isNotNull(replyId)) message.copy(
                        respondedMessage = getMessage(
                            replyId
                        )
                    ).also {
                        setDismissEditReplyLayoutInNextUpdate(preservePreviousTopMessageTime)
                    } else message, true,
                )
                // The refresh broadcast goes out only on success, while onComplete always runs on
                // the main thread afterwards.
                if (result.isSuccess) {
                    sendRefreshBroadCast(message.chatId)
                }
                withContext(Dispatchers.Main) {
                    onComplete()
                }
            }
        }
    }

    /**
     * Adds a new message to the chat synchronously within a blocking coroutine.
     *
     * This version of message addition uses [runBlocking] to execute the suspending
     * function on the calling thread. Suitable for use in non-coroutine-safe legacy code.
     *
     * @param message The new [Message] object to be added.
     * @param preservePreviousTopMessageTime Whether to add the previous message time. Defaults to `true`.
     */
    fun addMessageBlocking(message: Message, preservePreviousTopMessageTime: Boolean = true) {
        if (AppUtils.isNull(currentEditMessage.value)) {
            // Blocks the calling thread until the message is stored; on the main thread this
            // stalls the UI for the whole operation.
            runBlocking {
                syncMessage.invoke(
                    if (AppUtils.isNotNull(replyMessageUId.value)) message.copy(
                        respondedMessage = getMessage(
                            replyMessageUId.value
                        )
                    ) else message,
                    preservePreviousTopMessageTime
                )
            }
        }
    }

    /**
     * Cancels an ongoing transfer (upload/download) for a message identified by [messageId].
     * The work is launched in the [viewModelScope].
     *
     * @param chatId The chat ID of the conversation to which the message belongs.
     * @param messageId The ID of the message whose transfer should be canceled.
     */
    fun cancelMessageTransfer(chatId: String, messageId: String) {
        viewModelScope.launch {
            cancelMessageTransfer.invoke(chatId, messageId)
        }
    }

    /**
     * Initiates the deletion of expired feedback messages within the specified chat.
     *
     * This function launches a coroutine in the application-level scope (`appScope`)
     * to ensure it runs independently of the UI lifecycle. The operation is delegated
     * to `deleteFeedbackCardsIfExpiredUseCase`.
     *
     * @param chatId The ID of the chat from which expired feedback cards should be deleted.
     */
    fun deleteFeedbackCardsIfExpired(chatId: String) {
        // Runs on the application scope so the cleanup finishes even if the screen closes.
        appScope.launch {
            deleteFeedbackCardsIfExpiredUseCase.invoke(chatId, true)
        }
    }

    /**
     * Launches a coroutine on the ViewModel’s scope to delete a message by its ID.
     *
     * This function calls the [deleteMessage] use case, which removes the message from the repository.
     * It does not return success or failure.
     *
     * @param chatId The chat ID of the conversation to which the message belongs.
     * @param messageId The id of the message to be deleted.
     */
    fun deleteMessage(chatId: String, messageId: String, isDeleted: Boolean = false) {
        viewModelScope.launch {
            deleteMessage.delete(chatId, messageId, isDeleted)
        }
    }

    /**
     * Deletes a message from the remote server and updates local UI state upon success.
     *
     * This function launches a coroutine on the application scope to delete the specified
     * message. If deletion is successful, it checks if the message is currently being replied to
     * or edited, and if so, resets the message action state.
     *
     * @param conversationId The ID of the conversation containing the message.
     * @param messageUId The unique ID of the message to be deleted.
     */
    fun deleteMessageFromRemote(conversationId: String, messageUId: String) {
        appScope.launch {
            val result = deleteMessage.deleteFromRemote(conversationId, messageUId)
            if (result.isSuccess) {
                // The action state is reset when the deleted message is the one being replied to
                // or the one being edited; other deletions leave it untouched.
                if (replyMessageUId.value != messageUId) {
                    if (currentEditMessage.value?.uniqueID == messageUId) {
                        resetMessageActionState()
                    }
                } else {
                    resetMessageActionState()
                }
            }

        }
    }

    /**
     * Retrieves the first (top) message in the chat.
     *
     * @param conversationId The conversation ID associated with the chat.
     * @param chatId The unique identifier of the chat.
     * @return The first message, or null if not found.
     */
    suspend fun getFirstMessage(conversationId: String?, chatId: String): Message? {
        return getMessageUseCase.invoke(
            conversationId,
            chatId,
            Message.MessagePosition.Top
        ).data
    }

    /**
     * Retrieves the last (bottom-most) message in the chat.
     *
     * @param conversationId The conversation ID associated with the chat.
     * @param chatId The unique identifier of the chat.
     * @return The last message, or `null` if no message exists.
     */
    suspend fun getLastMessage(conversationId: String?, chatId: String): Message? {
        return getMessageUseCase.invoke(
            conversationId,
            chatId,
            Message.MessagePosition.Bottom
        ).data
    }

    /**
     * Retrieves the most recent operator message from the current conversation/chat.
     *
     * This function launches a coroutine on the [viewModelScope] with the default dispatcher.
     * Upon success, it invokes [onComplete] on the main thread with the retrieved [Message].
     *
     * @param onComplete Callback that returns the last operator [Message] or `null` if not found.
     */
    fun getLastOperatorMessage(onComplete: (Message?) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = getLastMessage.invoke(
                getAcknowledgementKey(),
                getChatId(),
                true
            )
            // On failure onComplete is never called.
            if (result.isSuccess) {
                val message = result.data
                withContext(Dispatchers.Main) {
                    onComplete(message)
                }
            }
        }
    }

    /**
     * Retrieves a message from the current message stream using its unique identifier.
     *
     * @param messageUId The unique ID of the message.
     * @return The matching [Message] object or null if not found.
     */
    fun getMessage(messageUId: String?): Message? {
        // Searches only the currently loaded list, so a message that is not loaded gives null.
        return messagesStateFlow.value.firstOrNull { it.uniqueID == messageUId }
    }

    /**
     * Retrieves the position (index) of a message within the current message stream using its ID.
     *
     * @param id The identifier of the message to locate.
     * @return The zero-based index of the message in the list, or -1 if not found.
     */
    fun getMessagePositionById(id: String): Int {
        // Matches the message ID, not the unique ID; -1 when absent.
        return messagesStateFlow.value.indexOfFirst { it.id == id }
    }


    /**
     * Retrieves the index of a message in the current message list by its unique ID.
     *
     * @param id The unique ID of the message to search for.
     * @return The index of the message if found, or -1 otherwise.
     */
    fun getMessagePositionUID(id: String): Int {
        // Matches the unique ID; -1 when absent.
        return messagesStateFlow.value.indexOfFirst { it.uniqueID == id }
    }

    /**
     * Retrieves the first question message associated with the given chat ID.
     *
     * @param chatId The unique identifier of the chat.
     * @return The first [Message] of type Question, or null if none found or the stream is unavailable.
     */
    suspend fun getQuestion(chatId: String): Message? {
        val flow =
            getMessagesUseCase.getByType(null, chatId, Message.WidgetType.Question).data
                ?: return null
        // Returns null both when the stream emits nothing and when the first list is empty.
        return flow.firstOrNull()?.firstOrNull()
    }

    /**
     * Retrieves the first question message associated with the given chat, blocking the calling thread.
     *
     * @param chatId The unique identifier of the chat.
     * @return The first [Message] of type Question, or null if none found.
     */
    fun getQuestionBlocking(chatId: String): Message? {
        return runBlocking(Dispatchers.Default) {
            val flow =
                getMessagesUseCase.getByType(null, chatId, Message.WidgetType.Question).data
                    ?: return@runBlocking null
            (flow.first()?.takeIf { it.isNotEmpty() }?.first())
        }
    }

    /**
     * Retrieves a flow status message for the given chat, or for the current chat if [chatId] is null.
     *
     * @param type The type of flow message to retrieve.
     * @return The flow message, or an empty string if unavailable.
     */
    fun getStatusMessage(chatId: String?, type: GetFlowMessageUseCase.FlowType): String {
        // Falls back to this ViewModel's chat ID, then to an empty ID; an unavailable message
        // becomes an empty string.
        return getFlowMessage.invoke(chatId
            ?: this.chatId
            ?: "", type).data ?: ""
    }

    /**
     * Initiates a trigger for the given conversation.
     * @param acknowledgementKey The acknowledgement key of the conversation
     * @param customActionName The name of the custom action
     * @param ignoreDepartmentValidation flag to ignore department validation
     */
    suspend fun initiateTriggerApi(
        acknowledgementKey: String,
        customActionName: String? = null,
        ignoreDepartmentValidation: Boolean = false
    ): ApiResult<String> {
        return withContext(Dispatchers.Default) {
            initiateTrigger.invoke(
                acknowledgementKey,
                customActionName,
                ignoreDepartmentValidation
            )
        }
    }

    /**
     * Notifies the [ChatCallbackManager] asynchronously that a chat has started.
     *
     * @param acknowledgementKey The key of the conversation for which the chat has started.
     */
    fun invokeStartChatCallbackAsync(acknowledgementKey: String) {
        appScope.launch { invokeStartChatCallback(acknowledgementKey) }
    }

    /**
     * Invokes a callback to notify that a chat has started.
     *
     * This function retrieves the [VisitorChat] object using [conversationId]
     * and passes it as a result to [ChatCallbackManager].
     *
     * @param conversationId The ID of the conversation for which the chat has started.
     */
    private suspend fun invokeStartChatCallback(conversationId: String?) {
        val chat = LiveChatUtil.getChatWithAnyId(conversationId)
        val result: Result2<VisitorChat> = if (chat != null) {
            val visitorChatResponse = LiveChatUtil.getVisitorChatObject(chat)
            Result2.success(visitorChatResponse)
        } else {
            Result2.error(ErrorInfo.ConversationNotFound)
        }
        ChatCallbackManager.instance.notifyStart(conversationId, result)
    }

    /**
     * Handles failure of a chat start operation by notifying the callback listener.
     *
     * This suspend function extracts the error code and message from the provided
     * [ApiResult.ErrorResponse], wraps them in [ErrorInfo.ErrorDetails], and passes
     * the failure to [ChatCallbackManager].
     *
     * @param conversationId The ID of the conversation that failed to start.
     * @param result The [ApiResult.ErrorResponse] containing details about the failure.
     */
    private suspend fun invokeStartChatCallbackFailure(
        conversationId: String?,
        result: ApiResult.ErrorResponse
    ) {
        ChatCallbackManager.instance.notifyStart(
            conversationId,
            Result2.error(
                ErrorInfo.ErrorDetails(
                    result.code
                        ?: -1, result.message
                )
            )
        )
    }

    /**
     * Checks whether a specific message action is enabled for the current conversation.
     *
     * Returns `false` if the result is unavailable.
     *
     * @param messageAction The [MessageAction] to check.
     * @return `true` if the action is allowed; `false` otherwise.
     */
    fun isActionEnabled(messageAction: MessageAction): Boolean {
        // A missing result counts as disabled.
        return messageActionUseCases.invoke(messageAction).data ?: false
    }

    fun getAcknowledgementKey(): String? = acknowledgementKey

    fun getChatId(): String? = chatId

    fun getDismissEditReplyLayoutInNextUpdate(): Boolean = dismissEditReplyLayoutInNextUpdate

    /**
     * Returns the current chat opening API state.
     *
     * Used to track whether chat initialization is in progress, null = not started
     *
     * @return Null if not started; true if in progress; false if completed.
     */
    fun isChatOpeningApiInProgress(): Boolean? = isChatOpeningApiInProgress

    /**
     * Returns whether the initial transcript API call has completed.
     *
     * @return True if the initial transcript call has completed; false otherwise.
     */
    fun isInitialTranscriptCallCompleted(): Boolean = isInitialTranscriptCallCompleted

    /**
     * Returns whether messages have been received after the first transcript API call.
     *
     * @return True if messages were received after the first API call; false otherwise.
     */
    fun isMessagesReceivedAfterFirstApi(): Boolean = isMessagesReceivedAfterFirstApi


    /**
     * Checks whether starting multiple chats is restricted and reports the result to [onComplete].
     *
     * @param onComplete Callback invoked with `true` if multiple chats are restricted.
     */
    fun isMultipleChatRestrictedAsync(onComplete: (isRestricted: Boolean) -> Unit) {
        viewModelScope.launch {
            onComplete(LiveChatUtil.isMultipleChatsRestricted())
        }
    }

    /**
     * Launches a coroutine on the application scope to join a conversation.
     *
     * This function invokes the [joinConversation] use case with the provided [chatId]
     * and [conversationId]. It does not handle or return the result of the operation.
     *
     * @param chatId The unique chat id of the conversation.
     * @param conversationId The ID of the conversation to be joined.
     */
    fun join(chatId: String, conversationId: String) {
        // Runs on the application scope and its result is ignored.
        appScope.launch {
            joinConversation.invoke(chatId, conversationId)
        }
    }

    /**
     * Handles the "Leave as Missed" action for a conversation.
     *
     * If the operation is successful, it notifies the chat start callback, broadcasts a refresh
     * action and triggers a missed chat event. On failure, it notifies the failure callback and
     * shows an error message. In all cases, the conversation is removed from [ChatCallbackManager].
     *
     * @param chatId The chat ID of the conversation.
     * @param acknowledgementKey The key of the conversation to be marked as missed.
     * @param departmentId The ID of the department to which the conversation belongs.
     * @param message The message left by the visitor.
     * @param email The email address associated with the conversation.
     */
    fun leaveAsMissedConversation(
        chatId: String,
        acknowledgementKey: String,
        departmentId: String,
        message: String,
        email: String?
    ) {
        appScope.launch {
            val result =
                leaveAsMissedConversation.invoke(
                    chatId,
                    acknowledgementKey,
                    departmentId,
                    message,
                    email
                )
            if (result.isSuccess) {
                val response = result.data as LeaveMessageResponse
                val chat = LiveChatUtil.getChatFromConvID(acknowledgementKey)
                // The waiting timer is requested only when a conversation started and the local
                // chat exists without a queue.
                val isConvStarted =
                    (response.isConversationStarted && (chat != null && !chat.canShowQueue()))
                // The department status refresh runs only when the server reports that a
                // conversation started, whether or not the queue is shown.
                if (response.isConversationStarted) {
                    DepartmentStatusThread(LiveChatUtil.getAppID())
                        .start()
                }
                invokeStartChatCallback(acknowledgementKey)
                sendRefreshBroadCast(
                    response.chatId,
                    acknowledgementKey,
                    isConvStarted
                )
                LiveChatUtil.triggerChatListener("CHAT_MISSED", chat)
            } else {
                val error = result.error as ApiResult.ErrorResponse
                invokeStartChatCallbackFailure(acknowledgementKey, error)
                val errorCode = error.code
                // An embed-online error is not shown as a toast because the failure is already
                // passed to the start-chat callback; a null code is always shown.
                if (errorCode == null || errorCode != LeaveAsMissedConversationEmbedOnline.code) {
                    MobilistenUtil.showToast(
                        ChatError.from(
                            error, ChatError.Module.Conversations
                        ).message
                    )
                }
            }
            // The callback is removed on both success and failure, so each start or missed-chat
            // attempt notifies the listener once.
            ChatCallbackManager.instance.removeCallback(acknowledgementKey)
        }
    }

    /**
     * Loads the draft message into the current conversation.
     *
     * After loading the draft message, it sends a refresh broadcast for the chat
     * unless a message is being edited.
     */
    fun loadDraftIntoConversation() {
        appScope.launch {
            // Nothing happens when no chat ID is set.
            val chatId = getChatId() ?: return@launch
            loadDraftMessageIntoConversationFromForms.invoke(chatId)
            // The refresh is skipped while editing so the edit input is not overwritten by the
            // loaded draft.
            if (currentEditMessage.value?.uniqueID.isNullOrEmpty()) {
                sendRefreshBroadCast(getChatId())
            }
        }
    }

    /**
     * Logs debug information.
     *
     * The logging is launched on the application scope.
     *
     * @param debugInfoData The [ErrorDetails] object containing debug information to be logged.
     */
    fun logDebugInfo(debugInfoData: ErrorDetails) {
        appScope.launch {
            logDebugInfo.invoke(debugInfoData)
        }
    }

    /**
     * Marks a message as read in the given conversation.
     * Ensures the message is not already being processed.
     *
     * @param messageId The ID of the message to mark as read.
     */
    suspend fun readMessage(conversationId: String, messageId: String) {
        // The set prevents a second concurrent read call for the same message; the ID is removed
        // after the call, so a later read is allowed again. The set itself is not synchronized.
        if (currentOnGoingReadMessageIds.contains(messageId).not()) {
            currentOnGoingReadMessageIds.add(messageId)
            readMessage.invoke(conversationId, messageId)
            currentOnGoingReadMessageIds.remove(messageId)
        }
    }

    /**
     * Resets the current message interaction state to its default values.
     * Clears any active reply or edit context.
     */
    fun resetMessageActionState() {
        currentEditMessage.value = null
        this.replyMessageUId.value = null
    }

    /**
     * Attempts to resend a failed message to the server.
     * The resulting job is registered as an upload job for the message (or its chained messages).
     *
     * @param message The message to retry.
     * @param onResult Optional callback invoked with the result on success, or `false` on failure.
     */
    fun retrySendingMessage(message: Message, onResult: ((Boolean) -> Unit)? = null) {
        val messageId = message.id
        val chatId = message.chatId
        appScope.launch {
            val result =
                retrySendingMessageUseCase.invoke(
                    chatId,
                    messageId
                )
            if (result.isSuccess) {
                // On success the use case result is passed through; on failure the callback always
                // receives false, cancellation included.
                onResult?.invoke(result.data as Boolean)
            } else {
                val error = result.error as ApiResult.ErrorResponse
                onResult?.invoke(false)
                if (error.exception !is CancellationException) {
                    val errorCode = error.code
                    if (errorCode == null || errorCode != MessageAlreadyDelivered.code) {
                        val errorInfo =
                            ChatError.from(error, ChatError.Module.Messages)
                        MobilistenUtil.showToast((if (errorInfo.code == -1) MessageSendingFailed else errorInfo).message)
                    }
                }
            }
        }.let {
            // A chained message registers the same job under each chained ID so cancelling any
            // part cancels the whole retry.
            if (message.isChainedMessage()) {
                message.extras?.chainedMessageIds?.forEach { messageId ->
                    ChatConstants.uploadJobs.put(message.chatId + "_" + messageId, it)
                }
            } else {
                // The key uses the message's chat ID, like the chained branch.
                ChatConstants.uploadJobs.put(message.chatId + "_" + message.id, it)
            }

        }
    }

    /**
     * this function saves the unsent user input text as a draft of the current chat.
     *
     * @param draft The text content to save as a draft.
     */
    fun saveDraft(draft: String?) {
        viewModelScope.launch {
            // The chat ID is read when the coroutine runs, not at call time.
            chatId?.let {
                saveDraftMessage.invoke(it, draft)
            }
        }
    }

    /**
     * Sends all given messages as a single message.
     *
     * The work runs on the application scope and is registered as the upload job of each message.
     * Errors other than cancellation are shown to the user.
     *
     * @param conversationId The conversation ID for which messages are being sent.
     * @param chatId The chat ID of the conversation.
     * @param visitorId The ID of the visitor.
     * @param messages The list of messages to send.
     */
    fun sendAllAsSingleMessage(
        conversationId: String?,
        chatId: String,
        visitorId: String,
        messages: List<Message>
    ) {
        val job = appScope.launch {
            val result =
                sendAllMessageAsSingleMessage.invoke(
                    conversationId, chatId, visitorId, messages
                )

            if (!result.isSuccess) {
                val error = result.error as ApiResult.ErrorResponse
                if (error.exception !is CancellationException) {
                    val errorCode = error.code
                    if (errorCode == null || errorCode != MessageAlreadyDelivered.code) {
                        val errorInfo =
                            ChatError.from(error, ChatError.Module.Messages)
                        MobilistenUtil.showToast((if (errorInfo.code == -1) MessageSendingFailed else errorInfo).message)
                    }
                }
            }
        }
        // The single combined job is registered under every message's key, e.g. three messages
        // give three keys sharing one job.
        messages.forEach {
            ChatConstants.uploadJobs.put(chatId + "_" + it.id, job)
        }

    }

    /**
     * Writes the given logs to a file and sends it to the conversation in a background thread.
     *
     * @param encryptedConversationId The encrypted ID of the conversation.
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param  chatId The chat id.
     * @param  logs The list of logs to send.
     */
    fun sendLog(
        encryptedConversationId: String,
        acknowledgementKey: String?,
        chatId: String,
        logs: ArrayList<String>
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val logContent = StringBuilder()
            // Each log entry ends in a newline, and the writer adds one more at the end of the
            // file.
            logs.forEach { logContent.append(it).append("\n") }
            val logFile = writeStringToFile(logContent, "$encryptedConversationId.txt")
            // The log file is sent as a text message whose text is the file name.
            sendMessage.invoke(
                acknowledgementKey, chatId, encryptedConversationId,
                logFile.name, null, null, Message.WidgetType.Text,
                null,
                null,
                null,
                listOf(logFile),
                false,
                false
            )
        }
    }

    /**
     * Sends a new message (text or widget) to the backend server.
     * Part of LiveChat Module
     * Internally, it sends the message and registers an upload job when a file or attachment is sent.
     * Unless [forceStopSending] is set, nothing is sent; the edit/reply state is cleared in both cases.
     *
     * @param messageInfo The text of the message.
     * @param messageType The type of message to send.
     * @param clientMessageId The client-side ID of the message.
     * @param respondedMessage The message being responded to, if any.
     * @param stagedFile The file to be sent, if any.
     */
    fun sendMessage(
        acknowledgementKey: String?,
        chatId: String,
        visitorId: String,
        messageInfo: String?,
        messageType: Message.WidgetType = Message.WidgetType.Text,
        clientMessageId: String,
        attachment: Message.Attachment? = null,
        extras: Message.Extras? = null,
        respondedMessage: Message.RespondedMessage? = null,
        stagedFile: File? = null,
        forceStopSending: Boolean = false
    ) {
        // With forceStopSending set nothing is sent, but the edit and reply state below is still
        // cleared.
        if (!forceStopSending) {
            // The reply and edit context is captured before launching because it is cleared right
            // after this block, before the coroutine runs.
            val replyId = replyMessageUId.value
            val editId = currentEditMessage.value
            appScope.launch {
                val result = sendMessage.invoke(
                    acknowledgementKey, chatId, visitorId,
                    clientMessageId, replyId ?: editId?.uniqueID, messageInfo, messageType,
                    attachment,
                    extras,
                    respondedMessage,
                    stagedFile?.let { listOf(it) },
                    AppUtils.isNotNull(editId),
                    AppUtils.isNotNull(replyId)
                )
                if (!result.isSuccess) {
                    val error = result.error as ApiResult.ErrorResponse
                    // Cancellation, such as a cancelled upload job, is not reported; an
                    // already-delivered message is not reported either.
                    if (error.exception !is CancellationException) {
                        val errorCode = error.code
                        if (errorCode == null || errorCode != MessageAlreadyDelivered.code) {
                            val errorInfo =
                                ChatError.from(
                                    error,
                                    ChatError.Module.Messages
                                )
                            // Errors that map to code -1 fall back to the generic sending-failed
                            // message.
                            MobilistenUtil.showToast((if (errorInfo.code == -1) MessageSendingFailed else errorInfo).message)
                        }
                    }
                }
            }.let {
                // Only sends carrying a file or attachment are registered, keyed as
                // "chatId_clientMessageId", so the transfer can later be found and cancelled.
                if ((stagedFile ?: attachment) != null) {
                    ChatConstants.uploadJobs.put(
                        chatId + "_" + clientMessageId, it
                    )
                }
            }
        }
        // The reply ID is kept when the layout is to be dismissed on the next update; the edit
        // state is always cleared.
        if (replyMessageUId.value != null) {
            if (!dismissEditReplyLayoutInNextUpdate) {
                replyMessageUId.value = null
            }
        }
        currentEditMessage.value = null
    }

    /**
     * Sets the internal chat key for this ViewModel.
     * Used for chat related API calls and message syncing operations.
     *
     * @param conversationId The unique identifier for the current chat.
     */
    fun setAcknowledgementKey(conversationId: String?) {
        acknowledgementKey = conversationId
    }

    /**
     * Initializes or refreshes the ViewModel state with the current chat identifiers.
     *
     * If either [acknowledgementKey] or [chatId] has changed, it updates the internal identifiers
     * and restarts syncing, refreshing, loading and progress collection for the conversation.
     *
     * This avoids unnecessary re-initialization when neither ID has changed.
     *
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param chatId The unique identifier of the chat.
     */
    fun setAndRefreshCurrentConversationData(
        acknowledgementKey: String?,
        chatId: String
    ) {
        var updated = false
        // The key counts as changed when it differs from the stored one, including a change back
        // to null; the first clause only adds the null-to-non-empty case, which the second clause
        // already covers.
        if ((this.acknowledgementKey == null && AppUtils.isNotNullOrEmpty(acknowledgementKey)) || acknowledgementKey != this.acknowledgementKey) {
            this.acknowledgementKey = acknowledgementKey
            updated = true
        }
        // The chat ID counts as changed when none is stored or it differs; the result keeps any
        // change already found for the key.
        updated = if ((this.chatId == null || chatId != this.chatId)) {
            this.chatId = chatId
            true
        } else {
            updated
        }

        // All four refresh steps run together so that sync data, server refresh, the local message
        // stream and progress collection all follow the same identifiers; none runs when both IDs
        // are unchanged.
        if (updated) {
            syncTopSyncCompletionData()
            refreshMessages(acknowledgementKey, chatId)
            loadMessages(acknowledgementKey, chatId)
            collectMessageDataTransferProgress(chatId)
        }
    }

    /**
     * Sets the internal chat ID associated with the current ViewModel.
     *
     * @param chatId The unique identifier for the current chat.
     */
    fun setChatId(chatId: String?) {
        this.chatId = chatId
    }

    /**
     * Sets the active state of the chat opening API.
     *
     * @param inProgress `true` if the chat opening API call is currently in progress,
     * `false` if it has completed.
     */
    fun setChatOpeningApiInProgress(inProgress: Boolean?) {
        this.isChatOpeningApiInProgress = inProgress
    }

    /**
     * Sets a flag that determines whether the edit/reply preview layout should be dismissed
     * **in the next UI update** (typically after a new message is added).
     *
     * @param dismiss Whether to dismiss the reply/edit layout in the next update.
     */
    fun setDismissEditReplyLayoutInNextUpdate(dismiss: Boolean) {
        this.dismissEditReplyLayoutInNextUpdate = dismiss
    }

    /**
     *  Marks whether the initial transcript API call has been completed.
     */
    fun setInitialTranscriptCallCompleted(initialTranscriptCallCompleted: Boolean) {
        this.isInitialTranscriptCallCompleted = initialTranscriptCallCompleted
    }

    /**
     * Marks whether chat messages were received after the initial transcript call.
     */
    fun setMessagesReceivedAfterFirstApi(messagesReceived: Boolean) {
        this.isMessagesReceivedAfterFirstApi = messagesReceived
    }

    /**
     * Starts a new chat conversation with the given parameters.
     *
     * On success a refresh broadcast is sent and the chat start callback is notified; on failure
     * the failure callback is notified and an error message is shown.
     *
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param departmentId The department ID to start the conversation with.
     * @param appState The current state; 5 and 6 are passed to the use case as a flag.
     * @param isPreview Flag passed to the use case.
     */
    fun startNewConversation(
        acknowledgementKey: String,
        departmentId: String,
        appState: Int,
        appChannel: String?,
        appQuestion: String?,
        isPreview: Boolean
    ) {
        // Marked in progress before launching so the UI sees the state at once; it is set to false
        // only after the callbacks have run.
        isChatOpeningApiInProgress = true
        appScope.launch {
            val zohoStartInputInfo = ZohoSalesIQ.ChatLauncher.getStartInputInfo(ApplicationManager.getInstance())
            val result = startNewConversation.invoke(
                acknowledgementKey, null, departmentId,
                appState == 5 || appState == 6, isPreview, appChannel,
                appQuestion,
                zohoStartInputInfo
            )
            if (result.isSuccess) {
                val application = MobilistenInitProvider.application()
                val intent = Intent("receivelivechat")
                intent.putExtra("message", "refreshchat")
                val chat = LiveChatUtil.getChatFromConvID(acknowledgementKey)
                if (chat != null && !chat.canShowQueue()) {
                    intent.putExtra("StartWaitingTimer", true)
                }
                intent.putExtra("chid", chat?.chid)
                intent.putExtra("conversation_id", acknowledgementKey)
                // Throws if the application was not set by the init provider.
                LocalBroadcastManager.getInstance(application!!)
                    .sendBroadcast(intent)
                invokeStartChatCallback(acknowledgementKey)
            } else {
                val error = result.error as ApiResult.ErrorResponse
                invokeStartChatCallbackFailure(acknowledgementKey, error)
                MobilistenUtil.showToast(
                    ChatError.from(
                        error, ChatError.Module.Conversations
                    ).message
                )
            }

            // The start callback is removed whether the start succeeded or failed.
            ChatCallbackManager.instance.removeCallback(acknowledgementKey)
            setChatOpeningApiInProgress(false)
        }
    }

    /**
     * Adds the provided messages asynchronously unless a message is being edited.
     *
     * Without a typing delay the work runs on the [viewModelScope], otherwise on [appScope].
     *
     * @param messages The list of [Message] objects to be added.
     * @param typingDelayInSeconds Optional delay (in seconds) during which the typing state is shown.
     */
    fun syncMessagesAsync(messages: List<Message>, typingDelayInSeconds: Long? = null) {
        // Incoming messages are skipped entirely while a message is being edited.
        if (AppUtils.isNull(currentEditMessage.value)) {
            // A delayed sync runs on the application scope so the typing delay and insertion still
            // finish if the screen closes; otherwise it is tied to this ViewModel.
            val scope = if (AppUtils.isNull(typingDelayInSeconds)) viewModelScope
            else appScope
            scope.launch {
                if (typingDelayInSeconds != null) {
                    updateMessageTypingStatus.invoke(messages, true)
                    // The delay is given in seconds; for example, 3 means 3000 ms of typing state
                    // before the messages are added.
                    delay(typingDelayInSeconds * 1000)
                }
                addMessages.invoke(messages)
            }
        }
    }

    /**
     * Syncs the message transcript of a chat from the server.
     * Only one transcript call runs at a time.
     *
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param chatId The chat ID of the conversation.
     * @param departmentId The department ID associated with the conversation.
     * @param fromTime The start time for the range of messages to sync.
     * @param toTime The end time for the range of messages to sync.
     * @param isInitialCall Whether this is the initial transcript call; messages are then reloaded.
     * @param syncType The direction of sync.
     * @param onResult Optional callback invoked on the main thread with the sync outcome.
     */
    fun syncMessagesTranscript(
        messageId: String?,
        acknowledgementKey: String?,
        chatId: String,
        departmentId: String?,
        fromTime: Long? = null,
        toTime: Long? = null,
        liveChatLauncherToken: String? = null,
        isInProghorizontalScroll: Boolean = false,
        isInitialCall: Boolean = false,
        syncType: FetchMessageSyncUseCase.SyncType = FetchMessageSyncUseCase.SyncType.Top,
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        // The sync guard is checked before the in-progress flag, so a disallowed call never marks
        // a transcript fetch as running.
        if (UiUtils.isSyncAllowed().not()) {
            return
        }
        // Only one transcript fetch runs at a time; a second call while one is pending returns at
        // once and its onResult is never invoked.
        if (isMessagesApiInProgress) {
            return
        }
        isMessagesApiInProgress = true
        appScope.launch {
            val result =
                syncMessagesTranscript.invoke(
                    messageId, acknowledgementKey, chatId, departmentId, liveChatLauncherToken,
                    fromTime, toTime, isInProghorizontalScroll, syncType
                )
            if (result.isSuccess) {
                val transcriptCallStatus = result.data
                withContext(Dispatchers.Main) {
                    transcriptCallStatus?.let { messagesSyncDataMutableStateFlow.value = it }
                    onResult?.invoke(AppUtils.orFalse(transcriptCallStatus?.isAllMessagesReceivedFromTop))
                }
            } else {
                val error = result.error as ApiResult.ErrorResponse
                // On failure the top-sync completion state is re-read from local data so the UI
                // does not keep a stale value.
                syncTopSyncCompletionData()
                withContext(Dispatchers.Main) {
                    onResult?.invoke(false)
                }
                val errCode = error.code
                // A missing-conversation error is not shown as a toast; a null code is treated as
                // any other error and is shown.
                if (errCode == null || errCode != NoConversationDetailsFoundForGivenId.code) {
                    MobilistenUtil.showToast(
                        ChatError.from(
                            error, ChatError.Module.Messages
                        ).message
                    )
                }
            }
            // The flag is cleared on both success and failure paths, so a failed fetch does not
            // block later syncs.
            isMessagesApiInProgress = false


            // After the initial transcript call, reload the messages and mark later messages as received
            if (isInitialCall) {
                setInitialTranscriptCallCompleted(true)
                // Messages are reloaded only when some arrived while the initial transcript call
                // was pending; the delay then keeps the "received after first call" flag false for
                // one more second.
                if (isMessagesReceivedAfterFirstApi) {
                    loadMessages(acknowledgementKey, chatId)
                }
                delay(1000)
                setMessagesReceivedAfterFirstApi(true)

            }

        }
    }

    /**
     * Updates the extras metadata of a specific message asynchronously.
     *
     * This function uses [updateMessageExtras] to modify the `Extras` object of the message
     * identified by [messageId] in the current chat. It runs in the [viewModelScope].
     *
     * @param messageId The ID of the message to update.
     * @param extras The new [Message.Extras] object to associate with the message.
     */
    fun updateMessageExtras(messageId: String, extras: Message.Extras?) {
        viewModelScope.launch {
            // Nothing is updated when no chat ID is set.
            chatId?.let {
                updateMessageExtras.invoke(it, messageId, extras)
            }
        }
    }

    /**
     * Updates the local status of a message asynchronously.
     *
     * This operation is scoped to [appScope].
     *
     * @param messageId The ID of the message to update.
     * @param status The new [Message.Status] value to assign.
     */
    fun updateMessageStatus(chatId: String, messageId: String, status: Message.Status) {
        // Runs on the application scope so the status update survives the screen being closed.
        appScope.launch {
            updateMessageStatus.updateStatus(chatId, messageId, status)
        }
    }

    /**
     * Updates the unread message count for the specified chat.
     *
     * @param chatId The unique identifier of the chat.
     * @param unreadCount The new unread count.
     */
    suspend fun updateUnreadCount(chatId: String, unreadCount: Int?) {
        updateConversation.invoke(chatId, unreadCount)
    }

    /**
     * Deletes messages of a given [messageType] asynchronously from the specified chat.
     *
     * @param chatId The chat ID of the conversation.
     * @param messageType The [Message.WidgetType] of the message to delete.
     */
    fun deleteMessage(chatId: String, messageType: Message.WidgetType) {
        viewModelScope.launch {
            deleteMessage.deleteByType(chatId, messageType)
        }
    }

    suspend fun isFeedbackExpired(): Boolean {
        var isExpired: Boolean? = null
        chatId?.let {
            val liveChatUtils = isFeedbackExpired.invoke()
            // The use case result is a predicate called with true as receiver and the chat ID; a
            // missing result or chat ID counts as not expired.
            isExpired = (liveChatUtils.data as (Boolean.(String) -> Boolean)?)?.invoke(true, it)
        }
        return AppUtils.orFalse(isExpired)
    }

    /**
     * Loads and begins collecting a stream of messages associated with a specific conversation.
     *
     * This function first cancels any previous message loading job to prevent duplicate message
     * subscriptions. It then launches a new coroutine on [viewModelScope] with the default dispatcher
     * and publishes every list of messages to [messagesStateFlow].
     *
     * @param acknowledgementKey The acknowledgementKey used to resolve the conversation.
     * @param chatId The unique ID of the chat.
     */
    private fun loadMessages(acknowledgementKey: String?, chatId: String?) {
        // Cancelling the previous collector first stops an older chat's message stream from
        // overwriting the list of the current chat.
        messageLoadingJob?.cancel()
        messageLoadingJob = viewModelScope.launch(Dispatchers.Default) {
            val result =
                getMessagesUseCase.getAll(
                    acknowledgementKey,
                    chatId
                )
            if (result.isSuccess) {
                (result.data as Flow<List<Message>>).collect { messages ->
                    messagesMutableStateFlow.value = messages
                }
            }

        }
    }

    /**
     * Refreshes the messages of the given conversation on the application scope.
     *
     * @param acknowledgementKey The acknowledgement key of the conversation.
     * @param chatId The chat ID of the conversation.
     */
    private fun refreshMessages(acknowledgementKey: String?, chatId: String) {
        // Runs on the application scope so the refresh survives the screen being closed.
        appScope.launch {
            refreshMessages.invoke(acknowledgementKey, chatId)
        }
    }

    /**
     * Sends a broadcast to refresh the chat, if a chat ID or acknowledgement key is given.
     *
     * @param chatId The chat ID of the chat to be refreshed.
     * @param acknowledgementKey The acknowledgement key of the chat to be refreshed.
     * @param addStartChatTimer Whether to ask for the waiting timer to be started.
     */
    private fun sendRefreshBroadCast(
        chatId: String? = null,
        acknowledgementKey: String? = null,
        addStartChatTimer: Boolean = false
    ) {
        // Nothing is broadcast when neither identifier is given; each identifier is added only
        // when present.
        if (chatId != null || acknowledgementKey != null) {
            val application = MobilistenInitProvider.application()
            // Throws if the application was not set by the init provider.
            val localBroadcastManager = LocalBroadcastManager.getInstance(application!!)
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            if (chatId != null) {
                intent.putExtra("chid", chatId)
            }
            if (acknowledgementKey != null) {
                intent.putExtra("conversation_id", acknowledgementKey)
            }
            if (addStartChatTimer) {
                intent.putExtra("StartWaitingTimer", true)
            }
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    private fun syncTopSyncCompletionData() {
        appScope.launch {
            // Reads the chat ID when the coroutine runs, not when it is launched, so a later chat
            // change is what gets synced.
            chatId?.let {
                val result =
                    getTopAndBottomSyncCompletionData.invoke(it)
                val info =
                    result.data
                // Only the top-completion field is replaced, and a missing result sets it to
                // false; other sync data is kept.
                messagesSyncDataMutableStateFlow.value =
                    messagesSyncDataMutableStateFlow.value.copy(
                        isAllMessagesReceivedFromTop = AppUtils.orFalse(info?.isAllMessagesReceivedFromTop)
                    )
            }
        }
    }


}
