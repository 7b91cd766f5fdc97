package home

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.cysarex.ui.home.HomeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * `HomeViewModelFactory` is a factory class for creating instances of [HomeViewModel].
 *
 * It implements the [Function0] interface to provide a way to instantiate `HomeViewModel`
 * with all the necessary dependencies.
 *
 * This factory is designed to work with Fragments and leverages Koin for dependency injection.
 *
 * @property fragment The [Fragment] providing the default creation extras and the Koin scope.
 * @property qualifier Optional [Qualifier] to specify a particular implementation if multiple exist.
 * @property storeOwnerProducer A lambda that provides the [ViewModelStoreOwner].
 * @property extrasProducer A lambda that provides [CreationExtras]. If null, defaults to [Fragment.getDefaultViewModelCreationExtras].
 * @property parametersProducer A lambda that provides optional parameters for the ViewModel's constructor.
 */
@OptIn(KoinInternalApi::class)
class HomeViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * Creates and returns an instance of [HomeViewModel].
     */
    override fun invoke(): ViewModel {
        // storeOwnerProducer is only invoked here, so the ViewModelStore is looked up at creation
        // time rather than when the factory is built. This matters when the owner is not ready at
        // construction. A caller-supplied extrasProducer takes precedence, and the fragment's
        // default extras are used only when it is null. The Koin scope always comes from the
        // fragment, whichever store owner is used.
        return resolveViewModel(
            vmClass = HomeViewModel::class, // The ViewModel class to instantiate.
            viewModelStore = storeOwnerProducer.invoke().viewModelStore, // The ViewModelStore for scoping.
            key = null, // No specific key used for retrieving the ViewModel instance.
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, // Creation extras.
            qualifier = qualifier, // Optional Koin qualifier.
            scope = fragment.getKoinScope(), // The Koin scope.
            parameters = parametersProducer // Optional parameters for ViewModel constructor.
        )
    }
}
