package com.cysarex.core.framework

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * BkViewModel is the base of the app's screen view models: its state reducers must take both forms
 * that the view models write (receiver `copy(...)` and parameter `it.copy(...)` / `state -> ...`),
 * each applied to the current state (the initial one before any update).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BkViewModelTest {

    data class CounterState(val count: Int = 0, val label: String = "")

    class CounterViewModel : BkViewModel<CounterState>() {
        override fun createInitialState() = CounterState()

        fun incrementWithReceiver() = updateState { copy(count = count + 1) }
        fun incrementWithIt() = updateState { it.copy(count = it.count + 1) }
        fun rename(name: String) = updateState { state -> state.copy(label = name) }
    }

    @Test
    fun reducersApplyToTheCurrentStateInEitherForm() {
        val viewModel = CounterViewModel()

        viewModel.incrementWithReceiver()
        viewModel.incrementWithIt()
        viewModel.rename("two")

        assertEquals(CounterState(count = 2, label = "two"), viewModel.getState().value)
    }
}
