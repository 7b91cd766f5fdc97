/*
 * Marks a step as done, current or next, in that declaration order.
 */
package app.ui2

enum class StepState { DONE, CURRENT, NEXT }
