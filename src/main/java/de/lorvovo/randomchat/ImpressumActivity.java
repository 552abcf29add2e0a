package de.lorvovo.randomchat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the legal notice; opened from the menu dialog.
 */
public class ImpressumActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root of this layout is the text view with the legal notice.
		setContentView(R.layout.activity_impressum);
	}
}
