package app.chat.ui

import aq.GsonFactory
import com.google.gson.Gson

/**
 * Each invocation builds a new Gson instance rather than sharing one.
 */
internal object GsonProvider : () -> Gson by { GsonFactory.create() }
