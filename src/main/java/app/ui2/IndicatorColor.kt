/*
 * Defines three fixed indicator values: NONE, GREEN and PURPLE_WITH_INDICATOR.
 */
package app.ui2

enum class IndicatorColor{
    NONE,GREEN,PURPLE_WITH_INDICATOR
}
