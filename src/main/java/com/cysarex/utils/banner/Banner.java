/*
 * Holds one banner's message, external link and type, built from a JSON object or from three
 * strings, and turns itself into the backtick-delimited record that the banner stack stores and
 * parses back.
 */
package com.cysarex.utils.banner;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner {
	private String message;
	private String externalLink;
	private String type;
	

	public Banner(JSONObject banner) throws JSONException {
		super();
		// optString turns a missing key into an empty string, so all three fields are non-null on
		// this path.
		this.message = banner.optString("message");
		this.externalLink = banner.optString("external_link");
		this.type = banner.optString("type");
	}
	public Banner(String message, String externalLink, String type) {
		super();
		this.message = message;
		this.externalLink = externalLink;
		this.type = type;
	}
	
	public String getMessage() {
		return message;
	}
	public String getExternalLink() {
		return externalLink;
	}
	public String getType() {
		return type;
	}
	@Override
	public String toString() {
		// Each field is followed by two backticks, e.g. "Hi``x``info``", which is the record shape
		// BANNER_MODEL matches.
		return message + "``" + externalLink + "``" + type + "``";
	}
	
	

}
