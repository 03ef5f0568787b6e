/*
 * Launcher screen that restores the signed-in account from its stored JSON and closes at once if
 * there is none. Otherwise it starts the chat connection and builds the search, message and SVIP
 * tabs.
 */
package cn.com.tx.aus.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;

/** The launcher: the signed-in account, the chat connection and the three tabs. */
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		F.user = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.user, null), UserDo.class);
		if (F.user == null) {// 未登录
			finish();
			return;
		}
		// Started only after F.user is set, because the connection thread sends F.user's uid as
		// its first line.
		SocketManager.getInstance().start();
		TabHost host = getTabHost();
		host.addTab(host.newTabSpec("search").setIndicator("搜索").setContent(new Intent(this, Tab2SearchActivity.class)));
		host.addTab(host.newTabSpec("message").setIndicator("消息").setContent(new Intent(this, Tab3MessageActivity.class)));
		// The SVIP tab opens BuySvipActivity with the buytab extra set to true.
		host.addTab(host.newTabSpec("svip").setIndicator("SVIP")
				.setContent(new Intent(this, BuySvipActivity.class).putExtra("buytab", true)));
	}
}
