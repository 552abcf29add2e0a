/*
 * Stand-in for the crash-reporting service, which can't be had here: it only logs what is reported.
 */
package vendor.crash.report;

import android.util.Log;

public class CrashReporter {

	public static void report(Throwable throwable) {
		Log.e("CrashReporter", "Reported: " + throwable, throwable);
	}
}
