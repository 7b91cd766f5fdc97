package dailyalert;

/**
 * The daily alert's router; it has no navigation of its own.
 */
public interface DailyAlertViewContract {
}
