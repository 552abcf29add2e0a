package de.lorvovo.randomchat;

import android.os.AsyncTask;

import de.lorvovo.randomchat.business.ChatRepository;

/**
 * This task accesses the local store in the background
 * 
 */
public class StoreInitTask extends AsyncTask<String, Integer, Long> {

	@Override
	protected Long doInBackground(String... params) {
		// Called for its side effect of loading the store off the main thread; the returned 0 has
		// no meaning.
		ChatRepository.getInstance(RandomChatTracker.getAppContext()).getPendingKeys();
		return Long.valueOf(0);
	}
}
