package de.lorvovo.randomchat.ui;

/**
 * One message of a saved chat, as ChatDatabase.getMessages reads it.
 */
public class ChatMessage {

	private long deliveredAt;
	/**
	 * MessageListAdapter compares this with the user's key to put the row on the right.
	 */
	private String senderId;
	private String text;
	private long timestamp;
	private String status;
	private byte[] picture;

	public void setDeliveredAt(long deliveredAt) {
		this.deliveredAt = deliveredAt;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getText() {
		return text;
	}

	/**
	 * In the tests a picture message's text is its upload key, which starts with #PIC.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * JPEG bytes, or null for a text message.
	 */
	public byte[] getPicture() {
		return picture;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}
}
