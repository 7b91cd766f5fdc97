package com.cysarex.core.framework

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.util.ErrorReporter
import java.util.concurrent.TimeUnit

/**
 * Base view model class to handle automatically some of dependencies like disposables.
 *
 * Model classes shall use LiveData objects for inner states and the state type
 * is parametrized.
 */
@Suppress("Deprecation")
abstract class BkViewModel<S> : ViewModel() {
    private val stateHolder = lazy { MediatorLiveData<S>() }
    private val navigationHolder = lazy { MediatorLiveData<ConsumableEvent>() }
    private val disposables = iv.a_2()
    private val state: LiveData<S> = getMutableState()
    private val navigation: LiveData<ConsumableEvent> = getMutableNavigation()

    abstract fun createInitialState(): S

    open fun navigateTo(path: ConsumableEvent.Path) {
        getMutableNavigation().p(ConsumableEvent(path))
    }

    protected fun updateState(reducer: S.() -> S) {
        getMutableState().p(reducer(getMutableState().value ?: createInitialState()))
    }

    /**
     * Reduces the state immediately and then waits for `deferredTimeout`
     * before resetting the state with `reducerToReset`.
     */
    @Deprecated(replaceWith = ReplaceWith("navigateTo()"), message = "Use navigateTo instead")
    protected fun reduce(
        reducer: S.() -> S,
        reducerToReset: S.() -> S,
        deferredTimeout: Long = 200L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    ): iv.b_2 {
        return ev.p_2
            .p0(deferredTimeout, timeUnit)
            .Y(hv.a_2.c())
            .V {
                updateState(reducerToReset)
            }
            .also { updateState(reducer) }
            .f0(Unit)
            .i0({}, ErrorReporter::error)
    }

    /**
     * Adds a `Disposable` to this ViewModel.
     *
     * The `Disposable` will be automatically disposed when the ViewModel is cleared.
     *
     * **DEPRECATED** Use [Disposable.track]
     *
     * @param disposable the disposable to be added.
     */
    @Deprecated(
        message = "Use [Disposable.track] instead",
        replaceWith = ReplaceWith("disposable.track()"),
    )
    protected fun addDisposable(disposable: iv.b_2) {
        disposable.track()
    }

    /**
     * Specifies a `Disposable` to be automatically disposed
     * when this ViewModel is cleared.
     */
    protected fun iv.b_2.track() {
        disposables.a(this)
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposables()
    }

    protected fun clearDisposables() {
        if (!disposables.c()) {
            disposables.b()
        }
    }

    fun getNavigation(): LiveData<ConsumableEvent> = navigation

    /**
     * DEPRECATION: Use [getNavigation] instead
     */
    @Deprecated(replaceWith = ReplaceWith("navigation"), message = "Use navigation property instead")
    fun getNavigationEvents(): LiveData<ConsumableEvent> = getMutableNavigation()

    protected fun getMutableNavigation(): MediatorLiveData<ConsumableEvent> = navigationHolder.value

    fun getState(): LiveData<S> = state

    /**
     * DEPRECATION: Use [getState] instead
     */
    @Deprecated(replaceWith = ReplaceWith("state"), message = "Use state property instead")
    fun getStateEvents(): LiveData<S> = getMutableState()

    protected fun getMutableState(): MediatorLiveData<S> = stateHolder.value
}
