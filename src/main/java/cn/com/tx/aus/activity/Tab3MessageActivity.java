package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.MessageAdapter;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.ChatDo;
import cn.com.tx.aus.dao.domain.ChatFo;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.zlr.aus.R;

import java.util.ArrayList;
import java.util.List;

public class Tab3MessageActivity extends BaseActivity implements OnClickListener {

	View back;
	TextView title, tab_name;
	ListView list;
	Handler handler;
	MessageAdapter adapter;
	List<ChatFo> userChats, sysChats;
	View userLayout, sysLayout, tipLayout, tipCancle;
	RelativeLayout rl_msg_left, rl_msg_right;
	boolean showUserChats = true;
	ChatDao chatDao;
	int iUserNews = 0, iSysNews = 0;
	boolean closeTip=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_message);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
		refreshView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_name);
		tab_name = (TextView) findViewById(R.id.tab_name);
		back = findViewById(R.id.back);
		list = (ListView) findViewById(R.id.list);
		userLayout = findViewById(R.id.userLayout);
		userTitle = (TextView) findViewById(R.id.userTitle);
		userNews = (TextView) findViewById(R.id.userNews);
		sysLayout = findViewById(R.id.sysLayout);
		sysTitle = (TextView) findViewById(R.id.sysTitle);
		sysNews = (TextView) findViewById(R.id.sysNews);
		tipLayout = findViewById(R.id.tipLayout);
		tip = (TextView) findViewById(R.id.tip);
		tipCancle = findViewById(R.id.tipCancle);
		rl_msg_left = (RelativeLayout) findViewById(R.id.rl_msg_left);
		rl_msg_right = (RelativeLayout) findViewById(R.id.rl_msg_right);

	}

	private void initData() {
		tab_name.setText("消息");
		tab_name.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
		back.setVisibility(View.GONE);

		userNews.setVisibility(View.INVISIBLE);
		sysNews.setVisibility(View.INVISIBLE);
		chatDao = new ChatDao(this);
		adapter = new MessageAdapter(this, new ArrayList<ChatFo>());
		handler = new Handler(Looper.myLooper());
		list.setAdapter(adapter);
		list.setAlwaysDrawnWithCacheEnabled(true);
		list.setDrawingCacheEnabled(true);
		sysLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		tipCancle.setOnClickListener(this);
	}

	public void receiveMessage(Object obj) {
		if (obj instanceof ChatDo) {
			handler.post(new Runnable() {
				public void run() {
					refreshData();
					refreshView();
				}
			});
		}
	}

	public void refreshView() {
		if (showUserChats) {
			adapter.setData(userChats);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setData(sysChats);
			adapter.notifyDataSetChanged();
		}
		if(iSysNews>0){
			sysNews.setText(iSysNews+"");
			sysNews.setVisibility(View.VISIBLE);
		}else{
			sysNews.setVisibility(View.GONE);
		}
		if(iUserNews>0){
			userNews.setText(iUserNews+"");
			userNews.setVisibility(View.VISIBLE);
		}else{
			userNews.setVisibility(View.GONE);
		} 
	}
 
	TextView userTitle;

	public void refreshData() {
		// 加载缓存数据
		List<ChatFo> fos = chatDao.getChatFos();
		Log.i("tab3", JsonUtil.Object2Json(fos));
		if (null == fos || fos.size() == 0) {
			userChats = new ArrayList<ChatFo>();
			sysChats = new ArrayList<ChatFo>();
			iUserNews=0;iSysNews=0;
			return;
		}
		List<ChatFo> uc = new ArrayList<ChatFo>();
		List<ChatFo> sc = new ArrayList<ChatFo>();
		iUserNews=0;iSysNews=0;
		for (ChatFo fo : fos) {
			if (fo.getFuid() < F.MAX_SYS_UID) {
				sc.add(fo);
				iSysNews+=fo.getNews();
			} else {
				uc.add(fo);
				iUserNews+=fo.getNews();
			}
		}
		userChats = uc;
		sysChats = sc;
	}

	TextView userNews;
	TextView sysTitle, sysNews;
	TextView tip;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userLayout:
			if (!showUserChats) {
				// 设置消息Focuse
				setOnFocuse(userLayout, userTitle);
				setOffFocuse(sysLayout, sysTitle);
				adapter.setData(userChats);
				adapter.notifyDataSetChanged();
				showUserChats = true;
			}
			break;
		case R.id.sysLayout:
			if (showUserChats) {
				// 设置系统Focuse
				setOffFocuse(userLayout, userTitle);
				setOnFocuse(sysLayout, sysTitle);
				adapter.setData(sysChats);
				adapter.notifyDataSetChanged();
				showUserChats = false;
			}
			break;
		case R.id.tipCancle:
			closeTip=true;
			tipLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void setOffFocuse(View view, TextView text) {
		rl_msg_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_tab_left_p));
		rl_msg_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_tab_right_n));

	}

	private void setOnFocuse(View view, TextView text) {
		rl_msg_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_tab_left_n));
		rl_msg_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_tab_right_p));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MainActivity", "keydown:" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.d("MainActivity", "按下返回键");
			showConfirmDialog(null, getString(R.string.exit_app), null, null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SocketManager.getInstance().stop();// 关闭socket
					System.exit(0);// 退出程序
				}
			});
			return true;
		}
		return false;
	}
}
