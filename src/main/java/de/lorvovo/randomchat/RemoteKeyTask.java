/*
 * Finds a partner key for a new random chat in the background and reports it to a handler in a
 * Bundle under "remoteKey". The first pending key in the table's iteration order that has no
 * profile yet gets a new chat. When no key qualifies, the value is "WAIT".
 */
package de.lorvovo.randomchat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.ChatDatabase;

import java.util.Hashtable;

public class RemoteKeyTask extends AsyncTask<String, Integer, Long> {

	private Handler handler;

	@Override
	protected Long doInBackground(String... params) {
		
		String retrievedKey = null;

		Hashtable<String, Long> pendingKeys = ChatRepository.getInstance(
				RandomChatTracker.getAppContext()).getPendingKeys();
		boolean found = false;

		if (pendingKeys != null) {
			for (String s : pendingKeys.keySet()) {
				if (ChatDatabase.getInstance(RandomChatTracker.getAppContext()).getProfileName(s) == null) {
					// chat does not exist yet -> create one
					found = true;
					retrievedKey = s;
					// The name counts the existing profiles: with 3 stored, the new chat is named
					// RandomChat4.
					String name = "RandomChat"
							+ (ChatDatabase.getInstance(RandomChatTracker
									.getAppContext()).getProfileCount() + 1);
					ChatRepository.getInstance(
							RandomChatTracker.getAppContext())
							.createChat(RandomChatTracker.getAppContext(),
									name, s);
					// Only one chat is created per run.
					break;
				}
			}
		}
		if (!found) {
			retrievedKey = "WAIT";
		}
		
		
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("remoteKey", retrievedKey);
		msg.setData(b);
		// setHandler must be called before execute.
		handler.sendMessage(msg);
		
		return 0L;
	}


	public void setHandler(Handler handler) {
		this.handler = handler;

	}
}
