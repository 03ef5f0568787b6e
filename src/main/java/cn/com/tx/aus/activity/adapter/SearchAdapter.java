/*
 * Binds a list of users into search result rows. Each row shows an avatar, nickname, summary line,
 * verification badges, a highlight label and a greeting button. getItemView reuses recycled rows
 * through a ViewHolder kept in the view tag, then rebinds every field for the current position.
 * Greeting state is shared through PropertiesUtil: a timestamp per user, stored under isSayHello
 * plus uid, is read when binding to pick the button icon. onClick reads and writes the same
 * timestamp to allow one greeting per 24 hours, and it updates the row icon through a view tag.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.BuySvipActivity;
import cn.com.tx.aus.activity.PersonalInfoActivity;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.enums.TagEnum;
import cn.com.tx.aus.manager.impl.InfoSayHello;
import cn.com.tx.aus.service.ChatService;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NumericUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.glide.GlideRoundTransform;
import cn.com.zlr.aus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Calendar;
import java.util.List;

public class SearchAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Created once per adapter and never refreshed, so the DAY_OF_MONTH read while binding stays
	 * at the day the adapter was built.
	 */
	Calendar c = Calendar.getInstance();
	
	private BaseActivity activity;

	private ImageView vip_image;

	private int lastY = 0;
	private int touchEventId = -9983761;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			View scroller = (View) msg.obj;
			if (msg.what == touchEventId){
				handleStop(scroller);
			}
		}
	};
	
	
	private void handleStop(Object view) {
		vip_image.setVisibility(View.VISIBLE);
		 startImageAnimation();
	}
	
	
	private RequestManager glideRequest;
	/**
	 * getCount and getItem index this list directly, so it must not be null while the adapter is
	 * attached.
	 */
	List<UserDo> data;

	/**
	 * Only swaps the reference; the list view sees the new rows after the caller notifies the
	 * adapter.
	 */
	public void setData(List<UserDo> data) {
		this.data = data;
	}
	
	public SearchAdapter(BaseActivity activity, List<UserDo> data) {
		this.activity = activity;
		// Glide.with(activity) ties image requests to the activity's lifecycle, so loads stop when
		// it is destroyed.
		glideRequest = Glide.with(activity);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get( position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the uid, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With a single view type, any recycled convertView was built here and carries a
		// ViewHolder tag.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	private View getItemView(int position, View convertView,
			 ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated and its child lookups are cached once; a recycled row takes them
		// back from its tag, so every bind below must reset each field.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.search_new_item, null);
			viewHolder = new ViewHolder();
			viewHolder.face = (ImageView) convertView.findViewById(R.id.face);
			viewHolder.friend_item = (RelativeLayout) convertView
					.findViewById(R.id.friend_item);
			viewHolder.send_hello=(LinearLayout) convertView.findViewById(R.id.send_hello);
			viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
			viewHolder.tip = (TextView) convertView.findViewById(R.id.tip);
			viewHolder.iv_say_hello = (ImageView) convertView.findViewById(R.id.iv_say_hello);
			viewHolder.bright_bg = (RelativeLayout) convertView.findViewById(R.id.bright_bg);
			viewHolder.tv_bright = (TextView) convertView.findViewById(R.id.bright);
			viewHolder.online = (ImageView) convertView.findViewById(R.id.online);
			viewHolder.vId = (ImageView) convertView.findViewById(R.id.vId);
			viewHolder.vPhone = (ImageView) convertView.findViewById(R.id.vPhone);
			viewHolder.interest1 = (TextView) convertView
					.findViewById(R.id.interest1);
			viewHolder.interest2 = (TextView) convertView
					.findViewById(R.id.interest2);
			viewHolder.interest3 = (TextView) convertView
					.findViewById(R.id.interest3);
			viewHolder.interest4 = (TextView) convertView
					.findViewById(R.id.interest4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final UserDo user= data.get(position);
		
	// A user who was never greeted has no entry and reads as 0.
	long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello+user.getUid().toString(), 0L);
		
		// 24*60*60*1000 = 86,400,000 ms. Greeted 2 h ago: 7,200,000 ≤ 86,400,000, so the greeted
		// icon small_hi_n is shown. Never greeted (0): the difference is the whole epoch time, so
		// small_hi_p is shown, as it is for a stored value of 1.
		if (System.currentTimeMillis() - lastCheck <= 24*60*60*1000L && lastCheck!=1) {
			viewHolder.iv_say_hello.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_n));
		} else {
			viewHolder.iv_say_hello.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_p));
		}

	
		glideRequest.load(user.getFace()).transform(new GlideRoundTransform(activity)).crossFade().into(viewHolder.face);
		viewHolder.nick.setText(StringUtil.deHtml(user.getNick()));
		viewHolder.tip.setText(AusUtil.getAgeHeightIncome(user));

		
		
		// Below this uid the icon is picked by parity of uid plus day of month: uid 4 on day 3
		// gives 7, which is odd, so not_online. Above it, lastLogin decides; if lastLogin is null
		// or 0, the recycled icon is left as it was.
		if (user.getUid() < 4858000) {
			if ((user.getUid() + c.get(Calendar.DAY_OF_MONTH)) % 2 == 0) {
				viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.online));
			} else {
				viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.not_online));
			}
		}else{
			if(NumericUtil.isNotNullOr0(user.getLastLogin())){
				if(StringUtil.isOnline(user.getLastLogin())){
					viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.online));
				}else{
					viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.not_online));
				}
			}
			
		}
		
		viewHolder.online.setVisibility(View.GONE);
		
		// A null Boolean is treated like false. Both badges are set on every path, so a recycled
		// row never keeps the previous user's badge.
		if(user.getVId() != null){
			if(user.getVId()){
				viewHolder.vId.setVisibility(View.VISIBLE);
			}else{
				viewHolder.vId.setVisibility(View.GONE);
			}
		}else{
			viewHolder.vId.setVisibility(View.GONE);
		}
		
		if(user.getVPhone() != null){
			if(user.getVPhone()){
				viewHolder.vPhone.setVisibility(View.VISIBLE);
			}else{
				viewHolder.vPhone.setVisibility(View.GONE);
			}
		}else{
			viewHolder.vPhone.setVisibility(View.GONE);
		}
		
		// Codes 1 to 5 each set a fixed label. Code 6, null and 0 hide the label background.
		if(!NumericUtil.isNullOr0(user.getBright())){//亮点
			viewHolder.bright_bg.setVisibility(View.VISIBLE);
			switch (user.getBright()) {
			case 1:
				viewHolder.tv_bright.setText("有房有车");
				break;
			case 2:
				viewHolder.tv_bright.setText("收入可观");
				break;
			case 3:
				viewHolder.tv_bright.setText("身材很棒");
				break;
			case 4:
				viewHolder.tv_bright.setText("学识渊博");
				break;
			case 5:
				viewHolder.tv_bright.setText("相貌不凡");
				break;
			case 6:
				viewHolder.bright_bg.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
		}else{
			viewHolder.bright_bg.setVisibility(View.GONE);
		}
		
		// A new listener is attached on each bind and captures the final user, so a recycled
		// avatar opens the current row's profile. The profile goes in the "UP" extra.
		viewHolder.face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra("UP", user);
				activity.startActivity(intent);
			}
		});
		// The row and the greeting button both route to this adapter's onClick. The tags are
		// rewritten on every bind so that a click reads the user now shown. The icon stored under
		// the iv_say_hello key lets onClick update it without the ViewHolder.
		viewHolder.friend_item.setOnClickListener(this);
		viewHolder.friend_item.setTag(user);
		viewHolder.send_hello.setOnClickListener(this);
		viewHolder.send_hello.setTag(user);
		viewHolder.send_hello.setTag(R.id.iv_say_hello, viewHolder.iv_say_hello);
		return convertView;
	}

	/**
	 * Shared store holding the per-user greeting timestamps read in getItemView and written in
	 * onClick.
	 */
	PropertiesUtil prop = PropertiesUtil.getInstance();
	
	private void interest(TextView tv, int tagKey) {
		if (F.user.getSex() == 1
				&& tagKey == TagEnum.HIGH_RICH_HANDSOME.key) {
			tagKey = TagEnum.WHITE_RICH_BEAUTY.key;
		} else if (F.user.getSex() == 2
				&& tagKey == TagEnum.WHITE_RICH_BEAUTY.key) {
			tagKey = TagEnum.HIGH_RICH_HANDSOME.key;
		}
		tv.setText(TagEnum.getTag(tagKey).value);
		tv.setBackgroundResource(TagEnum.getTag(tagKey).drawable);
		tv.setTextColor(Color.parseColor(TagEnum.getTag(tagKey).color));
		tv.setVisibility(View.VISIBLE);
	}

	static class ViewHolder {
		ImageView iv_say_hello;
		ImageView face;
		RelativeLayout friend_item;
		FrameLayout sendHeart;
		TextView nick;
		TextView tip;
		TextView interest1;
		TextView interest2;
		TextView interest3;
		TextView interest4;
		TextView noheart;
		LinearLayout send_hello;
		ImageView online;
		RelativeLayout bright_bg;
		TextView tv_bright;
		ImageView vId;
		ImageView vPhone;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id: send_hello greets, and friend_item falls through to default and
		// opens the profile.
		switch (v.getId()) {
		case R.id.tip:
			Intent goVip = new Intent(activity, BuySvipActivity.class);
			activity.startActivity(goVip);
			break;
			
		case R.id.send_hello:
			//发送打招呼信息
			UserDo heartUser = (UserDo) v.getTag();
			long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello+heartUser.getUid().toString(), 0L);
			
			// The timestamp is saved before the greeting is sent, so the next bind of this row
			// also shows small_hi_n. A first greeting (0) and one after 24 hours take the same
			// steps; within 24 hours only a toast is shown.
			if (lastCheck == 0L) {// 第一次打招呼
				PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+heartUser.getUid().toString(),System.currentTimeMillis());
				ChatService.getInstance().sayHello(heartUser,
						InfoSayHello.greetSb(F.user));
				((ImageView)v.getTag(R.id.iv_say_hello)).setImageResource(R.drawable.small_hi_n);
				Toast.makeText(activity, "已和对方打招呼", Toast.LENGTH_SHORT).show();
			} else if (System.currentTimeMillis() - lastCheck < 24*60*60*1000L) {// 未超过24小时
				// Remaining time in whole hours, truncated: greeted 5.5 h ago leaves 18.5 h, shown
				// as 18. Under one hour left shows 0.
				long toasttime = 24*60*60*1000L - (System.currentTimeMillis() - lastCheck);
				double result = (double) toasttime / (60 * 60 * 1000);
				Toast.makeText(activity, "距离下次对TA发送心动还有" + (int) result + "小时", Toast.LENGTH_SHORT).show();
			} else {// 超过24小时
				PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+heartUser.getUid().toString(),System.currentTimeMillis());
				ChatService.getInstance().sayHello(heartUser,
						InfoSayHello.greetSb(F.user));
				((ImageView)v.getTag(R.id.iv_say_hello)).setImageResource(R.drawable.small_hi_n);
				Toast.makeText(activity, "已对和对方打招呼", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			// The row's tag is the UserDo set in getItemView; it is printed as JSON and then
			// passed to the profile screen.
			System.out.println("t2:" + JsonUtil.Object2Json(v.getTag()));
			Intent intent = new Intent(activity, PersonalInfoActivity.class);
			intent.putExtra("UP", (UserDo) v.getTag());
			activity.startActivity(intent);
			break;
		}
	}
	
	/**
	 * start the animation
	 */
	private void startImageAnimation() {
		Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_in);
		myAnimation.setDuration(500);
		myAnimation.setRepeatCount(0);
		vip_image.setAnimation(myAnimation);
	}

	/**
	 * stop the animation
	 */
	private void stopImageAnimation() {
		Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_out);
		myAnimation.setDuration(500);
		myAnimation.setRepeatCount(0);
		vip_image.setAnimation(myAnimation);
	}

}
