package mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import base.ViewPresenter

/**
 * An activity that is the view [V] of its presenter. The subclass assigns [presenter] before
 * calling super.onCreate, which attaches the activity to it; onDestroy disposes a [ViewPresenter]'s
 * work, then detaches and ends it.
 */
abstract class BaseActivity<V, P : MvpPresenter<V>> : AppCompatActivity() {

    protected lateinit var presenter: P

    /** The name the screen is logged under. */
    abstract fun getTag(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        (presenter as? ViewPresenter<*>)?.dispose()
        presenter.detachView()
        presenter.onDestroy()
        super.onDestroy()
    }
}
