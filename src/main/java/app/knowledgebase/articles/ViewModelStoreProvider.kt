/*
 * Adapts a plain lambda to Function0; each invoke calls the lambda again, so no owner is cached.
 */
package app.knowledgebase.articles

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val provider: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = provider()
}
