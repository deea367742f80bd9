/*
 * Immutable holder for one chat message: the constructor sets all seven fields once, and they are
 * then only read through getters, since there are no setters.
 */
package co.talrolor.makemyplate.entities;

/**
 * One chat message as the chat list and the popups show it; built by ChatActivity.
 */
public class ChatItem {

	private String name;
	private String messageText;
	private String dateText;
	private String email;
	private String imageName;
	private String community;
	/**
	 * The timetoken is kept as a long beside the already formatted dateText string.
	 */
	private long timetoken;

	/**
	 * Takes the values in field order and checks none of them, so any string may be null.
	 */
	public ChatItem(String _name, String _messageText, String _dateText, String _email,
				String _imageName, String _community, long _timetoken) {
		this.name = _name;
		this.messageText = _messageText;
		this.dateText = _dateText;
		this.email = _email;
		this.imageName = _imageName;
		this.community = _community;
		this.timetoken = _timetoken;
	}

	public String getName() {
		return name;
	}

	public String getMessageText() {
		return messageText;
	}

	public String getDateText() {
		return dateText;
	}

	public String getEmail() {
		return email;
	}

	public String getImageName() {
		return imageName;
	}

	public String getCommunity() {
		return community;
	}

	public long getTimetoken() {
		return timetoken;
	}
}
