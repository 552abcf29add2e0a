package de.lorvovo.randomchat.ui;

/**
 * A saved chat partner as stored in the Profile table; the key is the partner's GCM id.
 */
public class ChatContact {

	private long id;
	private String name;
	/**
	 * getKey returns this field. ProfileListAdapter uses it to match unread marks and to delete
	 * chats.
	 */
	private String gcmId;

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGcmId(String gcmId) {
		this.gcmId = gcmId;
	}

	/**
	 * The chat key is the GCM id under another name.
	 */
	public String getKey() {
		return gcmId;
	}
}
