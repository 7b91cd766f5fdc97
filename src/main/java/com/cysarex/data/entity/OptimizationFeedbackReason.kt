/*
 * Lists the feedback choices on an optimization, each paired with its human-readable reason text.
 */
package com.cysarex.data.entity

enum class OptimizationFeedbackReason(val reason: String) {
    INTERESTED("I'm interested in this optimization"),
    ALREADY_DONE("it is already done"),
    NOT_INTERESTED("I'm not interested in this optimization"),
    OTHER("other")
}
