/*
 * Stand-in for the device's Play-services availability check, which can't be had here. It answers
 * available (0) unless a test sets another code in resultCode.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	public static int resultCode = 0;

	/** The availability code: 0 means available. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return resultCode;
	}

	/** Codes 1 to 3 (missing, out of date, disabled) are ones the user can resolve. */
	public static boolean isUserRecoverableError(int code) {
		return code >= 1 && code <= 3;
	}

	/** A plain error dialog for the code. */
	public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
		// Ignores requestCode, which the real dialog uses to start its fix.
		return new AlertDialog.Builder(activity).setTitle("Google Play services")
				.setMessage("Google Play services are not available (code " + code + ").")
				.setPositiveButton("OK", null).create();
	}
}
