/*
 * Enum of goal kinds, each carrying a lowercase string type.
 */
package app.optimize.model

enum class GoalType2(val type: String) {
    LIFE_INSURANCE("life_insurance"),
    SAVINGS("savings")
}
