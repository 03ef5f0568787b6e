/*
 * SQLite store of chat messages. save writes one row per message, keyed by the peer's uid.
 * getChatFos groups the rows into one summary per peer for the message list.
 */
package cn.com.tx.aus.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.ChatDo;
import cn.com.tx.aus.dao.domain.ChatFo;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's chat messages, a row each, keyed by the peer (fuid). */
public class ChatDao extends SQLiteOpenHelper {

	public ChatDao(Context context) {
		super(context, "chat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE chat (fuid INTEGER, nick TEXT, content TEXT, time INTEGER, news INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** A message received counts as unread, one sent does not. */
	public void save(ChatDo chat) {
		// F.user must be set. A message addressed to this account counts as received, so its
		// sender is the peer; for any other message the recipient is the peer.
		boolean received = chat.getTo() == F.user.getUid();
		getWritableDatabase().execSQL("INSERT INTO chat VALUES (?, ?, ?, ?, ?)", new Object[] { received ? chat.getFrom() : chat.getTo(),
				chat.getNick(), chat.getContent(), chat.getTime(), received ? 1 : 0 });
	}

	/** One conversation per peer, newest first: its last message and unread count. */
	public List<ChatFo> getChatFos() {
		List<ChatFo> fos = new ArrayList<ChatFo>();
		// Alongside MAX(time), SQLite takes the bare nick and content from the row with the latest
		// time. SUM(news) counts the received rows, and column 4 orders peers newest first.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT fuid, nick, content, MAX(time), SUM(news) FROM chat GROUP BY fuid ORDER BY 4 DESC", null);
		while (c.moveToNext())
			fos.add(new ChatFo(c.getInt(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4)));
		c.close();
		return fos;
	}
}
