package mvp;

/**
 * Base of the navigators that open a screen from the Activity they hold.
 */
public abstract class GoalDefinitionScreenKt<T> {
}
