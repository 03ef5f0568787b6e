/*
 * Checks that MainActivity opens on the search tab with seven users, then that tabs 1 and 2 hold
 * the message and buy screens.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.AppTest;
import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.zlr.aus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/** The app's start, as the README's start command runs it: prints the first screen and writes target/start.png. */
public class MainActivityTest extends AppTest {

	@Test
	public void startOpensTheSearchTabOfTheAccount() throws Exception {
		F.user = null;// MainActivity reads the stored account
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the search request that the tab started finish and fill the list.
		drain();
		Tab2SearchActivity search = (Tab2SearchActivity) main.getCurrentActivity();
		assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
		assertEquals("搜索", ((TextView) search.findViewById(R.id.tab_name)).getText().toString());
		ListView list = search.findViewById(R.id.list);
		// Seven rows: the two users of the account's city, then the five of its province, as
		// Tab2SearchActivityTest also shows.
		assertEquals(7, list.getAdapter().getCount());

		System.out.println("[" + ((TextView) search.findViewById(R.id.tab_name)).getText() + "] " + search.option.getText());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			UserDo user = (UserDo) list.getAdapter().getItem(i);
			System.out.println("  " + StringUtil.deHtml(user.getNick()) + "  " + AusUtil.getAgeHeightIncome(user));
		}
		View root = main.getWindow().getDecorView();
		// Measured and laid out at exactly 480 by 800 pixels, so the drawing matches the bitmap's
		// size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The target folder must already exist, or opening the stream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Tab 1 is checked by its class, tab 2 only by its visible title view.
		main.getTabHost().setCurrentTab(1);
		assertTrue(main.getCurrentActivity() instanceof Tab3MessageActivity);
		main.getTabHost().setCurrentTab(2);
		assertEquals(View.VISIBLE, main.getCurrentActivity().findViewById(R.id.title).getVisibility());// buytab
	}
}
