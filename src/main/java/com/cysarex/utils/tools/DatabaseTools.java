/*
 * Builds SQL WHERE fragments as plain strings: an IN filter on column "tai" from account ids, and
 * a date window on "tt" whose bounds depend on the value of "tm". Both results are text to be
 * concatenated into a larger query.
 */
package com.cysarex.utils.tools;

import java.util.Calendar;

public class DatabaseTools {

	public static String getAccountSelected(long[] mAccountSelectedId) {
		String select = "";
		// An empty array yields an empty string with no filter at all; {4, 7} gives "tai IN (4, 7)
		// ".
		if(mAccountSelectedId.length > 0) {
			select += "tai IN (";
			for(int i=0; i<mAccountSelectedId.length; i++) {
				if (i > 0) {
					select += ", ";
				}
				select += mAccountSelectedId[i];
			}
			select += ") ";
		}
		return select;
	}
	
	public static String getTransactionsMonths(Calendar startMonth, Calendar endMonth) {
		
		// Clones, so the add calls below do not move the caller's calendars.
		Calendar tempCurrent = (Calendar) startMonth.clone();
		Calendar tempCal = (Calendar) endMonth.clone();
		
		// Millisecond times are divided down to seconds before they are compared with "tt".
		long month0 = tempCurrent.getTimeInMillis() / 1000;
		long month1 = tempCal.getTimeInMillis() / 1000;		
		tempCal.add(Calendar.MONTH, 1);
		long month2 = tempCal.getTimeInMillis() / 1000;
		tempCurrent.add(Calendar.MONTH, -1);
		long monthM1 = tempCurrent.getTimeInMillis() / 1000;
		
		// Rows with tm 0 fall in [start, end), tm 1 in the month before start, and tm -1 in the
		// month starting at end; each range includes its lower bound and excludes its upper.
		String where = " ((" + "tt" + " >= " + month0 +
					" AND " + "tt" + " < " + month1 +
					" AND " + "tm" + " = 0" +
					") ";
		
		where += " OR (" + "tt" + " >= " + monthM1 +
				" AND " + "tt" + " < " + month0 +
				" AND " + "tm" + " = 1" + 
				") ";
		
		where += " OR (" + "tt" + " >= " + month1 +
				" AND " + "tt" + " < " + month2 +
				" AND " + "tm" + " = -1" +
				")) ";
		
		return where;
	}
}
