/*
 * Tests the message tab: chats stored through ChatDao split into user and system lists with unread
 * badges, the two list tabs switch, and a chat sent over StubServer's relay reaches the open tab
 * as unread.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.com.tx.aus.AppTest;
import cn.com.tx.aus.F;
import cn.com.tx.aus.StubServer;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.ChatDo;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.zlr.aus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.net.Socket;

public class Tab3MessageActivityTest extends AppTest {

	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void usersAndSystemSplitWithTheirUnreadCounts() {
		ChatDao dao = new ChatDao(RuntimeEnvironment.getApplication());
		dao.save(new ChatDo(30001, 20001, "Yu", "hello"));
		dao.save(new ChatDo(30001, 20001, "Yu", "there?"));
		dao.save(new ChatDo(20001, 30002, "An", "hi"));
		// Three user chats with two other users (30001, 30002) and one from uid 1 give a user
		// badge of 2, a system badge of 1 and two rows in the user list.
		dao.save(new ChatDo(1, 20001, "system", "welcome"));
		ActivityController<Tab3MessageActivity> c = Robolectric.buildActivity(Tab3MessageActivity.class).setup();
		Tab3MessageActivity a = c.get();
		assertEquals("2", a.userNews.getText().toString());
		assertEquals("1", a.sysNews.getText().toString());
		assertEquals(2, a.list.getAdapter().getCount());
		a.sysLayout.performClick();
		assertEquals(1, a.list.getAdapter().getCount());
		// The selected side's background switches to its _p drawable.
		assertEquals(R.drawable.msg_tab_right_p, background(a.rl_msg_right));
		a.userLayout.performClick();
		assertEquals(2, a.list.getAdapter().getCount());
		assertEquals(R.drawable.msg_tab_left_p, background(a.rl_msg_left));
		a.tipCancle.performClick();
		assertEquals(View.GONE, a.tipLayout.getVisibility());
		dao.getWritableDatabase().delete("chat", null, null);
		// After the chat table is emptied, pause and resume reload it: the user badge hides and
		// the list is empty.
		c.pause().resume();
		assertEquals(View.GONE, a.userNews.getVisibility());
		assertEquals(0, a.list.getAdapter().getCount());
	}

	@Test
	public void aMessageThroughTheRelayReachesTheOpenTab() throws Exception {
		// The relay registers the app's connection under 20001; the loop waits up to five seconds
		// for that.
		SocketManager.getInstance().start();
		Tab3MessageActivity a = Robolectric.buildActivity(Tab3MessageActivity.class).setup().get();
		for (int i = 0; i < 50 && !StubServer.clients.containsKey(20001); i++)
			Thread.sleep(100);
		try (Socket other = new Socket(F.SERVER, F.CHAT_PORT)) {
			PrintWriter out = new PrintWriter(other.getOutputStream(), true);
			// The sender's uid goes on the first line, then one JSON ChatDo per line, which the
			// relay forwards to the connection of its "to", here 20001.
			out.println(30003);
			out.println(JsonUtil.Object2Json(new ChatDo(30003, 20001, "Qing", "hi")));
			// The message arrives on a socket thread; idling the main looper runs what that thread
			// posted, for up to 50 tries of 100 ms.
			for (int i = 0; i < 50 && a.userNews.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		assertEquals("1", a.userNews.getText().toString());
	}
}
