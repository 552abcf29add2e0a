package de.lorvovo.randomchat.ui;

/**
 * Result of one request to a backend server: success flag, HTTP status code and body.
 */
public class ServerResponse {

	private boolean successful;
	/**
	 * Held as a string rather than an int, so compare it with equals, for example against "200".
	 */
	private String statusCode;
	private String content;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
