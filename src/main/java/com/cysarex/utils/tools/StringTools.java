/*
 * Small text helpers: word capitalization, truncation with an ellipsis, date reformatting,
 * double-quote escaping and a pattern check on email addresses. Several catch exceptions and
 * return the input or an empty string instead of throwing.
 */
package com.cysarex.utils.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTools {
	
	public static String capitalizeFirstLetters(String toBeCapped)
	{
		try {
		    String result = "";
		    // Splits on each single whitespace character, so two spaces in a row produce an empty
		    // token.
		    String[] tokens = toBeCapped.split("\\s");
		    for(int i = 0; i < tokens.length; i++)
		    {
		        // An empty token, from doubled spaces or empty input, throws here and the catch
		        // returns the input unchanged.
		        char capLetter = Character.toUpperCase(tokens[i].charAt(0));
		        // Each token gets a leading space, so "hello WORLD" gives " Hello World" with a
		        // space in front.
		        result +=  " " + capLetter + tokens[i].substring(1, tokens[i].length()).toLowerCase();
		    }
		    return result; 
		} catch (Exception e) { }
		return toBeCapped;
	}
	
	public static String truncString(String str, int length) {
		String s;
		try {
			// "abcdef" with 3 gives "abc..."; a negative length or null input is caught and the
			// input returned as is.
			s = str.substring(0, Math.min(length, str.length()));
			if(s.length() < str.length()) {
				s += "...";
			}
		} catch(Exception e) {
			s = str;
		}
		return s;
	}
	
	public static String formatDate(String strDate) {
		if(strDate == null || strDate.length() == 0) {
			return "";
		}
		String s = "";
		// Turns yyyy-MM-dd text into dd/MM/yyyy; unparseable input yields "".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		  Date date;
		try {
			date = dateFormat.parse(strDate);
		} catch (ParseException e) {
			return s;
		}
		SimpleDateFormat dateFormatResult = new SimpleDateFormat("dd/MM/yyyy");
		s = dateFormatResult.format(date);
		
		return s;
	}
	
	public static String escapeQuote(String str) {
		// Puts a backslash before every double quote.
		return str.replace("\"", "\\\"");
	}
	
	public static boolean isValidEmail(String email)
	{
	    Pattern p = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$");
	    // Uppercasing lets the A-Z classes accept lowercase letters; the final suffix must be 2 to
	    // 4 letters, and null input throws here.
	    Matcher m = p.matcher(email.toUpperCase());
	    return m.matches();
	}

}
