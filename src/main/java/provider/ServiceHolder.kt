/*
 * Looks up the Koin instance from the platform's default context, and gives out that instance's
 * root scope, which is resolved on first access and then cached.
 */
package provider

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

private val serviceProvider: Lazy<Koin> = lazy { getService() }

// Root scope of the service, resolved on first access
@OptIn(KoinInternalApi::class)
private val clientProvider: Lazy<Scope> = lazy { getService().scopeRegistry.rootScope }

fun getService(): Koin = resolveService()

/**
 * Koin must already be started here. Each call looks the instance up again rather than caching it.
 */
private fun resolveService(): Koin = KoinPlatformTools.defaultContext().get()

fun getClientProvider(): Lazy<Scope> = clientProvider
