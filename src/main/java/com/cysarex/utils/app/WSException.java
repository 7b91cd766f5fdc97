/*
 * Checked exception that carries a web-service failure as three public strings (a type, a status
 * and optional data), plus constants for the type and status strings.
 */
package com.cysarex.utils.app;

public class WSException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public final static String FACEBOOK_AUTHENTICATE					= "FACEBOOK_AUTHENTICATE";
	public final static String TWITTER_AUTHENTICATE						= "TWITTER_AUTHENTICATE";
	public final static String STATUS_OK 								= "OK";
	public final static String STATUS_ERROR 							= "ERROR";
	public final static String STATUS_EMAIL_EXIST 						= "EMAIL_EXISTS";
	public final static String STATUS_EMAIL_WRONG_FORMAT 						= "EMAIL_WRONG_FORMAT";
	public final static String STATUS_BANK_CRED_INVALID	 				= "BANK_INVALID_CRED";
	public final static String STATUS_REFUSED 							= "REFUSED";
	public final static String STATUS_EXPIRED_FB_TOKEN  				= "TOKEN_EXPIRED";
	public final static String STATUS_NOT_LOGGED_IN 					= "NOT_LOGGED_IN";
	public final static String STATUS_ITEM_DELETED 						= "ITEM_DELETED";
	public final static String STATUS_CONTACT_SUPPORT					= "CONTACT_SUPPORT";
	public final static String STATUS_DATA_ERROR						= "DATA_ERROR";
	public final static String STATUS_NOT_VALID							= "NOT_VALID";
	public final static String STATUS_NO_DATA							= "NO_DATA";
	public final static String STATUS_ITEM_EXISTS 						= "ITEM_EXISTS";
	public final static String STATUS_ITEM_NOT_DELETED 					= "ITEM_NOT_DELETED";
	
	/**
	 * The fields are public and not final, so a handler can read them directly or change them
	 * after construction.
	 */
	public String status;
	public String type;
	public String data;

	/**
	 * The two-argument form sets data to "" rather than null, so readers can call string methods
	 * on it without a null check.
	 */
	public WSException(String type, String status) {
		this.status = status;
		this.type = type;
		this.data = "";
	}
	
	/**
	 * Data is stored as given and may be null here.
	 */
	public WSException(String type, String status, String data) {
		this.status = status;
		this.type = type;
		this.data = data;
	}
}
