/*
 * Screen that edits the search filter stored under SpKey.searchOption. It loads the stored
 * SearchDo and shows sex radio buttons and a same-city box. On OK it writes the filter back and
 * returns RESULT_OK, so the caller can search again.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;

/** Edits the stored search filter: the sex sought, and whether to keep to one's own city. */
public class SearchOptionActivity extends Activity implements View.OnClickListener {

	RadioGroup sex;
	CheckBox sameCity;
	SearchDo search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects a filter already stored as JSON under this key.
		search = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(SpKey.searchOption, null), SearchDo.class);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		sex = new RadioGroup(this);
		String[] sexes = { "男", "女" };
		for (int i = 0; i < 2; i++) {
			RadioButton b = new RadioButton(this);
			b.setId(i + 1);// the sex's value
			b.setText(sexes[i]);
			sex.addView(b);
		}
		// Checks the button whose id equals the stored sex, so 1 picks 男, 2 picks 女 and any other
		// value checks none.
		sex.check(search.getSex());
		sameCity = new CheckBox(this);
		sameCity.setText("只看同城");
		// A nonzero stored city means the same-city box was on.
		sameCity.setChecked(search.getCity() != 0);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(this);
		layout.addView(sex);
		layout.addView(sameCity);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		search.setSex((byte) sex.getCheckedRadioButtonId());
		// The province is always the user's own. Only the city switches, between the user's city
		// and 0, which means any.
		search.setLocate(F.user.getProvince());
		search.setCity(sameCity.isChecked() ? F.user.getCity() : 0);
		PropertiesUtil.getInstance().setString(SpKey.searchOption, JsonUtil.Object2Json(search));
		setResult(RESULT_OK);
		finish();
	}
}
