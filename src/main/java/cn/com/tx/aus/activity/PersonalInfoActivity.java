/*
 * Builds a profile screen in code from the UserDo passed as the "UP" extra: a rounded face picture
 * above the nick and an age, height and income line.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.glide.GlideRoundTransform;

import com.bumptech.glide.Glide;

/** A user's profile: the UserDo under "UP". */
public class PersonalInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers must put a UserDo under "UP" in the intent.
		UserDo user = (UserDo) getIntent().getSerializableExtra("UP");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 160 dp converted to pixels: at density 2 the face is 320 by 320 pixels.
		int size = (int) (160 * getResources().getDisplayMetrics().density);
		ImageView face = new ImageView(this);
		layout.addView(face, size, size);
		Glide.with(this).load(user.getFace()).transform(new GlideRoundTransform(this)).into(face);
		TextView info = new TextView(this);
		// The nick has its HTML stripped by StringUtil.deHtml, and AusUtil leaves out fields the
		// user has not given.
		info.setText(StringUtil.deHtml(user.getNick()) + "\n" + AusUtil.getAgeHeightIncome(user));
		layout.addView(info);
		setContentView(layout);
	}
}
