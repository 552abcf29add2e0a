/*
 * An AsyncTaskLoader of Cursor whose background load yields null and which exposes a stored
 * exception through getException.
 */
package de.lorvovo.randomchat;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

public class QueryLoader extends AsyncTaskLoader<Cursor> {

	private Exception exception;

	public QueryLoader(Context context, String chatKey) {
		super(context);
	}

	@Override
	public Cursor loadInBackground() {

		Cursor result = null;
		return result;
	}

	public Exception getException() {
		return exception;
	}

}
