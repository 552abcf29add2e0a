/*
 * Stand-in for the analytics service's tracker, which can't be had here: it logs each screen hit
 * it is sent, with its tracking id and the screen name set before.
 */
package vendor.analytics.tracking.api.client;

import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {

	private final String trackingId;
	private String screenName;

	public AnalyticsTracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("AnalyticsTracker", trackingId + " " + hit.get("type") + ": " + screenName);
	}
}
