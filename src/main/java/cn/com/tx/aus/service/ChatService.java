package cn.com.tx.aus.service;

import cn.com.tx.aus.App;
import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.ChatDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.socket.SocketManager;

/**
 * Sends greetings. It stores the message with the recipient as the peer and the recipient's nick.
 * It then switches the nick to the sender's and queues the message on the chat connection, which
 * drops it when not connected. The order matters, because save reads the nick.
 */
public class ChatService {

	private static final ChatService instance = new ChatService();

	public static ChatService getInstance() {
		return instance;
	}

	/** Greets a user: the message joins the conversations, then goes out on the chat connection. */
	public void sayHello(UserDo to, String text) {
		ChatDo chat = new ChatDo(F.user.getUid(), to.getUid(), to.getNick(), text);
		new ChatDao(App.ctx).save(chat);
		chat.setNick(F.user.getNick());// to the receiver the sender is the peer
		SocketManager.getInstance().send(chat);
	}
}
