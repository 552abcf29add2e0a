package de.lorvovo.randomchat.push;

import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import de.lorvovo.randomchat.ReceiveMessageTask;
import de.lorvovo.randomchat.network.RegistrationIdStore;

import vendor.crash.report.CrashReporter;

import java.nio.charset.StandardCharsets;

/**
 * Push channel between chat partners over MQTT. Each user listens on randomchat/&lt;own key&gt;/+;
 * a message to a partner goes to randomchat/&lt;partner key&gt;/&lt;own key&gt;.
 */
public class MqttNotifier implements MqttCallback {

	/**
	 * Plain TCP on MQTT port 1883. The tests connect to this same address, so both must change
	 * together.
	 */
	private static final String BROKER = "tcp://messaging-service.example:1883";
	/**
	 * In milliseconds, used by both waits in sendMessage. A send can block up to 2 × 10 s = 20 s.
	 */
	private static final long TIMEOUT = 10000;

	/**
	 * Created under the class lock in getInstance. The tests clear it and disconnect its client by
	 * reflection, so the field names instance and client must stay.
	 */
	private static MqttNotifier instance;

	private String ownKey;
	private MqttAsyncClient client;
	private IMqttToken connectToken;

	private MqttNotifier() {
		// The own key is also the MQTT client id. A second client with the same id on the broker
		// pushes the first one off.
		ownKey = RegistrationIdStore.getOrCreateRegistrationId();
		try {
			// In-flight QoS 1 messages are kept only in memory, so they are lost when the process
			// ends.
			client = new MqttAsyncClient(BROKER, ownKey, new MemoryPersistence());
			client.setCallback(this);
			// Connects in the background; the subscription follows once connected.
			connectToken = client.connect(null, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken token) {
					try {
						// Runs only after a successful connect. The + matches exactly one level,
						// which is the sender's key.
						client.subscribe("randomchat/" + ownKey + "/+", 1);
					} catch (MqttException e) {
						CrashReporter.report(e);
					}
				}

				@Override
				public void onFailure(IMqttToken token, Throwable e) {
					// The connect token keeps this failure, so the wait in sendMessage throws and
					// the failure is reported there.
					CrashReporter.report(e);
				}
			});
		} catch (MqttException e) {
			CrashReporter.report(e);
		}
	}

	public static synchronized MqttNotifier getInstance() {
		if (instance == null) {
			instance = new MqttNotifier();
		}
		return instance;
	}

	/**
	 * Publishes the message to the partner; waits for the connection, so it is called off the UI
	 * thread. A failure is reported and not passed on.
	 */
	public void sendMessage(String to, String message) {
		try {
			// Null only when creating or connecting the client threw in the constructor.
			if (connectToken == null) {
				throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
			}
			// Returns at once when already connected. Otherwise it blocks up to TIMEOUT and throws
			// if the connect failed or timed out.
			connectToken.waitForCompletion(TIMEOUT);
			MqttMessage mqttMessage = new MqttMessage(message.getBytes(StandardCharsets.UTF_8));
			// At least once delivery, so the partner may receive a message twice.
			mqttMessage.setQos(1);
			client.publish("randomchat/" + to + "/" + ownKey, mqttMessage).waitForCompletion(TIMEOUT);
		} catch (MqttException e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * A message from a partner: the sender is the last topic level. It is handed to a
	 * ReceiveMessageTask started from the main looper.
	 */
	@Override
	public void messageArrived(String topic, MqttMessage mqttMessage) {
		// For randomchat/me/abc the sender is abc. A topic without any '/' gives the whole topic,
		// since -1 + 1 = 0.
		final String sender = topic.substring(topic.lastIndexOf('/') + 1);
		final String text = new String(mqttMessage.getPayload(), StandardCharsets.UTF_8);
		// Paho calls this on its own thread. The task is created and started on the main looper
		// instead.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ReceiveMessageTask task = new ReceiveMessageTask();
				task.setRemoteKey(sender);
				task.setMessage(text);
				task.execute();
			}
		});
	}

	@Override
	public void connectionLost(Throwable cause) {
		// Only reported. Nothing here reconnects, and getInstance keeps returning this
		// disconnected instance.
		CrashReporter.report(cause);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
