/*
 * Home screen. On creation it checks for Play services, restores the saved language choice, shows
 * error dialogs asked for through intent extras, asks once for acceptance of the terms, opens the
 * database and requests external-storage permission. The spinner position and the terms flag share
 * the "langKey" preferences file. Opening saved chats writes the chosen language back and sets
 * BackendClient.language before starting MessagesActivity. Failures end either in a dialog that
 * restarts this screen or in one that exits the process.
 */
package de.lorvovo.randomchat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.lorvovo.randomchat.constants.BrandConstants;
import de.lorvovo.randomchat.constants.CountryCodes;
import de.lorvovo.randomchat.database.ChatDatabase;
import de.lorvovo.randomchat.network.BackendClient;
import de.lorvovo.randomchat.push.MqttNotifier;

import vendor.analytics.tracking.api.client.AnalyticsTracker;
import vendor.analytics.tracking.api.client.ScreenHitBuilder;
import vendor.crash.report.CrashReporter;

/**
 * This Activity shows a home screen with various Buttons.
 * The Main Activity is retrieved when the activity is restarted
 * 
 */
public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Spinner position restored from preferences, or -1 when none has been saved yet.
	 */
	private int spinnerIndex;

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Any non-zero result means the services cannot be used. A recoverable problem gets the
		// library's own dialog, with 9000 as its request code; otherwise the activity finishes.
		// Both branches return false, so onCreate also shows its own dialog that exits.
		if (resultCode != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
			} else {
				Log.i("MAIN", "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	public void onClick(View v) {
		//when a user wants to check a saved chat you start the MessagesActivity
		if(v.getId()==R.id.savedChatsButton){
			Spinner spinner = (Spinner) findViewById(R.id.language);
			// Worked example: picking the third entry stores 2 under "lang", onCreate later
			// restores the spinner to that position, and countryCodeFor maps the same index for
			// the backend.
			int selectedPosition = spinner.getSelectedItemPosition();	
			//Saves language for later
			SharedPreferences settings = getSharedPreferences("langKey", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("lang", selectedPosition);

			editor.commit();
			BackendClient.language = CountryCodes.countryCodeFor(selectedPosition);
			Intent intent = new Intent(getApplicationContext(),MessagesActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.button_settings) {
			DialogFragment newDia = new MenuDialog();
			newDia.show(getFragmentManager(), "dialog");
		}
	}

	/**
	 * {@inheritDoc}
	 * checks if the Google Services are correctly installed on the device
	 * initializes the Language from the preferences
	 * starts a dialog for the Agb until accepted or refused
	 * initializes the database
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Obtains the notifier singleton before any other setup.
		MqttNotifier.getInstance();
		//Checks if the correct Google Play services were installed to show a corresponding dialog
		if (!checkPlayServices()) {
			showDialogAndMaybeExit(R.string.generalError, R.string.googleError, true);
			AnalyticsTracker tracker = ((RandomChatTracker) getApplication()).getTracker();
			tracker.setScreenName("No Play Services " + BrandConstants.samsungBrand());
			tracker.send(new ScreenHitBuilder().build());
		}
		findViewById(R.id.savedChatsButton).setOnClickListener(this);
		// These extras let other screens restart this one with a notice. DISCONNECTED gives a
		// dialog whose OK restarts this screen; DISCONNECTED_PERMANENT gives an info dialog that
		// does not exit.
		boolean messageError = getIntent().getBooleanExtra("DISCONNECTED", false);
		boolean aknError = getIntent().getBooleanExtra("DISCONNECTED_PERMANENT", false);
		SharedPreferences settings = getSharedPreferences("langKey", MODE_PRIVATE);
		spinnerIndex = settings.getInt("lang", -1);

		//checks if there was a saved language and sets the Language accordingly
		Spinner spinner = (Spinner) findViewById(R.id.language);
		// -1 is the marker for no saved language and leaves the spinner at its layout default.
		if (spinnerIndex != -1) {
			spinner.setSelection(spinnerIndex);
		}

		if (messageError) {
			showErrorAndRestart(getResources().getString(R.string.notificationDisconnected));
		}
		if (aknError) {
			showDialogAndMaybeExit(R.string.messageInfo, R.string.notificationPermanentAKN, false);
		}
		SharedPreferences sp = getSharedPreferences("langKey", MODE_PRIVATE);
		boolean agbAccepted = sp.getBoolean("AGB", false);
		/*
		 * A Dialog which creates a Dialog for the AGB once and then saves that the user has accepted them
		 */
		if (!agbAccepted) {
			// Only the accept button writes the flag. The dialog can be cancelled, so dismissing
			// it any other way stores nothing and it appears again on the next creation. Refusing
			// ends the whole process.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String agbString = getString(R.string.agb);
			ScrollView scrollView = new ScrollView(getApplicationContext());
			TextView agb = new TextView(getApplicationContext());
			agb.setText(agbString);
			agb.setTextColor(Color.WHITE);
			agb.setTextSize(12);
			scrollView.addView(agb);
			alertbox.setView(scrollView).setTitle("Terms of Service!").setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					SharedPreferences settings = getSharedPreferences("langKey", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("AGB", true);
					editor.commit();
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

					System.exit(0);
				}
			});
			alertbox.create().show();
		}
		ImageButton settingsButton = (ImageButton) findViewById(R.id.button_settings);
		settingsButton.setOnClickListener(this);
		try {
			// getInstance opens the database here, so a file that cannot be opened is reported at
			// startup and met with a restart dialog.
			ChatDatabase.getInstance(this);
		} catch (SQLiteCantOpenDatabaseException e) {
			CrashReporter.report(e);
			showErrorAndRestart(getResources().getString(R.string.databaseError));
		}
		AnalyticsTracker tracker = ((RandomChatTracker) getApplication()).getTracker();
		tracker.setScreenName("Main, " + BrandConstants.samsungBrand());
		tracker.send(new ScreenHitBuilder().build());
		// Check for External Storage
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Permission is requested only when no rationale is due, which is on first use or
			// after the user chose not to be asked again. When a rationale is due, nothing is
			// requested here.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 229);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 229: {
			// An empty result array, as after a cancelled request, counts as a denial and leads to
			// a dialog that exits.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			} else {
				showDialogAndMaybeExit(R.string.generalError, R.string.fileStorage, true);
			}
		}
		}
	}

	/**
	 * On OK it starts a new MainActivity without finishing this one.
	 */
	private void showErrorAndRestart(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.messageError);
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
		});
		builder.create().show();
	}

	/**
	 * With shouldExit false, the OK button just closes the dialog. With true, it finishes the
	 * activity and then kills the process.
	 */
	private void showDialogAndMaybeExit(int titleRes, int messageRes, boolean shouldExit) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleRes);
		builder.setMessage(messageRes).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				if (shouldExit) {
					finish();
					System.exit(0);
				}

			}
		});
		builder.create().show();
	}
}
