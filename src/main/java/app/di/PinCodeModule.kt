/*
 * Registers Dsp2ViewModel, taking its first argument from caller parameters and three from the
 * container.
 */
package app.di

import com.cysarex.pincode.dps2.Dsp2ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val pinCodeModule = module {
    viewModel { params ->
        Dsp2ViewModel(
            params.get(),
            get(),
            get(),
            get()
        )
    }
}
