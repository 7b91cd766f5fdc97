/*
 * Wraps flows of cached message lists and of keyed progress maps in custom Flow types. Each
 * wrapper's collect subscribes to its source with a collector that converts every emitted value
 * and forwards it downstream. The three message flows convert identically: each passes the list to
 * h together with the account, local store and resource repository read from the enclosing
 * MessagesRepository. The nested collectors can read those private properties because Kotlin lets
 * nested classes see their outer class's private members. All dependencies and the in-memory
 * progress state are created lazily on first access.
 */
package app.transform

import app.account.Account2
import app.resources.ResourceRepository
import app.shared.SharedDataSource
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.messages.data.repository.mapper.h
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class MessagesRepository {

    // Maps each emitted list of stored messages to domain messages.
    class MessageListFlow(
        private val source: Flow<List<CachedMessage>>,
        private val context: MessagesRepository
    ) : Flow<List<Message>> {

        /**
         * A new collector is built for every collect call and is bound to that call's downstream.
         * emit suspends until downstream has handled the converted list, so the source is held
         * back while the downstream is busy.
         */
        class MessageListCollector(
            private val downstream: FlowCollector<List<Message>>,
            private val context: MessagesRepository
        ) : FlowCollector<List<CachedMessage>> {

            override suspend fun emit(value: List<CachedMessage>) {
                // The context properties are read on each emission, so the first emission is what
                // triggers their lazy getInstance calls.
                downstream.emit(
                    value.h(
                        context.account,
                        context.localStore,
                        resourceRepository = context.resourceRepository
                    )
                )
            }
        }

        /**
         * The flow is cold: nothing is read from source until collect runs, and each call starts a
         * separate collection of source.
         */
        override suspend fun collect(collector: FlowCollector<List<Message>>) {
            source.collect(MessageListCollector(collector, context))
        }
    }

    /**
     * This flow converts exactly like MessageListFlow; only the class names differ.
     */
    class MessageRoomFlow(
        private val source: Flow<List<CachedMessage>>,
        private val context: MessagesRepository
    ) : Flow<List<Message>> {

        class MessageRoomCollector(
            private val downstream: FlowCollector<List<Message>>,
            private val context: MessagesRepository
        ) : FlowCollector<List<CachedMessage>> {

            override suspend fun emit(value: List<CachedMessage>) {
                downstream.emit(
                    value.h(
                        context.account,
                        context.localStore,
                        resourceRepository = context.resourceRepository
                    )
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<List<Message>>) {
            source.collect(MessageRoomCollector(collector, context))
        }
    }

    /**
     * This flow also repeats the MessageListFlow conversion unchanged.
     */
    class MessageDomainFlow(
        private val source: Flow<List<CachedMessage>>,
        private val context: MessagesRepository
    ) : Flow<List<Message>> {

        class MessageDomainCollector(
            private val downstream: FlowCollector<List<Message>>,
            private val context: MessagesRepository
        ) : FlowCollector<List<CachedMessage>> {

            override suspend fun emit(value: List<CachedMessage>) {
                downstream.emit(
                    value.h(
                        context.account,
                        context.localStore,
                        resourceRepository = context.resourceRepository
                    )
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<List<Message>>) {
            source.collect(MessageDomainCollector(collector, context))
        }
    }

    // Emits the progress entries stored under the given key, or an empty list.
    class MessageProgressFlow(
        private val source: Flow<HashMap<String, List<MessageProgress>>>,
        private val key: String
    ) : Flow<List<MessageProgress>> {

        class MessageProgressCollector(
            private val downstream: FlowCollector<List<MessageProgress>>,
            private val key: String
        ) : FlowCollector<HashMap<String, List<MessageProgress>>> {

            override suspend fun emit(value: HashMap<String, List<MessageProgress>>) {
                // For example, if the map holds only key "a" and this collector was built with key
                // "b", it emits an empty list rather than null.
                downstream.emit(value[key].orEmpty())
            }
        }

        override suspend fun collect(collector: FlowCollector<List<MessageProgress>>) {
            source.collect(MessageProgressCollector(collector, key))
        }
    }

    /**
     * Unlike the other dependencies, this one is public. by lazy uses synchronized initialization
     * by default, so getInstance runs once even when several threads read it first.
     */
    val resourceRepository: ResourceRepository by lazy {
        ResourceRepository.getInstance()
    }

    private val sharedDataSource: SharedDataSource by lazy {
        SharedDataSource.getInstance()
    }

    /**
     * The state starts as an empty map. A StateFlow skips values equal to its current one, so
     * collectors are only notified when a map that differs from the current one is assigned.
     */
    private val inMemoryProgress by lazy {
        MutableStateFlow(HashMap<String, List<MessageProgress>>())
    }

    private val account: Account2 by lazy {
        Account2.getInstance()
    }

    private val localStore: ConversationsLocalDataSource by lazy {
        ConversationsLocalDataSource.getInstance()
    }

}
