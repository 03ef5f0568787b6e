/*
 * Receives SearchV2Runnable's result on the handler's looper and passes it to the search tab.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.Tab2SearchActivity;
import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

/** Hands a search result to the search tab, spinners off: a new list, or with next, a page to append. */
public class SearchV2Handler extends Handler {

	private final Tab2SearchActivity activity;
	private final boolean next;

	public SearchV2Handler(Looper looper, Tab2SearchActivity activity, boolean next) {
		super(looper);
		this.activity = activity;
		this.next = next;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List<UserDo> users = (List<UserDo>) msg.obj;
		// resetList(0) is called for every result, before the list is updated.
		activity.resetList(0);
		if (users == null)// 请求失败
			activity.dismissLoadingDialog();
		// A fresh search always calls refresh, even with null. A next-page result is appended only
		// when it arrived.
		if (!next)
			activity.refresh(users);
		else if (users != null)
			activity.nextPage(users);
	}
}
