/*
 * On creation it goes full screen with no title, then either loads the home page with JavaScript
 * on or, when DetectConnection reports no network, renders an inline notice. Back walks the
 * WebView history before it leaves the activity.
 */
package com.valsanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The site's home page in a full-screen WebView, or the "No Internet Connection" notice offline.
 */
public class Website extends Activity {

	WebView website;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.website);
		website = (WebView) findViewById(R.id.website);

		if (DetectConnection.checkInternetConnection(getApplicationContext())) {
			// Links open inside this WebView, so Back can step through them.
			website.setWebViewClient(new WebViewClient());
			website.getSettings().setJavaScriptEnabled(true);
			website.loadUrl("http://sitehost.example/");
		} else {
			String summary = "<html><body><h1 style='text-align:center'><div class='content'><font size='10'>No Internet Connection</font></div><h1><body></html>";
			// loadData renders this string itself, so nothing is fetched over the network.
			website.loadData(summary, "text/html", "utf-8");
		}
	}

	@Override
	public void onBackPressed() {
		// Only when the WebView history is empty does Back fall through and close the activity.
		if (website.canGoBack()) {
			website.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
