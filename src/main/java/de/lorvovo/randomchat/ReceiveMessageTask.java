/*
 * Stores one incoming message in the background. A "#PIC" message first has its image fetched. The
 * message is then saved under the sender's key, which is added to the stored unread set, and the
 * "CHAT_ACTIVITY_NEWMESSAGE" broadcast lets an open MailActivity reload. Both setters must be
 * called before execute, since execute's params are not read.
 */
package de.lorvovo.randomchat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import de.lorvovo.randomchat.business.ChatRepository;

import java.util.HashSet;
import java.util.Set;

public class ReceiveMessageTask extends AsyncTask<String, Integer, Boolean> {
	private String message;
	private String remoteKey;

	public void setRemoteKey(String remoteKey) {
		this.remoteKey = remoteKey;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void attachContext(Context context) {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Check if message has picture
		byte[] imageData = null;
		if (message.startsWith("#PIC")) {
			imageData = ChatRepository.getInstance(RandomChatTracker.getAppContext()).fetchImage(message);
		}
		ChatRepository.getInstance(RandomChatTracker.getAppContext()).saveMessage(remoteKey, message, imageData);
		// Send broadcast so activity can immediately show the message in list view
		SharedPreferences sp = RandomChatTracker.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		// The stored set is copied rather than changed in place.
		Set<String> newMessages = new HashSet<String>(sp.getStringSet("newMessages", new HashSet<String>()));
		newMessages.add(remoteKey);
		SharedPreferences.Editor editor = sp.edit();
		editor.putStringSet("newMessages", newMessages);
		editor.commit();
		Intent intent = new Intent("CHAT_ACTIVITY_NEWMESSAGE");
		RandomChatTracker.getAppContext().getApplicationContext().sendBroadcast(intent);
		return true;
	}
}
