/*
 * Holds chat-screen helpers that run their work in viewModelScope coroutines: they start a chat
 * through a bot trigger, publish visitor-chat lookups, build and send an app-log file as a
 * message, check the multiple-chat rule and forward upload or download progress into a state flow.
 * Blocking lookups are moved onto Dispatchers.IO, and results go back either through callbacks or
 * through the Account2 update calls.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.FileUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import ir.Account2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livechat.ui.actions.LogType
import app.common.api.ApiResult
import clock.SyncClock
import qt.isValid
import app.result.ErrorInfo
import app.result.VisitorChatResult

internal class ChatViewModel : ViewModel() {

    /** Runs [callback] on the main thread. */
    private fun runCallbackAction(callback: () -> Unit = {}) {
        // launch returns at once, so the callback runs later and never inside the caller's own
        // stack frame.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    private fun observeMessageProgress(progressFlow: Flow<List<MessageProgress>>) {
        viewModelScope.launch {
            progressFlow
                // Two lists are equal when they have the same size and every old entry has a matching new entry
                .distinctUntilChanged { old, new ->
                    if (old.size != new.size) {
                        // Lists of different sizes always count as changed, so a progress entry
                        // being added or removed is always emitted.
                        false
                    } else {
                        // Order is ignored, so [(a,40),(b,10)] followed by [(b,10),(a,40)] is
                        // treated as unchanged and dropped, while (a,40) changing to (a,41) is
                        // emitted.
                        old.all { oldProgress ->
                            new.any { newProgress ->
                                oldProgress.messageId == newProgress.messageId && oldProgress.progress == newProgress.progress
                            }
                        }
                    }
                }
                .collectLatest {
                    // collectLatest cancels handling of an older list when a newer one arrives, so
                    // the state flow ends up holding the newest distinct list.
                    messageDataTransferProgressMutableStateFlow.value = it
                }
        }
    }

    /** Starts a chat through the trigger of the matching bot; fails when no bot is available. */
    private suspend fun initiateChatFromBot(
        botName: String?,
        departmentId: String?,
        isInaccurateArrivalTime: Boolean
    ): ApiResult<String> = withContext(Dispatchers.IO) {
        // A valid bot name looks up a bot under "custom_actions"; with no name, the
        // "widget_interaction" bot is used.
        val bot = if (botName.isValid()) {
            UTSUtil.getBot("custom_actions", botName)
        } else {
            UTSUtil.getBot("widget_interaction", null)
        }
        // A missing bot or a bot with no id falls through to the run block below, which returns a
        // BotNotFound error.
        bot?.id?.let { botId ->
            initiateTrigger.execute(botId, departmentId, !isInaccurateArrivalTime).apply {
                if (isSuccess) {
                    val chatId = getData()
                    invokeStartChatCallback(departmentId)
                }
                if (!isSuccess) {
                    // On failure the error is passed to the failure callback and
                    // acknowledgementKey is cleared.
                    invokeStartChatCallbackFailure(departmentId, getError() as ApiResult.ErrorResponse)
                    acknowledgementKey = null
                }
                // Account2.updateState runs after both success and failure, just as it does on the
                // bot-not-found path.
                Account2.updateState(departmentId)
            }
        } ?: run {
            ApiResult.error<String>(ApiResult.ErrorResponse(ErrorInfo.BotNotFound.getErrorInfo())).apply {
                Account2.updateState(departmentId)
            }
        }
    }

    /** Passes the visitor chat for [userChatId], or a not-found error, on to the chat state. */
    private fun updateChatVisitor(userChatId: String) {
        viewModelScope.launch {
            // Any chat id that cannot be resolved becomes a ChatNotFound failure rather than a
            // null result.
            val visitors = when (val result = LiveChatUtil.getChatWithAnyId(userChatId)) {
                null -> {
                    VisitorChatResult.failure(ErrorInfo.ChatNotFound)
                }

                else -> {
                    VisitorChatResult.success(LiveChatUtil.getVisitorChatObject(result))
                }
            }
            Account2.updateVisitor(userChatId, visitors)
        }
    }

    private fun sendAppLogs(
        logs: ArrayList<String>,
        questionId: String?,
        departmentId: String?,
        userChatId: String
    ) {
        viewModelScope.launch {
            try {
                // The same timestamp names the file and becomes the message's localId, which ties
                // the two together.
                val time = SyncClock.now()
                val stringBuilder = StringBuilder()
                // Log entries are joined with no separator, so each entry must carry its own line
                // ending.
                for (log in logs) stringBuilder.append(log)
                // Without an application context, the name falls back to "app_logs.txt".
                val fileName = (MobilistenInitProvider.appContext?.getString(R.string.appLogsFileName)
                    ?: "app_logs.txt")
                val attachedLogFile = writeStringToFile(
                    stringBuilder,
                    FileUtils.getFileName(fileName, time)
                )
                // Nothing is sent when there are no logs or when the written file is invalid or
                // empty.
                if (stringBuilder.length > 0 && attachedLogFile.isValid() && attachedLogFile.length() > 0) {
                    val size: Long = attachedLogFile.length()
                    sendMessage.send(
                        questionId = questionId,
                        departmentId = departmentId,
                        userChatId = userChatId,
                        localId = time.toString(),
                        text = null,
                        messageType = Message.WidgetType.File,
                        base64Attachment = Message.Attachment(
                            name = fileName,
                            fileType = "text/plain",
                            size = size,
                            type = "text/plain"
                        ),
                        extras = Message.Extras(
                            pathName = attachedLogFile.absolutePath,
                            fileName = attachedLogFile.name,
                            size = size,
                            fileType = LogType.AppLogs
                        ),
                        attachments = listOf(attachedLogFile)
                    )
                }
            } catch (e: Throwable) {
                // Any failure, including one from writing the file or from sending, is only logged
                // and never rethrown.
                LiveChatUtil.log(e)
            }
        }
    }

    private fun reportMultipleChatCheck(reportMultipleChat: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The restriction check runs on IO, and the callback then runs on viewModelScope's
            // main dispatcher.
            val isApplicable = withContext(Dispatchers.IO) {
                LiveChatUtil.checkMultipleChatRestriction()
            }
            reportMultipleChat(isApplicable)
        }
    }
}
