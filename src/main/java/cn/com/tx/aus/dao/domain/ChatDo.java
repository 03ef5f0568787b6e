/*
 * A single chat message, sent and received as one JSON line and stored by ChatDao. Its time is
 * stamped when the object is built.
 */
package cn.com.tx.aus.dao.domain;

/** One chat message; nick is the peer's as the holder sees it (on the wire, the sender's). */
public class ChatDo {

	private int from, to;
	private String nick, content;
	private long time;

	public ChatDo(int from, int to, String nick, String content) {
		this.from = from;
		this.to = to;
		this.nick = nick;
		this.content = content;
		// Gson fills the fields without running this constructor, so a received message keeps the
		// sender's time.
		this.time = System.currentTimeMillis();
	}

	public int getFrom() { return from; }
	public int getTo() { return to; }
	public String getNick() { return nick; }
	public void setNick(String nick) { this.nick = nick; }
	public String getContent() { return content; }
	public long getTime() { return time; }
}
