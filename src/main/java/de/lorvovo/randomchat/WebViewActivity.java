/*
 * Shows a web page given as the "url" extra inside the app and, when Play services are available,
 * records an analytics screen named "Blog" followed by an optional "tracker" extra.
 */
package de.lorvovo.randomchat;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.common.GooglePlayServicesUtil;

import vendor.analytics.tracking.api.client.AnalyticsTracker;
import vendor.analytics.tracking.api.client.ScreenHitBuilder;

public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		String url = getIntent().getStringExtra("url");
		// A missing or empty URL leaves the view blank. The plain WebViewClient keeps link
		// navigation inside this view instead of handing it to a browser.
		if (url != null && url.length() > 0) {

			WebView webView = (WebView) findViewById(R.id.webViewFP);
			webView.setWebViewClient(new WebViewClient());
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl(url);
		}
		int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (googlePlayServicesAvailable == 0) {
			String tracker = getIntent().getStringExtra("tracker");
			AnalyticsTracker permanentViewTracker = ((RandomChatTracker) getApplication()).getTracker();
			// A missing "tracker" extra gives the bare screen name "Blog".
			tracker = tracker == null ? "" : tracker;
			permanentViewTracker.setScreenName("Blog" + tracker);
			permanentViewTracker.send(new ScreenHitBuilder().build());
		}
	}

}
