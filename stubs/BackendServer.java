/*
 * Stand-in for the two servers the app talks to, which can't be had here: the messaging backend
 * (https://messaging-service.example/rchat/..., port 443) and the pairing server
 * (https://pairing-server.example:8090/connect). Both listen on 127.0.0.1 with the self-signed
 * certificate in stubs/server.p12; stubs/hosts points both names at this machine.
 * Run from the project's root: java stubs/BackendServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	/** Uploaded pictures by their key. */
	private static final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
	/** Accepted messages by receiver key, oldest first. */
	private static final Map<String, List<String>> inbox = new ConcurrentHashMap<>();
	/** Waiting ids by language, each with the time it first came, in arrival order. */
	private static final Map<String, Map<String, Long>> waiting = new HashMap<>();

	public static void main(String[] args) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/server.p12")) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(kmf.getKeyManagers(), null, null);

		HttpsServer backend = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		backend.createContext("/rchat/messagePermanent", ex -> accept(ex, "hash"));
		backend.createContext("/rchat/message", ex -> accept(ex, "connctedTo"));
		backend.createContext("/rchat/uploadFile", BackendServer::upload);
		backend.createContext("/rchat/downloadFile", BackendServer::download);
		backend.createContext("/rchat/inbox", BackendServer::inbox);

		HttpsServer pairing = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		pairing.createContext("/connect", BackendServer::connect);

		for (HttpsServer server : new HttpsServer[] { backend, pairing }) {
			server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("BackendServer listening on 443 and 8090");
	}

	/** A message for the receiver named by receiverParam: kept in its inbox. */
	private static void accept(HttpExchange ex, String receiverParam) throws IOException {
		Map<String, String> query = query(ex);
		String receiver = query.get(receiverParam);
		String message = query.get("message");
		if (receiver == null || message == null) {
			reply(ex, 400, "missing " + receiverParam + " or message");
			return;
		}
		inbox.computeIfAbsent(receiver, k -> new ArrayList<>());
		synchronized (inbox) {
			inbox.get(receiver).add(message);
		}
		reply(ex, 200, "OK");
	}

	/** The texts accepted for ?hash, one a line: lets a test see what reached the backend. */
	private static void inbox(HttpExchange ex) throws IOException {
		List<String> messages = inbox.getOrDefault(query(ex).get("hash"), new ArrayList<>());
		synchronized (inbox) {
			reply(ex, 200, String.join("\n", messages));
		}
	}

	/** Keeps the posted JPEG and answers its new key; the app relies on the "#PIC" prefix. */
	private static void upload(HttpExchange ex) throws IOException {
		if (!ex.getRequestMethod().equals("POST")) {
			reply(ex, 405, "POST only");
			return;
		}
		byte[] data = ex.getRequestBody().readAllBytes();
		String key = "#PIC" + UUID.randomUUID();
		pictures.put(key, data);
		reply(ex, 200, key);
	}

	private static void download(HttpExchange ex) throws IOException {
		byte[] data = pictures.get(query(ex).get("picKey"));
		if (data == null) {
			reply(ex, 404, "unknown picture");
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "image/jpeg");
		reply(ex, 200, data);
	}

	/** The pairing queue: records the id for its language and answers all ids waiting there. */
	private static void connect(HttpExchange ex) throws IOException {
		Map<String, String> query = query(ex);
		String id = query.get("id");
		String lang = query.getOrDefault("lang", "");
		if (id == null || id.isEmpty()) {
			reply(ex, 400, "missing id");
			return;
		}
		StringBuilder json = new StringBuilder("{");
		synchronized (waiting) {
			Map<String, Long> queue = waiting.computeIfAbsent(lang, k -> new LinkedHashMap<>());
			queue.putIfAbsent(id, System.currentTimeMillis());
			for (Map.Entry<String, Long> entry : queue.entrySet()) {
				if (json.length() > 1) {
					json.append(',');
				}
				json.append('"').append(entry.getKey().replace("\\", "\\\\").replace("\"", "\\\""))
						.append("\":").append(entry.getValue());
			}
		}
		ex.getResponseHeaders().set("Content-Type", "application/json");
		reply(ex, 200, json.append('}').toString());
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> result = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) {
			return result;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return result;
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		reply(ex, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
