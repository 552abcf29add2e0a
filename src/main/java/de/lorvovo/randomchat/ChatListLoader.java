/*
 * Loads the stored messages of one chat on a background thread, using the ChatRepository singleton
 * and the chat key given to the constructor.
 */
package de.lorvovo.randomchat;

import android.content.AsyncTaskLoader;
import android.content.Context;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.ui.ChatMessage;

import vendor.crash.report.CrashReporter;

import java.io.IOException;
import java.util.ArrayList;

public class ChatListLoader extends AsyncTaskLoader<ArrayList<ChatMessage>> {

	private String chatKey;

	public ChatListLoader(Context context, String chatKey) {
		super(context);
		this.chatKey = chatKey;
	}

	@Override
	public ArrayList<ChatMessage> loadInBackground() {
		ArrayList<ChatMessage> result = null;
		try {
			// Uses the application context, not the constructor's. result stays null when an
			// IOException is reported.
			result = ChatRepository.getInstance(RandomChatTracker.getAppContext()).getMessages(chatKey);
		} catch (IOException e) {
			CrashReporter.report(e);
		}

		return result;
	}

}
