/*
 * Profile tag badges, each with a key, a label, a background drawable and a text colour as a hex
 * string.
 */
package cn.com.tx.aus.dao.enums;

import cn.com.zlr.aus.R;

/** Profile tags shown as badges. */
public enum TagEnum {
	HIGH_RICH_HANDSOME(1, "高富帅", R.drawable.tag_bg, "#1565C0"), WHITE_RICH_BEAUTY(2, "白富美", R.drawable.tag_bg, "#C2185B");

	public final int key, drawable;
	public final String value, color;

	TagEnum(int key, String value, int drawable, String color) {
		this.key = key;
		this.value = value;
		this.drawable = drawable;
		this.color = color;
	}

	/**
	 * Searches by key in a loop and returns null when no tag matches.
	 */
	public static TagEnum getTag(int key) {
		for (TagEnum t : values())
			if (t.key == key)
				return t;
		return null;
	}
}
