/*
 * Tests search rows and greetings: a row binds its user's nick, tip line, bright text and vId
 * view, and a face tap opens the profile. A greeting saves one chat and is allowed once per 24
 * hours; the time is shared with TagUserAdapter.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tx.aus.AppTest;
import cn.com.tx.aus.activity.adapter.TagUserAdapter;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;
import cn.com.zlr.aus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchAdapterTest extends AppTest {

	/**
	 * Reads the resource id the ImageView's drawable was loaded from, which tells the two greeting
	 * icons apart.
	 */
	private static int icon(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsBindTheirUser() throws Exception {
		Tab2SearchActivity a = Tab2SearchActivityTest.open();
		View row = a.adapter.getView(0, null, a.list);
		assertEquals("小雨", text(row, R.id.nick));
		assertTrue(text(row, R.id.tip).matches("\\d+岁 163cm 5000-8000元"));
		assertEquals("身材很棒", text(row, R.id.bright));
		assertEquals(View.VISIBLE, row.findViewById(R.id.vId).getVisibility());
		assertEquals(R.drawable.small_hi_p, icon(row, R.id.iv_say_hello));
		// Passing the old row as convertView checks that a recycled row is rebound: the second
		// user hides both vId and bright_bg.
		row = a.adapter.getView(1, row, a.list);
		assertEquals("安然", text(row, R.id.nick));
		assertEquals(View.GONE, row.findViewById(R.id.vId).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.bright_bg).getVisibility());

		row.findViewById(R.id.face).performClick();
		Intent profile = shadowOf(a).getNextStartedActivity();
		// The profile intent carries the user under the extra "UP"; the second row is uid 30002.
		assertEquals(30002, (int) ((UserDo) profile.getSerializableExtra("UP")).getUid());
		assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
	}

	@Test
	public void greetingsGoOnceADayFromEitherAdapter() throws Exception {
		Tab2SearchActivity a = Tab2SearchActivityTest.open();
		ChatDao chats = new ChatDao(a);
		View row = a.adapter.getView(0, null, a.list);
		// The first greeting saves one chat to uid 30001 and swaps the icon to small_hi_n.
		row.findViewById(R.id.send_hello).performClick();
		assertEquals("已和对方打招呼", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.small_hi_n, icon(row, R.id.iv_say_hello));
		assertEquals(30001, chats.getChatFos().get(0).getFuid());
		row.findViewById(R.id.send_hello).performClick();
		// A second greeting within the day is refused with the hours left, just under 24 shown as
		// 23, and saves no chat.
		assertEquals("距离下次对TA发送心动还有23小时", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DatabaseUtils.queryNumEntries(chats.getReadableDatabase(), "chat"));

		// TagUserAdapter reads the same stored greeting time, so its card for 30001 also shows
		// small_hi_n and refuses.
		TagUserAdapter tags = new TagUserAdapter(a);
		tags.setData(Arrays.asList((UserDo) a.adapter.getItem(0)));
		View card = tags.getView(0, null, a.list);
		assertTrue(text(card, R.id.age).matches("\\d+岁"));
		assertEquals(R.drawable.small_hi_n, icon(card, R.id.heart));
		card.findViewById(R.id.sendheart).performClick();
		assertEquals("距离下次对TA发送心动还有23小时", ShadowToast.getTextOfLatestToast());

		// The key is isSayHello followed by the uid (isSayHello30001); a time 25 hours back makes
		// the next greeting allowed.
		PropertiesUtil.getInstance().setLong(SpKey.isSayHello + "30001", System.currentTimeMillis() - 25 * 3600 * 1000L);
		card.findViewById(R.id.sendheart).performClick();
		assertEquals("已对和对方打招呼", ShadowToast.getTextOfLatestToast());
		assertEquals(2, DatabaseUtils.queryNumEntries(chats.getReadableDatabase(), "chat"));
		card.findViewById(R.id.face).performClick();
		// A face tap on a card opens the profile with person_next set to true.
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("person_next", false));
	}
}
