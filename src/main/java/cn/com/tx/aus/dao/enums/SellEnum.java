/*
 * Built-in price list. SVIP costs 19800 fen, which is 198 yuan, for 365 days.
 */
package cn.com.tx.aus.dao.enums;

/** Built-in price list; price in fen, time in days. */
public enum SellEnum {
	SVIP(300, 19800, 365, "SVIP年费会员", 0);

	public final int id, price, time, coin;
	public final String title;

	SellEnum(int id, int price, int time, String title, int coin) {
		this.id = id;
		this.price = price;
		this.time = time;
		this.title = title;
		this.coin = coin;
	}

	/**
	 * Returns null when no item has the id.
	 */
	public static SellEnum getSellById(int id) {
		for (SellEnum s : values())
			if (s.id == id)
				return s;
		return null;
	}
}
