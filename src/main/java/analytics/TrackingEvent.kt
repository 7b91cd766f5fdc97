/*
 * Defines event classes by subclassing AnalyticsEvent, each passing a fixed event name and its
 * properties as name-to-value pairs to the base constructor. Every property parameter defaults to
 * null, and @JvmOverloads gives Java callers constructors that leave out trailing arguments.
 */
package analytics

/**
 * Tracking events of the budget and transaction-detail screens, under the name those screens
 * use. They are [AnalyticsEvent]s and go through the same trackers.
 */
object TrackingEvent {

    class BudgetScreen @JvmOverloads constructor(from: Any? = null, type: Any? = null, state: Any? = null) :
        AnalyticsEvent("budget screen", "from" to from, "type" to type, "state" to state)

    class BudgetAction : AnalyticsEvent("budget action")

    class OptimisationBannerClicked @JvmOverloads constructor(note: Any? = null) :
        AnalyticsEvent("optimisation banner clicked", "note" to note)

    class TransactionDetailViewed @JvmOverloads constructor(hasVertical: Any? = null, note: Any? = null) :
        AnalyticsEvent("transaction detail viewed", "has vertical" to hasVertical, "note" to note)

    class TransactionShareMotiveSelected @JvmOverloads constructor(motive: Any? = null) :
        AnalyticsEvent("transaction share motive selected", "motive" to motive)

    class InvitationSent @JvmOverloads constructor(from: Any? = null, motive: Any? = null) :
        AnalyticsEvent("invitation sent", "from" to from, "motive" to motive)

    class ExpenseTypeChanged @JvmOverloads constructor(expenseType: Any? = null) :
        AnalyticsEvent("expense type changed", "expense type" to expenseType)

    /**
     * Takes no properties, so only the event name reaches AnalyticsEvent.
     */
    class TransactionShareClicked : AnalyticsEvent("transaction share clicked")

    class TransactionMarked @JvmOverloads constructor(environment: Any? = null, from: Any? = null, plan: Any? = null) :
        AnalyticsEvent("transaction marked", "environment" to environment, "from" to from, "plan" to plan)
}
