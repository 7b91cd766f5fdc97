/*
 * Exposes the ViewModelStore of a lazily supplied owner as a function; the owner is only read when
 * invoked, not at construction.
 */
package app.knowledgebase.articles

import androidx.fragment.app.x0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLookup(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = x0_2.a(owner).viewModelStore
}
