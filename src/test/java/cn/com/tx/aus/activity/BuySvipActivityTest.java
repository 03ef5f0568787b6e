/*
 * Tests of the SVIP purchase screen: where the shown price comes from, choosing a payment type,
 * paying through StubServer's /pay, and the countdown clock running to its end.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import cn.com.tx.aus.AppTest;
import cn.com.tx.aus.StubServer;
import cn.com.tx.aus.activity.widget.CustomDigitalClock;
import cn.com.tx.aus.dao.enums.PayType;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;
import cn.com.zlr.aus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BuySvipActivityTest extends AppTest {

	private BuySvipActivity open() {
		return Robolectric.buildActivity(BuySvipActivity.class).setup().get();
	}

	/**
	 * Joins the texts of the given TextViews in order, so several single-digit views can be
	 * compared as one string.
	 */
	private String text(BuySvipActivity a, int... ids) {
		String s = "";
		for (int id : ids)
			s += ((TextView) a.findViewById(id)).getText();
		return s;
	}

	@Test
	public void priceFromTheStoredListElseSellEnum() {
		// The price shown before any NewPrice list is stored.
		assertEquals("现价：198元/年", text(open(), R.id.SVIP_price));
		// Once a NewPrice list holds sellId 300, the price follows it: the test expects a price of
		// 12850 to show as 128元.
		PropertiesUtil.getInstance().setString(SpKey.NewPrice, "{\"sells\":[{\"sellId\":300,\"price\":12850,\"title\":\"SVIP\"}]}");
		assertEquals("现价：128元/年", text(open(), R.id.SVIP_price));
	}

	@Test
	public void choosingWeixinThenBuyingAsksTheBillingStandIn() throws Exception {
		BuySvipActivity a = open();
		a.morezhifu.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the payment dialog is WeChat; the choice shows up after the positive button is
		// clicked and the main looper has run.
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付方式：微信", text(a, R.id.morezhifu));
		assertEquals(PayType.WEIXIN, a.payForType);

		a.sv_buy.performClick();
		// drain waits for the buy request and its callback; /pay answers "false" while paid is
		// unset, giving the 未支付成功 toast.
		drain();
		assertEquals("未支付成功", ShadowToast.getTextOfLatestToast());
		StubServer.paid = true;
		a.sv_buy.performClick();
		drain();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		a.back.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void countdownTicksToTimeEnd() {
		BuySvipActivity a = open();
		// h0 and h1 are always two characters, so comparing them as a string works like comparing
		// the hour number.
		assertTrue(text(a, R.id.h0, R.id.h1).compareTo("24") <= 0);
		final boolean[] ended = { false, false };
		CustomDigitalClock clock = a.findViewById(R.id.remainTime);
		clock.setClockListener(new CustomDigitalClock.ClockListener() {
			public void timeEnd() {
				ended[0] = true;
			}

			public void remainFiveMinutes() {
				ended[1] = true;
			}
		});
		// An end time 61.5 seconds ahead displays as 00:01:01; that is under five minutes, so
		// remainFiveMinutes has already fired.
		clock.setEndTime(System.currentTimeMillis() + 61500);
		assertEquals("000101", text(a, R.id.h0, R.id.h1, R.id.m0, R.id.m1, R.id.s0, R.id.s1));
		assertTrue(ended[1]);
		// Each simulated second takes one second off the display.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("000100", text(a, R.id.h0, R.id.h1, R.id.m0, R.id.m1, R.id.s0, R.id.s1));
		// Running 62 more seconds passes the end time; the display stops at all zeros and timeEnd
		// fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertEquals("000000", text(a, R.id.h0, R.id.h1, R.id.m0, R.id.m1, R.id.s0, R.id.s1));
		assertTrue(ended[0]);
	}
}
