/*
 * Tests how the search tab loads users from StubServer: the city-then-province fill, paging, a new
 * filter, a pull to refresh, and the behaviour with no network and no server.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.com.tx.aus.AppTest;
import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.zlr.aus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class Tab2SearchActivityTest extends AppTest {

	/**
	 * Shared with SearchAdapterTest: it drains, so the first search has filled the adapter before
	 * the activity is returned.
	 */
	static Tab2SearchActivity open() throws Exception {
		Tab2SearchActivity a = Robolectric.buildActivity(Tab2SearchActivity.class).setup().get();
		drain();
		return a;
	}

	/**
	 * Gives each uid modulo 100, space-separated; for example, 30001 becomes 1.
	 */
	private String uids(Tab2SearchActivity a) {
		String s = "";
		for (int i = 0; i < a.adapter.getCount(); i++)
			s += ((UserDo) a.adapter.getItem(i)).getUid() % 100 + " ";
		return s.trim();
	}

	@Test
	public void fewInTheCityWidensToTheProvinceThenPagesOn() throws Exception {
		Tab2SearchActivity a = open();
		// the 2 women of the account's city, then the 5 of its province
		assertEquals("1 2 1 2 3 4 5", uids(a));
		// onLoad appends the next page after the seven; with size 2 that page is users 3 and 4.
		a.size = 2;
		a.onLoad();
		drain();
		assertEquals("1 2 1 2 3 4 5 3 4", uids(a));
	}

	@Test
	public void theFilterAndAPullSearchAgain() throws Exception {
		Tab2SearchActivity a = open();
		a.option.performClick();
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		SearchOptionActivity option = Robolectric.buildActivity(SearchOptionActivity.class, started).setup().get();
		// The filter reaches the tab only through receiveResult; drain then waits for the new
		// search, which lists users 7 and 8 twice.
		option.sex.check(1);
		option.sameCity.setChecked(false);
		option.onClick(null);
		assertEquals(Activity.RESULT_OK, shadowOf(option).getResultCode());
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
		drain();
		assertEquals("7 8 7 8", uids(a));

		option = Robolectric.buildActivity(SearchOptionActivity.class, started).setup().get();
		option.sex.check(2);
		option.sameCity.setChecked(true);
		option.onClick(null);
		// This second choice is never handed back as a result, yet the refreshed list follows it;
		// the down-and-drag gesture on the swipe layout starts that search.
		View swipe = a.findViewById(R.id.mSwipeRefreshLayout);
		swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		drain();
		assertEquals("1 2 1 2 3 4 5", uids(a));
	}

	@Test
	public void offlineAlertsADeadServerShowsSearchNoneAndBackAsksToQuit() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network and nothing listening on port 1, the offline alert shows, the
		// request fails and searchNone appears.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int port = F.HTTP_PORT;
		F.HTTP_PORT = 1;
		try {
			Tab2SearchActivity a = open();
			assertEquals("网络连接异常,请确认您已经连入互联网", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertEquals(View.VISIBLE, a.searchNone.getVisibility());
			// Back on this tab asks whether to quit, with the exit_app message.
			a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			assertEquals(a.getString(R.string.exit_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} finally {
			// F.HTTP_PORT is static and read by every later test, so it is restored in finally.
			F.HTTP_PORT = port;
		}
	}
}
