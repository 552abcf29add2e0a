/*
 * Tests for the chat screen (MailActivity). They cover showing stored text and picture rows,
 * sending masked text to the database, the inbox and the broker, and downsampling a picked photo
 * before upload. They also cover receiving broker messages and the picture sample-size rule. Each
 * test builds its state through the database, the shared preferences or the broker, launches the
 * activity, and polls with waitFor because loading, sending and receiving finish on background
 * threads.
 */
package de.lorvovo.randomchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.ChatDatabase;
import de.lorvovo.randomchat.network.BackendClient;
import de.lorvovo.randomchat.network.RegistrationIdStore;
import de.lorvovo.randomchat.push.MqttNotifier;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;

public class MailActivityTest extends AppTestCase {

	/**
	 * The adapter is null until the activity has loaded its messages, so callers poll this before
	 * reading rows.
	 */
	private static ListAdapter adapter(MailActivity chat) {
		return ((ListView) chat.findViewById(R.id.listMail)).getAdapter();
	}

	/**
	 * Builds a fresh row for a position, with no view to recycle, so every field is set by getView
	 * itself.
	 */
	private static View row(MailActivity chat, int position) {
		return adapter(chat).getView(position, null, (ViewGroup) chat.findViewById(R.id.listMail));
	}

	/**
	 * An all-blank bitmap compressed as JPEG at quality 90, used wherever valid picture bytes of a
	 * known size are needed.
	 */
	private static byte[] jpeg(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The picture stored with the message whose text is given. */
	private byte[] storedPicture(String text) {
		// Reads the database file directly and read-only, so the check does not go through the
		// app's own query code.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("randomchat").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT pic FROM MessagePermament WHERE text = ?", new String[] { text })) {
			c.moveToFirst();
			// Assumes the text matches a row; moveToFirst is not checked, so a missing row fails
			// here rather than returning null.
			return c.getBlob(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void chatShowsTextAndPictureMessagesAndClearsUnreadMark() {
		// The second argument is the receiver and the third the sender. So "hello" comes from
		// key-p, and the picture goes from the user to key-p.
		String own = RegistrationIdStore.getOrCreateRegistrationId();
		ChatDatabase.getInstance(app).insertMessagePermanent("hello", own, "key-p", null);
		ChatDatabase.getInstance(app).insertMessagePermanent("#PIC1", "key-p", own, jpeg(40, 30));
		// Belongs to the chat with key-q, so it must not appear in key-p's list, which keeps the
		// count at 2.
		ChatDatabase.getInstance(app).insertMessagePermanent("other chat", own, "key-q", null);
		app.getSharedPreferences("data", 0).edit().putStringSet("newMessages", Set.of("key-p", "key-q")).commit();

		MailActivity chat = launch(MailActivity.class, chatWith("key-p"));
		waitFor("messages", () -> adapter(chat) != null);
		assertEquals(2, adapter(chat).getCount());
		View text = row(chat, 0);
		assertEquals("hello", ((TextView) text.findViewById(R.id.messageText)).getText().toString());
		assertEquals(View.GONE, text.findViewById(R.id.messagePicture).getVisibility());
		// LinearLayout may add vertical bits to the gravity, so only the horizontal part is
		// compared. The partner's message sits at START.
		assertEquals(Gravity.START, ((LinearLayout) text).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
		View picture = row(chat, 1);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.messagePicture).getVisibility());
		assertEquals(View.GONE, picture.findViewById(R.id.messageText).getVisibility());
		// The user's own picture message sits at END, with its text hidden.
		assertEquals(Gravity.END, ((LinearLayout) picture).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
		// Opening key-p's chat removes only key-p from the unread set. key-q keeps its mark.
		assertEquals(Set.of("key-q"), app.getSharedPreferences("data", 0).getStringSet("newMessages", null));
	}

	@Test
	public void sendingTextStoresMaskedTextReachesBackendAndPushes() throws Exception {
		String partner = "partner-" + UUID.randomUUID();
		// Subscribes before sending, so the push published by the app cannot be missed.
		BlockingQueue<String> pushed = subscribe("randomchat/" + partner + "/+");
		MailActivity chat = launch(MailActivity.class, chatWith(partner));
		String own = ChatRepository.getInstance(app).getUserKey();
		EditText input = chat.findViewById(R.id.txt_inputText);

		input.setText("call 0123456");
		chat.findViewById(R.id.btn_Send).performClick();
		waitFor("stored message", () -> adapter(chat).getCount() == 1);
		// The stored text is the masked form, not the typed one: "call 0123456" becomes "call
		// ......6". The user is the sender and the partner the receiver.
		assertArrayEquals(new String[] { "call ......6", own, partner }, rows("SELECT text, from_user, to_user FROM MessagePermament").get(0));
		waitFor("push", () -> !pushed.isEmpty());
		assertEquals("randomchat/" + partner + "/" + own + " call ......6", pushed.poll());
		// The same masked text is what the backend inbox returns for the partner's key.
		assertEquals("call ......6", get("https://messaging-service.example/rchat/inbox?hash=" + partner));

		// Whitespace-only input is not sent. The field is still cleared, and the table keeps its
		// single row.
		input.setText("   ");
		chat.findViewById(R.id.btn_Send).performClick();
		assertEquals("", input.getText().toString());
		waitFor("reload", () -> adapter(chat).getCount() == 1);
		assertEquals(1, rows("SELECT _id FROM MessagePermament").size());
	}

	@Test
	public void pickedPictureIsDownsampledUploadedAndStored() throws Exception {
		String partner = "partner-" + UUID.randomUUID();
		MailActivity chat = launch(MailActivity.class, chatWith(partner));
		Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		// Passes the photo the way a camera result carries it, as the "data" extra.
		chat.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		waitFor("stored picture", () -> rows("SELECT text FROM MessagePermament WHERE to_user = ? AND pic IS NOT NULL", partner).size() == 1);
		String key = rows("SELECT text FROM MessagePermament").get(0)[0];
		assertTrue(key.startsWith("#PIC"));
		byte[] stored = storedPicture(key);
		Bitmap sent = BitmapFactory.decodeByteArray(stored, 0, stored.length);
		// 1600x1200 with sample size 4 gives 400x300, matching the first case of the sample-size
		// test below.
		assertEquals(400, sent.getWidth());
		assertEquals(300, sent.getHeight());
		// The bytes fetched back by the stored key equal the stored ones, so the upload and the
		// stored copy are the same JPEG.
		assertArrayEquals(stored, BackendClient.getInstance().downloadFile("1", key));
	}

	@Test
	public void messagesFromBrokerAreStoredMarkedAndShown() throws Exception {
		String partner = "partner-" + UUID.randomUUID();
		MailActivity chat = launch(MailActivity.class, chatWith(partner));
		String own = ChatRepository.getInstance(app).getUserKey();
		// The user's key is the first level and the partner's key the last. MqttNotifier takes the
		// last level as the sender.
		String topic = "randomchat/" + own + "/" + partner;
		// Creates the notifier so the app connects and subscribes to its own topic.
		MqttNotifier.getInstance();

		// Retained, so the message still arrives if the subscription completes after publishing.
		publishRetained(topic, "hi 12345");
		waitFor("shown message", () -> adapter(chat).getCount() == 1);
		assertArrayEquals(new String[] { "hi 12345", partner, own }, rows("SELECT text, from_user, to_user FROM MessagePermament").get(0));
		// A received message marks its sender's chat as unread.
		assertTrue(app.getSharedPreferences("data", 0).getStringSet("newMessages", Set.of()).contains(partner));

		byte[] picture = jpeg(20, 10);
		String key = BackendClient.getInstance().uploadFile(picture);
		// The message text is the key returned by the upload. The stored picture then equals the
		// uploaded bytes, so the app fetched it by that key.
		publishRetained(topic, key);
		waitFor("picture message", () -> adapter(chat).getCount() == 2);
		assertArrayEquals(picture, storedPicture(key));
		assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.messagePicture).getVisibility());
	}

	@Test
	public void sampleSizeHalvesWhileBothHalvesStayAboveRequest() {
		// Each case is width, height and the expected sample size for a 200x200 request. For
		// 1600x1200 the halves are 800 and 600. They stay above 200 at sizes 1 and 2, and 600/4 =
		// 150 stops at 4. For 800x800, 400/2 = 200 is not above 200, so the size stays at 2. For
		// 401x401 the halves are 200, giving 1. For 1600x150 the height half of 75 is already too
		// small, giving 1.
		int[][] cases = { { 1600, 1200, 4 }, { 800, 800, 2 }, { 401, 401, 1 }, { 1600, 150, 1 }, { 100, 100, 1 } };
		for (int[] c : cases) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = c[0];
			options.outHeight = c[1];
			assertEquals(c[0] + "x" + c[1], c[2], ImageUploadTask.calculateInSampleSize(options, 200, 200));
		}
	}
}
