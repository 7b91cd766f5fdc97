/*
 * Callback contract for receiving a Throwable that some code reports.
 */
package app.util

interface ErrorListener {
    fun onError(throwable: Throwable)
}
