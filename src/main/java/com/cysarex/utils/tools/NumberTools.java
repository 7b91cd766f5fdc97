/*
 * Formats amounts as text followed by a euro sign, using the default locale's grouping and decimal
 * symbols with groups of three digits.
 */
package com.cysarex.utils.tools;

import java.text.DecimalFormat;

public class NumberTools {
	public static final String convertFloatToEuro(double num){
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		
		// Always two decimals, e.g. 1234.5 becomes "1,234.50 €" with English-style symbols.
		String pattern = "###,##0.00";
		
		format.applyPattern(pattern);
	
		return format.format(num) + " €";
		
	}
	
	public static final String convertFloatToEuro(double num, int decimalAfter){
		
		if(decimalAfter > 0) {
			
			// Decimal places are optional, up to decimalAfter digits with trailing zeros dropped:
			// with 2, 1234.5 gives "1,234.5 €".
			String pattern = "###,###.";
			
			for(int i=0; i<decimalAfter; i++) {
				pattern += "#";
			}
			
			DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
			
			format.applyPattern(pattern);
			
			return format.format(num) + " €";
		} else {
			// Zero or negative counts cast to int, dropping the fraction: 12.9 gives "12 €".
			return NumberTools.convertIntToEuro((int)num);
		}
		
	}
	
	public static final String convertIntToEuro(int num){
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		
		String pattern = "###,###";
		
		format.applyPattern(pattern);
	
		return format.format(num) + " €";
		
	}

}
