/*
 * Stand-in for the ad service's full-screen ad, which can't be had here. A load reports onAdLoaded()
 * to the listener from the main looper, after loadAd has returned; show() shows a loaded ad as a
 * plain full-screen dialog with the word "Ad".
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Loads without an ad unit id, where the real class throws IllegalStateException.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		if (!loaded) {
			return;
		}
		TextView text = new TextView(context);
		text.setText("Ad");
		text.setGravity(Gravity.CENTER);
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(text);
		dialog.show();
	}
}
