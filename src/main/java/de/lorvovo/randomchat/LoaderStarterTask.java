/*
 * Starts loader 0 once an empty background step has finished, so initLoader and forceLoad run on
 * the UI thread in onPostExecute, with the activity as callbacks.
 */
package de.lorvovo.randomchat;

import android.app.LoaderManager;
import android.os.AsyncTask;

public class LoaderStarterTask extends AsyncTask<String, Integer, Long> {


private LoaderManager loaderManager;
private MailActivity activity;
	
	@Override
	protected Long doInBackground(String... params) {
		
	
					return 0L;
	}
	
	@Override
	protected void onPostExecute(Long result){
		if(loaderManager != null)
		loaderManager.initLoader(0, null, activity).forceLoad();
	}

	public void setLoaderManager(LoaderManager loaderManager) {
		this.loaderManager = loaderManager;
	}

	public void setActivity(MailActivity activity) {
		this.activity = activity;
	}

}
