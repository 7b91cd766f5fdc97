/*
 * Derives subscription status from strings in "CysarexPrefs": plan code "PPlan", plan expiry
 * "PPlanExp" and trial expiry "TrialExp". A plan counts only when its expiry string is non-empty,
 * and that expiry is never compared with the current date. istrialActiv parses TrialExp against
 * now, and the premium and pro checks also pass while it reports a running trial.
 */
package com.cysarex.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "InlinedApi", "SimpleDateFormat" })
public class PremiumTools {
	public static boolean isPremium(Context ctx) {
		SharedPreferences prefs =
				ctx.getSharedPreferences("CysarexPrefs", 4);
		String pplan = prefs.getString("PPlan", "");
		String pplanExp = prefs.getString("PPlanExp", "");
		// Plan "1" or "3" qualifies as premium, whereas isPro below accepts only "3".
		return istrialActiv(ctx)==1 || ((pplan.equals("3") || pplan.equals("1")) && !pplanExp.equals(""));
	}
	
	public static boolean isPro(Context ctx) {
		SharedPreferences prefs =
				ctx.getSharedPreferences("CysarexPrefs", 4);
		String pplan = prefs.getString("PPlan", "");
		String pplanExp = prefs.getString("PPlanExp", "");
		return istrialActiv(ctx)==1 || (pplan.equals("3") && !pplanExp.equals(""));
	}
	
	public static boolean isProSubscription(Context ctx) {
		SharedPreferences prefs =
				ctx.getSharedPreferences("CysarexPrefs", 4);
		String pplan = prefs.getString("PPlan", "");
		String pplanExp = prefs.getString("PPlanExp", "");
		// Unlike isPro, a running trial does not count here.
		return (pplan.equals("3") && !pplanExp.equals(""));
	}
	
	public static String getPremiumExpiration(Context ctx) {
		String s="";
		
		if(isPremium(ctx) || istrialActiv(ctx)==1) {
			SharedPreferences prefs =
					ctx.getSharedPreferences("CysarexPrefs", 4);
			String pplan = prefs.getString("PPlan", "");
			// Plan expiry wins for plan "1" or "3" even when that expiry is empty; otherwise s is
			// still empty, so the trial expiry is returned.
			if (pplan.equals("3") || pplan.equals("1")) {
				s = prefs.getString("PPlanExp", "");
			} else if(s.equals("")) {
				s = prefs.getString("TrialExp", "");
			}
		}
		
		return s;
	}
	
	public static String getProExpiration(Context ctx) {
		String s="";
		
		if(isPro(ctx) || istrialActiv(ctx)==1) {
			SharedPreferences prefs =
					ctx.getSharedPreferences("CysarexPrefs", 4);
			String pplan = prefs.getString("PPlan", "");
			// Same choice as above, but only plan "3" selects the plan expiry.
			if (pplan.equals("3")) {
				s = prefs.getString("PPlanExp", "");
			} else if(s.equals("")) {
				s = prefs.getString("TrialExp", "");
			}
		}
		
		return s;
	}
	
	public static String getTrialExpiration(Context ctx) {
		String s="";
		
		// Greater than 0 includes an expired trial, so a past expiry date is still returned.
		if(istrialActiv(ctx)>0) {
			SharedPreferences prefs =
					ctx.getSharedPreferences("CysarexPrefs", 4);
			s = prefs.getString("TrialExp", "");
		}
		
		return s;
	}
	
	// 0: no trial, 1: trial running, 2: trial expired
	public static int istrialActiv(Context ctx) {
		int i=0;
		
		SharedPreferences prefs =
				ctx.getSharedPreferences("CysarexPrefs", 4);
		
		String trialExp = prefs.getString("TrialExp", "");
		
		if(!trialExp.equals("")) {
			// A string that fails to parse leaves the result 0, the same as having no trial.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyy-MM-dd");
		    Date strDate;
			try {
				strDate = sdf.parse(trialExp);
			    // The parsed date is midnight at the start of the expiry day in the default zone,
			    // so the trial reports expired from that moment, not at the day's end.
			    if (new Date().after(strDate)) {
			        i = 2;
			    } else {
			    	i=1;
			    }
			} catch (ParseException e) {
				
			}
			
		}
		
		return i;
		
	}
}
