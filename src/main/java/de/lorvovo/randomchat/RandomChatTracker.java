/*
 * Application class that holds a static application context for code with no context of its own,
 * and builds analytics trackers.
 */
package de.lorvovo.randomchat;

import android.app.Application;
import android.content.Context;

import vendor.analytics.tracking.api.client.AnalyticsTracker;

public class RandomChatTracker extends Application {
	private static Context appContext;
	private String trackingId;

	public RandomChatTracker() {
		trackingId = "UA-00000000-0";
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Returns a new tracker with the same tracking id on every call.
	 */
	synchronized public AnalyticsTracker getTracker() {
		return new AnalyticsTracker(trackingId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		getTracker();
	}
}
