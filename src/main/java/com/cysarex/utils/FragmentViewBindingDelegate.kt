/*
 * Creates a fragment's view binding lazily on first read and caches it until the fragment's view
 * lifecycle is destroyed. The constructor observes the fragment lifecycle. On create, it watches
 * each new view lifecycle owner and clears the cache when that view is destroyed, so the next read
 * binds the fresh view.
 */
package com.cysarex.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.view2.HasRootView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for accessing Fragment ViewBinding in a type-safe way
 */
class FragmentViewBindingDelegate<T : HasRootView>(
    val fragment: Fragment,
    private val viewBindingFactory: (View) -> T
): ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        //Should not attempt to get bindings when Fragment views are destroyed
        check(fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
            Lifecycle.State.INITIALIZED
        )) {
            "Should not attempt to get bindings when Fragment views are destroyed."
        }
        // requireView throws when the view is null; the new binding is cached for later reads.
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
