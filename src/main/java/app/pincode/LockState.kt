package app.pincode

/**
 * The two states LockStateManager publishes: locked behind a pincode, or unlocked.
 */
enum class LockState {
    LOCKED,
    UNLOCKED
}
