/*
 * Parses an ad message stored as JSON under "adMsg" in "CysarexPrefs" into four fields when
 * constructed; setAdMsg then downloads the image and wires up the ImageView. The image is shown
 * only after the asynchronous download succeeds. A tap can swap in a second image, then opens the
 * redirect URL either in an external viewer or in TransactionAdActivity. The fields stay null
 * until a non-empty "adMsg" has been parsed, and are then set together.
 */
package com.cysarex.utils.adMsg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.cysarex.ui.accounts.TransactionAdActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ad message read from the "adMsg" JSON string stored in the shared "CysarexPrefs"
 * preferences, and binds it to an ImageView.
 */
public class AdMsgTools {
	private Context ctx;

	private String imageUrl = null;
	private String imageClickUrl = null;
	private String redirectUrl = null;
	private Boolean external = null;
	
	/**
	 * Reads the preferences at once, so a malformed "adMsg" string makes construction throw
	 * JSONException.
	 */
	public AdMsgTools(Context context) throws JSONException {
		ctx = context;
		retrieveAllAdMsgValues();
	}

	public String getImageI() throws JSONException {
		return imageUrl;
	}


	public String getImageClickedIC() throws JSONException {
		return imageClickUrl;
	}


	public String getRedirectionR() throws JSONException {
		return redirectUrl;
	}


	public Boolean getExternalE() throws JSONException {
		return external;
	}
	
	@SuppressWarnings("deprecation")
	public boolean retrieveAllAdMsgValues() throws JSONException{
		SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
    
		// A missing value and an empty one are treated the same, and the fields keep their current
		// values, which are null for a new instance.
		if(!prefs.getString("adMsg", "").equals("")){
			JSONObject adMsgParser = new JSONObject(prefs.getString("adMsg", ""));
			// optString yields "" for an absent key, so after parsing none of these fields is
			// null.
			imageUrl = adMsgParser.optString("i");
			imageClickUrl = adMsgParser.optString("ic");
			redirectUrl = adMsgParser.optString("r");
			// Only the exact string "1" selects an external viewer; any other value, including an
			// absent key, routes to TransactionAdActivity.
			external = adMsgParser.optString("e").equals("1");
		}
		return (imageUrl != null && !imageUrl.equals(""));
	}

	
	public boolean setAdMsg(final Context context, final ImageView ivAdMsg) throws JSONException{
		// A non-empty imageUrl means the JSON was parsed, so imageClickUrl and external are
		// non-null when the click handler reads them.
		if(imageUrl != null && !imageUrl.equals("")){
			UrlImageViewHelper.loadUrlDrawable(context, imageUrl, new UrlImageViewCallback(){
				@Override
				public void onLoaded(ImageView imageView, Bitmap imgLoaded, String url, boolean loadedFromCache)
				{
					if(imgLoaded != null){
						ivAdMsg.setImageBitmap(imgLoaded);
						ivAdMsg.setVisibility(View.VISIBLE);
						ivAdMsg.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if(!imageClickUrl.equals("")){
									UrlImageViewHelper.loadUrlDrawable(context, imageClickUrl, new UrlImageViewCallback(){
										@Override
										public void onLoaded(ImageView imageView, Bitmap imgLoaded, String url, boolean loadedFromCache)
										{
											if(imgLoaded != null){
												ivAdMsg.setImageBitmap(imgLoaded);
											}
										}
									});
								}
								if(external){
									 context.startActivity(new Intent(Intent.ACTION_VIEW, 
											 Uri.parse(redirectUrl))); 
								}
								else{
									Intent intent = new Intent(context, TransactionAdActivity.class);
							        intent.putExtra("adUrl", redirectUrl);
									context.startActivity(intent);
								}
								
							}});
					}
					else{
						ivAdMsg.setVisibility(View.GONE);
					}
				}
			}); 
			// True means the download was requested, not that the image loaded; the callback may
			// still hide the view.
			return true;
		}
		else{
			ivAdMsg.setVisibility(View.GONE);
		}
		return false;
	}
}
