/*
 * Sends and stores one text message off the UI thread, then tells a handler that it has finished.
 */
package de.lorvovo.randomchat;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.DatabaseException;

import vendor.crash.report.CrashReporter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * Sends one message in the background; params[0] is the partner's key and params[1] the text.
 */
public class SaveMessageTask extends AsyncTask<String, Integer, Long> {

	private Handler handler;

	@Override
	protected Long doInBackground(String... params) {
		try {
			// A null image marks a text message. Failures are only reported, so the task still
			// ends normally.
			ChatRepository.getInstance(RandomChatTracker.getAppContext())
					.sendMessage(params[0], params[1], null);
		} catch (UnsupportedEncodingException e) {
			CrashReporter.report(e);
		} catch (SQLException e) {
			CrashReporter.report(e);
		} catch (DatabaseException e) {
			CrashReporter.report(e);
		} catch (IOException e) {
			CrashReporter.report(e);
		}
		return 0L;

	}

	@Override
	protected void onPostExecute(Long result) {

		Message m = new Message();
		// The empty Message only signals completion. setHandler must have been called before
		// execute, because the handler is dereferenced here.
		handler.sendMessage(m);

	}

	public void setHandler(Handler handler) {
		this.handler = handler;

	}

}
