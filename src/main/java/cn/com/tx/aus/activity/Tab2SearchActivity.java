package cn.com.tx.aus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.SearchAdapter;
import cn.com.tx.aus.activity.view.SwipeRefreshLayout;
import cn.com.tx.aus.activity.view.SwipeRefreshLayout.Mode;
import cn.com.tx.aus.activity.view.SwipeRefreshLayout.OnLoadListener;
import cn.com.tx.aus.activity.view.SwipeRefreshLayout.OnRefreshListener;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.SearchV2Handler;
import cn.com.tx.aus.runnable.SearchV2Runnable;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.NetworkUtil.NetState;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.zlr.aus.R;

import java.util.ArrayList;
import java.util.List;

public class Tab2SearchActivity extends BaseActivity implements OnClickListener, OnRefreshListener, OnLoadListener {

	public static long ctime = Long.MAX_VALUE;

	SearchAdapter adapter;
	List<UserDo> data;
	ListView list;
	TextView title, tabname, option;
	View back, searchNone;
	PropertiesUtil prop;
	SearchDo search;
	int pg = 0, size = 30;
	boolean isCity = true;
	SwipeRefreshLayout mSwipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_search);
		initView();
		initData();
	}

	@SuppressLint({ "ResourceAsColor", "InlinedApi" })
	private void initView() {
		title = (TextView) findViewById(R.id.title_name);
		tabname = (TextView) findViewById(R.id.tab_name);
		back = findViewById(R.id.back);
		option = (TextView) findViewById(R.id.more);
		searchNone = findViewById(R.id.searchNone);
		list = (ListView) findViewById(R.id.list);
		list.setDividerHeight(0);
		list.setCacheColorHint(Color.TRANSPARENT);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeLayout.setMode(Mode.BOTH);
		mSwipeLayout.setLoadNoFull(false);
	}

	private void initData() {
		tabname.setText("搜索");
		tabname.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
		option.setVisibility(View.VISIBLE);
		option.setText("筛选");
		back.setVisibility(View.GONE);

		option.setOnClickListener(this);
		// 加载数据
		prop = PropertiesUtil.getInstance();
		data = new ArrayList<UserDo>();
		adapter = new SearchAdapter(this, data);
		search = JsonUtil.Json2T(prop.getString(SpKey.searchOption, null), SearchDo.class);
		if (search == null) {
			search = new SearchDo();
			// 搜索性别跟本人性别不一致
			search.setSex(F.user.getSex() == 1 ? (byte) 2 : (byte) 1);
			// 默认本地账号的城市
			search.setLocate(F.user.getProvince());
			search.setCity(F.user.getCity()); 
			prop.setString(SpKey.searchOption, JsonUtil.Object2Json(search));
		}
		list.setAdapter(adapter);
		showClipLoadingDialog("加载中...");
		refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetState netState = NetworkUtil.CheckNetworkState(this);
		if (netState == NetState.NONE) {
			// 网络连接异常处理
			DialogUtil.newAlertDialog(this, "网络连接异常,请确认您已经连入互联网");
		}
	}

	@Override
	public void receiveMessage(Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			// 跳转搜索条件选项
			Intent intent = new Intent(this, SearchOptionActivity.class);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	@Override
	/**
	 * 选择筛选条件
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			isCity = true;
			SearchDo storedSearch = JsonUtil.Json2T(prop.getString(SpKey.searchOption, null), SearchDo.class);
			if (storedSearch != null) {
				search = storedSearch;
				refresh();
			}
		}
	}

	// 刷新搜索
	private void refresh() {
		ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), this, false), search, 0, size));
	}

	public void resetList(int type) {
		mSwipeLayout.setRefreshing(false);
		mSwipeLayout.setLoading(false);
	}

	// 刷新搜索
	public void refresh(List<UserDo> search) {
		if (search == null) {
			search = new ArrayList<UserDo>();
			searchNone.setVisibility(View.VISIBLE);
		} else {
			if (search.size() < 25 && isCity) {
				data = new ArrayList<UserDo>(search);
				this.search.setCity(0);
				isCity = false;
				ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), this, true), this.search, 0, size));
			} else {
				searchNone.setVisibility(View.GONE);
				pg = 0;
				data = new ArrayList<UserDo>(search);
				adapter.setData(search);
				adapter.notifyDataSetChanged();
				mSwipeLayout.setRefreshing(false);
				dismissLoadingDialog();
				toTop();
			}
		}
	}

	private void toTop() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				list.setSelection(0);
			}
		}, 100);

	}

	// 刷新下一页数据
	public void nextPage(List<UserDo> search) {
		if (search == null) {
			search = new ArrayList<UserDo>();
		}
		if (search.size() < 25 && isCity) {
			data.addAll(search);
			this.search.setCity(0);
			isCity = false;
			ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), this, true), this.search, 0, size));
		} else {
			data.addAll(search);
			adapter.setData(data);
			adapter.notifyDataSetChanged();
			mSwipeLayout.setLoading(false);
			dismissLoadingDialog();
		}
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

	@Override
	public void onLoad() {
		ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper.myLooper(), this, true), search, ++pg, size));
	}

	@Override
	public void onRefresh() {
		isCity = true;
		SearchDo storedSearch = JsonUtil.Json2T(prop.getString(SpKey.searchOption, null), SearchDo.class);
		if (storedSearch != null) {
			search = storedSearch;
		}
		refresh();
	}
}
