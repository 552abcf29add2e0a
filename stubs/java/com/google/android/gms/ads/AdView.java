/*
 * Stand-in for the ad service's banner view, which can't be had here: a plain grey placeholder
 * with the word "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFF9E9E9E);
		setTextColor(0xFF000000);
	}

	/**
	 * Unlike the real AdView, this loads and shows nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
