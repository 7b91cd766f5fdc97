package ktor.progress

import eu.HttpRequestPipeline
import gu.HttpReceivePipeline
import lu.OutgoingContent
import ou.AttributeKey
import tt.HttpClient
import uu.PipelinePhase
import vt.ObservableContent

/**
 *  A plugin that provides the ability to track the progress of sending and receiving payloads.
 */
class BodyProgressPlugin {

    companion object : HttpClientPlugin<Unit, BodyProgressPlugin> {
        override val key: AttributeKey<BodyProgressPlugin> = AttributeKey("BodyProgress")

        override fun install(
            plugin: BodyProgressPlugin,
            scope: HttpClient
        ) {
            plugin.installInterceptors(scope)
        }

        /**
         * The config block is ignored because the plugin takes no options.
         */
        override fun prepare(block: Unit.() -> Unit): BodyProgressPlugin {
            return BodyProgressPlugin()
        }
    }

    private fun installInterceptors(scope: HttpClient) {
        val phase = PipelinePhase("ObservableContent")

        // The phase runs after Render, so the body is already rendered; the OutgoingContent cast
        // below depends on this.
        scope.requestPipeline.insertPhaseAfter(HttpRequestPipeline.Render, phase)
        // Requests without an upload listener pass through unwrapped.
        scope.requestPipeline.intercept(phase) { body ->
            val listener = context.attributes.getOrNull(getUploadProgressKey()) ?: return@intercept

            proceedWith(
                ObservableContent(
                    body as OutgoingContent,
                    context.executionContext,
                    listener
                )
            )
        }

        // Only responses whose request carried a download listener are wrapped.
        scope.receivePipeline.intercept(HttpReceivePipeline.After) { response ->
            val listener = response.call.request.attributes.getOrNull(getDownloadProgressKey()) ?: return@intercept
            proceedWith(response.wrapWithProgress(listener))
        }
    }
}
