/*
 * Declares a Koin module that registers two IBAN view models. Each takes one caller-supplied
 * parameter, and the rest of its dependencies are resolved from the container.
 */
package app.di

import com.teltaren.iban.addiban.AddIbanViewModel
import com.teltaren.iban.ibanlist.IbanListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val ibanModule: Module = module {
    viewModel { params ->
        // The list mode is passed by name as the first definition parameter
        IbanListViewModel(
            ibanMode = IbanListViewModel.IbanListMode.fromName(params.get()), get(), get(),
        )
    }
    // Destructuring takes the first definition parameter as a Boolean, so callers must pass one.
    // The remaining three get calls are resolved by the constructor's parameter types.
    viewModel { (fromSettings: Boolean) ->
        AddIbanViewModel(
            fromSettings = fromSettings,
            get(),
            get(),
            get(),
        )
    }
}
