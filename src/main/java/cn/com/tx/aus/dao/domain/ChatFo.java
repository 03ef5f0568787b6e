/*
 * Summary of one conversation, built by ChatDao.getChatFos and shown by MessageAdapter. news is
 * the count of received messages from that peer.
 */
package cn.com.tx.aus.dao.domain;

/** One conversation: the peer, the last message and the unread count. */
public class ChatFo {

	private int fuid, news;
	private String nick, content;
	private long time;

	public ChatFo(int fuid, String nick, String content, long time, int news) {
		this.fuid = fuid;
		this.nick = nick;
		this.content = content;
		this.time = time;
		this.news = news;
	}

	public int getFuid() { return fuid; }
	public String getNick() { return nick; }
	public String getContent() { return content; }
	public int getNews() { return news; }
}
