/*
 * On any broadcast it receives, prepares the shared ChatDatabase instance with false as argument
 * and logs a debug line under the tag DB.
 */
package de.lorvovo.randomchat.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.lorvovo.randomchat.database.ChatDatabase;

public class OnUpgradeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ChatDatabase.getInstance(context).prepareDatabase(false);
			
		Log.d("DB","Reloaded DB");

	}

}
