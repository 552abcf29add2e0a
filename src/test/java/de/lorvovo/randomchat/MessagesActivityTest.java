/*
 * Tests for the saved-chat list (MessagesActivity). They check contact rows and unread marks,
 * opening a chat, pairing with a waiting user through the add button, deleting a chat with its
 * messages, the interstitial counter and the error shown when contacts fail to load. Contacts load
 * in the background, so start waits for the list adapter. A pause and resume makes the screen load
 * again. Tests touching the pairing server use a random language code of their own, so their queue
 * holds only ids this test puts there.
 */
package de.lorvovo.randomchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.ChatDatabase;
import de.lorvovo.randomchat.network.BackendClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.UUID;

public class MessagesActivityTest extends AppTestCase {

	/**
	 * The list adapter is set only when the background load finishes, so starting is not complete
	 * until it exists.
	 */
	private ActivityController<MessagesActivity> start() {
		ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class, new Intent(app, MessagesActivity.class)).setup();
		waitFor("contacts", () -> adapter(controller.get()) != null);
		return controller;
	}

	private static ListAdapter adapter(MessagesActivity list) {
		return ((ListView) list.findViewById(R.id.listMatches)).getAdapter();
	}

	private static View row(MessagesActivity list, int position) {
		return adapter(list).getView(position, null, (ViewGroup) list.findViewById(R.id.listMatches));
	}

	@Test
	public void savedChatListShowsContactsMarksAndOpensChat() throws Exception {
		// A fresh language code gives this test its own pairing queue.
		String lang = "T" + UUID.randomUUID();
		BackendClient.language = lang;
		ActivityController<MessagesActivity> controller = start();
		MessagesActivity list = controller.get();
		// With no profiles, the empty-list text shows.
		assertEquals(View.VISIBLE, list.findViewById(R.id.TextNoMatches).getVisibility());
		// The first start registers the new user with the pairing server.
		String own = ChatRepository.getInstance(app).getUserKey();
		// register answers the ids waiting in that language's queue. Polling until the user's key
		// appears proves the registration, which runs in the background.
		waitFor("registration", () -> {
			try {
				return register("probe", lang).contains(own);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		ChatDatabase.getInstance(app).insertProfile("Alice", "key-a");
		ChatDatabase.getInstance(app).insertProfile("Bob", "key-b");
		app.getSharedPreferences("data", 0).edit().putStringSet("newMessages", Set.of("key-b")).commit();
		// Pausing and resuming reloads the contacts, picking up the two profiles inserted after
		// the first load.
		controller.pause().resume();
		waitFor("reload", () -> adapter(list).getCount() == 2);
		assertEquals(View.GONE, list.findViewById(R.id.TextNoMatches).getVisibility());
		assertEquals("Alice", ((TextView) row(list, 0).findViewById(R.id.contactName)).getText().toString());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.newMessageMark).getVisibility());
		// Only Bob's key is in the unread set, so only his row shows the mark.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.newMessageMark).getVisibility());

		shadowOf((ListView) list.findViewById(R.id.listMatches)).performItemClick(1);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(MailActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened with the contact's key in the "gcm" extra.
		assertEquals("key-b", chat.getStringExtra("gcm"));
	}

	@Test
	public void addButtonPairsWithWaitingUserOrSaysNoUser() throws Exception {
		String lang = "T" + UUID.randomUUID();
		BackendClient.language = lang;
		// One profile already exists before pairing. The new contact is then saved as
		// "RandomChat2".
		ChatDatabase.getInstance(app).insertProfile("Old", "key-old");
		MessagesActivity list = start().get();
		String noUser = app.getString(R.string.nouserFoundError);

		list.findViewById(R.id.btn_add).performClick();
		// With nobody else waiting in this language's queue, the add button reports that no user
		// was found.
		waitFor("no user dialog", () -> latestMessage().equals(noUser));

		String partner = "partner-" + UUID.randomUUID();
		// Puts the partner in the queue, so the next add pairs with it.
		register(partner, lang);
		list.findViewById(R.id.btn_add).performClick();
		Intent[] chat = new Intent[1];
		waitFor("chat", () -> (chat[0] = shadowOf(list).getNextStartedActivity()) != null);
		assertEquals(partner, chat[0].getStringExtra("gcm"));
		// Pairing stores a profile for the partner's key before the chat opens.
		assertArrayEquals(new String[] { "RandomChat2" }, rows("SELECT name FROM Profile WHERE gcm_id = ?", partner).get(0));
		launch(MailActivity.class, chat[0]);
		// A chat opened from pairing greets with the connected toast.
		assertEquals(app.getString(R.string.notificationConnected), ShadowToast.getTextOfLatestToast());

		// Every waiting user has a chat now: the task answers "WAIT".
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		list.findViewById(R.id.btn_add).performClick();
		// Compares the dialog reference as well, because the earlier dialog already shows the same
		// message.
		waitFor("second no user dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before && latestMessage().equals(noUser));
	}

	@Test
	public void deletingChatRemovesProfileMessagesAndRow() {
		ChatDatabase db = ChatDatabase.getInstance(app);
		db.insertProfile("Alice", "key-a");
		db.insertProfile("Bob", "key-b");
		// The second argument is the receiver and the third the sender. Two messages concern key-a
		// and one concerns key-b.
		db.insertMessagePermanent("to alice", "key-a", "me", null);
		db.insertMessagePermanent("from alice", "me", "key-a", null);
		db.insertMessagePermanent("to bob", "key-b", "me", null);
		MessagesActivity list = start().get();

		// The deletion is checked right after the click with no wait, so the profile, messages and
		// row are removed synchronously.
		row(list, 0).findViewById(R.id.deleteButton).performClick();
		assertEquals(1, adapter(list).getCount());
		assertArrayEquals(new String[] { "key-b" }, rows("SELECT gcm_id FROM Profile").get(0));
		// Both of Alice's messages go, in either direction, and only Bob's stays.
		assertEquals(1, rows("SELECT text FROM MessagePermament").size());
		assertEquals("to bob", rows("SELECT text FROM MessagePermament").get(0)[0]);
	}

	@Test
	public void interstitialShowsOnEverySeventhResume() {
		// Each resume counts up: starting from 5 the first resume makes 6 and shows no ad. The
		// next one, the seventh, resets the counter to 0 and shows the interstitial.
		app.getSharedPreferences("data", 0).edit().putInt("counter", 5).commit();
		ActivityController<MessagesActivity> controller = start();
		assertEquals(6, app.getSharedPreferences("data", 0).getInt("counter", -1));
		int shown = ShadowDialog.getShownDialogs().size();

		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, app.getSharedPreferences("data", 0).getInt("counter", -1));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog ad = ShadowDialog.getLatestDialog();
		// The shown dialog's content reads "Ad".
		assertEquals("Ad", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}

	@Test
	public void failedContactLoadShowsErrorThatLeadsHome() {
		MessagesActivity list = start().get();
		// Null data means the contact load failed and is answered by the connection error dialog.
		list.onLoadFinished(null, null);
		assertEquals(app.getString(R.string.errorInternet), latestMessage());
		// Confirming the error leads back to MainActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}
}
