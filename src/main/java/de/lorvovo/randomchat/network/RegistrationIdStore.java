package de.lorvovo.randomchat.network;

import android.content.Context;
import android.content.SharedPreferences;

import de.lorvovo.randomchat.MainActivity;
import de.lorvovo.randomchat.RandomChatTracker;

import java.util.UUID;

/**
 * Utility class to store the id for the current user
 */
public class RegistrationIdStore {

    /**
     * Reads existing registration id and creates a new one, if it does not exist
     */
    public static String getOrCreateRegistrationId(){
        // An empty stored value is treated the same as a missing one, so a new random UUID is
        // made.
        String id = getPreferences(RandomChatTracker.getAppContext()).getString("registration_id", "");
        if(id.isEmpty()){
            id = UUID.randomUUID().toString();
        }
        // Saved on every call, even when the id is unchanged, so the first generated id stays the
        // same from then on.
        saveRegistrationId(RandomChatTracker.getAppContext(), id);
        return id;
    }

    private static SharedPreferences getPreferences(Context context) {
        // The preferences file is named after MainActivity's simple class name; renaming that
        // class would lose the stored id.
        return context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public static void saveRegistrationId(Context context, String registrationId) {
        final SharedPreferences prefs = getPreferences(context);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        // commit() writes synchronously, so the id is on disk before the caller uses it.
        editor.commit();
    }
}
