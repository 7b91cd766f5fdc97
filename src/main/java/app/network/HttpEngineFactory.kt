package app.network

import wt.a_2
import wt.g_2

/**
 * Engine factory that builds a [ConfiguredEngine] from an [EngineConfig].
 */
object HttpEngineFactory : g_2<EngineConfig> {

    /**
     * Creates an engine from a configuration set up by [block].
     */
    override fun a(block: EngineConfig.() -> Unit): a_2 {
        // Each call builds a fresh config, so one call's block never edits another engine's
        // settings.
        val configuration = EngineConfig().apply(block)
        return ConfiguredEngine(configuration)
    }
}
