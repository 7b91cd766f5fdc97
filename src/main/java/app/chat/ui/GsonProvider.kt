/*
 * Callable singleton; each invocation constructs a new default Gson instance.
 */
package app.chat.ui

import com.google.gson.Gson

internal object GsonProvider : () -> Gson by { Gson() }
