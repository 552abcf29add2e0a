package de.lorvovo.randomchat;

import android.app.Application;
import android.content.Context;

public class RandomChatTracker extends Application {
	/**
	 * Set in onCreate; stays null for code running before the Application is created.
	 */
	private static Context appContext;
	private String trackingId;

	public RandomChatTracker() {
		trackingId = "UA-00000000-0";
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Synchronized so concurrent callers use the tracker lookup one at a time.
	 */
	synchronized public b.b.b.a.e.h getTracker() {
		b.b.b.a.e.c_2 ga = b.b.b.a.e.c_2.a(this);
		return ga.b(trackingId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		getTracker();
	}
}
