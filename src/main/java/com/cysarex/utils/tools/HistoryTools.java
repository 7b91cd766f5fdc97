/*
 * Computes the bounds of a custom month period that starts on day startOfMonth, clamping that day
 * for shorter months. Most methods mutate the Calendar they receive and return or fill it, so
 * callers share those instances. setStartDateForDisplay and fixFebruarySpecialCase work as a pair:
 * the first moves an impossible February start to March 1 and flags it, the second moves a flagged
 * date back to February's last day.
 */
package com.cysarex.utils.tools;

import android.content.Context;
import android.util.Pair;

import com.cysarex.utils.app.AppTools;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HistoryTools {
	public static void updateDate(Context ctx, Calendar currentMonth, Calendar calendar, int startOfMonth) {
		
		// February with a start after 28 is pinned to 29 in leap years and 28 otherwise; both
		// branches set the time to 00:00:00.
		if (currentMonth.get(Calendar.MONTH) == 1 && startOfMonth > 28) {
			if (new GregorianCalendar().isLeapYear(currentMonth.get(Calendar.YEAR))) {
				currentMonth.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH),29,0,0,0);
			} else {
				currentMonth.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH),28,0,0,0);
			}
		} else {
			// Other months cap the start day at the month's length, e.g. start 31 in April gives
			// 30.
			currentMonth.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH),Math.min(startOfMonth, currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)),0,0,0);
		}
		
		if(currentMonth.get(Calendar.MONTH) == 0 && startOfMonth > 29) {
			if (new GregorianCalendar().isLeapYear(currentMonth.get(Calendar.YEAR))) {
				// For January with a start after 29, the period ends on February's last day, since
				// start minus one may not exist there.
				calendar.set(currentMonth.get(Calendar.YEAR),currentMonth.get(Calendar.MONTH)+1,29);
			} else {
				calendar.set(currentMonth.get(Calendar.YEAR),currentMonth.get(Calendar.MONTH)+1,28);
			}
		} else {
			// The period ends the day before the start day one month later, e.g. start 15 in March
			// ends April 14; start 1 gives day 0, which the lenient Calendar turns into the
			// current month's last day. These three-argument set calls keep calendar's existing
			// time of day.
			calendar.set(currentMonth.get(Calendar.YEAR),currentMonth.get(Calendar.MONTH)+1,startOfMonth - 1);
		}
	}
	
	public static long getListBeforeTimeInMillis(Context ctx) {
		Calendar cal = Calendar.getInstance();
		int listBeforeMonth = (int) AppTools.getLongPreference(ctx, "TransactionLoadedMonth");  //Month in cal starts from zero...
		int listBeforeYear = (int) AppTools.getLongPreference(ctx, "TransactionLoadedYear");
		// Uses the stored month and year with today's day of the month at 00:00:00.
		cal.set(listBeforeYear, listBeforeMonth, cal.get(Calendar.DATE), 0, 0, 0);
		return cal.getTimeInMillis();
	}
	
	public static Calendar correctStartDate(Calendar currentMonth, int startOfMonth, int addMonth) {
		
		if (currentMonth.get(Calendar.MONTH) == 1 && startOfMonth > 28) {
			if (new GregorianCalendar().isLeapYear(currentMonth.get(Calendar.YEAR))) {
				currentMonth.set(Calendar.DATE, 29);
			} else {
				currentMonth.set(Calendar.DATE, 28);
			}
		} else {
			// The day is clamped before add, and add(MONTH) then caps it again to the new month's
			// length, e.g. 31 January plus one month lands on February's last day.
			currentMonth.set(Calendar.DATE, Math.min(startOfMonth, currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}
		
		currentMonth.add(Calendar.MONTH, addMonth);
		
		return currentMonth;
		
	}
	
	public static Pair<Calendar, Boolean> setStartDateForDisplay(Calendar currentMonth, int startOfMonth) {
		
		Boolean feb = false;
		
		if (currentMonth.get(Calendar.MONTH) == 1 && startOfMonth > 28) {
			// Only a leap year with start exactly 29 fits in February; start 30 or 31, or any
			// start above 28 in a common year, goes to March 1 with the flag set.
			if (new GregorianCalendar().isLeapYear(currentMonth.get(Calendar.YEAR)) && startOfMonth == 29) {
				currentMonth.set(currentMonth.get(Calendar.YEAR), 1,29,0,0,0);
			} else {
				feb = true;
				currentMonth.set(currentMonth.get(Calendar.YEAR), 2,1,0,0,0);
			}
		} else {
			currentMonth.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH),Math.min(startOfMonth, currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)),0,0,0);
		}
		
		Pair<Calendar, Boolean> result = new Pair<Calendar, Boolean>(currentMonth, feb);
		return result;
	}
	
	public static Calendar fixFebruarySpecialCase(Calendar currentMonth, Boolean feb) {
		// A flagged date moves to the last day of February in its own year, undoing the March 1
		// substitution; with the flag false the date is returned untouched.
		if (feb) {
			if (new GregorianCalendar().isLeapYear(currentMonth.get(Calendar.YEAR))) {
				currentMonth.set(currentMonth.get(Calendar.YEAR), 1,29,0,0,0);
			} else {
				currentMonth.set(currentMonth.get(Calendar.YEAR), 1,28,0,0,0);
			}
		}
		return currentMonth;
	}
	

}
