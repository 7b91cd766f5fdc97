/*
 * Date helpers that format millisecond timestamps as long day-month-year text, parse a patterned
 * date string with Joda-Time into start-of-day millis, and find the start of the next day.
 */
package app.date;

import app.util.ErrorReporter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateUtils2 {
    private static final DateFormat weekdayDateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.getDefault());
    private static final DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    private static String formatDate(Date date, Boolean excludeWeekdays) {
        if (excludeWeekdays.booleanValue()) {
            return dateFormat.format(date);
        }
        return weekdayDateFormat.format(date);
    }

    /**
     * Only the date is kept, so any time fields in the pattern are dropped, and midnight in the
     * default zone is used. On failure the error is reported and 0 is returned, which is also the
     * epoch.
     */
    public static long parseMillis(String dateTime, String format) {
        try {
            return DateTimeFormat.forPattern(format).parseLocalDate(dateTime).toDateTimeAtStartOfDay().getMillis();
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
            return 0;
        }
    }

    /**
     * The time is reset after adding the day, so 14:30 on the 5th gives 00:00 on the 6th.
     */
    public static DateTime nextDayStart(DateTime date) {
        return date.plusDays(1).withTimeAtStartOfDay();
    }

    public static String formatTimestamp(long timestamp, boolean excludeWeekdays) {
        return formatDate(new Date(timestamp), Boolean.valueOf(excludeWeekdays));
    }
}
