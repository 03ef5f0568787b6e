/*
 * The payment choices, each with an id, a display name and its PayType.
 */
package cn.com.tx.aus.dao.enums;

import java.util.LinkedHashMap;
import java.util.Map;

/** The payment choices offered on the buy screens. */
public enum PayTypeEnum {
	ALIPAY(1, "支付宝", PayType.ALIPAY), WEIXIN(2, "微信", PayType.WEIXIN);

	/** id to name of every choice, for ChoseItemDialog. */
	public static final Map<Integer, String> DEFAULT = new LinkedHashMap<Integer, String>();

	static {
		// Runs after the constants exist. The LinkedHashMap keeps declaration order, so the dialog
		// lists 支付宝 before 微信.
		for (PayTypeEnum p : values())
			DEFAULT.put(p.id, p.name);
	}

	public final int id;
	public final String name;
	public final PayType type;

	PayTypeEnum(int id, String name, PayType type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * Returns null for an unknown id.
	 */
	public static PayTypeEnum getPayTypeEnumById(int id) {
		for (PayTypeEnum p : values())
			if (p.id == id)
				return p;
		return null;
	}
}
