/*
 * Checks the app's local storage and pairing through ChatDatabase and ChatRepository, reading the
 * "randomchat" SQLite file directly to see what was stored: the database is rebuilt after a
 * package-replaced broadcast, digits in sent texts are masked, pending pairing keys omit the
 * user's own key, and profile lookup gives null unless exactly one row matches.
 */
package de.lorvovo.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.ChatDatabase;
import de.lorvovo.randomchat.network.BackendClient;

import org.junit.Test;

import java.io.File;
import java.util.Set;
import java.util.UUID;

public class StoreTest extends AppTestCase {

	@Test
	public void packageUpgradePreparesDatabaseAgain() {
		ChatDatabase.getInstance(app);
		File file = app.getDatabasePath("randomchat");
		assertTrue(file.delete());
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		// Runs the queued main-looper work so the broadcast's receiver has rebuilt the file before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(file.exists());
		assertEquals("1", rows("SELECT VALUE FROM VERSION").get(0)[0]);
	}

	@Test
	public void digitsAreMaskedExceptInPictureKeys() throws Exception {
		ChatRepository repository = ChatRepository.getInstance(app);
		repository.setUserKey("me");
		repository.sendMessage("partner", "1234567", null);
		repository.sendMessage("partner", "#PIC123456", null);
		// Of the seven digits in "1234567", the first six become dots, giving "......7"; the
		// "#PIC" text is stored whole.
		assertEquals("......7", rows("SELECT text FROM MessagePermament ORDER BY _id").get(0)[0]);
		assertEquals("#PIC123456", rows("SELECT text FROM MessagePermament ORDER BY _id").get(1)[0]);
	}

	@Test
	public void pendingKeysLeaveOutOwnKeyAndAreNullWhenPairingFails() throws Exception {
		// A random language gives this test a pairing queue of its own, so "other" is the only
		// earlier id in it.
		String lang = "T" + UUID.randomUUID();
		BackendClient.language = lang;
		register("other", lang);
		ChatRepository repository = ChatRepository.getInstance(app);
		repository.setUserKey("me");
		assertEquals(Set.of("other"), repository.getPendingKeys().keySet());
		// A later id sees "me" in the queue, so the repository registered its own key but left it
		// out of the result.
		assertTrue(register("probe", lang).contains("\"me\""));

		// The pairing server refuses a request without an id.
		repository.setUserKey("");
		assertNull(repository.getPendingKeys());
	}

	@Test
	public void profileNameIsNullForUnknownAndDuplicateIds() {
		ChatDatabase db = ChatDatabase.getInstance(app);
		db.insertProfile("Alice", "key-a");
		db.insertProfile("Bob", "key-b");
		// insertProfile adds no second profile for an id; an older database may hold one.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("randomchat").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		file.execSQL("INSERT INTO Profile (name, gcm_id) VALUES ('Bob again', 'key-b')");
		file.close();
		assertEquals("Alice", db.getProfileName("key-a"));
		// Two rows for key-b give null, just as no row for key-c does.
		assertNull(db.getProfileName("key-b"));
		assertNull(db.getProfileName("key-c"));
	}
}
