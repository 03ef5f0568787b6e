package cn.com.tx.aus.activity.widget.dialog;

import java.util.List;

/**
 * Receiver of a ChoseItemDialog's final choice.
 */
public interface IChoseItem {
	/** the ids chosen */
	void chose(List<Integer> items);
}
