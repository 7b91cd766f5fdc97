package clock

/** The clock that the live chat stamps its messages, actions and timers with (epoch millis). */
object SyncClock {

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentTime(): Long = now()

    @JvmStatic
    fun currentTimeMillis(): Long = now()
}
