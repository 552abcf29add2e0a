/*
 * Holds the chat session state and routes chat operations between the UI tasks, ChatDatabase,
 * BackendClient and SslConnector. One shared instance keeps the user key, the partner key and a
 * session token read from the database when the instance is first built. Outgoing text passes
 * through maskDigits before it is sent or stored. setUserKey must run before getPendingKeys,
 * sendMessage or receiveMessage can use the user's key, and setPartnerKey must run before
 * receiveMessage.
 */
package de.lorvovo.randomchat.business;

import android.content.Context;

import de.lorvovo.randomchat.RandomChatTracker;
import de.lorvovo.randomchat.database.ChatDatabase;
import de.lorvovo.randomchat.database.DatabaseException;
import de.lorvovo.randomchat.network.BackendClient;
import de.lorvovo.randomchat.network.SslConnector;
import de.lorvovo.randomchat.ui.ChatContact;
import de.lorvovo.randomchat.ui.ChatMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

public class ChatRepository {

	private String userKey;
	private String partnerKey;
	private String sessionToken;
	/**
	 * Kept from the first getInstance call, since later calls ignore their argument. Only
	 * getPendingKeys uses it.
	 */
	private Context context;

	private static ChatRepository instance;

	private ChatRepository(Context context) {
		this.context = context;
		userKey = null;
		partnerKey = null;
		sessionToken = null;
		
		// The token is read once here, so it stays fixed for the life of the instance.
		sessionToken = ChatDatabase.getInstance(context).getVersion();
	}

	public static ChatRepository getInstance(Context context) {
		if (instance == null) {
			instance = new ChatRepository(context);
		}
		return instance;
	}

	private String maskDigits(String message) {

		// Picture messages start with #PIC and pass unchanged, so any digits after the marker
		// survive.
		if(message.startsWith("#PIC")){
			return message;
		}
		
		// Each non-overlapping run of three digits becomes three dots, scanning left to right:
		// "call 0123456" becomes "call ......6".
		return message.replaceAll("[0-9]{3}", "...");

	}

	
	public ArrayList<ChatContact> getChatInfos(Context context) throws SQLException, IOException {

		return ChatDatabase.getInstance(context).getProfiles();
	}

	public ArrayList<ChatMessage> getMessages(String chatKey) throws IOException {

		return ChatDatabase.getInstance(RandomChatTracker.getAppContext()).getMessages(chatKey);
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;

	}

	public void setPartnerKey(String partnerKey) {
		this.partnerKey = partnerKey;
	}

	public void deleteChat(String chatKey) {

		// Removes the profile, then every message stored under the same key.
		ChatDatabase.getInstance(RandomChatTracker.getAppContext()).deleteProfile(chatKey);
		ChatDatabase.getInstance(RandomChatTracker.getAppContext())
				.deleteMessagesForUser(chatKey);

	}

	public void createChat(Context appContext, String name, String remoteKey) {
		ChatDatabase.getInstance(appContext).insertProfile(name, remoteKey);
	}

	/**
	 * Asks SslConnector using the user's key and copies every returned entry except null keys and
	 * the user's own key. Returns null when the connector returns null.
	 */
	public Hashtable<String, Long> getPendingKeys() {

		Hashtable<String, Long> result = null;
		Hashtable<String, Long> pendingKeys = SslConnector.getInstance(context)
				.connect(userKey);

		if (pendingKeys != null) {
			result = new Hashtable<String, Long>();
			for (String key : pendingKeys.keySet()) {
				if(key != null && !key.equals(userKey)){
					result.put(key, pendingKeys.get(key));
				}
			}

		}
		return result;
	}

	public String getUserKey() {

		return userKey;
	}

	/**
	 * Nothing is sent or stored unless both to and message are non-null; the stored text is the
	 * masked form.
	 */
	public void sendMessage(String to, String message, byte[] imageData) throws UnsupportedEncodingException, SQLException, DatabaseException {

		if (message != null && to != null) {
			String maskedMessage = maskDigits(message);
			BackendClient.getInstance().sendPermanentMessage(sessionToken, userKey, to, maskedMessage);
			ChatDatabase.getInstance(RandomChatTracker.getAppContext()).insertMessagePermanent(maskedMessage, to,
					userKey, imageData);
		}
	}

	/**
	 * Sends to partnerKey (the key of the chat that MailActivity shows) and stores the message
	 * locally with 0 as its second argument; a null message is ignored.
	 */
	public void receiveMessage(String message, Context context, byte[] imageData) throws UnsupportedEncodingException {
		if (message == null) {
			return;
		}
		String maskedMessage = maskDigits(message);
		BackendClient.getInstance().sendMessage(sessionToken, partnerKey,
				userKey, maskedMessage);
		ChatDatabase.getInstance(context).insertLocalMessage(maskedMessage,
				0,imageData);

	}

	/**
	 * Stores unmasked content without sending, from the partner to the user: the reverse of
	 * sendMessage.
	 */
	public void saveMessage(String from, String content, byte[] imageData) {

		ChatDatabase.getInstance(RandomChatTracker.getAppContext()).insertMessagePermanent(content,
				userKey, from, imageData);
	}

	/**
	 * Downloads the file named by key, using the current session token.
	 */
	public byte[] fetchImage(String key){
		return BackendClient.getInstance().downloadFile(sessionToken, key);
	}
}
