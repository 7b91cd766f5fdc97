/*
 * Converts between "dd/MM/yyyy" strings, Unix seconds and month names in the default time zone and
 * locale, and counts days between two dates given in a caller-chosen format. Parse failures are
 * swallowed and reported as 0.
 */
package com.cysarex.utils.tools;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateTools {
	
	public static long StringDateToUnixTimeInSeconds(String strDate) {
	    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	    Date currentDate = null;
	    try {
	    	// Unparseable input leaves currentDate null, so the result is 0, indistinguishable
	    	// from epoch second 0.
	    	currentDate = sdf.parse(strDate);
	    } catch (ParseException e) { }
	    
	    long dateInNumber = 0;
	    if(currentDate != null) {
	    	dateInNumber = currentDate.getTime() / 1000;
	    }
	    
	    return dateInNumber;
	}
	
	public static String UnixTimeInSecondsToStringDate(long time) {
	    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	    // Seconds are scaled back to milliseconds before formatting.
	    Date date = new Date(time * 1000);
	    String strDate = sdf.format(date);
	    return strDate;
	}
	
	public static String UnixTimeInSecondsToMonthDate(long time) {
	    // "MMMM" gives the full month name in the default locale.
	    SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
	    Date date = new Date(time * 1000);
	    String strDate = sdf.format(date);
	    return strDate;
	}
	
	public static long getTimeInMillis() {
		Calendar cal = Calendar.getInstance();
		
		return cal.getTimeInMillis();
	}
	
	public static long getDaysFrom (String format, String date1, String date2) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
    	long diffDays = 0;
		try {
	    	Date d1 = formatter.parse(date1);
	        Date d2 = formatter.parse(date2);
	            	
	    	Calendar c1 = Calendar.getInstance();
	    	c1.setTime(d1);
	    	
	    	Calendar c2 = Calendar.getInstance();
	    	c2.setTime(d2);
	    	// The millisecond gap is divided by a 24-hour day; a span across a daylight-saving
	    	// change can be 23 hours, i.e. 0.958 days.
	    	Double diff = (double) (c2.getTimeInMillis() - c1.getTimeInMillis());
	    	diff = diff / (24 * 60 * 60 * 1000);
	    	// Rounds away from zero: 0.958 becomes 1 and -1.5 becomes -2, while equal dates or a
	    	// parse error in either string give 0.
	    	if (diff < 0) {
	    		diffDays = (long) Math.floor(diff);
	    	} else {
	    		diffDays = (long) Math.ceil(diff);
	    	}
	    	
    	} catch(ParseException e) {
    		
    	}
		
		return diffDays;
	}

}
