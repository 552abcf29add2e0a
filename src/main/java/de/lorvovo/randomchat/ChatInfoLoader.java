/*
 * Loads the saved chat list in the background: loadInBackground asks the ChatRepository singleton
 * for the profiles stored in ChatDatabase and hands them to the loader's callbacks.
 */
package de.lorvovo.randomchat;

import android.content.AsyncTaskLoader;
import android.content.Context;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.ui.ChatContact;

import vendor.crash.report.CrashReporter;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class ChatInfoLoader extends AsyncTaskLoader<ArrayList<ChatContact>> {

	private Context context;

	public ChatInfoLoader(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public ArrayList<ChatContact> loadInBackground() {
		try {
			return ChatRepository.getInstance(context).getChatInfos(context);
		} catch (SQLException e) {
			CrashReporter.report(e);
		} catch (IOException e) {
			CrashReporter.report(e);
		}
		// Reached only after an SQLException or IOException has been reported, so the callbacks
		// get null instead of a list.
		return null;
	}

}
