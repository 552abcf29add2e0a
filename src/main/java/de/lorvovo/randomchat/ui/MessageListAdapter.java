package de.lorvovo.randomchat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lorvovo.randomchat.R;
import de.lorvovo.randomchat.business.ChatRepository;

import java.util.ArrayList;

/**
 * Rows of one chat: the text or, for a picture message, the picture. The user's own messages
 * stand on the right in green, the partner's on the left in grey.
 */
public class MessageListAdapter extends ArrayAdapter<ChatMessage> {

	private int rowLayout;
	private Activity activity;
	private String userKey;

	public MessageListAdapter(Context context, int rowLayout, ArrayList<ChatMessage> messages, Activity activity) {
		super(context, rowLayout, messages);
		this.rowLayout = rowLayout;
		this.activity = activity;
		// The key is read once here. If it is null, every row counts as the partner's.
		userKey = ChatRepository.getInstance(context).getUserKey();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row keeps its old state, so both branches below must set the text, the
		// picture and both visibilities.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(rowLayout, parent, false);
		}
		ChatMessage message = getItem(position);
		// Own messages are the ones sent from the user's key.
		boolean own = userKey != null && userKey.equals(message.getSenderId());
		((LinearLayout) row).setGravity(own ? Gravity.END : Gravity.START);

		TextView text = (TextView) row.findViewById(R.id.messageText);
		text.setText(message.getText());
		text.setBackgroundColor(own ? 0xFF2E7D32 : 0xFF455A64);

		ImageView picture = (ImageView) row.findViewById(R.id.messagePicture);
		byte[] data = message.getPicture();
		if (data != null) {
			// Decoded on every bind. decodeByteArray returns null for bytes it cannot read, which
			// leaves the view empty.
			picture.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			picture.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			// Drops the bitmap left from the row's earlier use.
			picture.setImageDrawable(null);
			picture.setVisibility(View.GONE);
		}
		return row;
	}
}
