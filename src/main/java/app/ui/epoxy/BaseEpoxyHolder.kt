package app.ui.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Epoxy holder whose views are declared as `val name by bindView<Type>(id)`: each is looked up in
 * the item view on first read and kept.
 */
abstract class BaseEpoxyHolder : EpoxyHolder() {

    private lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    protected fun <V : View> bindView(id: Int): ReadOnlyProperty<BaseEpoxyHolder, V> =
        LazyView { holder, property ->
            holder.view.findViewById(id) as V?
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }

    private class LazyView<V>(
        private val initializer: (BaseEpoxyHolder, KProperty<*>) -> V
    ) : ReadOnlyProperty<BaseEpoxyHolder, V> {
        private var value: Any? = UNSET

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: BaseEpoxyHolder, property: KProperty<*>): V {
            if (value === UNSET) value = initializer(thisRef, property)
            return value as V
        }

        private object UNSET
    }
}
