/*
 * Lists saved chat partners and lets the user open one or ask for a new random partner. Contacts
 * are read through the id-0 loader. The loading flag keeps onCreate and the onResume that follows
 * from starting two loads. onLoadFinished stores the list, wires the buttons and marks partners
 * with unread messages using the shared "newMessages" set. RemoteKeyTask fetches a new partner,
 * and its answer reaches connectHandler, which opens MailActivity. Each resume also advances a
 * stored counter that now and then shows an interstitial ad.
 */
package de.lorvovo.randomchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager.LoaderCallbacks;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.network.RegistrationIdStore;
import de.lorvovo.randomchat.ui.ChatContact;
import de.lorvovo.randomchat.ui.ProfileListAdapter;

import vendor.analytics.tracking.api.client.AnalyticsTracker;
import vendor.analytics.tracking.api.client.ScreenHitBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Activity that shows the UI for the permanent messages
 * 
 * 
 */
public class MessagesActivity extends Activity implements OnClickListener, LoaderCallbacks<ArrayList<ChatContact>>, OnItemClickListener {
	/**
	 * Last loaded list. It is null until the first successful load, and item clicks index it
	 * directly by list position.
	 */
	private ArrayList<ChatContact> contacts;
	private InterstitialAd interstitialAd;
	private ProgressDialog progressDialog;
	private ChatInfoLoader contactLoader;
	private AlertDialog errorDialog;
	/**
	 * True from loadContacts until onLoadFinished, and onResume skips loading while it is set.
	 */
	private boolean loading = false;

	private Handler connectHandler = new Handler() {
		/**
		 * Start Chat when remote key is read
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Bundle data = msg.getData();
			String result = data.getString("remoteKey");
			// A null, empty or "WAIT" answer means no partner was found and shows an error that
			// keeps the user here. Any other value is taken as the partner key.
			if (result != null && result.length() > 0 && !result.equals("WAIT")) {
				Intent intent = new Intent(RandomChatTracker.getAppContext().getApplicationContext(), MailActivity.class);
				intent.putExtra("gcm", result);
				// "newConnect" makes MailActivity show a toast for the fresh connection.
				intent.putExtra("newConnect", true);
				startActivity(intent);
			} else {
				showErrorDialog(getResources().getString(R.string.nouserFoundError), false);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_home) {

			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.btn_add) {

			progressDialog = new ProgressDialog(MessagesActivity.this);
			progressDialog.setIndeterminate(true);
			progressDialog.show();

			RemoteKeyTask remoteKeyTask = new RemoteKeyTask();
			remoteKeyTask.setHandler(connectHandler);
			remoteKeyTask.execute();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages);

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		AnalyticsTracker tracker = ((RandomChatTracker) getApplication()).getTracker();
		tracker.setScreenName("Permanent View");
		tracker.send(new ScreenHitBuilder().build());

		// Create and store a local key if none exists yet
		String localKey = ChatRepository.getInstance(RandomChatTracker.getAppContext()).getUserKey();
		// A key is obtained and stored only when the repository has none yet. StoreInitTask then
		// accesses the store in the background.
		if (localKey == null) {
			localKey = RegistrationIdStore.getOrCreateRegistrationId();
			ChatRepository.getInstance(RandomChatTracker.getAppContext()).setUserKey(localKey);
			StoreInitTask task = new StoreInitTask();
			task.execute();
		}
		ListView listView = (ListView) findViewById(R.id.listMatches);
		listView.setOnItemClickListener(this);
		loadContacts();
	}

	@Override
	public Loader<ArrayList<ChatContact>> onCreateLoader(int id, Bundle args) {
		contactLoader = new ChatInfoLoader(this);
		return contactLoader;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores clicks before the first successful load. After that, position maps one to one
		// onto contacts because the adapter is built from that list.
		if (contacts != null) {
			Intent intent = new Intent(RandomChatTracker.getAppContext(), MailActivity.class);
			intent.putExtra("gcm", contacts.get(position).getKey());
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/*
		 * This method calls if the activity comes into foreground
		 * 
		 */
		if (!loading) {
			// The load onCreate started is still running when the first onResume follows, so the
			// flag prevents a second forced load.
			loadContacts();
		}
		SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
		int counter = sp.getInt("counter", 0);
		// Worked example: starting from 0, resumes one to six store 1 through 6. The seventh reads
		// 6, shows the ad and stores 0, so the ad appears on every seventh resume.
		if (counter > 5) {
			showInterstitialAd();
			AnalyticsTracker tracker = ((RandomChatTracker) getApplication()).getTracker();
			tracker.setScreenName("Interstitial");
			tracker.send(new ScreenHitBuilder().build());
			counter = 0;
		} else {
			counter++;
		}

		SharedPreferences settings = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("counter", counter);

		editor.commit();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	private void loadContacts() {
		progressDialog = new ProgressDialog(MessagesActivity.this);
		progressDialog.setIndeterminate(true);
		loading = true;
		getLoaderManager().initLoader(0, null, this).forceLoad();
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<ChatContact>> loader, ArrayList<ChatContact> contacts) {
		loading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A null result is treated as a connection failure, and the dialog's OK button returns to
		// MainActivity.
		if (contacts == null) {
			showErrorDialog(getResources().getString(R.string.errorInternet), true);
			return;
		}
		this.contacts = contacts;
		SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
		Set<String> newMessages = sp.getStringSet("newMessages", new HashSet<String>());

		ImageButton homeButton = (ImageButton) findViewById(R.id.btn_home);
		// The home and add listeners are attached only after a successful load, so those buttons
		// do nothing before it.
		homeButton.setOnClickListener(this);

		ImageButton addButton = (ImageButton) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);

		ProfileListAdapter chatInfoListAdapter = new ProfileListAdapter(this, R.layout.contactlistrow, contacts, this, newMessages,true);
		ListView listView = (ListView) findViewById(R.id.listMatches);
		listView.setAdapter(chatInfoListAdapter);
		// An empty list shows the no-matches text, and any other result hides it.
		if (contacts != null && contacts.size() == 0) {
			TextView textViewMatches = (TextView) findViewById(R.id.TextNoMatches);
			textViewMatches.setVisibility(View.VISIBLE);
		} else {
			TextView textViewMatches = (TextView) findViewById(R.id.TextNoMatches);
			textViewMatches.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<ChatContact>> loader) {

	}

	private void showErrorDialog(String message, final boolean shouldReturn) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.messageError);
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class); 
				// With shouldReturn false, OK only closes the dialog and the user stays on this
				// screen.
				if (shouldReturn) {

					startActivity(intent);
				}
			}
		});
		errorDialog = builder.create();
		errorDialog.show();
	}

	public void showInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Prepare an interstitial ad the view can be made visible.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(adRequest);
		// Each call creates a fresh ad and shows it as soon as it has loaded.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
	}
}
