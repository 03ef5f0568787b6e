/*
 * Base screen that tracks which of the app's activities is in front and offers a loading dialog
 * and a confirm dialog. It holds one loading dialog at a time. Both dialogs are shown through
 * DialogUtil.host, so a screen inside a tab uses the tab host's window.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.tx.aus.util.DialogUtil;

/**
 * Base of the app's screens: loading and confirm dialogs, and the screen in front, which the chat
 * connection hands each arriving message to.
 */
public abstract class BaseActivity extends Activity {

	/** The screen in front, null when none of ours is. */
	public static volatile BaseActivity front;

	private ProgressDialog loading;

	/** A message pushed by the chat connection, on its thread. */
	public abstract void receiveMessage(Object msg);

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the chat thread hands messages to the newest screen.
		front = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared only if this screen is still the front one, so a pause that arrives after
		// another screen resumed leaves that newer screen in place.
		if (front == this)
			front = null;
	}

	public void showLoadingDialog(String msg) {
		// Any earlier dialog is closed first, so the field holds the only one and
		// dismissLoadingDialog can always close it.
		dismissLoadingDialog();
		loading = ProgressDialog.show(DialogUtil.host(this), null, msg);
	}

	public void showClipLoadingDialog(String msg) {
		showLoadingDialog(msg);
	}

	public void dismissLoadingDialog() {
		if (loading != null)
			loading.dismiss();
		loading = null;
	}

	/** ok runs on the positive button; null texts fall back to 提示 / 确定 / 取消. */
	public void showConfirmDialog(String title, String msg, String okText, String cancelText, final View.OnClickListener ok) {
		new AlertDialog.Builder(DialogUtil.host(this)).setTitle(title == null ? "提示" : title).setMessage(msg)
				.setPositiveButton(okText == null ? "确定" : okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is given a null view, since no view was clicked.
						ok.onClick(null);
					}
				}).setNegativeButton(cancelText == null ? "取消" : cancelText, null).show();
	}
}
