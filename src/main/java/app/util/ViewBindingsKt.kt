package app.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Each binding looks its view up on first access and caches it, so it must not be read before the
 * layout is set; LazyThreadSafetyMode.NONE assumes main-thread access only. A missing view fails on
 * first access.
 */
fun <T : View> Activity.bindView(
    id: Int
) = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }

fun <T : View> ViewGroup.bindView(
    id: Int
) = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }

fun <T : View> Fragment.bindView(
    id: Int
) = lazy(LazyThreadSafetyMode.NONE) { view!!.findViewById<T>(id)!! }

fun <T : View> RecyclerView.ViewHolder.bindView(
    id: Int
) = lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<T>(id)!! }

fun <T : View> Activity.bindViews(
    ids: List<Int>
) = lazy(LazyThreadSafetyMode.NONE) { ids.map { findViewById<T>(it)!! } }
