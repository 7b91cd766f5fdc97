/*
 * Adapts MainActivity.handleShake into a no-argument function bound to one activity.
 */
package com.cysarex.ui.main

internal class MainActivityShakeReference(
    private val `$receiver`: MainActivity
) : () -> Unit {
    fun onShake() = MainActivity.handleShake(`$receiver`)
    override fun invoke() = onShake()
}
