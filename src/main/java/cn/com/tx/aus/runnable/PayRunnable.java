/*
 * Background task that asks the API server's /pay path to pay for an order and posts the answer to
 * a PayHandler.
 */
package cn.com.tx.aus.runnable;

import android.content.Context;
import android.util.Log;

import cn.com.tx.aus.dao.enums.PayType;
import cn.com.tx.aus.handler.PayHandler;
import cn.com.tx.aus.util.NetworkUtil;

import java.io.IOException;
import java.net.URLEncoder;

/** Sends an order to the server's pay; whether it was paid (null on failure) goes to the handler. */
public class PayRunnable implements Runnable {

	private final String name;
	private final int price, buyType;
	private final PayType payType;
	private final PayHandler handler;

	public PayRunnable(String name, int price, int buyType, PayType payType, PayHandler handler, Context context) {
		this.name = name;
		this.price = price;
		this.buyType = buyType;
		this.payType = payType;
		this.handler = handler;
	}

	@Override
	public void run() {
		Boolean paid = null;
		try {
			// The name is URL-encoded as UTF-8, and payType goes as ALIPAY or WEIXIN. The trimmed
			// body is read by Boolean.valueOf, so only "true", in any case, means paid.
			paid = Boolean.valueOf(NetworkUtil.get("/pay?name=" + URLEncoder.encode(name, "UTF-8") + "&price=" + price + "&type=" + buyType
					+ "&pay=" + payType).trim());
		} catch (IOException e) {
			Log.w("pay", e);
		}
		// Posted in every case, so the handler always closes the loading dialog.
		handler.obtainMessage(0, paid).sendToTarget();
	}
}
