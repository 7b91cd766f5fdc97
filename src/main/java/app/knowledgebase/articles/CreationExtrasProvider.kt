/*
 * Supplies CreationExtras on demand: a caller-given provider wins whenever it returns non-null,
 * otherwise the owner's default extras are used.
 */
package app.knowledgebase.articles

import androidx.fragment.app.x0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import f5.CreationExtras

class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val providedExtras = extrasProvider?.invoke()
        if (providedExtras != null) {
            return providedExtras
        }

        val ownerInstance = x0_2.a(owner)
        // Owners without a default factory have no default extras, so CreationExtras.Empty is
        // returned instead.
        return if (ownerInstance is HasDefaultViewModelProviderFactory) {
            ownerInstance.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
