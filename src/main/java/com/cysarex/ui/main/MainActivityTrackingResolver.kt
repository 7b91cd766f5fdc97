package com.cysarex.ui.main

import android.content.ComponentCallbacks
import com.cysarex.data.repository.ChatRepository

class MainActivityTrackingResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: kz.a_2?,
    private val parameters: Function0<*>?
) : () -> ChatRepository {
    override fun invoke(): ChatRepository {
        // The result is a ChatRepository, whatever the class name says.
        return oy.a_2.a(`$this_inject`)
            .e(ChatRepository::class, qualifier, parameters)
    }
}
