package com.cysarex.core.framework

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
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
    private val disposables = CompositeDisposable()
    private val state: LiveData<S> = getMutableState()
    private val navigation: LiveData<ConsumableEvent> = getMutableNavigation()

    abstract fun createInitialState(): S

    open fun navigateTo(path: ConsumableEvent.Path) {
        getMutableNavigation().setValue(ConsumableEvent(path))
    }

    protected fun updateState(reducer: S.(S) -> S) {
        val current = getMutableState().value ?: createInitialState()
        getMutableState().setValue(reducer(current, current))
    }

    /**
     * Reduces the state immediately and then waits for `deferredTimeout`
     * before resetting the state with `reducerToReset`.
     */
    @Deprecated(replaceWith = ReplaceWith("navigateTo()"), message = "Use navigateTo instead")
    protected fun reduce(
        reducer: S.(S) -> S,
        reducerToReset: S.(S) -> S,
        deferredTimeout: Long = 200L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    ): Disposable {
        return Observable
            .timer(deferredTimeout, timeUnit)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                updateState(reducerToReset)
            }
            .also { updateState(reducer) }
            .startWithItem(Unit)
            .subscribe({}, ErrorReporter::error)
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
    protected fun addDisposable(disposable: Disposable) {
        disposable.track()
    }

    /**
     * Specifies a `Disposable` to be automatically disposed
     * when this ViewModel is cleared.
     */
    protected fun Disposable.track() {
        disposables.add(this)
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposables()
    }

    protected fun clearDisposables() {
        if (!disposables.isDisposed) {
            disposables.dispose()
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
