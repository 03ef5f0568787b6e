/*
 * Dialog helpers that send a child activity's dialogs to its parent, whose window the dialog
 * needs.
 */
package cn.com.tx.aus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

	/** A tab's activity shows its dialogs through the tab host, which owns the window. */
	public static Context host(Context c) {
		// getParent is non-null only for an activity embedded in another, such as a tab's content.
		return c instanceof Activity && ((Activity) c).getParent() != null ? ((Activity) c).getParent() : c;
	}

	public static AlertDialog newAlertDialog(Context c, String msg) {
		return new AlertDialog.Builder(host(c)).setMessage(msg).setPositiveButton("确定", null).show();
	}
}
