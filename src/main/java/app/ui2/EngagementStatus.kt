/*
 * Names four engagement states, including NEED_DATE and UNKONOWN.
 */
package app.ui2

enum class EngagementStatus { STILL_ENGAGED, NO_LONGER_ENGAGED, NEED_DATE,UNKONOWN }
