/*
 * Binds users into a grid or list of cells that show an avatar, an age and a greeting button.
 * getView reuses cells through a ViewHolder tag and picks the greeting icon from a timestamp per
 * user stored in PropertiesUtil under isSayHello plus uid. onClick reads and writes that timestamp
 * to allow one greeting per 24 hours, updating the cell icon through a view tag. setData must be
 * called before the adapter is attached.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.PersonalInfoActivity;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.manager.impl.InfoSayHello;
import cn.com.tx.aus.service.ChatService;
import cn.com.tx.aus.util.DateUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.glide.GlideRoundTransform;
import cn.com.zlr.aus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class TagUserAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Holds the greeting timestamps shared with the bind and click logic below.
     */
    PropertiesUtil prop = PropertiesUtil.getInstance();
	private BaseActivity activity;
	private LayoutInflater inflater;
	private RequestManager glideRequest;

	public TagUserAdapter(BaseActivity activity) {
		this.activity = activity;
		glideRequest = Glide.with(activity);
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Null until setData is called; getCount calls size() on it.
	 */
	List<UserDo> userList;

	public void setData(List<UserDo> userList) {
		this.userList = userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the UserDo; callers must index userList to get the
		// user.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView face;
		ImageView heart;
		TextView age;
		RelativeLayout sendheart;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell caches its child views in a ViewHolder; a recycled cell reads them back from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.aus_recommend_user, null);
			holder.face = (ImageView) convertView.findViewById(R.id.face);
			holder.heart = (ImageView) convertView.findViewById(R.id.heart);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.sendheart = (RelativeLayout) convertView
					.findViewById(R.id.sendheart);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserDo userInfo = userList.get(position);
		
		long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello+userInfo.getUid().toString(), 0L);
		
		// Same rule as the search list: a timestamp within 86,400,000 ms shows small_hi_n, while
		// 0, a stored 1 or an older time shows small_hi_p.
		if (System.currentTimeMillis() - lastCheck <= 24*60*60*1000L && lastCheck!=1) {
			holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_n));
		} else {
			holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_p));
		}

		glideRequest.load(userInfo.getFace())
				.transform(new GlideRoundTransform(activity)).crossFade()
				.into(holder.face);

		// The listener captures the final userInfo for this bind. The extra person_next=true is
		// added to the "UP" profile extra.
		holder.face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						PersonalInfoActivity.class);
				intent.putExtra("UP", userInfo);
				intent.putExtra("person_next", true);
				activity.startActivity(intent);
			}
		});

		// A single space is shown when birth is null; otherwise the age is computed by
		// DateUtil.birth2Age with the 岁 suffix.
		String birth = " ";
		if (userInfo.getBirth() != null) {
			birth = DateUtil.birth2Age(userInfo.getBirth()) + "岁";
		}
		holder.age.setText(birth);
		// The user and the heart icon are re-tagged on each bind so that onClick acts on the
		// cell's current user and updates its icon.
		holder.sendheart.setTag(userInfo);
		holder.sendheart.setTag(R.id.heart, holder.heart);
		holder.sendheart.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face:
			System.out.println("t1:" + JsonUtil.Object2Json(v.getTag()));
			Intent intent = new Intent(activity, PersonalInfoActivity.class);
			intent.putExtra("UP", (UserDo) v.getTag());
			intent.putExtra("person_next", true);

			activity.startActivity(intent);
			break;
		case R.id.sendheart:
			UserDo user = (UserDo) v.getTag();
			long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello+user.getUid().toString(), 0L);
			
			// The timestamp is written before sending, so repeated taps within 24 hours reach the
			// toast branch. A first greeting and one after 24 hours take the same steps.
			if (lastCheck == 0L) {// 第一次打招呼
				PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+user.getUid().toString(),System.currentTimeMillis());
				ChatService.getInstance().sayHello(user,
						InfoSayHello.greetSb(F.user));
				((ImageView)v.getTag(R.id.heart)).setImageResource(R.drawable.small_hi_n);
				Toast.makeText(activity, "已和对方打招呼", Toast.LENGTH_SHORT).show();
			} else if (System.currentTimeMillis() - lastCheck < 24*60*60*1000L) {// 未超过24小时
				// Remaining hours are truncated: greeted 5.5 h ago leaves 18.5 h, shown as 18;
				// under one hour left shows 0.
				long toasttime = 24*60*60*1000L - (System.currentTimeMillis() - lastCheck);
				double result = (double) toasttime / (60 * 60 * 1000);
				Toast.makeText(activity, "距离下次对TA发送心动还有" + (int) result + "小时", Toast.LENGTH_SHORT).show();
			} else {// 超过24小时
				PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+user.getUid().toString(),System.currentTimeMillis());
				ChatService.getInstance().sayHello(user,
						InfoSayHello.greetSb(F.user));
				((ImageView)v.getTag(R.id.heart)).setImageResource(R.drawable.small_hi_n);
				Toast.makeText(activity, "已对和对方打招呼", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}
}
