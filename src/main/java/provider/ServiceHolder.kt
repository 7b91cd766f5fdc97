package provider

import lazyvalue.LazyValue
import lazyvalue.createLazy
import registry.ServiceRegistry
import org.koin.core.scope.Scope
import service.Service

private val serviceProvider: LazyValue<Service> = createLazy { getService() }

// Root scope of the service, resolved on first access
private val clientProvider: LazyValue<Scope> = createLazy { getService().getScopeRegistry().getRootScope() }

fun getService(): Service = resolveService()

/**
 * Looks up the default context on every call; only the lazy holders below keep a single result.
 */
private fun resolveService(): Service = ServiceRegistry.defaultContext().get()

/**
 * Every caller gets the same lazy holder, so the root scope is resolved once and shared.
 */
fun getClientProvider(): LazyValue<Scope> = clientProvider
