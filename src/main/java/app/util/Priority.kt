/*
 * Two urgency levels that invokeWithPriority maps to a position in the main-thread queue.
 */
package app.util

enum class Priority {
    HIGH, LOW
}
