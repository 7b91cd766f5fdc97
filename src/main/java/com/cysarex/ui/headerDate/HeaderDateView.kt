/*
 * Hosts a Compose header-date UI inside a FrameLayout and exposes the chosen period as a Flow.
 * Init inflates the binding, and its compose view renders HeaderDate against a Koin-injected view
 * model; callers get that model's state mapped to its interval.
 */
package com.cysarex.ui.headerDate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import app.binding.HeaderDateViewBinding
import headerdate.HeaderDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.period.Period
import app.credit.products.AppTheme

class HeaderDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Read only by the lazy injection, so changing it after the view model exists has no effect.
     */
    private var refresh = false

    // The flag is handed to the view model when it is first resolved.
    private val viewModel: HeaderDateViewModel by inject {
        parametersOf(refresh)
    }

    init {
        HeaderDateViewBinding.inflate(LayoutInflater.from(context), this).apply {
            composeView.setContent {
                HeaderDate(
                    model = viewModel,
                    modifier = Modifier.background(color = AppTheme.colors.headerBackground)
                )
            }
        }
    }

    /**
     * Setting refresh before touching viewModel matters: only when this call is the first access
     * does the new value become the injection parameter.
     */
    fun observeDateItems(refresh: Boolean = false): Flow<Period> {
        this.refresh = refresh
        return viewModel.stateFlow.map { it.interval }
    }
}
