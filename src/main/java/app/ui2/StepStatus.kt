/*
 * Lists the three states a step can have: done, current and next.
 */
package app.ui2

enum class StepStatus { DONE, CURRENT, NEXT }
