/*
 * Enum mapping a month offset of -1, 0 or 1 to PREVIOUS, CURRENT or NEXT.
 */
package com.cyrotia.network.dto.json.transaction

import app.util.ErrorReporter

enum class CurrentMonth(val value: Int) {
    PREVIOUS(-1),
    CURRENT(0),
    NEXT(1);

    companion object {
        @JvmStatic
        fun getFromValue(currentMonth: Int): CurrentMonth {
            values().forEach {
                if (it.value == currentMonth) {
                    return it
                }
            }
            // Any other offset, such as 2, is reported to ErrorReporter and becomes CURRENT
            // instead of throwing.
            ErrorReporter.onError(IllegalArgumentException("CurrentMonth, no correspondence for value : $currentMonth"))
            return CURRENT
        }
    }
}
