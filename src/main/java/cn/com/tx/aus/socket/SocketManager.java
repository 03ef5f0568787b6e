/*
 * Chat connection on its own thread. It connects to the chat port and sends the account's uid. It
 * then reads one JSON ChatDo per line, stores each one and hands it to BaseActivity.front on that
 * thread. send writes from a pool thread through the shared writer, which is null until connected
 * and again after the connection ends. stop closes the socket, which ends the read loop.
 */
package cn.com.tx.aus.socket;

import android.util.Log;

import cn.com.tx.aus.App;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.ChatDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.ThreadUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * The chat connection: one JSON ChatDo a line, the account's uid first. Each message that arrives
 * is stored, then handed to the screen in front.
 */
public class SocketManager implements Runnable {

	private static final SocketManager instance = new SocketManager();

	public static SocketManager getInstance() {
		return instance;
	}

	private Thread reader;
	private volatile Socket socket;
	private volatile PrintWriter out;

	/** Connects for F.user, unless connected already. */
	public synchronized void start() {
		// A new thread starts only when none is running. Calls while connected do nothing, and
		// calls after the connection ended reconnect.
		if (reader == null || !reader.isAlive()) {
			reader = new Thread(this, "chat");
			reader.start();
		}
	}

	@Override
	public void run() {
		try (Socket s = new Socket(F.SERVER, F.CHAT_PORT)) {
			socket = s;
			out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
			// The first line sent is the account's uid, so F.user must be set before start.
			out.println(F.user.getUid());
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				ChatDo chat = JsonUtil.Json2T(line, ChatDo.class);
				// Lines that are not valid JSON are skipped.
				if (chat == null)
					continue;
				new ChatDao(App.ctx).save(chat);
				// Read once into a local, because another thread can clear the field between the
				// check and the call.
				BaseActivity front = BaseActivity.front;
				if (front != null)
					front.receiveMessage(chat);
			}
		} catch (IOException e) {
			Log.w("chat", e);
		}
		// Cleared after the loop ends or fails, so later sends are dropped.
		out = null;
	}

	/** Sends a message, off the calling thread; dropped while not connected. */
	public void send(ChatDo chat) {
		final String json = JsonUtil.Object2Json(chat);
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter w = out;
				if (w != null)
					w.println(json);
			}
		});
	}

	public void stop() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			Log.w("chat", e);
		}
	}
}
