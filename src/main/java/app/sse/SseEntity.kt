package app.sse

import uo.c_2

/**
 * Gson fills these from the JSON "status" and "result_message" keys of each event.
 */
data class SseEntity(
    @c_2("status") var status: String,
    @c_2("result_message") var resultMessage: String?,
)
