package base

import mvp.MvpPresenter

/**
 * A presenter that its view holds; dispose cancels the work it started while attached.
 */
interface ViewPresenter<V> : MvpPresenter<V> {

    fun dispose()
}
