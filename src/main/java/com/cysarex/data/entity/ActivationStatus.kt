/*
 * Three activation states, each carrying a human-readable label string.
 */
package com.cysarex.data.entity

enum class ActivationStatus(val label: String) {
    NOT_ACTIVATED("Not activated"),
    ACTIVATED("Activated"),
    DEACTIVATED("Deactivated"),
}
