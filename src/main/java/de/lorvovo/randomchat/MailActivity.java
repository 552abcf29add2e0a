/*
 * Shows one conversation, picked by the partner key passed as the "gcm" extra, and lets the user
 * send text or a picture into it. Both ways of sending start background tasks that are given
 * sendHandler. Incoming messages arrive as a broadcast to newMessageReceiver. In every case
 * loadMessages forces the id-0 loader to read the chat again, and onLoadFinished rebuilds the list
 * adapter and dismisses any progress dialog. Opening the screen also removes this partner from the
 * stored set of keys with unread messages.
 */
package de.lorvovo.randomchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager.LoaderCallbacks;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.lorvovo.randomchat.network.RegistrationIdStore;
import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.ui.ChatMessage;
import de.lorvovo.randomchat.ui.MessageListAdapter;

import vendor.analytics.tracking.api.client.AnalyticsTracker;
import vendor.analytics.tracking.api.client.ScreenHitBuilder;
import vendor.crash.report.CrashReporter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * This Activity shows the chat and allows to store it permanently
 * 
 */
public class MailActivity extends Activity implements OnClickListener, LoaderCallbacks<ArrayList<ChatMessage>> {
	/**
	 * Partner key from the "gcm" extra. It may be null, in which case the send button is hidden.
	 * It is handed to the loader, to the repository and to every send task.
	 */
	private String remoteKey;
	private String localKey;

	private ProgressDialog progressDialog;

	private AlphaAnimation fadeAnimation;
	
	/**
	 * Last list delivered by the loader. It is replaced, not merged, on each load.
	 */
	private ArrayList<ChatMessage> messages;

	private ChatListLoader messageLoader;

