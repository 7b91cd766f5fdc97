/*
 * Draws a category chart in a WebView from a map passed in the launching intent. The bundled HTML
 * template is read into one string, and a JSON array built from the map replaces a placeholder in
 * it. Relative src attributes are then pointed at the asset folder before the page is loaded. A
 * loading dialog shown at the start is dismissed one second after the page finishes.
 */
package com.cysarex.ui.category;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.cysarex.R;
import com.cysarex.ui.start.PincodeProtectedActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartCategoryActivity extends PincodeProtectedActivity implements View.OnLongClickListener  {
	
	/** UI Components */
	private ProgressDialog mProgressDialog;
	private WebView webView; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setTitle(getString(R.string.categories));
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		bindViews();
	}

	@Override
	public int createLayout() {
		return R.layout.chart_category;
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
    
	@Override
	public void onResume() {
		super.onResume();
		loadBanner();
	}

	private void bindViews() {
		try{
			mProgressDialog = ProgressDialog.show(this, "",getResources().getText(R.string.chargement), true,true);

			WebView webView = (WebView) findViewById(R.id.chart);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(false);
			webView.setInitialScale(135);
			BufferedReader in = new BufferedReader(
					new InputStreamReader(
							getAssets().open("categories_chart_webview_without_legend.html")));
			String line;
			String buffer = "";
			this.webView = (WebView) findViewById(R.id.chart);
			
			// readLine drops line breaks, so the template arrives as one joined line and the
			// placeholder must sit whole on a single line to be found.
			while ((line = in.readLine()) != null)
				buffer += line;
				
			final HashMap<String, String> hashMap = (HashMap<String, String>)getIntent().getSerializableExtra("cursor");
			final JSONArray jsonArray = new JSONArray();
			int i = 0;

			// Each entry becomes one series: key "Food" with value "12" gives
			// {"values":["12"],"text":"Food"}. The order follows the map's iteration order, which
			// HashMap does not fix.
			for (Map.Entry<String, String> entry : hashMap.entrySet()) 
			{
				final String     key = entry.getKey();
				final String   value = entry.getValue();
				final JSONObject obj = new JSONObject();
				final JSONArray  temp = new JSONArray();
				try
				{
					temp.put(value);
					obj.put("values", temp);
					obj.put("text", key);

					jsonArray.put(i, obj);
					
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				i++;



			} 

			buffer = buffer.replace("//__DATA_CHART_GOES_HERE__//", jsonArray.toString()).replaceAll("src=\"","src=\"file:///android_asset/");
			this.webView.loadDataWithBaseURL("file:///android_res/asset", buffer, "text/html", "UTF-8", null);

			this.webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					Handler handler = new Handler(); 
					Runnable r = new Runnable() {
						public void run() {
							 try{
								mProgressDialog.dismiss();
							 } catch (Exception e) {
								 
							 }
						}
					};
					// The dismissal runs one second after the page reports it has finished, and
					// any exception thrown by dismiss is swallowed.
					handler.postDelayed(r, 1000);

				}
			});

			in.close();
		}catch (FileNotFoundException e) {

		}
		catch (IOException e) {

		}
	}

	@Override
	public boolean onLongClick(View arg0) {

		// Returning false leaves long clicks unhandled, so the view's default handling still
		// applies.
		return false;
	}



}
