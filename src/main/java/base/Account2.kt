package base

import android.content.Context
import androidx.fragment.app.Fragment
import mvp.MvpPresenter

/**
 * Fragment bound to an MVP presenter. The subclass binds its view and presenter before
 * super.onAttach; the view stays attached until the fragment is destroyed.
 */
abstract class Account2<V, P : MvpPresenter<V>> : Fragment() {

    private var boundView: V? = null

    private var presenter: P? = null

    protected fun bindPresenter(view: V, presenter: P) {
        this.boundView = view
        this.presenter = presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val view = boundView ?: return
        presenter?.attachView(view)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }
}
