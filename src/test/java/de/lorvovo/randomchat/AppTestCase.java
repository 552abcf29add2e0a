package de.lorvovo.randomchat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.ChatDatabase;
import de.lorvovo.randomchat.network.BackendClient;
import de.lorvovo.randomchat.network.SslConnector;
import de.lorvovo.randomchat.push.MqttNotifier;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the stand-ins of stubs/ (started by stubs/start). Each test
 * starts with the app's singletons cleared, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Must equal MqttNotifier's broker address, so that the test clients and the app meet on one
	 * broker.
	 */
	private static final String BROKER = "tcp://messaging-service.example:1883";

	protected Application app;

	@Before
	public void newProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each of these classes must keep a static field named instance. Renaming one breaks this
		// reset.
		for (Class<?> type : new Class<?>[] { ChatDatabase.class, ChatRepository.class, SslConnector.class, BackendClient.class, MqttNotifier.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			Object old = field.get(null);
			// The old client is disconnected first: with 0 ms quiesce and a 100 ms timeout.
			// Otherwise it would stay connected under the same client id as the next instance's
			// client.
			if (old instanceof MqttNotifier) {
				Field client = MqttNotifier.class.getDeclaredField("client");
				client.setAccessible(true);
				((MqttAsyncClient) client.get(old)).disconnectForcibly(0, 100);
			}
			field.set(null, null);
		}
		// Static fields outlive a test in the same JVM. A result code of 0 means Play Services is
		// available.
		BackendClient.language = "EN";
		GooglePlayServicesUtil.resultCode = 0;
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup drives the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected Intent chatWith(String partner) {
		// The partner key travels in the extra named gcm.
		return new Intent(app, MailActivity.class).putExtra("gcm", partner);
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// A 20 s deadline in total. The 25 ms sleep gives network threads time to work between
		// idles.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The message of the alert dialog shown last. */
	protected static String latestMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Texts (with their topics) that arrive on an MQTT topic filter, from the broker of stubs/. */
	protected static BlockingQueue<String> subscribe(String topicFilter) throws MqttException {
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		// A random client id, so test clients never share an id with each other or with the app.
		MqttClient client = new MqttClient(BROKER, "test-" + UUID.randomUUID(), new MemoryPersistence());
		client.connect();
		// Each entry has the form "topic payload", with the two parts separated by one space.
		client.subscribe(topicFilter, 1, (topic, m) -> received.add(topic + " " + new String(m.getPayload(), StandardCharsets.UTF_8)));
		return received;
	}

	/** Publishes as retained, so a subscriber that comes later still gets it. */
	protected static void publishRetained(String topic, String text) throws MqttException {
		MqttClient client = new MqttClient(BROKER, "test-" + UUID.randomUUID(), new MemoryPersistence());
		client.connect();
		client.publish(topic, text.getBytes(StandardCharsets.UTF_8), 1, true);
		client.disconnect();
		client.close();
	}

	/** Rows of a query on the app's database, each as its columns' strings. */
	protected List<String[]> rows(String sql, String... args) {
		// Opens the app's database first, so the file exists before the read-only open.
		ChatDatabase.getInstance(app);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("randomchat").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String[]> result = new ArrayList<>();
		// Every column is read as a string. A NULL value gives null.
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = c.getString(i);
				}
				result.add(row);
			}
		}
		db.close();
		return result;
	}

	/** Puts an id into the pairing stand-in's queue for a language; answers the ids waiting there. */
	protected static String register(String id, String lang) throws Exception {
		// The id and lang go into the URL unencoded. The tests pass only letters, digits and
		// dashes.
		return get("https://pairing-server.example:8090/connect?secret=test&id=" + id + "&lang=" + lang);
	}

	/** A GET to a stand-in, trusted through the trust store that the build sets. */
	protected static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
