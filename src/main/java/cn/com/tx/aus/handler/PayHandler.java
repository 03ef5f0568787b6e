/*
 * Handler that, on its looper's thread, closes the loading dialog and shows a toast with a
 * PayRunnable's result.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.com.tx.aus.activity.BaseActivity;

/** Tells the answer of a PayRunnable on the screen that asked. */
public class PayHandler extends Handler {

	private final BaseActivity activity;

	public PayHandler(Looper looper, BaseActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		// Only Boolean.TRUE counts as paid. Both false and the null of a failed request show the
		// failure text.
		Toast.makeText(activity, Boolean.TRUE.equals(msg.obj) ? "支付成功" : "未支付成功", Toast.LENGTH_SHORT).show();
	}
}
