package tracking

/**
 * The tracking origins ("from") and hosts that the goal and optimize screens are opened with and
 * compare against: a widget of the home screen, the profile, or a page of the goal flow.
 */
object TrackingValues {
    /** The goal-screen host extra that opens the optimize page as onboarding. */
    const val PAGE_OPTIMIZE_ONBOARDING = "optimize_onboarding"

    private const val PROFILE = "profile"
    private const val WIDGET_OPTIMIZE = "widget_optimize"
    private const val WIDGET_GOAL = "widget_goal"

    /** Origin of screens opened from the goal flow (e.g. its articles). */
    @JvmStatic
    val goalOrigin: String = "goal"

    /** Origin of the goal screens opened from the home goal widget. */
    @JvmStatic
    val widgetOrigin: String = WIDGET_GOAL

    /** From: the profile. */
    @JvmStatic
    fun profileFrom(): String = PROFILE

    /** Host for which the goal screen sends no view event (opened from the profile). */
    @JvmStatic
    fun noTrackingHost(): String = PROFILE

    /** Source of the optimize screen opened from the home optimize widget. */
    @JvmStatic
    fun optimizeSource(): String = WIDGET_OPTIMIZE

    @JvmStatic
    fun optimizeWidgetFrom(): String = WIDGET_OPTIMIZE

    @JvmStatic
    fun widgetOptimizeOrigin(): String = WIDGET_OPTIMIZE

    /** Source of the goal screen opened from the home objective widget. */
    @JvmStatic
    fun objectiveSource(): String = WIDGET_GOAL

    @JvmStatic
    fun widgetGoalOrigin(): String = WIDGET_GOAL
}