	/**
	 * Given to both sending tasks. Any message it receives, whatever its content, just reloads the
	 * list so the new item appears.
	 */
	private Handler sendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadMessages();
		}

	};

	/**
	 * Registered in onResume and unregistered in onPause, so the new-message broadcast only
	 * refreshes the list while this screen is in the foreground.
	 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessages();
		}
	};

	AlertDialog errorDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one the picture chooser in onClick uses. Cancelled or unrelated
		// results fall through untouched.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bitmap bitmap;
			// An item picked from a gallery arrives as a content URI. A camera capture without an
			// output file returns only a small bitmap in the "data" extra.
			if (data.getData() != null) {
				try {
					InputStream inputStream = getContentResolver().openInputStream(data.getData());
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (FileNotFoundException e) {
					// On either read failure the exception is reported and a dialog is shown whose
					// OK button leads back to MainActivity. No upload is started.
					CrashReporter.report(e);
					showErrorDialog(getResources().getString(R.string.fileError));
					return;
				} catch (IOException e) {
					CrashReporter.report(e);
					showErrorDialog(getResources().getString(R.string.fileError));
					return;					
				}
			} else {
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			ImageUploadTask task = new ImageUploadTask();
			task.setContext(this);
			task.setBitmap(bitmap);
			task.setHandler(sendHandler);
			// The upload is keyed by the partner. The progress dialog shown next stays up until
			// the next load finishes, because onLoadFinished dismisses it.
			task.execute(remoteKey);
			if (progressDialog != null) {
				progressDialog.show();
			} else {
				progressDialog = new ProgressDialog(this);
				progressDialog.show();
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void onClick(final View v) {
		if (v.getId() == R.id.btn_Send) {
			EditText editText = (EditText) findViewById(R.id.txt_inputText);
			// Input that is only whitespace sends nothing, but the field is still cleared, the
			// toast shown and the list reloaded.
			if (editText.getText().toString().trim().length() > 0) {
				SaveMessageTask sendMessageTask = new SaveMessageTask();
				sendMessageTask.setHandler(sendHandler);
				sendMessageTask.execute(remoteKey, editText.getText().toString());
				AnalyticsTracker tracker = ((RandomChatTracker) getApplication()).getTracker();
				tracker.setScreenName("SendMessagePermanent");
				tracker.send(new ScreenHitBuilder().build());
			}
			editText.setText("");
			editText.setAnimation(fadeAnimation);
			((ImageButton) findViewById(R.id.btn_Send)).startAnimation(fadeAnimation);
			CharSequence text = getResources().getText(R.string.message_send);
			Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			toast.show();
			loadMessages();
		}
		if(v.getId()==R.id.btn_Pic){
			// The chooser's main target is any app that returns an image, and the camera is
			// offered as an extra entry. Both answers come back through onActivityResult with
			// request code 1.
			Intent getImageIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			getImageIntent.setType("image/*");
	
	
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, getImageIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.pictureChooser));
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { takePictureIntent });
			startActivityForResult(chooserIntent, 1);
		}
		if(v.getId()==R.id.btn_home){
			Intent intent = new Intent(getApplicationContext(),MessagesActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail);
		remoteKey = getIntent().getStringExtra("gcm");
		final String message = getIntent().getStringExtra("home");
		// A key is pushed into the repository only when it is non-null, so an earlier key stays in
		// place if none can be obtained now.
		localKey = RegistrationIdStore.getOrCreateRegistrationId();
		if (localKey != null) {
			ChatRepository.getInstance(this).setUserKey(localKey);
		}
		// The chat's partner key is the one receiveMessage sends with.
		ChatRepository.getInstance(this).setPartnerKey(remoteKey);
		//Will show new Messages from database
		loadMessages();

		ImageButton sendButton = (ImageButton)findViewById(R.id.btn_Send);
		sendButton.setOnClickListener(this);
		
		// Equal start and end alpha with fill-after holds the controls at a steady 75% opacity
		// rather than animating them.
		fadeAnimation = new AlphaAnimation(0.75f, 0.75f);
		fadeAnimation.setFillAfter(true);
		sendButton.startAnimation(fadeAnimation);
		ImageButton homeButton = (ImageButton)findViewById(R.id.btn_home);
		homeButton.setOnClickListener(this);
		
		if(!(remoteKey==null)){
			sendButton.setVisibility(View.VISIBLE);	
		}else{
			sendButton.setVisibility(View.INVISIBLE);
		}	
		
		ImageButton pictureButton = (ImageButton) findViewById(R.id.btn_Pic);
		pictureButton.setOnClickListener(this);
		pictureButton.startAnimation(fadeAnimation);
		
		

		// Setup input text
		EditText inputText = (EditText) findViewById(R.id.txt_inputText);
		inputText.setAnimation(fadeAnimation);
		// Drawable alpha runs from 0 to 255, so 75 makes the input background about 29% opaque.
		inputText.getBackground().setAlpha(75);

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);


		// Reset new messages
		SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
		// The stored set is copied because the instance returned by getStringSet must not be
		// modified. Removing this partner's key clears its unread mark in the set that
		// MessagesActivity passes to its list adapter.
		Set<String> newMessages = new HashSet<String>(sp.getStringSet("newMessages", new HashSet<String>()));
		if (newMessages.contains(remoteKey)) {
			newMessages.remove(remoteKey);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putStringSet("newMessages", newMessages);
		editor.commit();
		//Tells the user that a new chat was connected
		if (getIntent().getBooleanExtra("newConnect", false) == true) {
			// MessagesActivity sets "newConnect" when a fresh random partner has just been found.
			Toast.makeText(this, R.string.notificationConnected, Toast.LENGTH_SHORT).show();
		}
		
		AnalyticsTracker tracker = ((RandomChatTracker) getApplication()).getTracker();
		tracker.setScreenName("Chat View");
		tracker.send(new ScreenHitBuilder().build());
	}
	
	/**
	 * {@inheritDoc}
	 * Create the loader that loads messages from the database
	 */
	@Override
	public Loader<ArrayList<ChatMessage>> onCreateLoader(int id, Bundle args) {
		// Runs only when no loader with id 0 exists yet, so the loader keeps the partner key that
		// was current when it was first created.
		messageLoader = new ChatListLoader(this, remoteKey);
		return messageLoader;
	}

	@Override
	protected void onPause() {
		super.onPause();
		getApplicationContext().unregisterReceiver(newMessageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		getApplicationContext().registerReceiver(newMessageReceiver, new IntentFilter("CHAT_ACTIVITY_NEWMESSAGE"));
	}

	/**
	 * If a new message came in put that to the UI messages
	 */
	private void loadMessages() {
		// After the first call initLoader reuses the existing id-0 loader, and forceLoad makes it
		// read again on every call. Repeated calls therefore refresh the list rather than create
		// new loaders.
		getLoaderManager().initLoader(0, null, this).forceLoad();
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<ChatMessage>> loader, ArrayList<ChatMessage> result) {
		// Closes the upload progress dialog if one was created; it does no harm when none is
		// visible.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		messages = result;
		// A fresh adapter over the new list replaces the old one on every load.
		MessageListAdapter messageListAdapter = new MessageListAdapter(this, R.layout.messagelistrow, messages, this);
		ListView listView = (ListView) findViewById(R.id.listMail);
		listView.setAdapter(messageListAdapter);
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<ChatMessage>> loader) {

	}
	
	private void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.messageError);
		// The dialog cannot be cancelled, so the only way out is OK, which starts MainActivity
		// without finishing this activity.
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);			
				startActivity(intent);
			}
		});
		errorDialog = builder.create();
		errorDialog.show();
	}
}
