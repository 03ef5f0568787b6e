/*
 * Dialog over a map of id to name that offers a single or a multiple choice, shown through
 * DialogUtil.host. Taps edit the caller's selected list in place. The positive button hands that
 * same list to IChoseItem.
 */
package cn.com.tx.aus.activity.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.tx.aus.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A list of items (id to name) to choose one or, when multi, several from. */
public class ChoseItemDialog implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {

	private final Context context;
	private final boolean multi;
	private final String title;
	private final List<Integer> ids;
	private final String[] names;
	private final List<Integer> selected;
	private final IChoseItem chose;

	/** selected: the ids marked at first; it follows the choice. */
	public ChoseItemDialog(Context context, boolean multi, String title, Map<Integer, String> items, List<Integer> selected, IChoseItem chose) {
		this.context = context;
		this.multi = multi;
		this.title = title;
		// Keys and values come from the same map, so ids and names share positions.
		this.ids = new ArrayList<Integer>(items.keySet());
		this.names = items.values().toArray(new String[0]);
		// The caller's list is kept, not copied, so it changes with each tap even if the dialog
		// closes without the positive button.
		this.selected = selected;
		this.chose = chose;
	}

	public void showTips() {
		AlertDialog.Builder b = new AlertDialog.Builder(DialogUtil.host(context)).setTitle(title);
		if (multi) {
			boolean[] checked = new boolean[ids.size()];
			for (int i = 0; i < checked.length; i++)
				checked[i] = selected.contains(ids.get(i));
			b.setMultiChoiceItems(names, checked, this);
		} else {
			// -1 checks nothing. That happens both when nothing is selected and when the selected
			// id is not in the map.
			b.setSingleChoiceItems(names, selected.isEmpty() ? -1 : ids.indexOf(selected.get(0)), this);
		}
		b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				chose.chose(selected);
			}
		}).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A single choice keeps exactly the tapped id.
		selected.clear();
		selected.add(ids.get(which));
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// ids.get returns an Integer, so this removes that id by value, not by index. Removing it
		// first keeps the id from being listed twice.
		selected.remove(ids.get(which));
		if (isChecked)
			selected.add(ids.get(which));
	}
}
