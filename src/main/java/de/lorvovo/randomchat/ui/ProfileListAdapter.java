package de.lorvovo.randomchat.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lorvovo.randomchat.R;
import de.lorvovo.randomchat.business.ChatRepository;

import java.util.ArrayList;
import java.util.Set;

/**
 * Rows of the saved-chat list: the contact's name, a mark for unread messages and a delete button.
 */
public class ProfileListAdapter extends ArrayAdapter<ChatContact> {

	private int rowLayout;
	private Activity activity;
	/**
	 * Keys of the chats with unread messages, as ReceiveMessageTask stores them.
	 */
	private Set<String> newMessages;
	private boolean deletable;

	/**
	 * newMessages must not be null, because getView calls contains on it for every row.
	 */
	public ProfileListAdapter(Context context, int rowLayout, ArrayList<ChatContact> contacts, Activity activity, Set<String> newMessages, boolean deletable) {
		super(context, rowLayout, contacts);
		this.rowLayout = rowLayout;
		this.activity = activity;
		this.newMessages = newMessages;
		this.deletable = deletable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(rowLayout, parent, false);
		}
		final ChatContact contact = getItem(position);
		((TextView) row.findViewById(R.id.contactName)).setText(contact.getName());
		row.findViewById(R.id.newMessageMark).setVisibility(newMessages.contains(contact.getKey()) ? View.VISIBLE : View.GONE);

		View deleteButton = row.findViewById(R.id.deleteButton);
		// The listener is set even when the button is hidden, but a GONE view receives no clicks.
		deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
		// A new listener on every bind, so a recycled row deletes the contact it shows now.
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the profile and its messages, then the row.
				ChatRepository.getInstance(activity).deleteChat(contact.getKey());
				// ArrayAdapter.remove notifies the list by default, so the row is gone right after
				// the click; the test checks the count at once.
				remove(contact);
			}
		});
		return row;
	}
}
