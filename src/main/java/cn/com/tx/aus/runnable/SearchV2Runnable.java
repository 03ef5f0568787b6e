/*
 * Background task that fetches one page of users from /search and posts the list, or null, to a
 * SearchV2Handler.
 */
package cn.com.tx.aus.runnable;

import android.util.Log;

import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.SearchV2Handler;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** One page of users matching a SearchDo; the list, or null on failure, goes to the handler. */
public class SearchV2Runnable implements Runnable {

	private final SearchV2Handler handler;
	private final String query;

	public SearchV2Runnable(SearchV2Handler handler, SearchDo search, int pg, int size) {
		this.handler = handler;
		// read now: the screen changes the SearchDo while this waits
		this.query = "/search?sex=" + search.getSex() + "&locate=" + search.getLocate() + "&city=" + search.getCity() + "&pg=" + pg
				+ "&size=" + size;
	}

	@Override
	public void run() {
		ArrayList<UserDo> users = null;
		try {
			// Bad or empty JSON also gives null here, so the handler sees it the same way as a
			// network failure.
			UserDo[] found = JsonUtil.Json2T(NetworkUtil.get(query), UserDo[].class);
			// Copied into an ArrayList so the handler gets a resizable list, since Arrays.asList
			// returns a fixed-size one.
			if (found != null)
				users = new ArrayList<UserDo>(Arrays.asList(found));
		} catch (IOException e) {
			Log.w("search", e);
		}
		handler.obtainMessage(0, users).sendToTarget();
	}
}
