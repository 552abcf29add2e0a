/*
 * Tests for the launcher screen, its menu and the screens opened from it: the web view and the
 * legal notice. They check the language spinner and its stored choice, the terms dialog and its
 * stored acceptance, the notices chosen by intent extras, the storage permission request, the Play
 * Services check and the screens logged by the analytics tracker. Most tests first mark the terms
 * as accepted, so the terms dialog does not become the latest dialog and hide the one under test.
 */
package de.lorvovo.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.lorvovo.randomchat.network.BackendClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestCase {

	/** Starts the manifest's launcher activity the way Android does, with the given extras. */
	private MainActivity start(Intent extras) throws Exception {
		// Resolves the launcher from the manifest rather than naming the class, so the test also
		// checks that MainActivity is what the manifest launches.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launch.putExtras(extras);
		Class<?> type = Class.forName(launch.getComponent().getClassName());
		return (MainActivity) Robolectric.buildActivity(type.asSubclass(MainActivity.class), launch).setup().get();
	}

	private void acceptedTerms() {
		// The stored "AGB" flag is what the terms dialog's positive button sets, as the first test
		// asserts.
		app.getSharedPreferences("langKey", 0).edit().putBoolean("AGB", true).commit();
	}

	private static boolean tracked(String screen) {
		// The tracker logs each screen under the tag AnalyticsTracker, and the line ends with ": "
		// and the screen name.
		return ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.endsWith(": " + screen));
	}

	@Test
	public void firstStartShowsHomeTermsAndCopiesDatabase() throws Exception {
		// Position 2 in the spinner order below is Indonesian, so the stored choice must come back
		// as the selection.
		app.getSharedPreferences("langKey", 0).edit().putInt("lang", 2).commit();
		MainActivity main = start(new Intent());

		Spinner language = main.findViewById(R.id.language);
		assertEquals(5, language.getCount());
		String[] names = { "English", "Arabic", "Indonesian", "German", "Spanish" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], language.getItemAtPosition(i));
		}
		assertEquals(2, language.getSelectedItemPosition());
		assertNotNull(main.findViewById(R.id.savedChatsButton));
		assertNotNull(main.findViewById(R.id.button_settings));
		// The copied database carries a VERSION table whose value reads "1".
		assertEquals("1", rows("SELECT VALUE FROM VERSION").get(0)[0]);
		assertTrue(tracked("Main, SAMSUNG"));

		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Terms of Service!", shadowOf(terms).getTitle());
		assertEquals("Cancel", terms.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the pending click work before reading the stored flag.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences("langKey", 0).getBoolean("AGB", false));

		// A second start after acceptance shows no further dialog, so the count of shown dialogs
		// does not change.
		int shown = ShadowDialog.getShownDialogs().size();
		start(new Intent());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void disconnectExtrasShowTheirNotices() throws Exception {
		acceptedTerms();
		start(new Intent().putExtra("DISCONNECTED", true));
		// Each extra selects its own notice text in the alert dialog.
		assertEquals(app.getString(R.string.notificationDisconnected), latestMessage());
		start(new Intent().putExtra("DISCONNECTED_PERMANENT", true));
		assertEquals(app.getString(R.string.notificationPermanentAKN), latestMessage());
	}

	@Test
	public void savedChatsButtonStoresLanguageAndOpensSavedChats() throws Exception {
		acceptedTerms();
		MainActivity main = start(new Intent());
		Spinner language = main.findViewById(R.id.language);
		// Spinner positions map to these codes in order. The position is stored under "lang", and
		// the code is set on BackendClient.
		String[] codes = { "EN", "AR", "ID", "DE", "ES" };
		for (int i = 0; i < codes.length; i++) {
			language.setSelection(i);
			main.findViewById(R.id.savedChatsButton).performClick();
			assertEquals(i, app.getSharedPreferences("langKey", 0).getInt("lang", -1));
			assertEquals(codes[i], BackendClient.language);
			// getNextStartedActivity consumes the intent, so each round checks only the start
			// caused by its own click.
			assertEquals(MessagesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void menuOpensBlogAndImpressum() throws Exception {
		acceptedTerms();
		MainActivity main = start(new Intent());
		// The menu is a DialogFragment shown asynchronously under the tag "dialog", so the looper
		// is idled before looking it up.
		main.findViewById(R.id.button_settings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment menu = (DialogFragment) main.getFragmentManager().findFragmentByTag("dialog");

		menu.getDialog().findViewById(R.id.blog).performClick();
		Intent blog = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), blog.getComponent().getClassName());
		// The blog link is opened inside the app's WebViewActivity with the URL as the "url"
		// extra, and the visit is logged as "Blog".
		assertEquals("http://appblog.example/", blog.getStringExtra("url"));
		assertTrue(tracked("Blog"));

		menu.getDialog().findViewById(R.id.impressum).performClick();
		Intent impressum = shadowOf(main).getNextStartedActivity();
		assertEquals(ImpressumActivity.class.getName(), impressum.getComponent().getClassName());
		// The notice layout's first child must show the impressum text.
		ViewGroup content = launch(ImpressumActivity.class, impressum).findViewById(android.R.id.content);
		assertEquals(app.getString(R.string.impressum_text), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void webViewLoadsGivenUrl() {
		WebViewActivity web = launch(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", "http://appblog.example/"));
		// WebViewActivity loads exactly the URL it receives in the extra.
		assertEquals("http://appblog.example/", shadowOf((WebView) web.findViewById(R.id.webViewFP)).getLastLoadedUrl());
	}

	@Test
	public void storagePermissionIsAskedAndDenialShowsError() throws Exception {
		acceptedTerms();
		MainActivity main = start(new Intent());
		PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// The request code asserted here is the one the activity must accept again in
		// onRequestPermissionsResult.
		assertEquals(229, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		// A denied result shows the file storage error.
		main.onRequestPermissionsResult(229, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(app.getString(R.string.fileStorage), latestMessage());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With the permission already granted, a new start asks for nothing.
		assertNull(shadowOf(start(new Intent())).getLastRequestedPermission());
	}

	@Test
	public void missingPlayServicesShowTheirError() throws Exception {
		acceptedTerms();
		// Any nonzero result from the Play Services check counts as missing services.
		GooglePlayServicesUtil.resultCode = 2;
		start(new Intent());
		assertEquals(app.getString(R.string.googleError), latestMessage());
		assertTrue(tracked("No Play Services SAMSUNG"));
		// Logs from the menu test do not carry over, so only this test's screens are tracked.
		assertFalse(tracked("Blog"));
	}
}
