/*
 * Collects settings for an HTTP engine, chiefly a builder configuration block that starts with
 * fixed defaults and grows as interceptors or custom blocks are chained on. All properties are
 * publicly readable but can only be changed from inside the class.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ix.h0_2
import wt.f_2

class EngineConfig : f_2() {

    var cacheConfig: h0_2.a_2? = null
        private set

    var config: OkHttpClient? = null
        private set

    var maxRetries: Int = 10
        private set

    /**
     * Starts as DefaultConfigBlock, so every chain begins with its three builder calls.
     */
    var configBlock: (OkHttpClient.a_2.() -> Unit) =
        DefaultConfigBlock
        private set

    fun addInterceptor(interceptor: Interceptor) {
        chainConfigBlock(AddInterceptorBlock(interceptor))
    }

    fun addNetworkInterceptor(interceptor: Interceptor) {
        chainConfigBlock(AddNetworkInterceptorBlock(interceptor))
    }

    // Runs the given block after the blocks registered so far.
    fun chainConfigBlock(block: OkHttpClient.a_2.() -> Unit) {
        // The current chain is captured before reassignment so the new wrapper runs it first. For
        // example, addInterceptor(x) then addNetworkInterceptor(y) runs the defaults, then x's
        // block, then y's block.
        val previous = configBlock
        configBlock = ChainedConfigBlock(previous, block)
    }

    private class AddInterceptorBlock(
        private val interceptor: Interceptor
    ) : (OkHttpClient.a_2) -> Unit {
        override fun invoke(builder: OkHttpClient.a_2) {
            builder.a(interceptor)
        }
    }

    private class AddNetworkInterceptorBlock(
        private val interceptor: Interceptor
    ) : (OkHttpClient.a_2) -> Unit {
        override fun invoke(builder: OkHttpClient.a_2) {
            builder.b(interceptor)
        }
    }

    private class ChainedConfigBlock(
        private val previous: OkHttpClient.a_2.() -> Unit,
        private val block: OkHttpClient.a_2.() -> Unit
    ) : (OkHttpClient.a_2) -> Unit {
        override fun invoke(builder: OkHttpClient.a_2) {
            // Earlier blocks always run before the block added after them.
            previous(builder)
            block(builder)
        }
    }

    private object DefaultConfigBlock : (OkHttpClient.a_2) -> Unit {
        override fun invoke(builder: OkHttpClient.a_2) {
            builder.apply {
                h(false)
                i(false)
                Q(true)
            }
        }
    }
}
