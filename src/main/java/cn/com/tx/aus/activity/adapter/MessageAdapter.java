/*
 * List adapter for the message tab. Each ChatFo becomes a two-line row: the peer's nick with its
 * unread count, and the text of the last message.
 */
package cn.com.tx.aus.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.dao.domain.ChatFo;
import cn.com.tx.aus.util.StringUtil;

import java.util.List;

/** A row per conversation: the peer's nick with the unread count, and the last message. */
public class MessageAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private List<ChatFo> data;

	public MessageAdapter(BaseActivity activity, List<ChatFo> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Only swaps the list. The caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setData(List<ChatFo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when the list passes one in, so both texts are set again below on every
		// call.
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		ChatFo fo = data.get(position);
		// Example: nick A with 3 unread shows "A (3)"; with 0 unread it shows A alone.
		String nick = StringUtil.deHtml(fo.getNick());
		((TextView) convertView.findViewById(android.R.id.text1)).setText(fo.getNews() > 0 ? nick + " (" + fo.getNews() + ")" : nick);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(fo.getContent());
		return convertView;
	}
}
